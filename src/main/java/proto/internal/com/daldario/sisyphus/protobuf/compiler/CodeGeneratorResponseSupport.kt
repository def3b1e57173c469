/*
 * Does for CodeGeneratorResponse and its nested File message what the request support does: each
 * level lazily finds its descriptor by name and creates mutable instances behind invoke operators.
 * The File descriptor is taken from the nested types of the response descriptor, not from the
 * file's top-level messages.
 */
package proto.internal.com.daldario.sisyphus.protobuf.compiler

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.compiler.CodeGeneratorResponse
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto

abstract class CodeGeneratorResponseSupport : ProtoSupport<CodeGeneratorResponse,
    MutableCodeGeneratorResponse>("google.protobuf.compiler.CodeGeneratorResponse") {
  /**
   * Searched among top-level message types; first throws when the name is absent.
   */
  private val descriptorLazy: DescriptorProto by lazy {
    PluginFileMeta.descriptor.messageType.first { it.name == "CodeGeneratorResponse" }
  }

  override val descriptor: DescriptorProto
    get() = descriptorLazy

  @InternalProtoApi
  override fun newMutable(): MutableCodeGeneratorResponse = CodeGeneratorResponseImpl()

  operator fun invoke(): CodeGeneratorResponse = newMutable()

  operator fun invoke(block: MutableCodeGeneratorResponse.() -> Unit): CodeGeneratorResponse {
    return newMutable().apply(block)
  }

  abstract class FileSupport : ProtoSupport<CodeGeneratorResponse.File,
      MutableCodeGeneratorResponse.MutableFile>("google.protobuf.compiler.CodeGeneratorResponse.File") {
    private val descriptorLazy: DescriptorProto by lazy {
      // Searches nested types because File is declared inside CodeGeneratorResponse, as its full
      // name shows.
      CodeGeneratorResponse.descriptor.nestedType.first { it.name == "File" }
    }

    override val descriptor: DescriptorProto
      get() = descriptorLazy

    @InternalProtoApi
    override fun newMutable(): MutableCodeGeneratorResponse.MutableFile = CodeGeneratorResponseImpl.FileImpl()

    operator fun invoke(): CodeGeneratorResponse.File = newMutable()

    /**
     * The block runs on the new mutable file, and that same object is returned typed as the
     * read-only File.
     */
    operator fun invoke(block: MutableCodeGeneratorResponse.MutableFile.() -> Unit):
        CodeGeneratorResponse.File {
      return newMutable().apply(block)
    }
  }
}
