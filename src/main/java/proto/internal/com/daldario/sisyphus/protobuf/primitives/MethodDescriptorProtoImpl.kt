/*
 * Holds a protobuf method descriptor as a mutable message with six fields: name, input type,
 * output type, options and the two streaming flags. Each field pairs a stored value with a private
 * presence flag. Getters hide the stored value while the flag is off, and setters raise the flag
 * and call invalidCache. The generic get, set, has, clear and getProperty calls accept a field
 * number or a camelCase or snake_case name and fall back to the extension handlers. Equality,
 * hashing and writeFields look only at present fields, readField fills fields from a Reader, and
 * copies are built by merging into a fresh instance.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.MethodDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.MethodOptions
import kotlin.reflect.KProperty

/**
 * The has, clear and generic accessors below all read the private presence flags, so a field
 * counts as set only after its setter or readField has run.
 */
class MethodDescriptorProtoImpl: AbstractMutableMessage<MethodDescriptorProto, MutableMethodDescriptorProto>(MethodDescriptorProto), MutableMethodDescriptorProto {
    /**
     * The presence flag is what separates an explicitly assigned "" from an unset name, which
     * equals, hashing and writeFields all rely on.
     */
    private var _hasName: Boolean = false
    override var name: String = ""
        get() = if (_hasName) field else ""
        set(value) {
            field = value
            _hasName = true
            // Every setter calls invalidCache, so anything the base class cached about the old
            // contents is dropped.
            invalidCache()
        }

    private var _hasInputType: Boolean = false
    override var inputType: String = ""
        get() = if (_hasInputType) field else ""
        set(value) {
            field = value
            _hasInputType = true
            invalidCache()
        }

    private var _hasOutputType: Boolean = false
    override var outputType: String = ""
        get() = if (_hasOutputType) field else ""
        set(value) {
            field = value
            _hasOutputType = true
            invalidCache()
        }

    private var _hasOptions: Boolean = false
    /**
     * The getter returns null whenever the flag is off, even if the backing field still holds an
     * object.
     */
    override var options: MethodOptions? = null
        get() = if (_hasOptions) field else null
        set(value) {
            field = value
            // Assigning null marks the field absent again.
            _hasOptions = value != null
            invalidCache()
        }

    private var _hasClientStreaming: Boolean = false
    override var clientStreaming: Boolean = false
        get() = if (_hasClientStreaming) field else false
        set(value) {
            field = value
            _hasClientStreaming = true
            invalidCache()
        }

    private var _hasServerStreaming: Boolean = false
    override var serverStreaming: Boolean = false
        get() = if (_hasServerStreaming) field else false
        set(value) {
            field = value
            _hasServerStreaming = true
            invalidCache()
        }

    override fun hasName(): Boolean {
        return _hasName
    }

    /**
     * The setter on the next lines raises the presence flag, so it is lowered only afterwards. For
     * example, with name "Foo" this returns "Foo", and later hasName() is false and name reads "".
     * With no name set it returns null and changes nothing.
     */
    override fun clearName(): String? {
        if (!_hasName) return null
        val oldValue = this.name
        this.name = ""
        _hasName = false
        invalidCache()
        return oldValue
    }

    override fun hasInputType(): Boolean {
        return _hasInputType
    }

    override fun clearInputType(): String? {
        if (!_hasInputType) return null
        val oldValue = this.inputType
        this.inputType = ""
        _hasInputType = false
        invalidCache()
        return oldValue
    }

    override fun hasOutputType(): Boolean {
        return _hasOutputType
    }

    override fun clearOutputType(): String? {
        if (!_hasOutputType) return null
        val oldValue = this.outputType
        this.outputType = ""
        _hasOutputType = false
        invalidCache()
        return oldValue
    }

    override fun hasOptions(): Boolean {
        return _hasOptions
    }

    /**
     * This returns the previous options, or null when none were present. Assigning null through
     * the setter already lowers the flag.
     */
    override fun clearOptions(): MethodOptions? {
        if (!_hasOptions) return null
        val oldValue = this.options
        this.options = null
        _hasOptions = false
        invalidCache()
        return oldValue
    }

    override fun hasClientStreaming(): Boolean {
        return _hasClientStreaming
    }

