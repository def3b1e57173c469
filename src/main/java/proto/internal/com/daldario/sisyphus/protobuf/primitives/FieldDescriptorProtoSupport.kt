/*
 * Builds FieldDescriptorProto messages and exposes their schema. descriptor is picked by name from
 * DescriptorFileMeta's message types. Each invoke returns a new FieldDescriptorProtoImpl, and the
 * block form configures it first.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.FieldDescriptorProto

abstract class FieldDescriptorProtoSupport : ProtoSupport<FieldDescriptorProto, MutableFieldDescriptorProto>("google.protobuf.FieldDescriptorProto") {
    /**
     * The lookup is deferred until first access and then kept. A missing name makes first throw
     * NoSuchElementException.
     */
    override val descriptor: DescriptorProto by lazy {
        DescriptorFileMeta.descriptor.messageType.first { it.name == "FieldDescriptorProto" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableFieldDescriptorProto = FieldDescriptorProtoImpl()

    operator fun invoke(): FieldDescriptorProto = newMutable()

    inline operator fun invoke(block: MutableFieldDescriptorProto.() -> Unit): FieldDescriptorProto = newMutable().apply(block)
}
