/*
 * Describes the plugin.proto file, and on the object's first initialization registers it, along
 * with five type names under their full proto names, with ProtoTypes.
 */
package proto.internal.com.daldario.sisyphus.protobuf.compiler

import com.daldario.sisyphus.protobuf.ProtoFileMeta
import com.daldario.sisyphus.protobuf.ProtoTypes
import com.daldario.sisyphus.protobuf.compiler.CodeGeneratorRequest
import com.daldario.sisyphus.protobuf.compiler.CodeGeneratorResponse
import com.daldario.sisyphus.protobuf.compiler.Version
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorProto

object PluginFileMeta : ProtoFileMeta {
  override val name: String = "google/protobuf/compiler/plugin.proto"

  /**
   * Property initializers run before the init block, so the descriptor has already been read when
   * this object registers itself below.
   */
  override val descriptor: FileDescriptorProto = readDescriptor()

  init {
    ProtoTypes.registerFileMeta(this@PluginFileMeta)

    // These names match the strings the support classes pass to ProtoSupport, for example
    // google.protobuf.compiler.CodeGeneratorRequest.
    ProtoTypes.registerProtoType("google.protobuf.compiler.Version", Version::class)

    ProtoTypes.registerProtoType("google.protobuf.compiler.CodeGeneratorRequest", CodeGeneratorRequest::class)

    ProtoTypes.registerProtoType("google.protobuf.compiler.CodeGeneratorResponse", CodeGeneratorResponse::class)

    ProtoTypes.registerProtoType("google.protobuf.compiler.CodeGeneratorResponse.File",
        CodeGeneratorResponse.File::class)

    ProtoTypes.registerProtoType("google.protobuf.compiler.CodeGeneratorResponse.Feature",
        CodeGeneratorResponse.Feature::class)
  }
}
