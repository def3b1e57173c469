/*
 * Builds FileDescriptorSet messages and exposes their schema. descriptor is looked up by name in
 * DescriptorFileMeta. Both invoke forms return a new FileDescriptorSetImpl.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorSet

abstract class FileDescriptorSetSupport : ProtoSupport<FileDescriptorSet, MutableFileDescriptorSet>("google.protobuf.FileDescriptorSet") {
    /**
     * Computed once, lazily. first throws NoSuchElementException if the name is absent.
     */
    override val descriptor: DescriptorProto by lazy {
        DescriptorFileMeta.descriptor.messageType.first { it.name == "FileDescriptorSet" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableFileDescriptorSet = FileDescriptorSetImpl()

    operator fun invoke(): FileDescriptorSet = newMutable()

    inline operator fun invoke(block: MutableFileDescriptorSet.() -> Unit): FileDescriptorSet = newMutable().apply(block)
}
