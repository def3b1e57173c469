/*
 * Holds the single bool field of google.protobuf.BoolValue as a mutable message, with a presence
 * flag so an explicit false differs from unset. Setters and clears call invalidCache. Lookups by
 * name or by number route field 1 to value and the rest to the extension helpers. Cloning and
 * union both go through mergeWith.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.BoolValue
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
internal class BoolValueImpl : AbstractMutableMessage<BoolValue, MutableBoolValue>(BoolValue), MutableBoolValue {
    /**
     * Presence flag; the value getter returns false whenever this is unset, whatever the backing
     * field holds.
     */
    private var _hasValue = false

    override var value: Boolean = false
        get() = if (_hasValue) field else false
        set(value) {
            field = value
            _hasValue = true
            invalidCache()
        }

    override fun hasValue(): Boolean = _hasValue

    /**
     * Returns the old value, or null if the field was unset.
     */
    override fun clearValue(): Boolean? {
        if (!_hasValue) {
            return null
        }

        val old = value
        value = false
        // The setter on the line above marks the field present, so the flag must be reset after
        // it.
        _hasValue = false
        invalidCache()
        return old
    }

    override fun mergeWith(other: BoolValue?) {
        if (other == null) return

        if (other.hasValue()) {
            value = other.value
        }
        // Unknown fields are appended even when other has no value.
        unknownFields() += other.unknownFields()
    }

    /**
     * Works on a clone, so this message is left unchanged; a set value in other overrides this
     * one.
     */
    override fun unionOf(other: BoolValue?): BoolValue {
        val message = cloneMutable()
        if (other != null) message.mergeWith(other)
        return message
    }

    override fun clone(): BoolValue = cloneMutable()

    @InternalProtoApi
    override fun cloneMutable(): MutableBoolValue {
        val message = BoolValueImpl()
        message.mergeWith(this)
        return message
    }

    override fun clear() {
        clearValue()
        clearAllFieldInExtensions()
        unknownFields().clear()
        invalidCache()
    }

    override fun clearFieldInCurrent(fieldName: String): Any? = when (fieldName) {
        "value" -> clearValue()
        else -> clearFieldInExtensions(fieldName)
    }

    override fun clear(fieldNumber: Int): Any? = when (fieldNumber) {
        1 -> clearValue()
        else -> clearFieldInExtensions(fieldNumber)
    }

    override fun <T> getFieldInCurrent(fieldName: String): T = when (fieldName) {
        "value" -> value
        else -> getFieldInExtensions<T>(fieldName)
    } as T

    override fun <T> get(fieldNumber: Int): T = when (fieldNumber) {
        1 -> value
        else -> getFieldInExtensions<T>(fieldNumber)
    } as T

    override fun getProperty(fieldName: String): KProperty<*>? = when (fieldName) {
        "value" -> BoolValue::value
        else -> getPropertyInExtensions(fieldName)
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? = when (fieldNumber) {
        1 -> BoolValue::value
        else -> getPropertyInExtensions(fieldNumber)
    }

    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "value" -> this.value = value as Boolean
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    override fun <T> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            1 -> this.value = value as Boolean
            else -> setFieldInExtensions(fieldNumber, value)
        }
    }

    override fun hasFieldInCurrent(fieldName: String): Boolean = when (fieldName) {
        "value" -> hasValue()
        else -> hasFieldInExtensions(fieldName)
    }

    override fun has(fieldNumber: Int): Boolean = when (fieldNumber) {
        1 -> hasValue()
        else -> hasFieldInExtensions(fieldNumber)
    }

    override fun equals(other: BoolValue): Boolean {
        if (hasValue() != other.hasValue()) return false
        if (hasValue() && value != other.value) return false
        return true
    }

    override fun computeHashCode(): Int {
        // Seeds with the class hash, mixes in field number 1 with 37, then the value hash with 31.
        // From base h, value true gives (h*37+1)*31+1231.
        var result = javaClass.hashCode()
        if (hasValue()) {
            result = result * 37 + 1
            result = result * 31 + value.hashCode()
        }
        return result
    }

    override fun writeFields(writer: Writer) {
        if (hasValue()) {
            // Tag 8 is field 1 with wire type 0 (1 shl 3 or 0), followed by the bool as a varint;
            // an unset field writes nothing.
            writer.tag(8).bool(value)
        }
    }

    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        when (field) {
            1 -> {
                if (wire == WireType.VARINT.ordinal) {
                    this.value = reader.bool()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    // In the packed form, reads a length and keeps reading bools until that many
                    // bytes are consumed, each overwriting value. Three entries 1, 0, 1 leave
                    // value true.
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        this.value = reader.bool()
                    }
                } else {
                    throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
            }
            else -> return false
        }
        return true
    }
}
