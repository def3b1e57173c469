/*
 * Describes any.proto. Its descriptor is read when the object initializes, before the init block
 * runs, then the file is registered and google.protobuf.Any is mapped to the Any class.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.ProtoFileMeta
import com.daldario.sisyphus.protobuf.ProtoTypes
import com.daldario.sisyphus.protobuf.primitives.Any
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorProto

object AnyFileMeta : ProtoFileMeta {
  override val name = "google/protobuf/any.proto"

  override val descriptor: FileDescriptorProto = readDescriptor()

  init {
    ProtoTypes.registerFileMeta(this)
    ProtoTypes.registerProtoType("google.protobuf.Any", Any::class)
  }
}
