/*
 * Mutable implementation of SourceContext, with one string field, file_name (number 1), plus the
 * base class's extension and unknown fields. A separate flag tracks presence, so explicitly
 * setting the default value still counts as set. Every change calls invalidCache. The generic
 * accessors take a field name (snake or camel form) or a field number and pass anything else to
 * the extension handlers. writeFields and readField move the field to and from the wire.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.SourceContext
import kotlin.reflect.KProperty

class SourceContextImpl : AbstractMutableMessage<SourceContext, MutableSourceContext>(SourceContext), MutableSourceContext {
    /**
     * Presence is kept apart from the value, so has, equals, hashing and writing all follow this
     * flag rather than the string.
     */
    private var _hasFileName = false

    // Reads as the default value while the field is unset.
    override var fileName: String = ""
        get() = if (_hasFileName) field else ""
        set(value) {
            field = value
            _hasFileName = true
            invalidCache()
        }

    override fun hasFileName(): Boolean {
        return _hasFileName
    }

    /**
     * Returns the previous value, or null when the field was unset, so callers can tell "unset"
     * from "set to the default".
     */
    override fun clearFileName(): String? {
        if (_hasFileName.not()) return null

        val result = fileName

        fileName = ""
        // The setter above turns the flag back on, so it has to be cleared after the assignment.
        _hasFileName = false

        invalidCache()

        return result
    }

    override fun mergeWith(other: SourceContext?) {
        if (other == null) return

        // Only a field that is present in other overwrites this one; an unset field leaves the
        // current value in place.
        if (other.hasFileName()) fileName = other.fileName

        // Unknown fields are appended rather than replaced.
        this.unknownFields() += other.unknownFields()
    }

    override fun unionOf(other: SourceContext?): SourceContext {
        // Merges into a copy, so neither this message nor other is changed.
        val result = this.cloneMutable()

        if (other != null) result.mergeWith(other)

        return result
    }

    public override fun clone(): SourceContext {
        return this.cloneMutable()
    }

    @InternalProtoApi
    override fun cloneMutable(): MutableSourceContext {
        val result = SourceContextImpl()

        // The copy takes file_name and its presence, plus the unknown fields, through mergeWith.
        result.mergeWith(this)

        return result
    }

    override fun clear() {
        this.clearFileName()

        this.clearAllFieldInExtensions()

        this.unknownFields().clear()

        invalidCache()
    }

    /**
     * Both the proto name and the Kotlin property name match. Any other name is treated as an
     * extension field.
     */
    override fun clearFieldInCurrent(fieldName: String): Any? {
        @Suppress("REDUNDANT_ELSE_IN_WHEN")
        return when (fieldName) {
            "file_name", "fileName" -> this.clearFileName()
            else -> this.clearFieldInExtensions(fieldName)
        }
    }

    override fun clear(fieldNumber: Int): Any? {
        @Suppress("REDUNDANT_ELSE_IN_WHEN")
        return when (fieldNumber) {
            // 1 is file_name's field number.
            1 -> this.clearFileName()
            else -> this.clearFieldInExtensions(fieldNumber)
        }
    }

    /**
     * The cast to T is unchecked, so asking for the wrong type fails where the result is used, not
     * here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> getFieldInCurrent(fieldName: String): T {
        @Suppress("REDUNDANT_ELSE_IN_WHEN")
        return when (fieldName) {
            "file_name", "fileName" -> this.fileName
            else -> this.getFieldInExtensions(fieldName)
        } as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(fieldNumber: Int): T {
        @Suppress("REDUNDANT_ELSE_IN_WHEN")
        return when (fieldNumber) {
            1 -> this.fileName
            else -> this.getFieldInExtensions(fieldNumber)
        } as T
    }

    override fun getProperty(fieldName: String): KProperty<*>? {
        @Suppress("REDUNDANT_ELSE_IN_WHEN")
        return when (fieldName) {
            "file_name", "fileName" -> SourceContext::fileName
            else -> this.getPropertyInExtensions(fieldName)
        }
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? {
        @Suppress("REDUNDANT_ELSE_IN_WHEN")
        return when (fieldNumber) {
            1 -> SourceContext::fileName
            else -> this.getPropertyInExtensions(fieldNumber)
        }
    }

    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "file_name", "fileName" -> this.fileName = value as String
            else -> this.setFieldInExtensions(fieldName, value)
        }
    }

    override fun <T> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            1 -> this.fileName = value as String
            else -> this.setFieldInExtensions(fieldNumber, value)
        }
    }

    override fun hasFieldInCurrent(fieldName: String): Boolean {
        @Suppress("REDUNDANT_ELSE_IN_WHEN")
        return when (fieldName) {
            "file_name", "fileName" -> this.hasFileName()
            else -> this.hasFieldInExtensions(fieldName)
        }
    }

    override fun has(fieldNumber: Int): Boolean {
        @Suppress("REDUNDANT_ELSE_IN_WHEN")
        return when (fieldNumber) {
            1 -> this.hasFileName()
            else -> this.hasFieldInExtensions(fieldNumber)
        }
    }

    /**
     * Determine whether the two messages are equivalent.
     *
     * Two messages will be considered equivalent if they are of the same
     * protobuf type and their contents are identical.
     *
     * @param other Message object to be compared.
     */
    override fun equals(other: SourceContext): Boolean {
        // Presence is compared before the values, so a set field never equals an unset one.
        if (hasFileName() != other.hasFileName()) return false
        if (hasFileName() && fileName != other.fileName) return false
        return true
    }

    override fun computeHashCode(): Int {
        // Example: when unset, the result is just the class hash h. When set, it is (h*37+1)*31 +
        // fileName.hashCode(), so set and unset states hash differently.
        var result = this.javaClass.hashCode()

        if (hasFileName()) {
            result = result * 37 + 1
            result = result * 31 + fileName.hashCode()
        }

        return result
    }

    override fun writeFields(writer: Writer) {
        // Tag 10 is (1 << 3) | 2, which means field 1 with the length-delimited wire type.
        if (hasFileName()) writer.tag(10).string(fileName)
    }

    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        @Suppress("REDUNDANT_ELSE_IN_WHEN")
        return when (field) {
            // The wire value is not checked. Any other field number returns false without reading
            // from reader.
            1 -> { fileName = reader.string(); true }
            else -> false
        }
    }
}
