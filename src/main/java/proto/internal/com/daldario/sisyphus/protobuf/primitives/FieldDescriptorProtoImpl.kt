/*
 * Holds one mutable field-descriptor message: eleven fields, each paired with a private presence
 * flag, plus the extension and unknown-field storage inherited from AbstractMutableMessage.
 * Setters store the value, raise the flag and call invalidCache; getters return the type's default
 * while the flag is down, and the has and clear methods read and reset the flags. Every generic
 * accessor, whether by camelCase name, snake_case name or field number, dispatches to these typed
 * members and hands anything it does not recognise to the extension helpers. mergeWith copies only
 * present fields, and clone, cloneMutable and unionOf are built on it, while writeFields and
 * readField move the same fields to and from the protobuf wire format.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.FieldDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.FieldOptions
import kotlin.reflect.KProperty

/**
 * The suppression covers the generic accessors, which cast each field's value to the caller's T or
 * cast an incoming value to the field's type.
 */
@Suppress("UNCHECKED_CAST")
class FieldDescriptorProtoImpl : AbstractMutableMessage<FieldDescriptorProto, MutableFieldDescriptorProto>(FieldDescriptorProto),
        MutableFieldDescriptorProto {
    /**
     * Presence flag for name; every field below has one like it, and the flag, not the stored
     * value, decides what has, equals, computeHashCode and writeFields see.
     */
    private var _hasName = false

    /**
     * The getter checks the flag first, so reading an absent name yields "" whatever the backing
     * field holds.
     */
    override var name: String = ""
        get() = if (_hasName) field else ""
        set(value) {
            field = value
            // The flag is raised on every assignment, including the default, so name = "" makes
            // hasName() true and the empty string is then serialized.
            _hasName = true
            // Every mutation ends here, including the clear methods and mergeWith, which all go
            // through these setters.
            invalidCache()
        }

    private var _hasNumber = false

    override var number: Int = 0
        get() = if (_hasNumber) field else 0
        set(value) {
            field = value
            _hasNumber = true
            invalidCache()
        }

    private var _hasLabel = false

    /**
     * While the field is absent, each read builds a new FieldDescriptorProto.Label() rather than
     * returning the backing field.
     */
    override var label: FieldDescriptorProto.Label = FieldDescriptorProto.Label()
        get() = if (_hasLabel) field else FieldDescriptorProto.Label()
        set(value) {
            field = value
            _hasLabel = true
            invalidCache()
        }

    private var _hasType = false

    override var type: FieldDescriptorProto.Type = FieldDescriptorProto.Type()
        get() = if (_hasType) field else FieldDescriptorProto.Type()
        set(value) {
            field = value
            _hasType = true
            invalidCache()
        }

    private var _hasTypeName = false

    override var typeName: String = ""
        get() = if (_hasTypeName) field else ""
        set(value) {
            field = value
            _hasTypeName = true
            invalidCache()
        }

    private var _hasExtendee = false

    override var extendee: String = ""
        get() = if (_hasExtendee) field else ""
        set(value) {
            field = value
            _hasExtendee = true
            invalidCache()
        }

    private var _hasDefaultValue = false

    override var defaultValue: String = ""
        get() = if (_hasDefaultValue) field else ""
        set(value) {
            field = value
            _hasDefaultValue = true
            invalidCache()
        }

    private var _hasOneofIndex = false

    override var oneofIndex: Int = 0
        get() = if (_hasOneofIndex) field else 0
        set(value) {
            field = value
            _hasOneofIndex = true
            invalidCache()
        }

    private var _hasJsonName = false

    override var jsonName: String = ""
        get() = if (_hasJsonName) field else ""
        set(value) {
            field = value
            _hasJsonName = true
            invalidCache()
        }

    private var _hasOptions = false

    /**
     * Assigning null marks the field absent again, as clearOptions and clear do.
     */
    override var options: FieldOptions? = null
        get() = if (_hasOptions) field else null
        set(value) {
            field = value
            _hasOptions = value != null
            invalidCache()
        }

    private var _hasProto3Optional = false

    /**
     * As with the other scalars, assigning false still marks the field present, so it is written
     * out under tag 136.
     */
    override var proto3Optional: Boolean = false
        get() = if (_hasProto3Optional) field else false
        set(value) {
            field = value
            _hasProto3Optional = true
            invalidCache()
        }

    override fun hasName(): Boolean = _hasName

    /**
     * Returns the previous name, or null when it was absent, so callers can tell an absent field
     * from one holding "".
     */
    override fun clearName(): String? {
        if (!_hasName) {
            return null
        }

        val old = name
        name = ""
        // The assignment above goes through the setter, which raises the flag again, so the flag
        // must be lowered after it; swapping these two lines would leave the field marked present.
        _hasName = false
        invalidCache()
        return old
    }

    override fun hasNumber(): Boolean = _hasNumber

    /**
     * Same pattern as clearName: an absent number returns null, while a present 0 returns 0 and is
     * then marked absent.
     */
    override fun clearNumber(): Int? {
        if (!_hasNumber) {
            return null
        }

        val old = number
        number = 0
        _hasNumber = false
        invalidCache()
        return old
    }

    override fun hasLabel(): Boolean = _hasLabel

    override fun clearLabel(): FieldDescriptorProto.Label? {
        if (!_hasLabel) {
            return null
        }

        val old = label
        label = FieldDescriptorProto.Label()
        _hasLabel = false
        invalidCache()
        return old
    }

    override fun hasType(): Boolean = _hasType

    override fun clearType(): FieldDescriptorProto.Type? {
        if (!_hasType) {
            return null
        }

        val old = type
        type = FieldDescriptorProto.Type()
        _hasType = false
        invalidCache()
        return old
    }

    override fun hasTypeName(): Boolean = _hasTypeName

    override fun clearTypeName(): String? {
        if (!_hasTypeName) {
            return null
        }

        val old = typeName
        typeName = ""
        _hasTypeName = false
        invalidCache()
        return old
    }

    override fun hasExtendee(): Boolean = _hasExtendee

    override fun clearExtendee(): String? {
        if (!_hasExtendee) {
            return null
        }

        val old = extendee
        extendee = ""
        _hasExtendee = false
        invalidCache()
        return old
    }

    override fun hasDefaultValue(): Boolean = _hasDefaultValue

    override fun clearDefaultValue(): String? {
        if (!_hasDefaultValue) {
            return null
        }

        val old = defaultValue
        defaultValue = ""
        _hasDefaultValue = false
        invalidCache()
        return old
    }

    override fun hasOneofIndex(): Boolean = _hasOneofIndex

    override fun clearOneofIndex(): Int? {
        if (!_hasOneofIndex) {
            return null
        }

        val old = oneofIndex
        oneofIndex = 0
        _hasOneofIndex = false
        invalidCache()
        return old
    }

    override fun hasJsonName(): Boolean = _hasJsonName

    override fun clearJsonName(): String? {
        if (!_hasJsonName) {
            return null
        }

        val old = jsonName
        jsonName = ""
        _hasJsonName = false
        invalidCache()
        return old
    }

    override fun hasOptions(): Boolean = _hasOptions

    /**
     * Returns the old options, or null if none were set; here the result alone cannot tell absence
     * apart, because present options are never null.
     */
    override fun clearOptions(): FieldOptions? {
        if (!_hasOptions) {
            return null
        }

        val old = options
        // Assigning null already lowers the flag through the options setter.
        options = null
        _hasOptions = false
        invalidCache()
        return old
    }

    override fun hasProto3Optional(): Boolean = _hasProto3Optional

    /**
     * Returns null when absent, otherwise the old value, which may be false.
     */
    override fun clearProto3Optional(): Boolean? {
        if (!_hasProto3Optional) {
            return null
        }

        val old = proto3Optional
        proto3Optional = false
        _hasProto3Optional = false
        invalidCache()
        return old
    }

    /**
     * A null other is a no-op. Each field is copied only when other has it, so fields absent in
     * other never overwrite present ones here, while present ones win even if they hold defaults:
     * if this has number 3 and other has only name "x", the result has name "x" and number 3.
     */
    override fun mergeWith(other: FieldDescriptorProto?) {
        if (other == null) return

        if (other.hasName()) {
            name = other.name
        }
        if (other.hasNumber()) {
            number = other.number
        }
        if (other.hasLabel()) {
            label = other.label
        }
        if (other.hasType()) {
            type = other.type
        }
        if (other.hasTypeName()) {
            typeName = other.typeName
        }
        if (other.hasExtendee()) {
            extendee = other.extendee
        }
        if (other.hasDefaultValue()) {
            defaultValue = other.defaultValue
        }
        if (other.hasOneofIndex()) {
            oneofIndex = other.oneofIndex
        }
        if (other.hasJsonName()) {
            jsonName = other.jsonName
        }
        if (other.hasOptions()) {
            // The object returned by other.options is assigned as a whole; its sub-fields are not
            // merged into options this message already holds.
            options = other.options
        }
        if (other.hasProto3Optional()) {
            proto3Optional = other.proto3Optional
        }
        // Other's unknown fields are appended to this message's; this method does not touch
        // extensions.
        unknownFields() += other.unknownFields()
    }

    /**
     * Works on a copy, so this instance is unchanged; fields present in other override the copy's,
     * and a null other yields a plain copy.
     */
    override fun unionOf(other: FieldDescriptorProto?): FieldDescriptorProto {
        return cloneMutable().apply { other?.also { this.mergeWith(it) } }
    }

    /**
     * Returns the mutable copy typed as the read-only interface.
     */
    override fun clone(): FieldDescriptorProto {
        return cloneMutable()
    }

    @InternalProtoApi
    override fun cloneMutable(): MutableFieldDescriptorProto {
        // A fresh instance has every flag down, so merging this into it reproduces exactly the
        // present fields and the unknown fields that mergeWith copies.
        val message = FieldDescriptorProtoImpl()
        message.mergeWith(this)
        return message
    }

    /**
     * Each clear call skips fields that are already absent; after the extensions and unknown
     * fields are emptied, every has check returns false.
     */
    override fun clear() {
        clearName()
        clearNumber()
        clearLabel()
        clearType()
        clearTypeName()
        clearExtendee()
        clearDefaultValue()
        clearOneofIndex()
        clearJsonName()
        clearOptions()
        clearProto3Optional()
        // Typed fields are cleared first, then extensions, then unknown fields; the final
        // invalidCache also covers the case where nothing was present.
        clearAllFieldInExtensions()
        unknownFields().clear()
        invalidCache()
    }

    /**
     * Accepts both camelCase and snake_case spellings; any other string, including a misspelled
     * one, goes to clearFieldInExtensions rather than failing here.
     */
    override fun clearFieldInCurrent(fieldName: String): Any? = when (fieldName) {
        "name" -> clearName()
        "number" -> clearNumber()
        "label" -> clearLabel()
        "type" -> clearType()
        "typeName" -> clearTypeName()
        "type_name" -> clearTypeName()
        "extendee" -> clearExtendee()
        "defaultValue" -> clearDefaultValue()
        "default_value" -> clearDefaultValue()
        "oneofIndex" -> clearOneofIndex()
        "oneof_index" -> clearOneofIndex()
        "jsonName" -> clearJsonName()
        "json_name" -> clearJsonName()
        "options" -> clearOptions()
        "proto3Optional" -> clearProto3Optional()
        "proto3_optional" -> clearProto3Optional()
        else -> clearFieldInExtensions(fieldName)
    }

    /**
     * Field numbers are name 1, extendee 2, number 3, label 4, type 5, typeName 6, defaultValue 7,
     * options 8, oneofIndex 9, jsonName 10 and proto3Optional 17; get, set, has, getProperty,
     * computeHashCode, writeFields and readField repeat this mapping and must stay in step with
     * it.
     */
    override fun clear(fieldNumber: Int): Any? = when (fieldNumber) {
        1 -> clearName()
        3 -> clearNumber()
        4 -> clearLabel()
        5 -> clearType()
        6 -> clearTypeName()
        2 -> clearExtendee()
        7 -> clearDefaultValue()
        9 -> clearOneofIndex()
        10 -> clearJsonName()
        8 -> clearOptions()
        17 -> clearProto3Optional()
        else -> clearFieldInExtensions(fieldNumber)
    }

    /**
     * Returns the getter's value, so absent fields come back as their defaults and options as
     * null. Because T is erased, the final cast is unchecked, and a wrong T surfaces as a
     * ClassCastException where the caller uses the result.
     */
    override fun <T> getFieldInCurrent(fieldName: String): T = when (fieldName) {
        "name" -> name
        "number" -> number
        "label" -> label
        "type" -> type
        "typeName" -> typeName
        "type_name" -> typeName
        "extendee" -> extendee
        "defaultValue" -> defaultValue
        "default_value" -> defaultValue
        "oneofIndex" -> oneofIndex
        "oneof_index" -> oneofIndex
        "jsonName" -> jsonName
        "json_name" -> jsonName
        "options" -> options
        "proto3Optional" -> proto3Optional
        "proto3_optional" -> proto3Optional
        else -> getFieldInExtensions<T>(fieldName)
    } as T

    /**
     * By-number twin of getFieldInCurrent, with the same defaults for absent fields and the same
     * unchecked cast.
     */
    override fun <T> get(fieldNumber: Int): T = when (fieldNumber) {
        1 -> name
        3 -> number
        4 -> label
        5 -> type
        6 -> typeName
        2 -> extendee
        7 -> defaultValue
        9 -> oneofIndex
        10 -> jsonName
        8 -> options
        17 -> proto3Optional
        else -> getFieldInExtensions<T>(fieldNumber)
    } as T

    /**
     * The references point at members of the read-only FieldDescriptorProto interface rather than
     * this class; unrecognised names go to getPropertyInExtensions.
     */
    override fun getProperty(fieldName: String): KProperty<*>? = when (fieldName) {
        "name" -> FieldDescriptorProto::name
        "number" -> FieldDescriptorProto::number
        "label" -> FieldDescriptorProto::label
        "type" -> FieldDescriptorProto::type
        "typeName" -> FieldDescriptorProto::typeName
        "type_name" -> FieldDescriptorProto::typeName
        "extendee" -> FieldDescriptorProto::extendee
        "defaultValue" -> FieldDescriptorProto::defaultValue
        "default_value" -> FieldDescriptorProto::defaultValue
        "oneofIndex" -> FieldDescriptorProto::oneofIndex
        "oneof_index" -> FieldDescriptorProto::oneofIndex
        "jsonName" -> FieldDescriptorProto::jsonName
        "json_name" -> FieldDescriptorProto::jsonName
        "options" -> FieldDescriptorProto::options
        "proto3Optional" -> FieldDescriptorProto::proto3Optional
        "proto3_optional" -> FieldDescriptorProto::proto3Optional
        else -> getPropertyInExtensions(fieldName)
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? = when (fieldNumber) {
        1 -> FieldDescriptorProto::name
        3 -> FieldDescriptorProto::number
        4 -> FieldDescriptorProto::label
        5 -> FieldDescriptorProto::type
        6 -> FieldDescriptorProto::typeName
        2 -> FieldDescriptorProto::extendee
        7 -> FieldDescriptorProto::defaultValue
        9 -> FieldDescriptorProto::oneofIndex
        10 -> FieldDescriptorProto::jsonName
        8 -> FieldDescriptorProto::options
        17 -> FieldDescriptorProto::proto3Optional
        else -> getPropertyInExtensions(fieldNumber)
    }

    /**
     * Each branch casts value to the field's type and assigns through its setter, which raises
     * presence. A value of the wrong type, or null for any field but options, fails the cast
     * before any state changes.
     */
    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "name" -> {
            	this.name = value as String
            }
            "number" -> {
            	this.number = value as Int
            }
            "label" -> {
            	this.label = value as FieldDescriptorProto.Label
            }
            "type" -> {
            	this.type = value as FieldDescriptorProto.Type
            }
            "typeName", "type_name" -> {
            	this.typeName = value as String
            }
            "extendee" -> {
            	this.extendee = value as String
            }
            "defaultValue", "default_value" -> {
            	this.defaultValue = value as String
            }
            "oneofIndex", "oneof_index" -> {
            	this.oneofIndex = value as Int
            }
            "jsonName", "json_name" -> {
            	this.jsonName = value as String
            }
            "options" -> {
            	this.options = value as FieldOptions?
            }
            "proto3Optional", "proto3_optional" -> {
            	this.proto3Optional = value as Boolean
            }
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    /**
     * By-number twin of setFieldInCurrent, with the same casts and the same effect on presence.
     */
    override fun <T> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            1 -> {
            	this.name = value as String
            }
            3 -> {
            	this.number = value as Int
            }
            4 -> {
            	this.label = value as FieldDescriptorProto.Label
            }
            5 -> {
            	this.type = value as FieldDescriptorProto.Type
            }
            6 -> {
            	this.typeName = value as String
            }
            2 -> {
            	this.extendee = value as String
            }
            7 -> {
            	this.defaultValue = value as String
            }
            9 -> {
            	this.oneofIndex = value as Int
            }
            10 -> {
            	this.jsonName = value as String
            }
            // Null is accepted here, and marks options absent.
            8 -> {
            	this.options = value as FieldOptions?
            }
            17 -> {
            	this.proto3Optional = value as Boolean
            }
            else -> setFieldInExtensions(fieldNumber, value)
        }
    }

    /**
     * Reports presence flags, not values, so a field explicitly set to its default counts as
     * present.
     */
    override fun hasFieldInCurrent(fieldName: String): Boolean = when (fieldName) {
        "name" -> hasName()
        "number" -> hasNumber()
        "label" -> hasLabel()
        "type" -> hasType()
        "typeName" -> hasTypeName()
        "type_name" -> hasTypeName()
        "extendee" -> hasExtendee()
        "defaultValue" -> hasDefaultValue()
        "default_value" -> hasDefaultValue()
        "oneofIndex" -> hasOneofIndex()
        "oneof_index" -> hasOneofIndex()
        "jsonName" -> hasJsonName()
        "json_name" -> hasJsonName()
        "options" -> hasOptions()
        "proto3Optional" -> hasProto3Optional()
        "proto3_optional" -> hasProto3Optional()
        else -> hasFieldInExtensions(fieldName)
    }

    /**
     * Unrecognised numbers are answered by hasFieldInExtensions.
     */
    override fun has(fieldNumber: Int): Boolean = when (fieldNumber) {
        1 -> hasName()
        3 -> hasNumber()
        4 -> hasLabel()
        5 -> hasType()
        6 -> hasTypeName()
        2 -> hasExtendee()
        7 -> hasDefaultValue()
        9 -> hasOneofIndex()
        10 -> hasJsonName()
        8 -> hasOptions()
        17 -> hasProto3Optional()
        else -> hasFieldInExtensions(fieldNumber)
    }

    /**
     * This overload takes a FieldDescriptorProto rather than Any. It compares only the typed
     * fields, not unknown fields or extensions, and it compares values only where both sides have
     * the field.
     */
    override fun equals(other: FieldDescriptorProto): Boolean {
        // Presence must match first, so an absent name and a name set to "" are unequal even
        // though both read as "".
        if (hasName() != other.hasName()) return false
        if (hasName() && name != other.name) return false

        if (hasNumber() != other.hasNumber()) return false
        if (hasNumber() && number != other.number) return false

        if (hasLabel() != other.hasLabel()) return false
        if (hasLabel() && label != other.label) return false

        if (hasType() != other.hasType()) return false
        if (hasType() && type != other.type) return false

        if (hasTypeName() != other.hasTypeName()) return false
        if (hasTypeName() && typeName != other.typeName) return false

        if (hasExtendee() != other.hasExtendee()) return false
        if (hasExtendee() && extendee != other.extendee) return false

        if (hasDefaultValue() != other.hasDefaultValue()) return false
        if (hasDefaultValue() && defaultValue != other.defaultValue) return false

        if (hasOneofIndex() != other.hasOneofIndex()) return false
        if (hasOneofIndex() && oneofIndex != other.oneofIndex) return false

        if (hasJsonName() != other.hasJsonName()) return false
        if (hasJsonName() && jsonName != other.jsonName) return false

        if (hasOptions() != other.hasOptions()) return false
        if (hasOptions() && options != other.options) return false

        if (hasProto3Optional() != other.hasProto3Optional()) return false
        if (hasProto3Optional() && proto3Optional != other.proto3Optional) return false


        return true
    }

    /**
     * Starts from the runtime class's hash, then, for each present field, mixes in its field
     * number with factor 37 and its value's hash with factor 31, so absent fields add nothing, as
     * in equals. With only number = 5 present and class hash h, the result is (h*37+3)*31+5, and
     * Int arithmetic wraps on overflow.
     */
    override fun computeHashCode(): Int {
        var result = this::class.java.hashCode()

        if (hasName()) {
            result = result * 37 + 1
            result = result * 31 + name.hashCode()
        }

        if (hasNumber()) {
            result = result * 37 + 3
            result = result * 31 + number.hashCode()
        }

        if (hasLabel()) {
            result = result * 37 + 4
            result = result * 31 + label.hashCode()
        }

        if (hasType()) {
            result = result * 37 + 5
            result = result * 31 + type.hashCode()
        }

        if (hasTypeName()) {
            result = result * 37 + 6
            result = result * 31 + typeName.hashCode()
        }

        if (hasExtendee()) {
            result = result * 37 + 2
            result = result * 31 + extendee.hashCode()
        }

        if (hasDefaultValue()) {
            result = result * 37 + 7
            result = result * 31 + defaultValue.hashCode()
        }

        if (hasOneofIndex()) {
            result = result * 37 + 9
            result = result * 31 + oneofIndex.hashCode()
        }

        if (hasJsonName()) {
            result = result * 37 + 10
            result = result * 31 + jsonName.hashCode()
        }

        if (hasOptions()) {
            result = result * 37 + 8
            // When hasOptions() is true, options is non-null, because the setter lowers the flag
            // on null, so the 0 fallback is not reached through this class's setters.
            result = result * 31 + (options?.hashCode() ?: 0)
        }

        if (hasProto3Optional()) {
            result = result * 37 + 17
            result = result * 31 + proto3Optional.hashCode()
        }

        return result
    }

    /**
     * Each tag is the field number shifted left by three, or'd with the wire type: name 1 with
     * length-delimited type 2 gives 10, number 3 with varint 0 gives 24, and proto3Optional 17
     * gives 136. Only present fields are written, in this order rather than field-number order,
     * and label and type are written as their numeric .number.
     */
    override fun writeFields(writer: Writer) {
        if (hasName()) {
            writer.tag(10).string(name)
        }

        if (hasNumber()) {
            writer.tag(24).int32(number)
        }

        if (hasLabel()) {
            writer.tag(32).int32(label.number)
        }

        if (hasType()) {
            writer.tag(40).int32(type.number)
        }

        if (hasTypeName()) {
            writer.tag(50).string(typeName)
        }

        if (hasExtendee()) {
            writer.tag(18).string(extendee)
        }

        if (hasDefaultValue()) {
            writer.tag(58).string(defaultValue)
        }

        if (hasOneofIndex()) {
            writer.tag(72).int32(oneofIndex)
        }

        if (hasJsonName()) {
            writer.tag(82).string(jsonName)
        }

        if (hasOptions()) {
            writer.tag(66).message(options)
        }

        if (hasProto3Optional()) {
            // 136 is 17 * 8 with the varint wire type 0, so this bool is written as a varint.
            writer.tag(136).bool(proto3Optional)
        }

    }

    // Scalar fields accept both the plain VARINT and the packed LENGTH_DELIMITED encoding.
    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        // field is the number from the tag and wire is its wire type. String fields, label, type
        // and options are read without checking wire. Returns true once a known field is consumed
        // and false for any other number, leaving that data unread here.
        when (field) {
            1 -> {
                name = reader.string()
            }
            3 -> {
                // wire is compared against the ordinal of each WireType constant.
                if (wire == WireType.VARINT.ordinal) {
                    number = reader.int32()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    // Packed form: the length prefix is read, the reader's byte count is recorded,
                    // and values are read until the bytes consumed since then reach length. Each
                    // value overwrites the last, so a length of 3 holding the one-byte values 1, 2
                    // and 3 leaves number = 3; a length of 0 reads nothing and leaves the field as
                    // it was.
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        number = reader.int32()
                    }
                } else {
                    // Any other wire type aborts the read, and fields assigned earlier in the same
                    // message keep their new values.
                    throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
            }
            4 -> {
                // The raw int32 is wrapped in a Label without being checked, and the setter marks
                // the field present.
                label = FieldDescriptorProto.Label(reader.int32())
            }
            5 -> {
                type = FieldDescriptorProto.Type(reader.int32())
            }
            6 -> {
                typeName = reader.string()
            }
            2 -> {
                extendee = reader.string()
            }
            7 -> {
                defaultValue = reader.string()
            }
            9 -> {
                if (wire == WireType.VARINT.ordinal) {
                    oneofIndex = reader.int32()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        oneofIndex = reader.int32()
                    }
                } else {
                    throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
            }
            10 -> {
                jsonName = reader.string()
            }
            8 -> {
                // Each occurrence of field 8 builds a new FieldOptions, fills it through readFrom,
                // and replaces any options read or set earlier.
                val value = FieldOptions.newMutable()
                value.readFrom(reader)
                options = value
            }
            17 -> {
                if (wire == WireType.VARINT.ordinal) {
                    proto3Optional = reader.bool()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        proto3Optional = reader.bool()
                    }
                } else {
                    throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
            }
            else -> return false
        }
        // Reached only by the recognised numbers; every unknown number has already returned false.
        return true
    }

}
