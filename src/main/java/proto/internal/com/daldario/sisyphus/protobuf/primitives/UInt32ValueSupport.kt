/*
 * Provides the companion side of google.protobuf.UInt32Value: factories that start from an empty
 * UInt32ValueImpl, optionally filled by a builder block, and a descriptor taken lazily by name
 * from the WrappersFileMeta descriptor.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.UInt32Value

abstract class UInt32ValueSupport : ProtoSupport<UInt32Value, MutableUInt32Value>("google.protobuf.UInt32Value") {
    override val descriptor: DescriptorProto by lazy {
        WrappersFileMeta.descriptor.messageType.first { it.name == "UInt32Value" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableUInt32Value = UInt32ValueImpl()

    operator fun invoke(): UInt32Value = newMutable()

    inline operator fun invoke(block: MutableUInt32Value.() -> Unit): UInt32Value = newMutable().apply(block)
}