    /**
     * The nullable return separates "absent" (null) from a stored false, which would otherwise
     * look the same as the default.
     */
    override fun clearClientStreaming(): Boolean? {
        if (!_hasClientStreaming) return null
        val oldValue = this.clientStreaming
        this.clientStreaming = false
        _hasClientStreaming = false
        invalidCache()
        return oldValue
    }

    override fun hasServerStreaming(): Boolean {
        return _hasServerStreaming
    }

    override fun clearServerStreaming(): Boolean? {
        if (!_hasServerStreaming) return null
        val oldValue = this.serverStreaming
        this.serverStreaming = false
        _hasServerStreaming = false
        invalidCache()
        return oldValue
    }

    /**
     * Only fields present in other overwrite this message, and absent ones leave the current
     * values alone. For example, if this has name "A" and inputType "X", and other has only name
     * "B", the result is name "B" with inputType "X". Options are replaced by assignment, not
     * merged field by field, and the unknown fields of other are added to this message's unknown
     * fields.
     */
    override fun mergeWith(other: MethodDescriptorProto?) {
        if (other == null) return
        if (other.hasName()) {
            name = other.name
        }
        if (other.hasInputType()) {
            inputType = other.inputType
        }
        if (other.hasOutputType()) {
            outputType = other.outputType
        }
        if (other.hasOptions()) {
            options = other.options
        }
        if (other.hasClientStreaming()) {
            clientStreaming = other.clientStreaming
        }
        if (other.hasServerStreaming()) {
            serverStreaming = other.serverStreaming
        }
        unknownFields() += other.unknownFields()
    }

    /**
     * This works on a clone, so this message is left unchanged. A null other yields a plain copy.
     */
    override fun unionOf(other: MethodDescriptorProto?): MethodDescriptorProto {
        val union = this.cloneMutable()
        if (other != null) {
            union.mergeWith(other)
        }
        return union
    }

    override fun clone(): MethodDescriptorProto {
        return this.cloneMutable()
    }

    @InternalProtoApi
    override fun cloneMutable(): MutableMethodDescriptorProto {
        // The copy receives exactly what mergeWith moves over: the six present fields and the
        // unknown fields.
        val copy = MethodDescriptorProtoImpl()
        copy.mergeWith(this)
        return copy
    }

    /**
     * Each clearX call resets a value and its presence flag. Extension fields and unknown fields
     * are emptied as well.
     */
    override fun clear() {
        this.clearName()
        this.clearInputType()
        this.clearOutputType()
        this.clearOptions()
        this.clearClientStreaming()
        this.clearServerStreaming()
        this.clearAllFieldInExtensions()
        unknownFields().clear()
        invalidCache()
    }

    /**
     * Both the Kotlin property name and the snake_case proto field name are accepted. Any other
     * name goes to the extension lookup. The return value is the cleared value, or null if the
     * field was absent.
     */
    override fun clearFieldInCurrent(fieldName: String): Any? {
        return when (fieldName) {
            "name" -> this.clearName()
            "inputType", "input_type" -> this.clearInputType()
            "outputType", "output_type" -> this.clearOutputType()
            "options" -> this.clearOptions()
            "clientStreaming", "client_streaming" -> this.clearClientStreaming()
            "serverStreaming", "server_streaming" -> this.clearServerStreaming()
            else -> clearFieldInExtensions(fieldName)
        }
    }

    /**
     * The numbers 1 to 6 are the proto field numbers, the same ones encoded in the tags in
     * writeFields.
     */
    override fun clear(fieldNumber: Int): Any? {
        return when (fieldNumber) {
            1 -> this.clearName()
            2 -> this.clearInputType()
            3 -> this.clearOutputType()
            4 -> this.clearOptions()
            5 -> this.clearClientStreaming()
            6 -> this.clearServerStreaming()
            else -> clearFieldInExtensions(fieldNumber)
        }
    }

    /**
     * The cast to T is unchecked, so a wrong T only fails where the caller uses the result. Absent
     * fields come back as their defaults.
     */
    override fun <T> getFieldInCurrent(fieldName: String): T {
        return when (fieldName) {
            "name" -> this.name
            "inputType", "input_type" -> this.inputType
            "outputType", "output_type" -> this.outputType
            "options" -> this.options
            "clientStreaming", "client_streaming" -> this.clientStreaming
            "serverStreaming", "server_streaming" -> this.serverStreaming
            else -> getFieldInExtensions(fieldName)
        } as T
    }

