/*
 * Factory for google.protobuf.BytesValue messages: the descriptor comes lazily from
 * WrappersFileMeta, and each invoke returns a new BytesValueImpl, run through the block first when
 * one is given.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.BytesValue
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto

abstract class BytesValueSupport : ProtoSupport<BytesValue, MutableBytesValue>("google.protobuf.BytesValue") {
    override val descriptor: DescriptorProto by lazy {
        // Searched once on first access; throws if no message is named BytesValue.
        WrappersFileMeta.descriptor.messageType.first { it.name == "BytesValue" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableBytesValue = BytesValueImpl()

    operator fun invoke(): BytesValue = newMutable()

    inline operator fun invoke(block: MutableBytesValue.() -> Unit): BytesValue = newMutable().apply(block)
}
