/*
 * Factory for google.protobuf.BoolValue messages: the descriptor is looked up lazily in
 * WrappersFileMeta, and each invoke returns a fresh BoolValueImpl, optionally configured by a
 * block first.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.BoolValue
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto

abstract class BoolValueSupport : ProtoSupport<BoolValue, MutableBoolValue>("google.protobuf.BoolValue") {
    override val descriptor: DescriptorProto by lazy {
        // Evaluated once on first access; throws if no message is named BoolValue.
        WrappersFileMeta.descriptor.messageType.first { it.name == "BoolValue" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableBoolValue = BoolValueImpl()

    operator fun invoke(): BoolValue = newMutable()

    inline operator fun invoke(block: MutableBoolValue.() -> Unit): BoolValue = newMutable().apply(block)
}
