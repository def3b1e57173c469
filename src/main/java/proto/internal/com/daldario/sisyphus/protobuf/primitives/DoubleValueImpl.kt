/*
 * Mutable message with one optional double field, number 1, on top of AbstractMutableMessage's
 * extension and unknown-field handling. Presence is tracked apart from the value, and every change
 * calls invalidCache. clone, cloneMutable and unionOf are all built on mergeWith, and the generic
 * accessors route field 1 by name or number and pass any other key to the extension methods.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.DoubleValue
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
internal class DoubleValueImpl : AbstractMutableMessage<DoubleValue, MutableDoubleValue>(DoubleValue), MutableDoubleValue {
    /**
     * Presence flag: while it is false, the getter reports 0.0 whatever the backing field holds.
     */
    private var _hasValue = false

    override var value: Double = 0.0
        get() = if (_hasValue) field else 0.0
        set(value) {
            field = value
            _hasValue = true
            invalidCache()
        }

    override fun hasValue(): Boolean = _hasValue

    /**
     * Returns null when the field is unset, otherwise the value it held before clearing.
     */
    override fun clearValue(): Double? {
        if (!_hasValue) {
            return null
        }

        val old = value
        // The setter turns the flag back on, so the flag must be reset right after this
        // assignment.
        value = 0.0
        _hasValue = false
        invalidCache()
        return old
    }

    /**
     * Only fields present in other overwrite this one, so an unset value in other leaves ours
     * alone. Unknown fields are appended.
     */
    override fun mergeWith(other: DoubleValue?) {
        if (other == null) return

        if (other.hasValue()) {
            value = other.value
        }
        unknownFields() += other.unknownFields()
    }

    /**
     * Works on a copy, so this message is unchanged; where both messages have a value, other's
     * value wins.
     */
    override fun unionOf(other: DoubleValue?): DoubleValue {
        val message = cloneMutable()
        if (other != null) message.mergeWith(other)
        return message
    }

    override fun clone(): DoubleValue = cloneMutable()

    @InternalProtoApi
    override fun cloneMutable(): MutableDoubleValue {
        // A fresh instance merged from this one carries over the value, its presence flag and the
        // unknown fields.
        val message = DoubleValueImpl()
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
        "value" -> DoubleValue::value
        else -> getPropertyInExtensions(fieldName)
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? = when (fieldNumber) {
        1 -> DoubleValue::value
        else -> getPropertyInExtensions(fieldNumber)
    }

    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "value" -> this.value = value as Double
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    override fun <T> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            // A value that is not a Double throws ClassCastException at the cast, before the
            // setter runs.
            1 -> this.value = value as Double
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

    /**
     * Presence is compared first, so an unset field and one explicitly set to 0.0 are not equal.
     */
    override fun equals(other: DoubleValue): Boolean {
        if (hasValue() != other.hasValue()) return false
        if (hasValue() && value != other.value) return false
        return true
    }

    /**
     * Starts from the class hash and, only when the value is present, mixes in field number 1 via
     * *37 and the value's hash via *31. An unset message hashes to javaClass.hashCode() alone.
     */
    override fun computeHashCode(): Int {
        var result = javaClass.hashCode()
        if (hasValue()) {
            result = result * 37 + 1
            result = result * 31 + value.hashCode()
        }
        return result
    }

    override fun writeFields(writer: Writer) {
        if (hasValue()) {
            // Tag 9 is field 1 shifted left three bits plus wire type 1 (64-bit): 1 << 3 | 1 = 9.
            writer.tag(9).double(value)
        }
    }

    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        when (field) {
            1 -> {
                // Comparing against enum ordinals assumes WireType declares its constants in
                // wire-type number order.
                if (wire == WireType.FIXED64.ordinal) {
                    this.value = reader.double()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    // In packed form the byte length comes first, and doubles are then read until
                    // that many bytes have been consumed since current. Each double overwrites the
                    // field, so a 16-byte run of two doubles leaves the second one.
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        this.value = reader.double()
                    }
                } else {
                    throw IllegalStateException("Packed value must be FIXED64 or LENGTH_DELIMITED wire type.")
                }
            }
            else -> return false
        }
        return true
    }
}
