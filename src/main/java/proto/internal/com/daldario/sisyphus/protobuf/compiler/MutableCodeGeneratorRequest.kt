/*
 * Declares the writable view of CodeGeneratorRequest, redeclaring its read-only properties as
 * mutable lists and vars and adding one clear method per field.
 */
package proto.internal.com.daldario.sisyphus.protobuf.compiler

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.compiler.CodeGeneratorRequest
import com.daldario.sisyphus.protobuf.compiler.Version
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorProto

interface MutableCodeGeneratorRequest : MutableMessage<CodeGeneratorRequest, MutableCodeGeneratorRequest>,
    CodeGeneratorRequest {
  override val fileToGenerate: MutableList<String>

  override var parameter: String

  override val protoFile: MutableList<FileDescriptorProto>

  /**
   * Declared nullable, unlike the non-null string parameter, so an unset version is
   * distinguishable from a set one.
   */
  override var compilerVersion: Version?

  fun clearFileToGenerate(): List<String>

  fun clearParameter(): String?

  fun clearProtoFile(): List<FileDescriptorProto>

  fun clearCompilerVersion(): Version?
}
