/*
 * Implements the mutable Api message: it stores seven fields and serves them through typed
 * properties, by name and by field number. Scalar and message fields keep a private presence flag,
 * while list fields count as present when non-empty; every change calls invalidCache. Copies and
 * unions are built through mergeWith, writeFields emits the wire form, and readField consumes it
 * one field at a time.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.Api
import com.daldario.sisyphus.protobuf.primitives.Method
import com.daldario.sisyphus.protobuf.primitives.Mixin
import com.daldario.sisyphus.protobuf.primitives.Option
import com.daldario.sisyphus.protobuf.primitives.SourceContext
import com.daldario.sisyphus.protobuf.primitives.Syntax
import kotlin.reflect.KProperty

/**
 * UNCHECKED_CAST is suppressed for the generic get methods and the list casts in the setters.
 * Because of erasure, those casts cannot check T or the list's element type.
 */
@Suppress("UNCHECKED_CAST")
internal class ApiImpl : AbstractMutableMessage<Api, MutableApi>(Api), MutableApi {
    /**
     * Presence flag for name. While it is false, the getter returns the empty string whatever the
     * backing field still holds.
     */
    private var _hasName = false

    /**
     * Setting any value, even the empty string, marks the field present; only clearName removes
     * presence.
     */
    override var name: String = ""
        get() = if (_hasName) field else ""
        set(value) {
            field = value
            _hasName = true
            invalidCache()
        }

    /**
     * A val list, so setters and readField change its contents in place rather than replacing it.
     * hasMethods is true only while the list is non-empty.
     */
    override val methods: MutableList<Method> = mutableListOf()

    override val options: MutableList<Option> = mutableListOf()

    private var _hasVersion = false

    override var version: String = ""
        get() = if (_hasVersion) field else ""
        set(value) {
            field = value
            _hasVersion = true
            invalidCache()
        }

    private var _hasSourceContext = false

    /**
     * Unlike name, assigning null here clears presence, because the setter stores value != null in
     * the flag.
     */
    override var sourceContext: SourceContext? = null
        get() = if (_hasSourceContext) field else null
        set(value) {
            field = value
            _hasSourceContext = value != null
            invalidCache()
        }

    override val mixins: MutableList<Mixin> = mutableListOf()

    private var _hasSyntax = false

    /**
     * While unset, the getter returns the companion's no-argument Syntax() value and hasSyntax
     * stays false.
     */
    override var syntax: Syntax = Syntax()
        get() = if (_hasSyntax) field else Syntax()
        set(value) {
            field = value
            _hasSyntax = true
            invalidCache()
        }

    override fun hasName(): Boolean = _hasName

    /**
     * Returns the old name, or null when it was not set, so callers can tell clearing an unset
     * field from clearing an empty one.
     */
    override fun clearName(): String? {
        if (!_hasName) {
            return null
        }

        val old = name
        // The setter marks the field present, so the next line must reset the flag; swapping these
        // two lines would leave name set.
        name = ""
        _hasName = false
        invalidCache()
        return old
    }

    override fun hasMethods(): Boolean = methods.isNotEmpty()

    /**
     * Takes a copy of the old contents before clear empties the live list. On an empty list the
     * result is an empty list, not null.
     */
    override fun clearMethods(): List<Method> {
        val old = methods.toMutableList()
        methods.clear()
        invalidCache()
        return old
    }

    override fun hasOptions(): Boolean = options.isNotEmpty()

    override fun clearOptions(): List<Option> {
        val old = options.toMutableList()
        options.clear()
        invalidCache()
        return old
    }

    override fun hasVersion(): Boolean = _hasVersion

    override fun clearVersion(): String? {
        if (!_hasVersion) {
            return null
        }

        val old = version
        version = ""
        _hasVersion = false
        invalidCache()
        return old
    }

    override fun hasSourceContext(): Boolean = _hasSourceContext

    override fun clearSourceContext(): SourceContext? {
        if (!_hasSourceContext) {
            return null
        }

        val old = sourceContext
        sourceContext = null
        _hasSourceContext = false
        invalidCache()
        return old
    }

    override fun hasMixins(): Boolean = mixins.isNotEmpty()

    override fun clearMixins(): List<Mixin> {
        val old = mixins.toMutableList()
        mixins.clear()
        invalidCache()
        return old
    }

    override fun hasSyntax(): Boolean = _hasSyntax

    override fun clearSyntax(): Syntax? {
        if (!_hasSyntax) {
            return null
        }

        val old = syntax
        syntax = Syntax()
        _hasSyntax = false
        invalidCache()
        return old
    }

    /**
     * Merges other into this. Scalar and message fields are overwritten only when other has them,
     * lists get other's items appended after this one's, and unknown fields are added. A null
     * other changes nothing.
     */
    override fun mergeWith(other: Api?) {
        if (other == null) return

        if (other.hasName()) {
            name = other.name
        }
        methods += other.methods
        options += other.options
        if (other.hasVersion()) {
            version = other.version
        }
        if (other.hasSourceContext()) {
            sourceContext = other.sourceContext
        }
        mixins += other.mixins
        if (other.hasSyntax()) {
            syntax = other.syntax
        }
        unknownFields() += other.unknownFields()
    }

