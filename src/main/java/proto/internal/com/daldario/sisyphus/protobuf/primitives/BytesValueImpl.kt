/*
 * Holds the single bytes field of google.protobuf.BytesValue as a mutable message, with a presence
 * flag so an explicit empty array differs from unset. It follows the same pattern as the bool
 * wrapper, but compares and hashes the array by content rather than by identity.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.BytesValue
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
internal class BytesValueImpl : AbstractMutableMessage<BytesValue, MutableBytesValue>(BytesValue), MutableBytesValue {
    private var _hasValue = false

    /**
     * While unset, the getter hands out a new empty array on every read, so writes into it never
     * reach this message.
     */
    override var value: ByteArray = ByteArray(0)
        get() = if (_hasValue) field else ByteArray(0)
        set(value) {
            // Stores the caller's array itself, so later edits to that array show through this
            // message.
            field = value
            _hasValue = true
            invalidCache()
        }

    override fun hasValue(): Boolean = _hasValue

    /**
     * Returns the old array, or null if the field was unset.
     */
    override fun clearValue(): ByteArray? {
        if (!_hasValue) {
            return null
        }

        val old = value
        value = ByteArray(0)
        // Must follow the assignment above, whose setter marks the field present again.
        _hasValue = false
        invalidCache()
        return old
    }

    override fun mergeWith(other: BytesValue?) {
        if (other == null) return

        if (other.hasValue()) {
            // Assigns the array other.value returns, with no copy made here.
            value = other.value
        }
        unknownFields() += other.unknownFields()
    }

    override fun unionOf(other: BytesValue?): BytesValue {
        val message = cloneMutable()
        // mergeWith runs on the clone, so this message is left as it was.
        if (other != null) message.mergeWith(other)
        return message
    }

    override fun clone(): BytesValue = cloneMutable()

    @InternalProtoApi
    override fun cloneMutable(): MutableBytesValue {
        val message = BytesValueImpl()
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
        "value" -> BytesValue::value
        else -> getPropertyInExtensions(fieldName)
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? = when (fieldNumber) {
        1 -> BytesValue::value
        else -> getPropertyInExtensions(fieldNumber)
    }

    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "value" -> this.value = value as ByteArray
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    override fun <T> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            1 -> this.value = value as ByteArray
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

    override fun equals(other: BytesValue): Boolean {
        if (hasValue() != other.hasValue()) return false
        // contentEquals compares bytes, so two distinct arrays both holding 1, 2 count as equal.
        if (hasValue() && !value.contentEquals(other.value)) return false
        return true
    }

    override fun computeHashCode(): Int {
        var result = javaClass.hashCode()
        if (hasValue()) {
            result = result * 37 + 1
            // contentHashCode keeps the hash consistent with the content-based equality above.
            result = result * 31 + value.contentHashCode()
        }
        return result
    }

    override fun writeFields(writer: Writer) {
        if (hasValue()) {
            // Tag 10 is field 1 with wire type 2 (1 shl 3 or 2), followed by a length-prefixed
            // byte run; an unset field writes nothing.
            writer.tag(10).bytes(value)
        }
    }

    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        when (field) {
            // Reads a length-delimited value for field 1 and replaces the current one; any other
            // field returns false for the caller to handle.
            1 -> this.value = reader.bytes()
            else -> return false
        }
        return true
    }
}
