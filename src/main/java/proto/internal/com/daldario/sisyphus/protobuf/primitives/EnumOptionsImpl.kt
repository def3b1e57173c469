/*
 * Mutable options message with two optional booleans, allowAlias (2) and deprecated (3), and a
 * repeated UninterpretedOption list at field 999, plus extensions and unknown fields from
 * AbstractMutableMessage. The booleans track presence with flags, while the list counts as present
 * when it is non-empty. Every change calls invalidCache and copies are made through mergeWith. The
 * generic accessors take camelCase or snake_case names or field numbers and send anything unknown
 * to the extension methods.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.EnumOptions
import com.daldario.sisyphus.protobuf.primitives.UninterpretedOption
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
internal class EnumOptionsImpl : AbstractMutableMessage<EnumOptions, MutableEnumOptions>(EnumOptions), MutableEnumOptions {
    /**
     * While this is false, allowAlias reads as false and is neither written nor counted in equals
     * or the hash.
     */
    private var _hasAllowAlias = false

    override var allowAlias: Boolean = false
        get() = if (_hasAllowAlias) field else false
        set(value) {
            field = value
            _hasAllowAlias = true
            invalidCache()
        }

    private var _hasDeprecated = false

    override var deprecated: Boolean = false
        get() = if (_hasDeprecated) field else false
        set(value) {
            field = value
            _hasDeprecated = true
            invalidCache()
        }

    /**
     * The list object stays the same for the life of the message; every setter and merge changes
     * its contents in place.
     */
    override val uninterpretedOption: MutableList<UninterpretedOption> = mutableListOf()

    override fun hasAllowAlias(): Boolean = _hasAllowAlias

    /**
     * Returns null when unset, otherwise the old value. The setter raises the flag, which is why
     * the flag is lowered just after the assignment.
     */
    override fun clearAllowAlias(): Boolean? {
        if (!_hasAllowAlias) {
            return null
        }

        val old = allowAlias
        allowAlias = false
        _hasAllowAlias = false
        invalidCache()
        return old
    }

    override fun hasDeprecated(): Boolean = _hasDeprecated

    /**
     * Same contract as clearAllowAlias: null when unset, otherwise the prior value.
     */
    override fun clearDeprecated(): Boolean? {
        if (!_hasDeprecated) {
            return null
        }

        val old = deprecated
        deprecated = false
        _hasDeprecated = false
        invalidCache()
        return old
    }

    /**
     * A repeated field has no flag; it counts as present when it holds at least one element.
     */
    override fun hasUninterpretedOption(): Boolean = uninterpretedOption.isNotEmpty()

    override fun clearUninterpretedOption(): List<UninterpretedOption> {
        // Copying first lets the caller keep the old elements after the list is emptied. An empty
        // list comes back as an empty copy, never as null.
        val old = uninterpretedOption.toMutableList()
        uninterpretedOption.clear()
        invalidCache()
        return old
    }

    override fun mergeWith(other: EnumOptions?) {
        if (other == null) return

        if (other.hasAllowAlias()) {
            allowAlias = other.allowAlias
        }
        if (other.hasDeprecated()) {
            deprecated = other.deprecated
        }
        // Lists are concatenated, not replaced: merging [b] into [a] gives [a, b]. The elements
        // are added as the same objects, not as copies.
        uninterpretedOption += other.uninterpretedOption
        unknownFields() += other.unknownFields()
    }

    override fun unionOf(other: EnumOptions?): EnumOptions {
        // The copy gets other's set booleans and the options from both lists, and this message is
        // left as it was.
        val message = cloneMutable()
        if (other != null) message.mergeWith(other)
        return message
    }

    override fun clone(): EnumOptions = cloneMutable()

    @InternalProtoApi
    override fun cloneMutable(): MutableEnumOptions {
        // Cloning merges into an empty instance, so presence flags and list order carry over.
        val message = EnumOptionsImpl()
        message.mergeWith(this)
        return message
    }

    override fun clear() {
        clearAllowAlias()
        clearDeprecated()
        clearUninterpretedOption()
        clearAllFieldInExtensions()
        unknownFields().clear()
        invalidCache()
    }

    /**
     * Both the camelCase property name and the snake_case proto name resolve to the same field.
     */
    override fun clearFieldInCurrent(fieldName: String): Any? = when (fieldName) {
        "allowAlias", "allow_alias" -> clearAllowAlias()
        "deprecated" -> clearDeprecated()
        "uninterpretedOption", "uninterpreted_option" -> clearUninterpretedOption()
        else -> clearFieldInExtensions(fieldName)
    }

    /**
     * Field 999 is uninterpreted_option; any number not handled here goes to the extensions.
     */
    override fun clear(fieldNumber: Int): Any? = when (fieldNumber) {
        2 -> clearAllowAlias()
        3 -> clearDeprecated()
        999 -> clearUninterpretedOption()
        else -> clearFieldInExtensions(fieldNumber)
    }

    /**
     * For the list, this returns the live MutableList, so changes made through the result alter
     * the message.
     */
    override fun <T> getFieldInCurrent(fieldName: String): T = when (fieldName) {
        "allowAlias", "allow_alias" -> allowAlias
        "deprecated" -> deprecated
        "uninterpretedOption", "uninterpreted_option" -> uninterpretedOption
        else -> getFieldInExtensions<T>(fieldName)
    } as T

    override fun <T> get(fieldNumber: Int): T = when (fieldNumber) {
        2 -> allowAlias
        3 -> deprecated
        999 -> uninterpretedOption
        else -> getFieldInExtensions<T>(fieldNumber)
    } as T

    override fun getProperty(fieldName: String): KProperty<*>? = when (fieldName) {
        "allowAlias", "allow_alias" -> EnumOptions::allowAlias
        "deprecated" -> EnumOptions::deprecated
        "uninterpretedOption", "uninterpreted_option" -> EnumOptions::uninterpretedOption
        else -> getPropertyInExtensions(fieldName)
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? = when (fieldNumber) {
        2 -> EnumOptions::allowAlias
        3 -> EnumOptions::deprecated
        999 -> EnumOptions::uninterpretedOption
        else -> getPropertyInExtensions(fieldNumber)
    }

    /**
     * Setting the list clears it and then adds the given list's elements. Because element types
     * are erased, only the List part of the cast is checked here.
     */
    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "allowAlias", "allow_alias" -> this.allowAlias = value as Boolean
            "deprecated" -> this.deprecated = value as Boolean
            "uninterpretedOption", "uninterpreted_option" -> {
                        this.uninterpretedOption.clear()
                        this.uninterpretedOption += value as List<UninterpretedOption>
                    }
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    /**
     * Follows the same rules as setFieldInCurrent, keyed by field number.
     */
    override fun <T> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            2 -> this.allowAlias = value as Boolean
            3 -> this.deprecated = value as Boolean
            999 -> {
                        this.uninterpretedOption.clear()
                        this.uninterpretedOption += value as List<UninterpretedOption>
                    }
            else -> setFieldInExtensions(fieldNumber, value)
        }
    }

    override fun hasFieldInCurrent(fieldName: String): Boolean = when (fieldName) {
        "allowAlias", "allow_alias" -> hasAllowAlias()
        "deprecated" -> hasDeprecated()
        "uninterpretedOption", "uninterpreted_option" -> hasUninterpretedOption()
        else -> hasFieldInExtensions(fieldName)
    }

    override fun has(fieldNumber: Int): Boolean = when (fieldNumber) {
        2 -> hasAllowAlias()
        3 -> hasDeprecated()
        999 -> hasUninterpretedOption()
        else -> hasFieldInExtensions(fieldNumber)
    }

    /**
     * The booleans compare presence and then value; the lists are compared with contentEquals from
     * the collection package.
     */
    override fun equals(other: EnumOptions): Boolean {
        if (hasAllowAlias() != other.hasAllowAlias()) return false
        if (hasAllowAlias() && allowAlias != other.allowAlias) return false
        if (hasDeprecated() != other.hasDeprecated()) return false
        if (hasDeprecated() && deprecated != other.deprecated) return false
        if (!uninterpretedOption.contentEquals(other.uninterpretedOption)) return false
        return true
    }

    /**
     * Each present boolean mixes in its number and its value. Each list item adds 999 and its own
     * hash, so list order and length change the result.
     */
    override fun computeHashCode(): Int {
        var result = javaClass.hashCode()
        if (hasAllowAlias()) {
            result = result * 37 + 2
            result = result * 31 + allowAlias.hashCode()
        }
        if (hasDeprecated()) {
            result = result * 37 + 3
            result = result * 31 + deprecated.hashCode()
        }
        for (item in uninterpretedOption) {
            result = result * 37 + 999
            result = result * 31 + item.hashCode()
        }
        return result
    }

    override fun writeFields(writer: Writer) {
        if (hasAllowAlias()) {
            // Tag 16 is field 2 << 3 | varint 0, and tag 24 below is field 3 << 3.
            writer.tag(16).bool(allowAlias)
        }
        if (hasDeprecated()) {
            writer.tag(24).bool(deprecated)
        }
        for (item in uninterpretedOption) {
            // Each element is written as its own length-delimited record: 999 << 3 | 2 = 7994.
            writer.tag(7994).message(item)
        }
    }

    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        when (field) {
            2 -> {
                // The ordinal comparison relies on WireType declaring its constants in wire-type
                // number order.
                if (wire == WireType.VARINT.ordinal) {
                    this.allowAlias = reader.bool()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    // For packed booleans, values are read until length bytes past current have
                    // been consumed, and the last value read is the one kept.
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        this.allowAlias = reader.bool()
                    }
                } else {
                    throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
            }
            3 -> {
                if (wire == WireType.VARINT.ordinal) {
                    this.deprecated = reader.bool()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        this.deprecated = reader.bool()
                    }
                } else {
                    throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
            }
            // Each occurrence of field 999 appends one option parsed from the reader by readFrom,
            // so repeated records accumulate in arrival order.
            999 -> this.uninterpretedOption += UninterpretedOption.newMutable().apply { readFrom(reader) }
            else -> return false
        }
        return true
    }
}
