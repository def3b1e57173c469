/*
 * Holds an Option in mutable form: a name string plus a value that can be any message. Both fields
 * use presence flags, as the singular fields of the other messages here do. The value is converted
 * only at the wire boundary, by pack in writeFields and unpack in readField, so in memory it keeps
 * whatever message type was set or recovered.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.Message
import com.daldario.sisyphus.protobuf.ProtoTypes
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.Any
import com.daldario.sisyphus.protobuf.primitives.Option
import kotlin.reflect.KProperty

/**
 * value holds any message. On the wire it is a google.protobuf.Any: a message of another type is
 * packed into one, and reading unpacks it again when its URL is a type.googleapis.com/ one of a type
 * that ProtoTypes knows, other than Any; any other Any is kept as it came.
 */
@Suppress("UNCHECKED_CAST")
internal class OptionImpl : AbstractMutableMessage<Option, MutableOption>(Option), MutableOption {
    private var _hasName = false

    /**
     * Setting any string, even an empty one, marks name present, so writeFields will emit it.
     */
    override var name: String = ""
        get() = if (_hasName) field else ""
        set(value) {
            field = value
            _hasName = true
            invalidCache()
        }

    private var _hasValue = false

    override var value: Message<*, *>? = null
        get() = if (_hasValue) field else null
        set(value) {
            field = value
            // Null counts as unset, so hasValue() tracks whether a message is held.
            _hasValue = value != null
            invalidCache()
        }

    override fun hasName(): Boolean = _hasName

    override fun clearName(): String? {
        if (!_hasName) {
            return null
        }

        val old = name
        name = ""
        // Must follow the assignment above, since the setter has just set the flag to true.
        _hasName = false
        invalidCache()
        return old
    }

    override fun hasValue(): Boolean = _hasValue

    override fun clearValue(): Message<*, *>? {
        if (!_hasValue) {
            return null
        }

        val old = value
        value = null
        _hasValue = false
        invalidCache()
        return old
    }

    /**
     * Overwrites only what other has present. The value message is taken as the same object, and
     * unknown fields are appended.
     */
    override fun mergeWith(other: Option?) {
        if (other == null) return

        if (other.hasName()) {
            name = other.name
        }
        if (other.hasValue()) {
            value = other.value
        }
        unknownFields() += other.unknownFields()
    }

    override fun unionOf(other: Option?): Option {
        val message = cloneMutable()
        if (other != null) message.mergeWith(other)
        return message
    }

    override fun clone(): Option = cloneMutable()

    @InternalProtoApi
    override fun cloneMutable(): MutableOption {
        val message = OptionImpl()
        message.mergeWith(this)
        return message
    }

    override fun clear() {
        clearName()
        clearValue()
        clearAllFieldInExtensions()
        unknownFields().clear()
        invalidCache()
    }

    /**
     * Spelled kotlin.Any because Any in this file refers to the imported protobuf Any type.
     */
    override fun clearFieldInCurrent(fieldName: String): kotlin.Any? = when (fieldName) {
        "name" -> clearName()
        "value" -> clearValue()
        else -> clearFieldInExtensions(fieldName)
    }

    override fun clear(fieldNumber: Int): kotlin.Any? = when (fieldNumber) {
        1 -> clearName()
        2 -> clearValue()
        else -> clearFieldInExtensions(fieldNumber)
    }

    override fun <T> getFieldInCurrent(fieldName: String): T = when (fieldName) {
        "name" -> name
        "value" -> value
        else -> getFieldInExtensions<T>(fieldName)
    } as T

    override fun <T> get(fieldNumber: Int): T = when (fieldNumber) {
        1 -> name
        2 -> value
        else -> getFieldInExtensions<T>(fieldNumber)
    } as T

    override fun getProperty(fieldName: String): KProperty<*>? = when (fieldName) {
        "name" -> Option::name
        "value" -> Option::value
        else -> getPropertyInExtensions(fieldName)
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? = when (fieldNumber) {
        1 -> Option::name
        2 -> Option::value
        else -> getPropertyInExtensions(fieldNumber)
    }

    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "name" -> this.name = value as String
            "value" -> this.value = value as Message<*, *>?
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    /**
     * A value of the wrong type throws on the cast. Null is allowed only for value, which then
     * reads as unset.
     */
    override fun <T> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            1 -> this.name = value as String
            2 -> this.value = value as Message<*, *>?
            else -> setFieldInExtensions(fieldNumber, value)
        }
    }

    override fun hasFieldInCurrent(fieldName: String): Boolean = when (fieldName) {
        "name" -> hasName()
        "value" -> hasValue()
        else -> hasFieldInExtensions(fieldName)
    }

    override fun has(fieldNumber: Int): Boolean = when (fieldNumber) {
        1 -> hasName()
        2 -> hasValue()
        else -> hasFieldInExtensions(fieldNumber)
    }

    /**
     * Compares presence first, then values only where present; unknown fields and extensions are
     * ignored.
     */
    override fun equals(other: Option): Boolean {
        if (hasName() != other.hasName()) return false
        if (hasName() && name != other.name) return false
        if (hasValue() != other.hasValue()) return false
        if (hasValue() && value != other.value) return false
        return true
    }

    /**
     * With only value set, the result is (c * 37 + 2) * 31 + value.hashCode(), where c is the
     * class hash; an unset field adds nothing.
     */
    override fun computeHashCode(): Int {
        var result = javaClass.hashCode()
        if (hasName()) {
            result = result * 37 + 1
            result = result * 31 + name.hashCode()
        }
        if (hasValue()) {
            result = result * 37 + 2
            result = result * 31 + value.hashCode()
        }
        return result
    }

    override fun writeFields(writer: Writer) {
        if (hasName()) {
            writer.tag(10).string(name)
        }
        if (hasValue()) {
            // The local copy lets the smart cast below work, since a property with a custom getter
            // cannot be smart-cast.
            val value = value
            // An Any is written as it is, and any other message is first wrapped by pack. Tag 18
            // is field 2 with wire type 2.
            writer.tag(18).message(value as? Any ?: value?.let { pack(it) })
        }
    }

    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        when (field) {
            1 -> this.name = reader.string()
            // Every occurrence is read as an Any and then unpacked, so a repeated field 2 keeps
            // only the last one.
            2 -> this.value = unpack(Any.newMutable().apply { readFrom(reader) })
            else -> return false
        }
        return true
    }

    /**
     * The type URL is the prefix followed by the message's full name, such as
     * google.protobuf.Option, and value holds the encoded form from toProto().
     */
    private fun pack(message: Message<*, *>): Any = Any {
        typeUrl = TYPE_URL_PREFIX + message.support().fullName
        value = message.toProto()
    }

    private fun unpack(any: Any): Message<*, *> {
        // An Any under any other URL scheme is returned still packed.
        if (!any.typeUrl.startsWith(TYPE_URL_PREFIX)) return any
        val support = ProtoTypes.findSupport(any.typeUrl.removePrefix(TYPE_URL_PREFIX))
        // A name that ProtoTypes cannot find keeps the Any, and so does a URL naming Any itself,
        // so an Any inside an Any is not unwrapped a level. Otherwise the bytes are parsed by that
        // type's support.
        return if (support == null || support === Any) any else support.parse(any.value)
    }

    private companion object {
        const val TYPE_URL_PREFIX = "type.googleapis.com/"
    }
}
