/*
 * Declares the read-only file-level options: target package and class names, per-language
 * generation flags and namespaces, the optimization mode, deprecation and uninterpreted options,
 * each paired with a has method. Only optimizeFor uses a nested enum; every other option is a
 * Boolean, a String or the list.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.FileOptionsSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableFileOptions

interface FileOptions : Message<FileOptions, MutableFileOptions> {
    /**
     * None of these String or Boolean options is nullable, so the matching has methods are the
     * only way to tell an unset option from one set to its default.
     */
    val javaPackage: String

    val javaOuterClassname: String

    val javaMultipleFiles: Boolean

    val javaGenerateEqualsAndHash: Boolean

    val javaStringCheckUtf8: Boolean

    val optimizeFor: FileOptions.OptimizeMode

    val goPackage: String

    val ccGenericServices: Boolean

    val javaGenericServices: Boolean

    val pyGenericServices: Boolean

    val phpGenericServices: Boolean

    val deprecated: Boolean

    val ccEnableArenas: Boolean

    val objcClassPrefix: String

    val csharpNamespace: String

    val swiftPrefix: String

    val phpClassPrefix: String

    val phpNamespace: String

    val phpMetadataNamespace: String

    val rubyPackage: String

    val uninterpretedOption: List<UninterpretedOption>

    fun hasJavaPackage(): Boolean

    fun hasJavaOuterClassname(): Boolean

    fun hasJavaMultipleFiles(): Boolean

    fun hasJavaGenerateEqualsAndHash(): Boolean

    fun hasJavaStringCheckUtf8(): Boolean

    fun hasOptimizeFor(): Boolean

    fun hasGoPackage(): Boolean

    fun hasCcGenericServices(): Boolean

    fun hasJavaGenericServices(): Boolean

    fun hasPyGenericServices(): Boolean

    fun hasPhpGenericServices(): Boolean

    fun hasDeprecated(): Boolean

    fun hasCcEnableArenas(): Boolean

    fun hasObjcClassPrefix(): Boolean

    fun hasCsharpNamespace(): Boolean

    fun hasSwiftPrefix(): Boolean

    fun hasPhpClassPrefix(): Boolean

    fun hasPhpNamespace(): Boolean

    fun hasPhpMetadataNamespace(): Boolean

    fun hasRubyPackage(): Boolean

    fun hasUninterpretedOption(): Boolean

    /**
     * Numbers start at 1 with no entry for 0. OptimizeMode(2) scans the entries and returns
     * CODE_SIZE, while OptimizeMode(0) finds no match.
     */
    enum class OptimizeMode(val number: Int) {
        SPEED(1),
        CODE_SIZE(2),
        LITE_RUNTIME(3);

        companion object {
            /**
             * The default, the first value declared.
             */
            operator fun invoke(): OptimizeMode = SPEED

            /**
             * Throws NoSuchElementException for a number that this enum does not declare.
             */
            operator fun invoke(number: Int): OptimizeMode = entries.first { it.number == number }
        }
    }

    companion object : FileOptionsSupport()
}
