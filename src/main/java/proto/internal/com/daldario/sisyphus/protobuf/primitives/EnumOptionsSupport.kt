/*
 * Builds google.protobuf.EnumOptions values: each invoke call gets a new EnumOptionsImpl from
 * newMutable, runs the optional block on it, and returns it typed as EnumOptions.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.EnumOptions

public abstract class EnumOptionsSupport :
        ProtoSupport<EnumOptions, MutableEnumOptions>("google.protobuf.EnumOptions") {

    /**
     * The descriptor is looked up once, on first access. first throws NoSuchElementException if no
     * message type is named EnumOptions.
     */
    override val descriptor: DescriptorProto by
        lazy { DescriptorFileMeta.descriptor.messageType.first { it.name == "EnumOptions" } }

    @InternalProtoApi override fun newMutable(): MutableEnumOptions = EnumOptionsImpl()

    public operator fun invoke(): EnumOptions = newMutable()

    public inline operator fun invoke(block: MutableEnumOptions.() -> Unit): EnumOptions =
            newMutable().apply(block)
}
