/*
 * Provides the companion side of google.protobuf.Struct: the Struct entry of the struct.proto
 * descriptor, found by name on first use, and factories that start each message as an empty
 * StructImpl, optionally filled by a builder block.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.Struct

abstract class StructSupport : ProtoSupport<Struct, MutableStruct>("google.protobuf.Struct") {
    override val descriptor: DescriptorProto by lazy {
        StructFileMeta.descriptor.messageType.first { it.name == "Struct" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableStruct = StructImpl()

    operator fun invoke(): Struct = newMutable()

    inline operator fun invoke(block: MutableStruct.() -> Unit): Struct = newMutable().apply(block)
}
