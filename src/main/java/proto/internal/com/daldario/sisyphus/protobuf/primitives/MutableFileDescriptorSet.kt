/*
 * Editable form of a file descriptor set. Its one repeated field is a MutableList edited in place,
 * and it is paired with a clear method that returns a MutableList.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorSet

public interface MutableFileDescriptorSet :
    MutableMessage<FileDescriptorSet, MutableFileDescriptorSet>,
    FileDescriptorSet {
  public override val file: MutableList<FileDescriptorProto>

  public fun clearFile(): MutableList<FileDescriptorProto>
}
