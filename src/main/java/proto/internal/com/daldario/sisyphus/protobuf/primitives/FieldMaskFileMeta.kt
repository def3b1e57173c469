/*
 * Holds the file-level metadata for the FieldMask proto file and registers that file and the
 * FieldMask message type with ProtoTypes when the object first initializes.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.ProtoFileMeta
import com.daldario.sisyphus.protobuf.ProtoTypes
import com.daldario.sisyphus.protobuf.primitives.FieldMask
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorProto

internal object FieldMaskFileMeta : ProtoFileMeta {
  public override val name: String = "google/protobuf/field_mask.proto"

  override val descriptor: FileDescriptorProto = readDescriptor()

  /**
   * Runs after descriptor is assigned, since initializers execute in declaration order, so the
   * registered meta already carries its descriptor.
   */
  init {
    ProtoTypes.registerFileMeta(this)
    ProtoTypes.registerProtoType("google.protobuf.FieldMask", FieldMask::class)
  }
}
