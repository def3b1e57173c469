/*
 * Builds EnumValueOptions messages and exposes their schema: descriptor is found by name among
 * DescriptorFileMeta's message types, and both invoke forms return a new EnumValueOptionsImpl from
 * newMutable.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.EnumValueOptions

abstract class EnumValueOptionsSupport : ProtoSupport<EnumValueOptions, MutableEnumValueOptions>("google.protobuf.EnumValueOptions") {
    /**
     * Lazy, so the search runs once, on first access. first throws NoSuchElementException if no
     * message type has that name.
     */
    override val descriptor: DescriptorProto by lazy {
        DescriptorFileMeta.descriptor.messageType.first { it.name == "EnumValueOptions" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableEnumValueOptions = EnumValueOptionsImpl()

    operator fun invoke(): EnumValueOptions = newMutable()

    inline operator fun invoke(block: MutableEnumValueOptions.() -> Unit): EnumValueOptions = newMutable().apply(block)
}
