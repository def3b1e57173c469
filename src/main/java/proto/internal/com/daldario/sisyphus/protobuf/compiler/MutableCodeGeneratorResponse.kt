/*
 * Declares the writable views of CodeGeneratorResponse and its nested File message: each read-only
 * property is redeclared as a var or mutable list, and each field gets its own clear method.
 */
package proto.internal.com.daldario.sisyphus.protobuf.compiler

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.compiler.CodeGeneratorResponse
import kotlin.ULong

interface MutableCodeGeneratorResponse : MutableMessage<CodeGeneratorResponse, MutableCodeGeneratorResponse>,
    CodeGeneratorResponse {
  override var error: String

  /**
   * Held as an unsigned 64-bit value; the property is non-null while its clear method returns
   * ULong?.
   */
  override var supportedFeatures: ULong

  override val file: MutableList<CodeGeneratorResponse.File>

  fun clearError(): String?

  fun clearSupportedFeatures(): ULong?

  fun clearFile(): List<CodeGeneratorResponse.File>

  interface MutableFile : MutableMessage<CodeGeneratorResponse.File, MutableFile>, CodeGeneratorResponse.File {
    override var name: String

    override var insertionPoint: String

    override var content: String

    fun clearName(): String?

    fun clearInsertionPoint(): String?

    fun clearContent(): String?
  }
}