    /**
     * An absent field reads as "", null or false here, so has(fieldNumber) is needed to tell an
     * unset field from a default one.
     */
    override fun <T> get(fieldNumber: Int): T {
        return when (fieldNumber) {
            1 -> this.name
            2 -> this.inputType
            3 -> this.outputType
            4 -> this.options
            5 -> this.clientStreaming
            6 -> this.serverStreaming
            else -> getFieldInExtensions(fieldNumber)
        } as T
    }

    /**
     * The property references point at the MethodDescriptorProto interface, not at this class.
     */
    override fun getProperty(fieldName: String): KProperty<*>? {
        return when (fieldName) {
            "name" -> MethodDescriptorProto::name
            "inputType", "input_type" -> MethodDescriptorProto::inputType
            "outputType", "output_type" -> MethodDescriptorProto::outputType
            "options" -> MethodDescriptorProto::options
            "clientStreaming", "client_streaming" -> MethodDescriptorProto::clientStreaming
            "serverStreaming", "server_streaming" -> MethodDescriptorProto::serverStreaming
            else -> getPropertyInExtensions(fieldName)
        }
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? {
        return when (fieldNumber) {
            1 -> MethodDescriptorProto::name
            2 -> MethodDescriptorProto::inputType
            3 -> MethodDescriptorProto::outputType
            4 -> MethodDescriptorProto::options
            5 -> MethodDescriptorProto::clientStreaming
            6 -> MethodDescriptorProto::serverStreaming
            else -> getPropertyInExtensions(fieldNumber)
        }
    }

    /**
     * The casts here are checked, so a value of the wrong type throws before any field changes.
     * Passing null for options clears it through the setter.
     */
    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "name" -> this.name = value as String
            "inputType", "input_type" -> this.inputType = value as String
            "outputType", "output_type" -> this.outputType = value as String
            "options" -> this.options = value as MethodOptions?
            "clientStreaming", "client_streaming" -> this.clientStreaming = value as Boolean
            "serverStreaming", "server_streaming" -> this.serverStreaming = value as Boolean
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    /**
     * Same dispatch as setFieldInCurrent, keyed by proto field number.
     */
    override fun <T> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            1 -> this.name = value as String
            2 -> this.inputType = value as String
            3 -> this.outputType = value as String
            4 -> this.options = value as MethodOptions?
            5 -> this.clientStreaming = value as Boolean
            6 -> this.serverStreaming = value as Boolean
            else -> setFieldInExtensions(fieldNumber, value)
        }
    }

    /**
     * This reports the presence flag, not whether the value differs from its default.
     */
    override fun hasFieldInCurrent(fieldName: String): Boolean {
        return when (fieldName) {
            "name" -> this.hasName()
            "inputType", "input_type" -> this.hasInputType()
            "outputType", "output_type" -> this.hasOutputType()
            "options" -> this.hasOptions()
            "clientStreaming", "client_streaming" -> this.hasClientStreaming()
            "serverStreaming", "server_streaming" -> this.hasServerStreaming()
            else -> hasFieldInExtensions(fieldName)
        }
    }

    override fun has(fieldNumber: Int): Boolean {
        return when (fieldNumber) {
            1 -> this.hasName()
            2 -> this.hasInputType()
            3 -> this.hasOutputType()
            4 -> this.hasOptions()
            5 -> this.hasClientStreaming()
            6 -> this.hasServerStreaming()
            else -> hasFieldInExtensions(fieldNumber)
        }
    }

    /**
     * Presence is compared before values, so an explicit "" name is not equal to an unset name.
     * Extension and unknown fields are not compared here.
     */
    override fun equals(other: MethodDescriptorProto): Boolean {
        if (this.hasName() != other.hasName()) {
            return false
        }
        if (this.hasName() && this.name != other.name) {
            return false
        }
        if (this.hasInputType() != other.hasInputType()) {
            return false
        }
        if (this.hasInputType() && this.inputType != other.inputType) {
            return false
        }
        if (this.hasOutputType() != other.hasOutputType()) {
            return false
        }
        if (this.hasOutputType() && this.outputType != other.outputType) {
            return false
        }
        if (this.hasOptions() != other.hasOptions()) {
            return false
        }
        if (this.hasOptions() && this.options != other.options) {
            return false
        }
        if (this.hasClientStreaming() != other.hasClientStreaming()) {
            return false
        }
        if (this.hasClientStreaming() && this.clientStreaming != other.clientStreaming) {
            return false
        }
        if (this.hasServerStreaming() != other.hasServerStreaming()) {
            return false
        }
        if (this.hasServerStreaming() && this.serverStreaming != other.serverStreaming) {
            return false
        }
        return true
    }

    /**
     * For each present field, the field number is mixed in with the multiplier 37 and then its
     * value with 31, and Int overflow wraps. With only name set, the result is (classHash*37+1)*31
     * + name.hashCode().
     */
    override fun computeHashCode(): Int {
        var result = this.javaClass.hashCode()
        if (this.hasName()) {
            result = result * 37 + 1
            result = result * 31 + this.name.hashCode()
        }
        if (this.hasInputType()) {
            result = result * 37 + 2
            result = result * 31 + this.inputType.hashCode()
        }
        if (this.hasOutputType()) {
            result = result * 37 + 3
            result = result * 31 + this.outputType.hashCode()
        }
        if (this.hasOptions()) {
            result = result * 37 + 4
            result = result * 31 + this.options.hashCode()
        }
        if (this.hasClientStreaming()) {
            result = result * 37 + 5
            result = result * 31 + this.clientStreaming.hashCode()
        }
        if (this.hasServerStreaming()) {
            result = result * 37 + 6
            result = result * 31 + this.serverStreaming.hashCode()
        }
        return result
    }

    /**
     * Each tag is (field number << 3) | wire type. 10, 18, 26 and 34 are fields 1 to 4 as
     * length-delimited (type 2), and 40 and 48 are fields 5 and 6 as varint (type 0). Fields are
     * written in field-number order, and only when present.
     */
    override fun writeFields(writer: Writer) {
        if (this.hasName()) {
            writer.tag(10).string(this.name)
        }
        if (this.hasInputType()) {
            writer.tag(18).string(this.inputType)
        }
        if (this.hasOutputType()) {
            writer.tag(26).string(this.outputType)
        }
        if (this.hasOptions()) {
            // The options flag is raised only for a non-null value, so this passes a non-null
            // message.
            writer.tag(34).message(this.options)
        }
        if (this.hasClientStreaming()) {
            writer.tag(40).bool(this.clientStreaming)
        }
        if (this.hasServerStreaming()) {
            writer.tag(48).bool(this.serverStreaming)
        }
    }

    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        when (field) {
            1 -> {
                this.name = reader.string()
                return true
            }
            2 -> {
                this.inputType = reader.string()
                return true
            }
            3 -> {
                this.outputType = reader.string()
                return true
            }
            4 -> {
                // A fresh mutable MethodOptions is filled from the reader, so options repeated in
                // the input replace earlier ones instead of merging with them.
                this.options = MethodOptions.newMutable().apply {
                    readFrom(reader)
                }
                return true
            }
            5 -> {
                // A plain varint and the packed length-delimited form are both accepted. In packed
                // form, bools are read until length bytes past current have been consumed, and the
                // last one wins. For example, a length of 3 holding 1, 0, 1 leaves true.
                if (wire == WireType.VARINT.ordinal) {
                    this.clientStreaming = reader.bool()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    val length = reader.int32()
                    val current = reader.readBytes
                    while(length > reader.readBytes - current) {
                        this.clientStreaming = reader.bool()
                    }
                } else {
                    // Any other wire type throws IllegalStateException through error().
                    error("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
                return true
            }
            6 -> {
                if (wire == WireType.VARINT.ordinal) {
                    this.serverStreaming = reader.bool()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    val length = reader.int32()
                    val current = reader.readBytes
                    while(length > reader.readBytes - current) {
                        this.serverStreaming = reader.bool()
                    }
                } else {
                    // Same rule as for clientStreaming: only varint or packed input is accepted.
                    error("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
                return true
            }
        }
        // Unrecognised field numbers are left for the caller to handle.
        return false
    }
}
