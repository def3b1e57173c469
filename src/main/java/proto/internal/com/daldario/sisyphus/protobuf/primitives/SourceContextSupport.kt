/*
 * Provides the companion side of google.protobuf.SourceContext: a descriptor looked up by name in
 * its file's descriptor on first read, and factories that start from an empty SourceContextImpl.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.SourceContext

abstract class SourceContextSupport : ProtoSupport<SourceContext, MutableSourceContext>("google.protobuf.SourceContext") {
    override val descriptor: DescriptorProto by lazy {
        // first throws NoSuchElementException if the file descriptor has no message named
        // SourceContext; lazy delays that lookup until descriptor is read.
        SourceContextFileMeta.descriptor.messageType.first { it.name == "SourceContext" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableSourceContext = SourceContextImpl()

    operator fun invoke(): SourceContext = newMutable()

    inline operator fun invoke(block: MutableSourceContext.() -> Unit): SourceContext = newMutable().apply(block)
}