    /**
     * Works on a clone, so this message never changes. For a name set in both, other's name wins;
     * methods [a] united with [b] give [a, b].
     */
    override fun unionOf(other: Api?): Api {
        val message = cloneMutable()
        if (other != null) message.mergeWith(other)
        return message
    }

    override fun clone(): Api = cloneMutable()

    /**
     * Builds an empty ApiImpl and merges this into it, so the copy has the same present fields,
     * list items and unknown fields.
     */
    @InternalProtoApi
    override fun cloneMutable(): MutableApi {
        val message = ApiImpl()
        message.mergeWith(this)
        return message
    }

    /**
     * Resets every field through its own clear method, then clears extension fields and unknown
     * fields, leaving the message empty.
     */
    override fun clear() {
        clearName()
        clearMethods()
        clearOptions()
        clearVersion()
        clearSourceContext()
        clearMixins()
        clearSyntax()
        clearAllFieldInExtensions()
        unknownFields().clear()
        invalidCache()
    }

    /**
     * Accepts both the Kotlin name sourceContext and the proto name source_context; any other name
     * goes to the extension fields. Returns whatever the matching clear method returns.
     */
    override fun clearFieldInCurrent(fieldName: String): Any? = when (fieldName) {
        "name" -> clearName()
        "methods" -> clearMethods()
        "options" -> clearOptions()
        "version" -> clearVersion()
        "sourceContext", "source_context" -> clearSourceContext()
        "mixins" -> clearMixins()
        "syntax" -> clearSyntax()
        else -> clearFieldInExtensions(fieldName)
    }

    /**
     * Numbers run from 1 for name to 7 for syntax, the same numbers that writeFields and readField
     * use.
     */
    override fun clear(fieldNumber: Int): Any? = when (fieldNumber) {
        1 -> clearName()
        2 -> clearMethods()
        3 -> clearOptions()
        4 -> clearVersion()
        5 -> clearSourceContext()
        6 -> clearMixins()
        7 -> clearSyntax()
        else -> clearFieldInExtensions(fieldNumber)
    }

    /**
     * Returns the getter's value, so an unset name yields the empty string and an unset
     * sourceContext yields null. Use hasFieldInCurrent to tell unset from empty.
     */
    override fun <T> getFieldInCurrent(fieldName: String): T = when (fieldName) {
        "name" -> name
        "methods" -> methods
        "options" -> options
        "version" -> version
        "sourceContext", "source_context" -> sourceContext
        "mixins" -> mixins
        "syntax" -> syntax
        else -> getFieldInExtensions<T>(fieldName)
    } as T

    override fun <T> get(fieldNumber: Int): T = when (fieldNumber) {
        1 -> name
        2 -> methods
        3 -> options
        4 -> version
        5 -> sourceContext
        6 -> mixins
        7 -> syntax
        else -> getFieldInExtensions<T>(fieldNumber)
    } as T

