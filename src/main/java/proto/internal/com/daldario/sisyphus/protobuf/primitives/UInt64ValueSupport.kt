/*
 * Builds UInt64Value messages and finds their descriptor. The descriptor is looked up by message
 * name in WrappersFileMeta's descriptor once, on first read. Both invoke forms return a new
 * UInt64ValueImpl; the block form first runs the caller's settings on it.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.UInt64Value

abstract class UInt64ValueSupport : ProtoSupport<UInt64Value, MutableUInt64Value>("google.protobuf.UInt64Value") {
    override val descriptor: DescriptorProto by lazy {
        // first throws NoSuchElementException if the file descriptor has no message of this name.
        WrappersFileMeta.descriptor.messageType.first { it.name == "UInt64Value" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableUInt64Value = UInt64ValueImpl()

    operator fun invoke(): UInt64Value = newMutable()

    inline operator fun invoke(block: MutableUInt64Value.() -> Unit): UInt64Value = newMutable().apply(block)
}
