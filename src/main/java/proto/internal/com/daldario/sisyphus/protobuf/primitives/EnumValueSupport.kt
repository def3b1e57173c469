/*
 * Builds EnumValue messages and exposes their schema, which is looked up by name in TypeFileMeta
 * rather than DescriptorFileMeta. Every instance comes from newMutable as a new EnumValueImpl.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.EnumValue

abstract class EnumValueSupport : ProtoSupport<EnumValue, MutableEnumValue>("google.protobuf.EnumValue") {
    override val descriptor: DescriptorProto by lazy {
        TypeFileMeta.descriptor.messageType.first { it.name == "EnumValue" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableEnumValue = EnumValueImpl()

    operator fun invoke(): EnumValue = newMutable()

    /**
     * The block runs with the new mutable message as receiver. apply returns that same instance,
     * typed as the read-only EnumValue.
     */
    inline operator fun invoke(block: MutableEnumValue.() -> Unit): EnumValue = newMutable().apply(block)
}
