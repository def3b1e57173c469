/*
 * Creates google.protobuf.Value messages. The descriptor is found once, on first read, by name
 * among the message types of StructFileMeta's descriptor. Both invoke forms return a new
 * ValueImpl; the block form applies the caller's settings first.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.Value

abstract class ValueSupport : ProtoSupport<Value, MutableValue>("google.protobuf.Value") {
    override val descriptor: DescriptorProto by lazy {
        StructFileMeta.descriptor.messageType.first { it.name == "Value" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableValue = ValueImpl()

    operator fun invoke(): Value = newMutable()

    inline operator fun invoke(block: MutableValue.() -> Unit): Value = newMutable().apply(block)
}
