/*
 * Factory base for FieldOptions that builds FieldOptionsImpl instances and takes the FieldOptions
 * message descriptor from DescriptorFileMeta. Calling it with a block configures the new mutable
 * instance before it is returned as FieldOptions.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.FieldOptions

public abstract class FieldOptionsSupport : ProtoSupport<FieldOptions, MutableFieldOptions>("google.protobuf.FieldOptions") {
    /**
     * Computed only once; first throws NoSuchElementException if DescriptorFileMeta contains no
     * message named FieldOptions.
     */
    override val descriptor: DescriptorProto by lazy {
        DescriptorFileMeta.descriptor.messageType.first { it.name == "FieldOptions" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableFieldOptions = FieldOptionsImpl()

    public operator fun invoke(): FieldOptions = newMutable()

    public inline operator fun invoke(block: MutableFieldOptions.() -> Unit): FieldOptions =
        newMutable().apply(block)
}
