/*
 * Describes one message type as protoc emits it: its fields, extensions, nested messages and
 * enums, oneofs, options, and reserved numbers and names. ProtoSupport.descriptor returns one of
 * these for each message type.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.DescriptorProtoSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableDescriptorProto

interface DescriptorProto : Message<DescriptorProto, MutableDescriptorProto> {
    val name: String

    val field: List<FieldDescriptorProto>

    val extension: List<FieldDescriptorProto>

    val nestedType: List<DescriptorProto>

    val enumType: List<EnumDescriptorProto>

    val extensionRange: List<DescriptorProto.ExtensionRange>

    val oneofDecl: List<OneofDescriptorProto>

    val options: MessageOptions?

    val reservedRange: List<DescriptorProto.ReservedRange>

    val reservedName: List<String>

    fun hasName(): Boolean

    fun hasField(): Boolean

    fun hasExtension(): Boolean

    fun hasNestedType(): Boolean

    fun hasEnumType(): Boolean

    fun hasExtensionRange(): Boolean

    fun hasOneofDecl(): Boolean

    fun hasOptions(): Boolean

    fun hasReservedRange(): Boolean

    fun hasReservedName(): Boolean

    /**
     * A span of field numbers open to extensions; as protoc fills it, start is inclusive and end
     * is exclusive. Example: start 100 and end 200 allow fields 100 to 199.
     */
    interface ExtensionRange : Message<ExtensionRange, MutableDescriptorProto.MutableExtensionRange> {
        val start: Int

        val end: Int

        val options: ExtensionRangeOptions?

        fun hasStart(): Boolean

        fun hasEnd(): Boolean

        fun hasOptions(): Boolean

        companion object : DescriptorProtoSupport.ExtensionRangeSupport()
    }

    /**
     * Field numbers that no field may use, also with an exclusive end, unlike
     * EnumDescriptorProto.EnumReservedRange.
     */
    interface ReservedRange : Message<ReservedRange, MutableDescriptorProto.MutableReservedRange> {
        val start: Int

        val end: Int

        fun hasStart(): Boolean

        fun hasEnd(): Boolean

        companion object : DescriptorProtoSupport.ReservedRangeSupport()
    }

    companion object : DescriptorProtoSupport()
}
