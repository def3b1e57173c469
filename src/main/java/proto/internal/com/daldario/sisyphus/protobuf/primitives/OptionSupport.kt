/*
 * Supplies the Option type under its full name and creates OptionImpl instances. Unlike the
 * descriptor-file types, its descriptor is looked up in TypeFileMeta.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.Option

abstract class OptionSupport : ProtoSupport<Option, MutableOption>("google.protobuf.Option") {
    override val descriptor: DescriptorProto by lazy {
        TypeFileMeta.descriptor.messageType.first { it.name == "Option" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableOption = OptionImpl()

    /**
     * Returns a new empty Option, typed as read-only but backed by a mutable OptionImpl.
     */
    operator fun invoke(): Option = newMutable()

    inline operator fun invoke(block: MutableOption.() -> Unit): Option = newMutable().apply(block)
}
