/*
 * Companion-style base for DoubleValue. It finds the message descriptor in the wrappers file
 * metadata on first use and creates DoubleValueImpl instances, which the invoke operators return
 * either empty or after running a builder block.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.DoubleValue

abstract class DoubleValueSupport : ProtoSupport<DoubleValue, MutableDoubleValue>("google.protobuf.DoubleValue") {
    override val descriptor: DescriptorProto by lazy {
        // first throws NoSuchElementException if no message type is named DoubleValue.
        WrappersFileMeta.descriptor.messageType.first { it.name == "DoubleValue" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableDoubleValue = DoubleValueImpl()

    operator fun invoke(): DoubleValue = newMutable()

    inline operator fun invoke(block: MutableDoubleValue.() -> Unit): DoubleValue = newMutable().apply(block)
}
