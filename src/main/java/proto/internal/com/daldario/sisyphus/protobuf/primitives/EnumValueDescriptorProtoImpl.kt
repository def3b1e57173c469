/*
 * Holds a mutable enum value descriptor with three optional fields: name (1), number (2) and
 * options (3). Each field is paired with a private presence flag, so an unset field reads as its
 * default but is still distinguishable from one explicitly set to that default. Every setter and
 * clear call ends with invalidCache. The name- and number-keyed accessors handle the three
 * declared fields here and pass every other key to the extension helpers. readField fills fields
 * during decoding, while writeFields, equals and computeHashCode look only at present fields, and
 * cloneMutable and unionOf are both built on mergeWith.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.EnumValueDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.EnumValueOptions
import kotlin.reflect.KProperty

class EnumValueDescriptorProtoImpl : AbstractMutableMessage<EnumValueDescriptorProto, MutableEnumValueDescriptorProto>(EnumValueDescriptorProto), MutableEnumValueDescriptorProto {
    override fun hasName(): Boolean = _hasName

    /**
     * Returns the previous value, or null when name was not present, so callers can tell an absent
     * field from a set empty string.
     */
    override fun clearName(): String? {
        if (!_hasName) {
            return null
        }

        val old = name
        // The setter sets _hasName back to true, so the flag must be cleared after this
        // assignment, not before it.
        name = ""
        _hasName = false
        invalidCache()
        return old
    }

    private var _hasName = false

    override var name: String = ""
        get() = if (_hasName) {
            field
        } else {
            ""
        }
        set(value) {
            field = value
            _hasName = true
            invalidCache()
        }

    override fun hasNumber(): Boolean = _hasNumber

    override fun clearNumber(): Int? {
        if (!_hasNumber) {
            return null
        }

        val old = number
        // Same ordering as in clearName: this assignment sets _hasNumber, and the next line undoes
        // that.
        number = 0
        _hasNumber = false
        invalidCache()
        return old
    }

    private var _hasNumber = false

    override var number: Int = 0
        get() = if (_hasNumber) {
            field
        } else {
            0
        }
        set(value) {
            field = value
            _hasNumber = true
            invalidCache()
        }

    override fun hasOptions(): Boolean = _hasOptions

    override fun clearOptions(): EnumValueOptions? {
        if (!_hasOptions) {
            return null
        }

        val old = options
        options = null
        _hasOptions = false
        invalidCache()
        return old
    }

    private var _hasOptions = false

    override var options: EnumValueOptions? = null
        get() = if (_hasOptions) {
            field
        } else {
            null
        }
        set(value) {
            field = value
            // Assigning null marks the field absent again.
            _hasOptions = value != null
            invalidCache()
        }

    /**
     * Only fields present in other overwrite this message, so fields absent in other never erase
     * values here, and a null other changes nothing. Options are replaced by other's instance
     * rather than merged field by field.
     */
    override fun mergeWith(other: EnumValueDescriptorProto?) {
        other ?: return

        if (other.hasName()) {
            name = other.name
        }
        if (other.hasNumber()) {
            number = other.number
        }
        if (other.hasOptions()) {
            options = other.options
        }
        // Unknown fields from other are added into this message's own unknown-field set.
        unknownFields() += other.unknownFields()
    }

    /**
     * Leaves this message untouched and returns a new copy with other merged on top. For example,
     * if this has name "A" and other has number 5, the result has both.
     */
    override fun unionOf(other: EnumValueDescriptorProto?): EnumValueDescriptorProto {
        val copy = this.cloneMutable()
        if (other != null) {
            copy.mergeWith(other)
        }
        return copy
    }

    override fun clone(): EnumValueDescriptorProto = cloneMutable()

    @InternalProtoApi
    override fun cloneMutable(): MutableEnumValueDescriptorProto {
        // A fresh instance starts with every presence flag false, so merging this into it carries
        // over exactly the present fields and the unknown fields.
        val copy = EnumValueDescriptorProtoImpl()
        copy.mergeWith(this)
        return copy
    }

    /**
     * Resets the declared fields, the extension fields and the unknown fields. The final
     * invalidCache runs after the extension and unknown-field resets as well.
     */
    override fun clear() {
        clearName()
        clearNumber()
        clearOptions()
        clearAllFieldInExtensions()
        unknownFields().clear()
        invalidCache()
    }

    /**
     * Returns the cleared value, or null if that field was absent, just as clear(fieldNumber)
     * does.
     */
    override fun clearFieldInCurrent(fieldName: String): Any? = when (fieldName) {
        "name" -> this.clearName()
        "number" -> this.clearNumber()
        "options" -> this.clearOptions()
        else -> this.clearFieldInExtensions(fieldName)
    }

    override fun clear(fieldNumber: Int): Any? = when (fieldNumber) {
        1 -> this.clearName()
        2 -> this.clearNumber()
        3 -> this.clearOptions()
        else -> this.clearFieldInExtensions(fieldNumber)
    }

    /**
     * The cast to T is unchecked, so a wrong T only fails where the caller uses the result. Absent
     * fields return their defaults.
     */
    override fun <T> getFieldInCurrent(fieldName: String): T = when (fieldName) {
        "name" -> this.name as T
        "number" -> this.number as T
        "options" -> this.options as T
        else -> this.getFieldInExtensions(fieldName)
    }

    override fun <T> get(fieldNumber: Int): T = when (fieldNumber) {
        1 -> this.name as T
        2 -> this.number as T
        3 -> this.options as T
        else -> this.getFieldInExtensions(fieldNumber)
    }

    /**
     * The returned properties belong to the read-only interface, so they can be read from any
     * EnumValueDescriptorProto.
     */
    override fun getProperty(fieldName: String): KProperty<*>? = when (fieldName) {
        "name" -> EnumValueDescriptorProto::name
        "number" -> EnumValueDescriptorProto::number
        "options" -> EnumValueDescriptorProto::options
        else -> this.getPropertyInExtensions(fieldName)
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? = when (fieldNumber) {
        1 -> EnumValueDescriptorProto::name
        2 -> EnumValueDescriptorProto::number
        3 -> EnumValueDescriptorProto::options
        else -> this.getPropertyInExtensions(fieldNumber)
    }

    /**
     * Assigning through here marks name or number present even when the value is the default, for
     * example number 0.
     */
    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "name" -> this.name = value as String
            "number" -> this.number = value as Int
            "options" -> this.options = value as EnumValueOptions?
            else -> this.setFieldInExtensions(fieldName, value)
        }
    }

    override fun <T> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            // A null value for name or number fails the cast, while null options mark them absent.
            1 -> this.name = value as String
            2 -> this.number = value as Int
            3 -> this.options = value as EnumValueOptions?
            else -> this.setFieldInExtensions(fieldNumber, value)
        }
    }

    override fun hasFieldInCurrent(fieldName: String): Boolean = when (fieldName) {
        "name" -> this.hasName()
        "number" -> this.hasNumber()
        "options" -> this.hasOptions()
        else -> this.hasFieldInExtensions(fieldName)
    }

    override fun has(fieldNumber: Int): Boolean = when (fieldNumber) {
        1 -> this.hasName()
        2 -> this.hasNumber()
        3 -> this.hasOptions()
        else -> this.hasFieldInExtensions(fieldNumber)
    }

    /**
     * A field counts only when its presence matches on both sides. So number explicitly set to 0
     * differs from number absent. Extensions and unknown fields are not compared by this method.
     */
    override fun equals(other: EnumValueDescriptorProto): Boolean {
        if (this.hasName() != other.hasName()) {
            return false
        } else if (this.hasName()) {
            if (this.name != other.name) {
                return false
            }
        }
        if (this.hasNumber() != other.hasNumber()) {
            return false
        } else if (this.hasNumber()) {
            if (this.number != other.number) {
                return false
            }
        }
        if (this.hasOptions() != other.hasOptions()) {
            return false
        } else if (this.hasOptions()) {
            if (this.options != other.options) {
                return false
            }
        }
        return true
    }

    override fun computeHashCode(): Int {
        // Starts from the class hash, then mixes each present field's number in with factor 37 and
        // its value with factor 31, wrapping on Int overflow. For example, with only number 5 set:
        // ((h*37+2)*31+5).
        var result = this::class.java.hashCode()
        if (this.hasName()) {
            result = result * 37 + 1
            result = result * 31 + this.name.hashCode()
        }
        if (this.hasNumber()) {
            result = result * 37 + 2
            result = result * 31 + this.number.hashCode()
        }
        if (this.hasOptions()) {
            result = result * 37 + 3
            result = result * 31 + (this.options?.hashCode() ?: 0)
        }
        return result
    }

    // Tags are (field number shl 3) or wire type.
    override fun writeFields(writer: Writer) {
        // name is field 1 with wire type 2, giving tag 10. number is field 2 as a varint (wire
        // type 0), giving 16. options is field 3 with wire type 2, giving 26.
        if (this.hasName()) {
            writer.tag(10).string(name)
        }
        if (this.hasNumber()) {
            writer.tag(16).int32(number)
        }
        if (this.hasOptions()) {
            writer.tag(26).message(options)
        }
    }

    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean = when (field) {
        1 -> {
            // Each occurrence replaces name, so the last one on the wire wins.
            name = reader.string()
            true
        }
        2 -> {
            // Accepts both a single varint and a packed length-delimited run; the last value wins.
            if (wire == WireType.VARINT.ordinal) {
                number = reader.int32()
            } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                // The length prefix is compared with the bytes consumed since start, so the loop
                // stops once that many bytes have been read.
                val length = reader.int32()
                val start = reader.readBytes
                while (length > reader.readBytes - start) {
                    number = reader.int32()
                }
            } else {
                throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
            }
            true
        }
        3 -> {
            // A fresh options message is read and replaces any earlier one instead of merging with
            // it.
            val value = EnumValueOptions.newMutable()
            value.readFrom(reader)
            options = value
            true
        }
        else -> false
    }
}
