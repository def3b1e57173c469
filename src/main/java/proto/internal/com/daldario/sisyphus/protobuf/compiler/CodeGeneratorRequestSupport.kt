/*
 * Resolves the CodeGeneratorRequest descriptor from the plugin file descriptor and creates mutable
 * instances, which the invoke operators return either empty or filled by a builder block.
 */
package proto.internal.com.daldario.sisyphus.protobuf.compiler

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.compiler.CodeGeneratorRequest
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto

abstract class CodeGeneratorRequestSupport : ProtoSupport<CodeGeneratorRequest, MutableCodeGeneratorRequest>("google.protobuf.compiler.CodeGeneratorRequest") {
  /**
   * The lookup runs only on first access, and first throws if no top-level message named
   * CodeGeneratorRequest is present.
   */
  private val descriptorLazy: DescriptorProto by lazy {
    PluginFileMeta.descriptor.messageType.first { it.name == "CodeGeneratorRequest" }
  }

  override val descriptor: DescriptorProto
    get() = descriptorLazy

  @InternalProtoApi
  override fun newMutable(): MutableCodeGeneratorRequest = CodeGeneratorRequestImpl()

  operator fun invoke(): CodeGeneratorRequest = newMutable()

  operator fun invoke(block: MutableCodeGeneratorRequest.() -> Unit): CodeGeneratorRequest {
    return newMutable().apply(block)
  }
}
