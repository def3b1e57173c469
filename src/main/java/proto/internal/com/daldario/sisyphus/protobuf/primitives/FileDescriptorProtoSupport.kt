/*
 * Builds FileDescriptorProto messages and exposes their schema. The schema is the
 * DescriptorFileMeta message type with that name. Both invoke operators hand back a new
 * FileDescriptorProtoImpl from newMutable.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorProto

abstract class FileDescriptorProtoSupport : ProtoSupport<FileDescriptorProto, MutableFileDescriptorProto>("google.protobuf.FileDescriptorProto") {
    override val descriptor: DescriptorProto by lazy {
        DescriptorFileMeta.descriptor.messageType.first { it.name == "FileDescriptorProto" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableFileDescriptorProto = FileDescriptorProtoImpl()

    operator fun invoke(): FileDescriptorProto = newMutable()

    /**
     * The block mutates the new instance in place, and apply returns it typed as the read-only
     * FileDescriptorProto.
     */
    inline operator fun invoke(block: MutableFileDescriptorProto.() -> Unit): FileDescriptorProto = newMutable().apply(block)
}