    /**
     * Maps names to properties of the read-only Api interface rather than of this class; unmatched
     * names are looked up among the extension properties.
     */
    override fun getProperty(fieldName: String): KProperty<*>? = when (fieldName) {
        "name" -> Api::name
        "methods" -> Api::methods
        "options" -> Api::options
        "version" -> Api::version
        "sourceContext", "source_context" -> Api::sourceContext
        "mixins" -> Api::mixins
        "syntax" -> Api::syntax
        else -> getPropertyInExtensions(fieldName)
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? = when (fieldNumber) {
        1 -> Api::name
        2 -> Api::methods
        3 -> Api::options
        4 -> Api::version
        5 -> Api::sourceContext
        6 -> Api::mixins
        7 -> Api::syntax
        else -> getPropertyInExtensions(fieldNumber)
    }

    /**
     * A list passed in has its items added to the existing list after it is cleared, rather than
     * replacing it. Scalar values go through the property setters and so mark presence.
     */
    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "name" -> this.name = value as String
            "methods" -> {
                        this.methods.clear()
                        this.methods += value as List<Method>
                    }
            "options" -> {
                        this.options.clear()
                        this.options += value as List<Option>
                    }
            "version" -> this.version = value as String
            "sourceContext", "source_context" -> this.sourceContext = value as SourceContext?
            "mixins" -> {
                        this.mixins.clear()
                        this.mixins += value as List<Mixin>
                    }
            "syntax" -> this.syntax = value as Syntax
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    override fun <T> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            1 -> this.name = value as String
            2 -> {
                        this.methods.clear()
                        this.methods += value as List<Method>
                    }
            3 -> {
                        this.options.clear()
                        this.options += value as List<Option>
                    }
            4 -> this.version = value as String
            5 -> this.sourceContext = value as SourceContext?
            6 -> {
                        this.mixins.clear()
                        this.mixins += value as List<Mixin>
                    }
            7 -> this.syntax = value as Syntax
            else -> setFieldInExtensions(fieldNumber, value)
        }
    }

    /**
     * For lists, presence means non-empty, so a field holding an empty list reports false.
     */
    override fun hasFieldInCurrent(fieldName: String): Boolean = when (fieldName) {
        "name" -> hasName()
        "methods" -> hasMethods()
        "options" -> hasOptions()
        "version" -> hasVersion()
        "sourceContext", "source_context" -> hasSourceContext()
        "mixins" -> hasMixins()
        "syntax" -> hasSyntax()
        else -> hasFieldInExtensions(fieldName)
    }

    override fun has(fieldNumber: Int): Boolean = when (fieldNumber) {
        1 -> hasName()
        2 -> hasMethods()
        3 -> hasOptions()
        4 -> hasVersion()
        5 -> hasSourceContext()
        6 -> hasMixins()
        7 -> hasSyntax()
        else -> hasFieldInExtensions(fieldNumber)
    }

    /**
     * Compares presence first and values only where present, so two messages with name unset are
     * equal whatever their backing fields hold. List fields are compared with contentEquals.
     */
    override fun equals(other: Api): Boolean {
        if (hasName() != other.hasName()) return false
        if (hasName() && name != other.name) return false
        if (!methods.contentEquals(other.methods)) return false
        if (!options.contentEquals(other.options)) return false
        if (hasVersion() != other.hasVersion()) return false
        if (hasVersion() && version != other.version) return false
        if (hasSourceContext() != other.hasSourceContext()) return false
        if (hasSourceContext() && sourceContext != other.sourceContext) return false
        if (!mixins.contentEquals(other.mixins)) return false
        if (hasSyntax() != other.hasSyntax()) return false
        if (hasSyntax() && syntax != other.syntax) return false
        return true
    }

    /**
     * Starts from the class hash. For each present field or list item, it multiplies by 37 and
     * adds the field number, then multiplies by 31 and adds the value's hash. With only name set
     * to x, the result is (h*37+1)*31+x.hashCode(). Int arithmetic wraps on overflow.
     */
    override fun computeHashCode(): Int {
        var result = javaClass.hashCode()
        if (hasName()) {
            result = result * 37 + 1
            result = result * 31 + name.hashCode()
        }
        for (item in methods) {
            result = result * 37 + 2
            result = result * 31 + item.hashCode()
        }
        for (item in options) {
            result = result * 37 + 3
            result = result * 31 + item.hashCode()
        }
        if (hasVersion()) {
            result = result * 37 + 4
            result = result * 31 + version.hashCode()
        }
        if (hasSourceContext()) {
            result = result * 37 + 5
            result = result * 31 + sourceContext.hashCode()
        }
        for (item in mixins) {
            result = result * 37 + 6
            result = result * 31 + item.hashCode()
        }
        if (hasSyntax()) {
            result = result * 37 + 7
            result = result * 31 + syntax.hashCode()
        }
        return result
    }

    /**
     * Writes present fields in field-number order, giving every list item its own tag. Each tag is
     * the field number shifted left three bits plus the wire type, so 10 means field 1,
     * length-delimited (1*8+2).
     */
    override fun writeFields(writer: Writer) {
        if (hasName()) {
            writer.tag(10).string(name)
        }
        for (item in methods) {
            writer.tag(18).message(item)
        }
        for (item in options) {
            writer.tag(26).message(item)
        }
        if (hasVersion()) {
            writer.tag(34).string(version)
        }
        if (hasSourceContext()) {
            writer.tag(42).message(sourceContext)
        }
        for (item in mixins) {
            writer.tag(50).message(item)
        }
        if (hasSyntax()) {
            // Tag 56 is field 7 with wire type 0 (7*8+0), and the open enum is written as its
            // number through int32.
            writer.tag(56).int32(syntax.number)
        }
    }

    /**
     * Handles one field of incoming data and returns true. For numbers outside 1 to 7 it returns
     * false and leaves that field to the caller.
     */
    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        when (field) {
            // Scalar fields are overwritten, so when a field repeats in the input the last
            // occurrence wins.
            1 -> this.name = reader.string()
            // Each occurrence builds a fresh mutable Method from the reader and appends it, so
            // repeated entries accumulate in input order.
            2 -> this.methods += Method.newMutable().apply { readFrom(reader) }
            3 -> this.options += Option.newMutable().apply { readFrom(reader) }
            4 -> this.version = reader.string()
            5 -> this.sourceContext = SourceContext.newMutable().apply { readFrom(reader) }
            6 -> this.mixins += Mixin.newMutable().apply { readFrom(reader) }
            7 -> {
                // The raw wire value is compared with WireType entry ordinals. A plain varint
                // carries one number, while the length-delimited form packs several.
                if (wire == WireType.VARINT.ordinal) {
                    this.syntax = Syntax(reader.int32())
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    // Reads the byte length, then decodes varints until that many bytes past the
                    // start are consumed. Each one overwrites syntax, so a packed run of 0 then 1
                    // ends with the value for 1.
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        this.syntax = Syntax(reader.int32())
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
