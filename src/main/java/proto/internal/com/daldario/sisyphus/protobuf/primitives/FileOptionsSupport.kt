/*
 * Supplies support for google.protobuf.FileOptions: it looks up the message descriptor in
 * DescriptorFileMeta on first use, and creates new instances through FileOptionsImpl, which a
 * builder block can configure.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.FileOptions

abstract class FileOptionsSupport : ProtoSupport<FileOptions, MutableFileOptions>("google.protobuf.FileOptions") {
  override val descriptor: DescriptorProto by lazy {
    // first throws NoSuchElementException if no message type has this name.
    DescriptorFileMeta.descriptor.messageType.first { it.name == "FileOptions" }
  }

  @InternalProtoApi
  override fun newMutable(): MutableFileOptions = FileOptionsImpl()

  operator fun invoke(): FileOptions = newMutable()

  /**
   * The block runs on the new mutable instance, which is then returned as the read-only
   * FileOptions type.
   */
  operator fun invoke(block: MutableFileOptions.() -> Unit): FileOptions = newMutable().apply(block)
}
