/*
 * Builds Empty messages and finds their descriptor. Each invoke creates a new EmptyImpl, and the
 * block form lets the caller fill it in before it is returned as the read-only type.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.Empty

abstract class EmptySupport : ProtoSupport<Empty, MutableEmpty>(
    "google.protobuf.Empty"
) {
    /**
     * Looked up on first access and reused after; first throws if the file metadata has no Empty
     * type.
     */
    override val descriptor: DescriptorProto by lazy {
        EmptyFileMeta.descriptor.messageType.first {
            it.name == "Empty"
        }
    }

    @InternalProtoApi
    override fun newMutable(): MutableEmpty {
        return EmptyImpl()
    }

    operator fun invoke(): Empty {
        return newMutable()
    }

    operator fun invoke(block: (MutableEmpty) -> Unit): Empty {
        return newMutable().also(block)
    }
}
