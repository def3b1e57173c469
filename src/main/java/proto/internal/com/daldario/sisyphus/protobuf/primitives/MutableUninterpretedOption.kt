/*
 * Declares the mutable view of UninterpretedOption and its nested NamePart. The name parts stay a
 * read-only list with a list-returning clear method. The six value fields become writable, each
 * with a clear method that returns a nullable value of its own type.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.UninterpretedOption

interface MutableUninterpretedOption : MutableMessage<UninterpretedOption, MutableUninterpretedOption>, UninterpretedOption {
    override val name: List<UninterpretedOption.NamePart>

    override var identifierValue: String

    /**
     * The unsigned ULong holds the positive case, while negativeIntValue below is a signed Long.
     */
    override var positiveIntValue: ULong

    override var negativeIntValue: Long

    override var doubleValue: Double

    override var stringValue: ByteArray

    override var aggregateValue: String

    fun clearName(): List<UninterpretedOption.NamePart>

    fun clearIdentifierValue(): String?

    fun clearPositiveIntValue(): ULong?

    fun clearNegativeIntValue(): Long?

    fun clearDoubleValue(): Double?

    fun clearStringValue(): ByteArray?

    fun clearAggregateValue(): String?

    interface MutableNamePart : MutableMessage<UninterpretedOption.NamePart, MutableNamePart>, UninterpretedOption.NamePart {
        override var namePart: String

        override var isExtension: Boolean
    }
}
