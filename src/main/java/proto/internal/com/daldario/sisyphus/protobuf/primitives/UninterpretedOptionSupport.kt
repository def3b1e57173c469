/*
 * Creates UninterpretedOption messages and their nested NamePart messages, and resolves each
 * descriptor lazily on first read. The outer descriptor is found by name among the message types
 * of DescriptorFileMeta. NamePart's descriptor is found among the nested types of
 * UninterpretedOption.descriptor, so it is the object the outer descriptor holds, not a separate
 * parse. Each invoke builds a fresh Impl and returns it as the read-only type; the block form
 * first applies the caller's settings.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.UninterpretedOption

abstract class UninterpretedOptionSupport : ProtoSupport<UninterpretedOption, MutableUninterpretedOption>("google.protobuf.UninterpretedOption") {
    override val descriptor: DescriptorProto by lazy {
        DescriptorFileMeta.descriptor.messageType.first { it.name == "UninterpretedOption" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableUninterpretedOption = UninterpretedOptionImpl()

    operator fun invoke(): UninterpretedOption = newMutable()

    inline operator fun invoke(block: MutableUninterpretedOption.() -> Unit): UninterpretedOption = newMutable().apply(block)

    abstract class NamePartSupport : ProtoSupport<UninterpretedOption.NamePart, MutableUninterpretedOption.MutableNamePart>("google.protobuf.UninterpretedOption.NamePart") {
        override val descriptor: DescriptorProto by lazy {
            UninterpretedOption.descriptor.nestedType.first { it.name == "NamePart" }
        }

        @InternalProtoApi
        override fun newMutable(): MutableUninterpretedOption.MutableNamePart = UninterpretedOptionImpl.NamePartImpl()

        operator fun invoke(): UninterpretedOption.NamePart = newMutable()

        inline operator fun invoke(block: MutableUninterpretedOption.MutableNamePart.() -> Unit): UninterpretedOption.NamePart = newMutable().apply(block)
    }
}
