/*
 * Declares the read-only description of a service: its name, the list of its method descriptions
 * and optional ServiceOptions, each with a has method that reports presence.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableServiceDescriptorProto
import proto.internal.com.daldario.sisyphus.protobuf.primitives.ServiceDescriptorProtoSupport

interface ServiceDescriptorProto : Message<ServiceDescriptorProto, MutableServiceDescriptorProto> {
    val name: String

    val method: List<MethodDescriptorProto>

    val options: ServiceOptions?

    fun hasName(): Boolean

    fun hasMethod(): Boolean

    fun hasOptions(): Boolean

    companion object : ServiceDescriptorProtoSupport()
}
