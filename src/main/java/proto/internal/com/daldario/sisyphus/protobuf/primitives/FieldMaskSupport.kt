/*
 * Companion-style factory base for FieldMask that creates FieldMaskImpl instances and finds the
 * message descriptor inside FieldMaskFileMeta. The invoke overloads return the mutable instance
 * typed as read-only FieldMask.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.FieldMask

public abstract class FieldMaskSupport : ProtoSupport<FieldMask, MutableFieldMask>("google.protobuf.FieldMask") {
    /**
     * Resolved on first access, which also initializes FieldMaskFileMeta; first throws if no
     * message is named FieldMask.
     */
    override val descriptor: DescriptorProto by lazy {
        FieldMaskFileMeta.descriptor.messageType.first { it.name == "FieldMask" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableFieldMask = FieldMaskImpl()

    public operator fun invoke(): FieldMask = newMutable()

    public inline operator fun invoke(block: MutableFieldMask.() -> Unit): FieldMask =
        newMutable().apply(block)
}
