/*
 * Declares the read-only description of a service method: name, input and output type names, an
 * optional MethodOptions message, and client and server streaming flags, each with a has method.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MethodDescriptorProtoSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableMethodDescriptorProto

interface MethodDescriptorProto : Message<MethodDescriptorProto, MutableMethodDescriptorProto> {
    val name: String

    val inputType: String

    val outputType: String

    /**
     * Nullable, because an absent options message has no value.
     */
    val options: MethodOptions?

    val clientStreaming: Boolean

    val serverStreaming: Boolean

    fun hasName(): Boolean

    fun hasInputType(): Boolean

    fun hasOutputType(): Boolean

    fun hasOptions(): Boolean

    fun hasClientStreaming(): Boolean

    fun hasServerStreaming(): Boolean

    companion object : MethodDescriptorProtoSupport()
}
