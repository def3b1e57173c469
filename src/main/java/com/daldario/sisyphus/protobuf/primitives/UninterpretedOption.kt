/*
 * Declares a message whose name is a list of nested NamePart messages, alongside six value
 * properties of differing types; each of the seven outer properties has a has-check, and both
 * levels bind mutable forms and support companions.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableUninterpretedOption
import proto.internal.com.daldario.sisyphus.protobuf.primitives.UninterpretedOptionSupport

interface UninterpretedOption : Message<UninterpretedOption, MutableUninterpretedOption> {
    val name: List<NamePart>

    val identifierValue: String

    /**
     * Positive and negative integers are split across an unsigned ULong here and a signed Long
     * below.
     */
    val positiveIntValue: ULong

    val negativeIntValue: Long

    val doubleValue: Double

    /**
     * Raw bytes, unlike the String-typed properties.
     */
    val stringValue: ByteArray

    val aggregateValue: String

    fun hasName(): Boolean

    fun hasIdentifierValue(): Boolean

    fun hasPositiveIntValue(): Boolean

    fun hasNegativeIntValue(): Boolean

    fun hasDoubleValue(): Boolean

    fun hasStringValue(): Boolean

    fun hasAggregateValue(): Boolean

    interface NamePart : Message<NamePart, MutableUninterpretedOption.MutableNamePart> {
        val namePart: String

        val isExtension: Boolean

        companion object : UninterpretedOptionSupport.NamePartSupport()
    }

    companion object : UninterpretedOptionSupport()
}
