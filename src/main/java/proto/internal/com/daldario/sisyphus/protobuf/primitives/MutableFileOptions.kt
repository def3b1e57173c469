/*
 * Editable view of file-level options. It extends the read-only FileOptions and MutableMessage
 * typed on that pair, turning each scalar option into a var and the repeated uninterpretedOption
 * list into a MutableList. Every scalar field has a clear method with a nullable return type, so
 * callers must handle null from each one; the list's clear method returns a MutableList instead.
 * The interface has no method bodies, so implementations decide what a cleared field reads as.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.FileOptions
import com.daldario.sisyphus.protobuf.primitives.UninterpretedOption

public interface MutableFileOptions : MutableMessage<FileOptions, MutableFileOptions>, FileOptions {
  public override var javaPackage: String

  public override var javaOuterClassname: String

  public override var javaMultipleFiles: Boolean

  /**
   * The deprecation marker is carried onto the mutable override too, so uses through this
   * interface still raise the compiler warning.
   */
  @Deprecated(message = "javaGenerateEqualsAndHash has been marked as deprecated")
  public override var javaGenerateEqualsAndHash: Boolean

  public override var javaStringCheckUtf8: Boolean

  /**
   * Typed with the nested FileOptions.OptimizeMode enum from the read-only interface, so values
   * come from that enum rather than from a type declared here.
   */
  public override var optimizeFor: FileOptions.OptimizeMode

  public override var goPackage: String

  public override var ccGenericServices: Boolean

  public override var javaGenericServices: Boolean

  public override var pyGenericServices: Boolean

  public override var phpGenericServices: Boolean

  public override var deprecated: Boolean

  public override var ccEnableArenas: Boolean

  public override var objcClassPrefix: String

  public override var csharpNamespace: String

  public override var swiftPrefix: String

  public override var phpClassPrefix: String

  public override var phpNamespace: String

  public override var phpMetadataNamespace: String

  public override var rubyPackage: String

  public override val uninterpretedOption: MutableList<UninterpretedOption>

  public fun clearJavaPackage(): String?

  public fun clearJavaOuterClassname(): String?

  public fun clearJavaMultipleFiles(): Boolean?

  public fun clearJavaGenerateEqualsAndHash(): Boolean?

  public fun clearJavaStringCheckUtf8(): Boolean?

  public fun clearOptimizeFor(): FileOptions.OptimizeMode?

  public fun clearGoPackage(): String?

  public fun clearCcGenericServices(): Boolean?

  public fun clearJavaGenericServices(): Boolean?

  public fun clearPyGenericServices(): Boolean?

  public fun clearPhpGenericServices(): Boolean?

  public fun clearDeprecated(): Boolean?

  public fun clearCcEnableArenas(): Boolean?

  public fun clearObjcClassPrefix(): String?

  public fun clearCsharpNamespace(): String?

  public fun clearSwiftPrefix(): String?

  public fun clearPhpClassPrefix(): String?

  public fun clearPhpNamespace(): String?

  public fun clearPhpMetadataNamespace(): String?

  public fun clearRubyPackage(): String?

  public fun clearUninterpretedOption(): MutableList<UninterpretedOption>
}
