/*
 * Mutable implementation of EnumValueOptionsExtensionsInEnum, which has one optional string field,
 * number 26051, plus extension fields. A private presence flag tells an unset field apart from one
 * set to the empty string. Accessors by name ("string") or number (26051) handle that field here
 * and pass every other key to the base class's extension helpers. Clones are built by merging this
 * message into a fresh instance, and the setter and the clear methods call invalidCache after each
 * change.
 */
package proto.internal.com.daldario.sisyphus.protobuf

import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.EnumValueOptionsExtensionsInEnum
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.Writer
import kotlin.reflect.KProperty

internal class EnumValueOptionsExtensionsInEnumImpl : AbstractMutableMessage<EnumValueOptionsExtensionsInEnum, MutableEnumValueOptionsExtensionsInEnum>(EnumValueOptionsExtensionsInEnum), MutableEnumValueOptionsExtensionsInEnum {

    /**
     * False means the field is absent, even if the backing field still holds a value.
     */
    private var _hasString: Boolean = false

    override var string: String = ""
        get() {
            // An unset field reads as the default "", so only hasString can tell absent from
            // empty.
            if (!_hasString) {
                return ""
            }
            return field
        }
        set(value) {
            field = value
            // Assigning any value, including "", marks the field present; only clearString removes
            // presence.
            _hasString = true
            invalidCache()
        }

    override fun hasString(): Boolean {
        return _hasString
    }

    /**
     * Returns the previous value, or null if the field was unset, so callers can tell a cleared
     * empty string from an absent field.
     */
    override fun clearString(): String? {
        if (!_hasString) {
            return null
        }
        val old = string
        string = ""
        // The setter on the line above sets the flag to true again, so the flag has to be reset
        // after that assignment, not before it.
        _hasString = false
        invalidCache()
        return old
    }

    override fun mergeWith(other: EnumValueOptionsExtensionsInEnum?) {
        if (other == null) {
            return
        }
        // An unset string in other never overwrites a string already set here.
        if (other.hasString()) {
            this.string = other.string
        }
        unknownFields().plusAssign(other.unknownFields())
    }

    override fun unionOf(other: EnumValueOptionsExtensionsInEnum?): EnumValueOptionsExtensionsInEnum {
        // This message is left unchanged; other is merged into a copy, so other's string, when
        // set, replaces this one's.
        val result = this.cloneMutable()
        if (other != null) {
            result.mergeWith(other)
        }
        return result
    }

    override fun clone(): EnumValueOptionsExtensionsInEnum {
        return cloneMutable()
    }

    @InternalProtoApi
    override fun cloneMutable(): MutableEnumValueOptionsExtensionsInEnum {
        val result = EnumValueOptionsExtensionsInEnumImpl()
        result.mergeWith(this)
        return result
    }

    override fun clear() {
        // Clears the own field, then the extension fields, then the unknown fields, and
        // invalidates the cache last.
        clearString()
        clearAllFieldInExtensions()
        unknownFields().clear()
        invalidCache()
    }

    override fun clearFieldInCurrent(fieldName: String): Any? {
        return when (fieldName) {
            "string" -> clearString()
            else -> clearFieldInExtensions(fieldName)
        }
    }

    override fun clear(fieldNumber: Int): Any? {
        return when (fieldNumber) {
            26051 -> clearString()
            else -> clearFieldInExtensions(fieldNumber)
        }
    }

    override fun <T> getFieldInCurrent(fieldName: String): T {
        return when (fieldName) {
            "string" -> string
            else -> getFieldInExtensions(fieldName)
        } as T
    }

    override fun <T> get(fieldNumber: Int): T {
        return when (fieldNumber) {
            26051 -> string
            else -> getFieldInExtensions(fieldNumber)
        } as T
    }

    override fun getProperty(fieldName: String): KProperty<*>? {
        return when (fieldName) {
            "string" -> EnumValueOptionsExtensionsInEnum::string
            else -> getPropertyInExtensions(fieldName)
        }
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? {
        return when (fieldNumber) {
            26051 -> EnumValueOptionsExtensionsInEnum::string
            else -> getPropertyInExtensions(fieldNumber)
        }
    }

    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "string" -> string = value as String
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    override fun <T> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            26051 -> string = value as String
            else -> setFieldInExtensions(fieldNumber, value)
        }
    }

    override fun hasFieldInCurrent(fieldName: String): Boolean {
        return when (fieldName) {
            "string" -> hasString()
            else -> hasFieldInExtensions(fieldName)
        }
    }

    override fun has(fieldNumber: Int): Boolean {
        return when (fieldNumber) {
            26051 -> hasString()
            else -> hasFieldInExtensions(fieldNumber)
        }
    }

    protected override fun equals(other: EnumValueOptionsExtensionsInEnum): Boolean {
        // Two unset fields compare equal whatever their backing values hold; the strings are
        // compared only when both are set.
        if (hasString() != other.hasString()) {
            return false
        } else if (hasString() && string != other.string) {
            return false
        }
        return true
    }

    override fun computeHashCode(): Int {
        // With string "a" set, hash = (classHash*37 + 26051)*31 + "a".hashCode(); an unset field
        // adds nothing, so an empty message hashes to the class hash alone.
        var hash = javaClass.hashCode()
        if (hasString()) {
            hash = (hash * 37) + 26051
            hash = (hash * 31) + string.hashCode()
        }
        return hash
    }

    override fun writeFields(writer: Writer) {
        // A field set to "" is still written, while an unset field is skipped entirely.
        if (hasString()) {
            // tag = (26051 shl 3) or 2, length-delimited
            writer.tag(208410).string(string)
        }
    }

    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        // Returns true only for field 26051, which is read through the setter so that presence is
        // marked; any other field number returns false and is left unread here.
        return when (field) {
            26051 -> { string = reader.string(); true }
            else -> false
        }
    }
}
