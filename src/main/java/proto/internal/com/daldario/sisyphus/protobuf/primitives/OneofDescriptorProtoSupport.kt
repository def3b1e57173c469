/*
 * Supplies the OneofDescriptorProto type to the runtime under its full name. It creates
 * OneofDescriptorProtoImpl instances and finds the matching descriptor on first use.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.OneofDescriptorProto

abstract class OneofDescriptorProtoSupport : ProtoSupport<OneofDescriptorProto, MutableOneofDescriptorProto>("google.protobuf.OneofDescriptorProto") {
    /**
     * Searched lazily in DescriptorFileMeta's message types; first throws NoSuchElementException
     * if no type has this name.
     */
    override val descriptor: DescriptorProto by lazy {
        DescriptorFileMeta.descriptor.messageType.first { it.name == "OneofDescriptorProto" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableOneofDescriptorProto = OneofDescriptorProtoImpl()

    operator fun invoke(): OneofDescriptorProto = newMutable()

    inline operator fun invoke(block: MutableOneofDescriptorProto.() -> Unit): OneofDescriptorProto = newMutable().apply(block)
}
