/*
 * Builds ExtensionRangeOptions messages and exposes their schema. descriptor is the entry with
 * that name in DescriptorFileMeta's message list. Both invoke forms create an
 * ExtensionRangeOptionsImpl through newMutable.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.ExtensionRangeOptions

abstract class ExtensionRangeOptionsSupport : ProtoSupport<ExtensionRangeOptions, MutableExtensionRangeOptions>("google.protobuf.ExtensionRangeOptions") {
    /**
     * Resolved once, on first use. If no entry has that name, first throws NoSuchElementException.
     */
    override val descriptor: DescriptorProto by lazy {
        DescriptorFileMeta.descriptor.messageType.first { it.name == "ExtensionRangeOptions" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableExtensionRangeOptions = ExtensionRangeOptionsImpl()

    operator fun invoke(): ExtensionRangeOptions = newMutable()

    inline operator fun invoke(block: MutableExtensionRangeOptions.() -> Unit): ExtensionRangeOptions = newMutable().apply(block)
}
