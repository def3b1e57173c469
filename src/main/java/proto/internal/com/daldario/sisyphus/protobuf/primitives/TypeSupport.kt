/*
 * Provides the companion side of google.protobuf.Type: a descriptor looked up by name in the
 * type.proto descriptor when first read, and factories that start from an empty TypeImpl and may
 * fill it through a builder block.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.Type

abstract class TypeSupport : ProtoSupport<Type, MutableType>("google.protobuf.Type") {
    override val descriptor: DescriptorProto by lazy {
        TypeFileMeta.descriptor.messageType.first { it.name == "Type" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableType = TypeImpl()

    operator fun invoke(): Type = newMutable()

    inline operator fun invoke(block: MutableType.() -> Unit): Type = newMutable().apply(block)
}
