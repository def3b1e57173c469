/*
 * Supplies the OneofOptions type under its full name. It creates OneofOptionsImpl instances and
 * locates its descriptor in DescriptorFileMeta on first use.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.OneofOptions

abstract class OneofOptionsSupport : ProtoSupport<OneofOptions, MutableOneofOptions>("google.protobuf.OneofOptions") {
    override val descriptor: DescriptorProto by lazy {
        DescriptorFileMeta.descriptor.messageType.first { it.name == "OneofOptions" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableOneofOptions = OneofOptionsImpl()

    operator fun invoke(): OneofOptions = newMutable()

    /**
     * Builds a message by running block on a new mutable instance and returning that instance as
     * the read-only type.
     */
    inline operator fun invoke(block: MutableOneofOptions.() -> Unit): OneofOptions = newMutable().apply(block)
}
