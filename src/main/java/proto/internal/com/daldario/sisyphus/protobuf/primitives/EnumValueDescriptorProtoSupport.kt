/*
 * Support object for `EnumValueDescriptorProto` messages: it finds the message's descriptor in the
 * file-level descriptor metadata and creates new mutable instances backed by
 * `EnumValueDescriptorProtoImpl`, which the invoke operators return either empty or after running
 * a builder block on them.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.EnumValueDescriptorProto

/**
 * Support for protobuf message `google.protobuf.EnumValueDescriptorProto`.
 */
public abstract class EnumValueDescriptorProtoSupport :
            ProtoSupport<EnumValueDescriptorProto, MutableEnumValueDescriptorProto>(
        "google.protobuf.EnumValueDescriptorProto"
    ) {
    /**
     * Resolved once on first access; `first` throws NoSuchElementException if no message type has
     * this name.
     */
    override val descriptor: DescriptorProto by lazy {
        DescriptorFileMeta.descriptor.messageType.first { it.name == "EnumValueDescriptorProto" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableEnumValueDescriptorProto {
        return EnumValueDescriptorProtoImpl()
    }

    public operator fun invoke(): EnumValueDescriptorProto = newMutable()

    /**
     * The block runs on the mutable instance before it is returned as the read-only type.
     */
    public inline operator fun invoke(block: MutableEnumValueDescriptorProto.() -> Unit): EnumValueDescriptorProto =
        newMutable().apply(block)
}
