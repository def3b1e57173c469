/*
 * Provides the Int64Value support object. Its descriptor is looked up lazily by name among the
 * wrappers file's message types, and first throws if no type has that name. Invoke builds new
 * messages, optionally configured by a block on the mutable form before being returned as the
 * read-only type.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.Int64Value

abstract class Int64ValueSupport : ProtoSupport<Int64Value, MutableInt64Value>("google.protobuf.Int64Value") {
    override val descriptor: DescriptorProto by lazy {
        WrappersFileMeta.descriptor.messageType.first { it.name == "Int64Value" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableInt64Value = Int64ValueImpl()

    operator fun invoke(): Int64Value = newMutable()

    inline operator fun invoke(block: MutableInt64Value.() -> Unit): Int64Value = newMutable().apply(block)
}
