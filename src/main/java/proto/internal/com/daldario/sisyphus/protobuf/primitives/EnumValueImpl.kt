/*
 * Mutable implementation of the `EnumValue` message, with a string name (field 1), an int32 number
 * (field 2) and a repeated `Option` list (field 3). Scalar fields track presence with private
 * flags, so a field set to its default value still counts as present, and the setters and clear
 * methods call invalidCache on the base class. Reflective access by field name or number goes
 * through when-tables and falls back to the extension helpers for any other key. writeFields and
 * readField encode and decode the three fields, while clone, cloneMutable and unionOf are all
 * built on mergeWith.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.EnumValue
import com.daldario.sisyphus.protobuf.primitives.Option
import kotlin.reflect.KProperty

public class EnumValueImpl : AbstractMutableMessage<EnumValue, MutableEnumValue>(EnumValue),
        MutableEnumValue {
    private var _hasName: Boolean = false

    /**
     * The getter hides the stored value and returns the default unless `_hasName` is set, so a
     * cleared field reads as empty.
     */
    override var name: String = ""
            get() = if (_hasName) field else ""
            set (value) {
            field = value
            _hasName = true
            invalidCache()
        }

    private var _hasNumber: Boolean = false

    override var number: Int = 0
            get() = if (_hasNumber) field else 0
            set (value) {
            field = value
            _hasNumber = true
            invalidCache()
        }

    override val options: MutableList<Option> = mutableListOf<Option>()

    public override fun hasName(): Boolean = _hasName

    /**
     * Returns the previous value, or null if the field was absent; the setter marks the field
     * present, so `_hasName` must be reset after assigning the default.
     */
    public override fun clearName(): String? {
        if (!hasName()) return null
        val old = name
        name = ""
        _hasName = false
        invalidCache()
        return old
    }

    public override fun hasNumber(): Boolean = _hasNumber

    public override fun clearNumber(): Int? {
        if (!hasNumber()) return null
        val old = number
        number = 0
        _hasNumber = false
        invalidCache()
        return old
    }

    public override fun hasOptions(): Boolean = options.isNotEmpty()

    /**
     * The copy is taken before clearing, so the caller gets back the removed options.
     */
    public override fun clearOptions(): List<Option> {
        val result = options.toList()
        options.clear()
        invalidCache()
        return result
    }

    /**
     * A scalar is overwritten only when it is present in `other`; options and unknown fields are
     * appended, so merging the same message twice duplicates its options.
     */
    public override fun mergeWith(other: EnumValue?) {
        if (other === null) return
        if (other.hasName()) {
            name = other.name
        }
        if (other.hasNumber()) {
            number = other.number
        }
        options += other.options
        unknownFields() += other.unknownFields()
    }

    /**
     * The merge goes into a copy, leaving this instance unchanged.
     */
    public override fun unionOf(other: EnumValue?): EnumValue {
        val result = this.cloneMutable()
        if (other !== null) {
            result.mergeWith(other)
        }
        return result
    }

    override fun clone(): EnumValue = cloneMutable()

    @InternalProtoApi
    override fun cloneMutable(): MutableEnumValue {
        // Copying is done as a merge into an empty instance, so presence flags, options and
        // unknown fields carry over.
        val result = EnumValueImpl()
        result.mergeWith(this)
        return result
    }

    override fun clear() {
        clearName()
        clearNumber()
        clearOptions()
        clearAllFieldInExtensions()
        unknownFields().clear()
        invalidCache()
    }

    override fun clearFieldInCurrent(fieldName: String): Any? {
        return when (fieldName) {
            "options" -> clearOptions()
            "number" -> clearNumber()
            "name" -> clearName()
            else -> clearFieldInExtensions(fieldName)
        }
    }

    /**
     * These numbers match the tags in writeFields; any other number is passed to the extension
     * helpers.
     */
    override fun clear(fieldNumber: Int): Any? {
        return when (fieldNumber) {
            3 -> clearOptions()
            2 -> clearNumber()
            1 -> clearName()
            else -> clearFieldInExtensions(fieldNumber)
        }
    }

    override fun <T> getFieldInCurrent(fieldName: String): T {
        @Suppress("UNCHECKED_CAST")
        return when (fieldName) {
            "options" -> options
            "number" -> number
            "name" -> name
            else -> getFieldInExtensions(fieldName)
        } as T
    }

    override fun <T> get(fieldNumber: Int): T {
        @Suppress("UNCHECKED_CAST")
        return when (fieldNumber) {
            3 -> options
            2 -> number
            1 -> name
            else -> getFieldInExtensions(fieldNumber)
        } as T
    }

    override fun getProperty(fieldName: String): KProperty<Any?>? {
        return when (fieldName) {
            "options" -> EnumValue::options
            "number" -> EnumValue::number
            "name" -> EnumValue::name
            else -> getPropertyInExtensions(fieldName)
        }
    }

    override fun getProperty(fieldNumber: Int): KProperty<Any?>? {
        return when (fieldNumber) {
            3 -> EnumValue::options
            2 -> EnumValue::number
            1 -> EnumValue::name
            else -> getPropertyInExtensions(fieldNumber)
        }
    }

    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        @Suppress("UNCHECKED_CAST")
        when (fieldName) {
            "options" -> {
                options.clear()
                options += value as List<Option>
            }
            "number" -> number = value as Int
            "name" -> name = value as String
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    /**
     * Replacing options clears the list and then appends the given elements; the number and name
     * casts throw ClassCastException for values of another type.
     */
    override fun <T> set(fieldNumber: Int, value: T) {
        @Suppress("UNCHECKED_CAST")
        when (fieldNumber) {
            3 -> {
                options.clear()
                options += value as List<Option>
            }
            2 -> number = value as Int
            1 -> name = value as String
            else -> setFieldInExtensions(fieldNumber, value)
        }
    }

    override fun hasFieldInCurrent(fieldName: String): Boolean {
        return when (fieldName) {
            "options" -> hasOptions()
            "number" -> hasNumber()
            "name" -> hasName()
            else -> hasFieldInExtensions(fieldName)
        }
    }

    override fun has(fieldNumber: Int): Boolean {
        return when (fieldNumber) {
            3 -> hasOptions()
            2 -> hasNumber()
            1 -> hasName()
            else -> hasFieldInExtensions(fieldNumber)
        }
    }

    /**
     * Absent differs from present-with-default, so a message whose name was explicitly set to the
     * default is not equal to one without a name.
     */
    override fun equals(other: EnumValue): Boolean {
        if (hasName() != other.hasName()) return false
        if (hasName() && name != other.name) return false
        if (hasNumber() != other.hasNumber()) return false
        if (hasNumber() && number != other.number) return false
        if (!options.contentEquals(other.options)) return false
        return true
    }

    /**
     * Each present field mixes in its field number (times 37) and then its value (times 31); with
     * only number 5 set, the result is (h*37+2)*31+5, where h is the class hash.
     */
    override fun computeHashCode(): Int {
        var result = this.javaClass.hashCode()
        if (hasName()) {
        	result = result * 37 + 1
			result = result * 31 + name.hashCode()
        }
        if (hasNumber()) {
        	result = result * 37 + 2
			result = result * 31 + number.hashCode()
        }
        for (item in options) {
        	result = result * 37 + 3
			result = result * 31 + item.hashCode()
        }
        return result
    }

    /**
     * A tag is the field number shifted left by 3, OR the wire type: 10 is field 1
     * length-delimited, 16 is field 2 varint and 26 is field 3 length-delimited. Presence rather
     * than value decides what is written, so a default that was explicitly set still goes on the
     * wire.
     */
    override fun writeFields(writer: Writer) {
        if (hasName()) {
            writer.tag(10).string(name)
        }
        if (hasNumber()) {
            writer.tag(16).int32(number)
        }
        options.forEach {
            writer.tag(26).message(it)
        }
    }

    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        // Returns false for field numbers it does not handle, to show that the field was not
        // consumed.
        when (field) {
            1 -> {
                // The wire type is not checked here; a string is always read.
                name = reader.string()
            }
            2 -> {
                if (wire == WireType.VARINT.ordinal) {
		            number = reader.int32()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    // Packed form: varints are read until `length` bytes past the mark are
                    // consumed, and each one overwrites number, so the last value wins.
                    val length = reader.int32()
                    val mark = reader.readBytes
                    while (length > reader.readBytes - mark) {
                        number = reader.int32()
                    }
                } else {
                    error ("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
            }
            3 -> {
                // Each occurrence appends a new `Option` decoded in place from the reader.
                options.add(Option.newMutable().apply { this.readFrom(reader) })
            }
            else -> return false
        }
        return true
    }
}
