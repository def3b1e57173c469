/*
 * A read-only view of a protoc plugin's reply: an error text, a supportedFeatures bit set and the
 * generated File entries, each with a name, an insertion point and content.
 */
package com.daldario.sisyphus.protobuf.compiler

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.compiler.CodeGeneratorResponseSupport
import proto.internal.com.daldario.sisyphus.protobuf.compiler.MutableCodeGeneratorResponse

interface CodeGeneratorResponse : Message<CodeGeneratorResponse, MutableCodeGeneratorResponse> {
    val error: String

    val supportedFeatures: ULong

    val file: List<CodeGeneratorResponse.File>

    fun hasError(): Boolean

    fun hasSupportedFeatures(): Boolean

    fun hasFile(): Boolean

    interface File : Message<File, MutableCodeGeneratorResponse.MutableFile> {
        val name: String

        val insertionPoint: String

        val content: String

        fun hasName(): Boolean

        fun hasInsertionPoint(): Boolean

        fun hasContent(): Boolean

        companion object : CodeGeneratorResponseSupport.FileSupport()
    }

    /**
     * Feature is a closed Kotlin enum looked up by number, not an OpenEnum;
     * FEATURE_PROTO3_OPTIONAL is 1, so a plugin that declares it sets that bit in
     * supportedFeatures.
     */
    enum class Feature(val number: Int) {
        FEATURE_NONE(0),
        FEATURE_PROTO3_OPTIONAL(1);

        /**
         * This companion is not a ProtoSupport, so ProtoTypes.findSupport yields null for this
         * type.
         */
        companion object {
            /**
             * The default, the first value declared.
             */
            operator fun invoke(): Feature = FEATURE_NONE

            /**
             * Throws NoSuchElementException for a number that this enum does not declare.
             */
            operator fun invoke(number: Int): Feature = entries.first { it.number == number }
        }
    }

    companion object : CodeGeneratorResponseSupport()
}
