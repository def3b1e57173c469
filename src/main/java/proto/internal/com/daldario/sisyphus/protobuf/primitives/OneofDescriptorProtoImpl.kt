/*
 * Holds a OneofDescriptorProto in mutable form and converts it to and from the protobuf wire
 * format. Each singular field pairs a backing value with a presence flag, so the getter yields the
 * default while the field is unset. The setter, which readField and mergeWith also go through,
 * marks the field present and calls invalidCache(). Field access comes in mirrored by-name and
 * by-number forms, and each form falls back to the extension helpers.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.OneofDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.OneofOptions
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
internal class OneofDescriptorProtoImpl : AbstractMutableMessage<OneofDescriptorProto, MutableOneofDescriptorProto>(OneofDescriptorProto), MutableOneofDescriptorProto {
    private var _hasName = false

    /**
     * Any assignment, including an empty string, marks name present, so writeFields will emit it.
     */
    override var name: String = ""
        get() = if (_hasName) field else ""
        set(value) {
            field = value
            _hasName = true
            invalidCache()
        }

    private var _hasOptions = false

    override var options: OneofOptions? = null
        get() = if (_hasOptions) field else null
        set(value) {
            field = value
            // Assigning null counts as unset, so presence follows whether an object is held.
            _hasOptions = value != null
            invalidCache()
        }

    override fun hasName(): Boolean = _hasName

    /**
     * Returns the previous name, or null when none was set, which tells an unset name apart from
     * an empty one.
     */
    override fun clearName(): String? {
        if (!_hasName) {
            return null
        }

        val old = name
        name = ""
        // Must come after the assignment above, whose setter has just set the flag back to true.
        _hasName = false
        invalidCache()
        return old
    }

    override fun hasOptions(): Boolean = _hasOptions

    override fun clearOptions(): OneofOptions? {
        if (!_hasOptions) {
            return null
        }

        val old = options
        options = null
        _hasOptions = false
        invalidCache()
        return old
    }

    /**
     * Copies only the fields that other has present, so an unset field there never overwrites one
     * here. options is stored as the same object, not a copy, and unknown fields are appended.
     */
    override fun mergeWith(other: OneofDescriptorProto?) {
        if (other == null) return

        if (other.hasName()) {
            name = other.name
        }
        if (other.hasOptions()) {
            options = other.options
        }
        unknownFields() += other.unknownFields()
    }

    /**
     * Leaves this message unchanged and returns a fresh copy with other merged over it.
     */
    override fun unionOf(other: OneofDescriptorProto?): OneofDescriptorProto {
        val message = cloneMutable()
        if (other != null) message.mergeWith(other)
        return message
    }

    override fun clone(): OneofDescriptorProto = cloneMutable()

    /**
     * Merging into an empty instance carries over the presence flags and unknown fields as well as
     * the values.
     */
    @InternalProtoApi
    override fun cloneMutable(): MutableOneofDescriptorProto {
        val message = OneofDescriptorProtoImpl()
        message.mergeWith(this)
        return message
    }

    override fun clear() {
        clearName()
        clearOptions()
        clearAllFieldInExtensions()
        unknownFields().clear()
        invalidCache()
    }

    override fun clearFieldInCurrent(fieldName: String): Any? = when (fieldName) {
        "name" -> clearName()
        "options" -> clearOptions()
        else -> clearFieldInExtensions(fieldName)
    }

    override fun clear(fieldNumber: Int): Any? = when (fieldNumber) {
        1 -> clearName()
        2 -> clearOptions()
        else -> clearFieldInExtensions(fieldNumber)
    }

    /**
     * The cast to T is unchecked, so asking for the wrong type fails only where the caller uses
     * the result.
     */
    override fun <T> getFieldInCurrent(fieldName: String): T = when (fieldName) {
        "name" -> name
        "options" -> options
        else -> getFieldInExtensions<T>(fieldName)
    } as T

    override fun <T> get(fieldNumber: Int): T = when (fieldNumber) {
        1 -> name
        2 -> options
        else -> getFieldInExtensions<T>(fieldNumber)
    } as T

    override fun getProperty(fieldName: String): KProperty<*>? = when (fieldName) {
        "name" -> OneofDescriptorProto::name
        "options" -> OneofDescriptorProto::options
        else -> getPropertyInExtensions(fieldName)
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? = when (fieldNumber) {
        1 -> OneofDescriptorProto::name
        2 -> OneofDescriptorProto::options
        else -> getPropertyInExtensions(fieldNumber)
    }

    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "name" -> this.name = value as String
            "options" -> this.options = value as OneofOptions?
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    /**
     * Casts to the field's type, so a value of the wrong type throws. Null is accepted only for
     * options, where the setter treats it as unset.
     */
    override fun <T> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            1 -> this.name = value as String
            2 -> this.options = value as OneofOptions?
            else -> setFieldInExtensions(fieldNumber, value)
        }
    }

    override fun hasFieldInCurrent(fieldName: String): Boolean = when (fieldName) {
        "name" -> hasName()
        "options" -> hasOptions()
        else -> hasFieldInExtensions(fieldName)
    }

    override fun has(fieldNumber: Int): Boolean = when (fieldNumber) {
        1 -> hasName()
        2 -> hasOptions()
        else -> hasFieldInExtensions(fieldNumber)
    }

    /**
     * Compares presence first and values only where present; unknown fields and extensions are
     * ignored.
     */
    override fun equals(other: OneofDescriptorProto): Boolean {
        if (hasName() != other.hasName()) return false
        if (hasName() && name != other.name) return false
        if (hasOptions() != other.hasOptions()) return false
        if (hasOptions() && options != other.options) return false
        return true
    }

    /**
     * Each present field mixes in its number and then its value. With only name set, the result is
     * (c * 37 + 1) * 31 + name.hashCode(), where c is the class hash.
     */
    override fun computeHashCode(): Int {
        var result = javaClass.hashCode()
        if (hasName()) {
            result = result * 37 + 1
            result = result * 31 + name.hashCode()
        }
        if (hasOptions()) {
            result = result * 37 + 2
            result = result * 31 + options.hashCode()
        }
        return result
    }

    override fun writeFields(writer: Writer) {
        if (hasName()) {
            // Tag 10 is field 1 shifted left three bits plus wire type 2, the length-delimited
            // type.
            writer.tag(10).string(name)
        }
        if (hasOptions()) {
            writer.tag(18).message(options)
        }
    }

    /**
     * Returns false for unknown field numbers, so they stay with the caller. wire is ignored here,
     * and a repeated field 2 replaces the earlier options rather than merging into it.
     */
    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        when (field) {
            1 -> this.name = reader.string()
            2 -> this.options = OneofOptions.newMutable().apply { readFrom(reader) }
            else -> return false
        }
        return true
    }
}
