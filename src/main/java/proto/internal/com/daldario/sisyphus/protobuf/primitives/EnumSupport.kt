/*
 * Builds google.protobuf.Enum values: each invoke call gets a new EnumImpl from newMutable,
 * applies the block when one is given, and returns it typed as Enum.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.Enum

public abstract class EnumSupport :
        ProtoSupport<Enum, MutableEnum>("google.protobuf.Enum") {

    /**
     * The descriptor is taken from TypeFileMeta and computed once, on first access. first throws
     * if no message type is named Enum.
     */
    override val descriptor: DescriptorProto by
        lazy { TypeFileMeta.descriptor.messageType.first { it.name == "Enum" } }

    @InternalProtoApi override fun newMutable(): MutableEnum = EnumImpl()

    public operator fun invoke(): Enum = newMutable()

    public inline operator fun invoke(block: MutableEnum.() -> Unit): Enum = newMutable().apply(block)
}
