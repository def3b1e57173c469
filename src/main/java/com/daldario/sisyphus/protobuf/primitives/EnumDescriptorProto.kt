/*
 * Describes one enum type as protoc emits it: its values, its options, and its reserved numbers
 * and names.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.EnumDescriptorProtoSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableEnumDescriptorProto

interface EnumDescriptorProto : Message<EnumDescriptorProto, MutableEnumDescriptorProto> {
    val name: String

    val value: List<EnumValueDescriptorProto>

    val options: EnumOptions?

    val reservedRange: List<EnumDescriptorProto.EnumReservedRange>

    /**
     * Value names that no value of this enum may take.
     */
    val reservedName: List<String>

    fun hasName(): Boolean

    fun hasValue(): Boolean

    fun hasOptions(): Boolean

    fun hasReservedRange(): Boolean

    fun hasReservedName(): Boolean

    /**
     * Reserved enum numbers, with both ends inclusive, unlike message reserved ranges. Example:
     * start 5 and end 7 reserve 5, 6 and 7.
     */
    interface EnumReservedRange : Message<EnumReservedRange, MutableEnumDescriptorProto.MutableEnumReservedRange> {
        val start: Int

        val end: Int

        fun hasStart(): Boolean

        fun hasEnd(): Boolean

        companion object : EnumDescriptorProtoSupport.EnumReservedRangeSupport()
    }

    companion object : EnumDescriptorProtoSupport()
}
