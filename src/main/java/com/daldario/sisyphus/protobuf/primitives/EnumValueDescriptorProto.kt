/*
 * Describes one enum value as protoc emits it. Its options are EnumValueOptions, the message whose
 * extra fields EnumValueOptionsExtensionsInEnum supplies once registered.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.EnumValueDescriptorProtoSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableEnumValueDescriptorProto

interface EnumValueDescriptorProto : Message<EnumValueDescriptorProto, MutableEnumValueDescriptorProto> {
    val name: String

    val number: Int

    val options: EnumValueOptions?

    fun hasName(): Boolean

    fun hasNumber(): Boolean

    fun hasOptions(): Boolean

    companion object : EnumValueDescriptorProtoSupport()
}
