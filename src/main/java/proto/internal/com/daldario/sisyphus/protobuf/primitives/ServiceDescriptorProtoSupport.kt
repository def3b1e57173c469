/*
 * Provides the support object for ServiceDescriptorProto messages. It lazily finds the message's
 * descriptor by name among the file's message types. It creates empty mutable instances backed by
 * ServiceDescriptorProtoImpl, and the invoke operators return one either as is or after a
 * configuration block has run on it.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.ServiceDescriptorProto

abstract class ServiceDescriptorProtoSupport : ProtoSupport<ServiceDescriptorProto, MutableServiceDescriptorProto>("google.protobuf.ServiceDescriptorProto") {
    override val descriptor: DescriptorProto by lazy {
        // first throws NoSuchElementException if no message type carries this name, on the first
        // access to descriptor.
        DescriptorFileMeta.descriptor.messageType.first { it.name == "ServiceDescriptorProto" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableServiceDescriptorProto {
        return ServiceDescriptorProtoImpl()
    }

    operator fun invoke(): ServiceDescriptorProto = newMutable()

    inline operator fun invoke(block: MutableServiceDescriptorProto.() -> Unit): ServiceDescriptorProto = newMutable().apply(block)
}
