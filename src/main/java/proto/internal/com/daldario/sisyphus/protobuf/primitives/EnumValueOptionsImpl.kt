/*
 * Mutable options message with an optional deprecated boolean at field 1 and a repeated
 * UninterpretedOption list at field 999, plus extensions and unknown fields from
 * AbstractMutableMessage. The boolean's presence lives in a flag, and the list counts as present
 * when it is non-empty. Mutations call invalidCache and copies go through mergeWith. The generic
 * accessors accept camelCase or snake_case names or field numbers and pass unknown keys to the
 * extension methods.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.EnumValueOptions
import com.daldario.sisyphus.protobuf.primitives.UninterpretedOption
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
internal class EnumValueOptionsImpl : AbstractMutableMessage<EnumValueOptions, MutableEnumValueOptions>(EnumValueOptions), MutableEnumValueOptions {
    /**
     * While this is false, deprecated reads as false and is skipped by writeFields, equals and the
     * hash.
     */
    private var _hasDeprecated = false

    override var deprecated: Boolean = false
        get() = if (_hasDeprecated) field else false
        set(value) {
            field = value
            _hasDeprecated = true
            invalidCache()
        }

    /**
     * This list is never reassigned; clears, sets and merges all edit this one list.
     */
    override val uninterpretedOption: MutableList<UninterpretedOption> = mutableListOf()

    override fun hasDeprecated(): Boolean = _hasDeprecated

    override fun clearDeprecated(): Boolean? {
        if (!_hasDeprecated) {
            return null
        }

        val old = deprecated
        // Going through the setter sets _hasDeprecated again, so the flag is reset on the next
        // line.
        deprecated = false
        _hasDeprecated = false
        invalidCache()
        return old
    }

    /**
     * The list counts as present when it is non-empty; there is no flag for a repeated field.
     */
    override fun hasUninterpretedOption(): Boolean = uninterpretedOption.isNotEmpty()

    override fun clearUninterpretedOption(): List<UninterpretedOption> {
        // The snapshot is taken before clear, so the returned list keeps the removed options.
        val old = uninterpretedOption.toMutableList()
        uninterpretedOption.clear()
        invalidCache()
        return old
    }

    override fun mergeWith(other: EnumValueOptions?) {
        if (other == null) return

        // Only a present deprecated in other overwrites this one's value; an unset one leaves it
        // alone.
        if (other.hasDeprecated()) {
            deprecated = other.deprecated
        }
        // Other's options are appended after ours, so [x] merged with [y] becomes [x, y]. The same
        // element objects end up in both lists.
        uninterpretedOption += other.uninterpretedOption
        unknownFields() += other.unknownFields()
    }

    override fun unionOf(other: EnumValueOptions?): EnumValueOptions {
        val message = cloneMutable()
        if (other != null) message.mergeWith(other)
        return message
    }

    override fun clone(): EnumValueOptions = cloneMutable()

    @InternalProtoApi
    override fun cloneMutable(): MutableEnumValueOptions {
        // An empty instance merged from this one takes over its flag, the order of its options
        // list and its unknown fields.
        val message = EnumValueOptionsImpl()
        message.mergeWith(this)
        return message
    }

    override fun clear() {
        clearDeprecated()
        clearUninterpretedOption()
        clearAllFieldInExtensions()
        unknownFields().clear()
        invalidCache()
    }

    override fun clearFieldInCurrent(fieldName: String): Any? = when (fieldName) {
        "deprecated" -> clearDeprecated()
        "uninterpretedOption", "uninterpreted_option" -> clearUninterpretedOption()
        else -> clearFieldInExtensions(fieldName)
    }

    /**
     * Field numbers 1 and 999 belong to this message; any other number is looked up among the
     * extensions.
     */
    override fun clear(fieldNumber: Int): Any? = when (fieldNumber) {
        1 -> clearDeprecated()
        999 -> clearUninterpretedOption()
        else -> clearFieldInExtensions(fieldNumber)
    }

    /**
     * The list case returns the message's own list, not a copy.
     */
    override fun <T> getFieldInCurrent(fieldName: String): T = when (fieldName) {
        "deprecated" -> deprecated
        "uninterpretedOption", "uninterpreted_option" -> uninterpretedOption
        else -> getFieldInExtensions<T>(fieldName)
    } as T

    override fun <T> get(fieldNumber: Int): T = when (fieldNumber) {
        1 -> deprecated
        999 -> uninterpretedOption
        else -> getFieldInExtensions<T>(fieldNumber)
    } as T

    override fun getProperty(fieldName: String): KProperty<*>? = when (fieldName) {
        "deprecated" -> EnumValueOptions::deprecated
        "uninterpretedOption", "uninterpreted_option" -> EnumValueOptions::uninterpretedOption
        else -> getPropertyInExtensions(fieldName)
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? = when (fieldNumber) {
        1 -> EnumValueOptions::deprecated
        999 -> EnumValueOptions::uninterpretedOption
        else -> getPropertyInExtensions(fieldNumber)
    }

    /**
     * For the list, the contents are replaced in place. The cast checks only that value is a List,
     * since element types are erased.
     */
    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "deprecated" -> this.deprecated = value as Boolean
            "uninterpretedOption", "uninterpreted_option" -> {
                        this.uninterpretedOption.clear()
                        this.uninterpretedOption += value as List<UninterpretedOption>
                    }
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    override fun <T> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            1 -> this.deprecated = value as Boolean
            999 -> {
                        this.uninterpretedOption.clear()
                        this.uninterpretedOption += value as List<UninterpretedOption>
                    }
            else -> setFieldInExtensions(fieldNumber, value)
        }
    }

    override fun hasFieldInCurrent(fieldName: String): Boolean = when (fieldName) {
        "deprecated" -> hasDeprecated()
        "uninterpretedOption", "uninterpreted_option" -> hasUninterpretedOption()
        else -> hasFieldInExtensions(fieldName)
    }

    override fun has(fieldNumber: Int): Boolean = when (fieldNumber) {
        1 -> hasDeprecated()
        999 -> hasUninterpretedOption()
        else -> hasFieldInExtensions(fieldNumber)
    }

    /**
     * An unset deprecated and one set to false are not equal; list equality is left to
     * contentEquals.
     */
    override fun equals(other: EnumValueOptions): Boolean {
        if (hasDeprecated() != other.hasDeprecated()) return false
        if (hasDeprecated() && deprecated != other.deprecated) return false
        if (!uninterpretedOption.contentEquals(other.uninterpretedOption)) return false
        return true
    }

    /**
     * For example, with deprecated=true and no options, the result is (class hash * 37 + 1) * 31 +
     * true.hashCode().
     */
    override fun computeHashCode(): Int {
        var result = javaClass.hashCode()
        if (hasDeprecated()) {
            result = result * 37 + 1
            result = result * 31 + deprecated.hashCode()
        }
        for (item in uninterpretedOption) {
            result = result * 37 + 999
            result = result * 31 + item.hashCode()
        }
        return result
    }

    override fun writeFields(writer: Writer) {
        if (hasDeprecated()) {
            // Tag 8 is field 1 << 3 | wire type 0 (varint).
            writer.tag(8).bool(deprecated)
        }
        for (item in uninterpretedOption) {
            // Each option is written as one length-delimited record with tag 999 << 3 | 2 = 7994.
            writer.tag(7994).message(item)
        }
    }

    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        when (field) {
            1 -> {
                // Wire types are matched against WireType ordinals, so the enum order must follow
                // the wire-type numbers.
                if (wire == WireType.VARINT.ordinal) {
                    this.deprecated = reader.bool()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    // In packed form, bools are read until length bytes after current have been
                    // consumed, each one overwriting the last.
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        this.deprecated = reader.bool()
                    }
                } else {
                    throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
            }
            // Every field-999 record adds one more option parsed with readFrom; nothing already in
            // the list is replaced.
            999 -> this.uninterpretedOption += UninterpretedOption.newMutable().apply { readFrom(reader) }
            else -> return false
        }
        return true
    }
}
