/*
 * Factory base for Field that creates FieldImpl instances and looks up the Field message
 * descriptor in TypeFileMeta. The block overload applies its changes to the mutable object before
 * returning it as Field.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.Field

public abstract class FieldSupport : ProtoSupport<Field, MutableField>("google.protobuf.Field") {
    /**
     * Lazily searches the file's message types by name and throws if none is called Field.
     */
    override val descriptor: DescriptorProto by lazy {
        TypeFileMeta.descriptor.messageType.first { it.name == "Field" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableField = FieldImpl()

    public operator fun invoke(): Field = newMutable()

    public inline operator fun invoke(block: MutableField.() -> Unit): Field =
        newMutable().apply(block)
}
