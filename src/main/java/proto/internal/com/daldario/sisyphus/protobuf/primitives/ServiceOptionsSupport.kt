/*
 * Builds google.protobuf.ServiceOptions messages. The descriptor is found by name in
 * DescriptorFileMeta's file descriptor. New instances are created as ServiceOptionsImpl and handed
 * back under the read-only ServiceOptions type.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.ServiceOptions

abstract class ServiceOptionsSupport : ProtoSupport<ServiceOptions, MutableServiceOptions>("google.protobuf.ServiceOptions") {
    /**
     * The first lookup throws if no message type has this name; lazy defers that lookup, and any
     * failure, until first access.
     */
    override val descriptor: DescriptorProto by lazy {
        DescriptorFileMeta.descriptor.messageType.first { it.name == "ServiceOptions" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableServiceOptions {
        return ServiceOptionsImpl()
    }

    operator fun invoke(): ServiceOptions {
        return newMutable()
    }

    /**
     * The block fills the fresh mutable instance before it is returned under the read-only type.
     */
    inline operator fun invoke(block: (MutableServiceOptions) -> Unit): ServiceOptions {
        val mutable = newMutable()
        block(mutable)
        return mutable
    }
}
