/*
 * Declares the read-only description of a oneof: its name and an optional OneofOptions message,
 * with has methods for both.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableOneofDescriptorProto
import proto.internal.com.daldario.sisyphus.protobuf.primitives.OneofDescriptorProtoSupport

interface OneofDescriptorProto : Message<OneofDescriptorProto, MutableOneofDescriptorProto> {
    val name: String

    val options: OneofOptions?

    fun hasName(): Boolean

    fun hasOptions(): Boolean

    companion object : OneofDescriptorProtoSupport()
}
