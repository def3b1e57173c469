/*
 * Holds a mutable protobuf enum description: a name, a list of enum values, a list of options, an
 * optional source context and a syntax. Each field is reached three ways: by typed property, by
 * field name or by field number, and any name or number not matched falls through to the extension
 * handlers. The singular fields keep explicit presence flags, the lists count as present when
 * non-empty, and every mutation calls invalidCache. Cloning and union both work by merging into a
 * new instance, and writeFields and readField map fields to their wire tags in both directions.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.EnumValue
import com.daldario.sisyphus.protobuf.primitives.Option
import com.daldario.sisyphus.protobuf.primitives.SourceContext
import com.daldario.sisyphus.protobuf.primitives.Syntax
import kotlin.reflect.KProperty

class EnumImpl :
    AbstractMutableMessage<com.daldario.sisyphus.protobuf.primitives.Enum, MutableEnum>(com.daldario.sisyphus.protobuf.primitives.Enum),
    MutableEnum {
    /**
     * Presence flag for name; while false, the getter reports "" whatever the backing field holds.
     */
    private var _hasName = false

    override var name: String = ""
        get() {
            return if (_hasName) field else ""
        }
        set(value) {
            field = value
            // Any assignment marks the name present, including "", so after name = "" hasName() is
            // true and writeFields emits the empty string.
            _hasName = true
            invalidCache()
        }

    /**
     * The repeated fields have no flag: hasEnumvalue and hasOptions just test for a non-empty
     * list.
     */
    override val enumvalue: MutableList<EnumValue> = mutableListOf()

    override val options: MutableList<Option> = mutableListOf()

    private var _hasSourceContext = false

    override var sourceContext: SourceContext? = null
        get() {
            return if (_hasSourceContext) field else null
        }
        set(value) {
            field = value
            // Unlike name and syntax, assigning null here removes presence, so sourceContext =
            // null behaves like clearSourceContext.
            _hasSourceContext = value != null
            invalidCache()
        }

    private var _hasSyntax = false

    override var syntax: Syntax = Syntax()
        get() {
            // When syntax is unset, the getter returns a new Syntax() rather than the stored
            // field.
            return if (_hasSyntax) field else Syntax()
        }
        set(value) {
            field = value
            _hasSyntax = true
            invalidCache()
        }

    override fun hasName(): Boolean {
        return _hasName
    }

    /**
     * Returns the previous name, or null if none was set, so callers can tell "absent" apart from
     * "was empty".
     */
    override fun clearName(): String? {
        if (!_hasName) {
            return null
        }
        val old = this.name
        this.name = ""
        // The setter call above has just set the flag to true, so it must be reset after that call
        // for the clear to take effect.
        _hasName = false
        invalidCache()
        return old
    }

    override fun hasEnumvalue(): Boolean {
        return this.enumvalue.isNotEmpty()
    }

    override fun clearEnumvalue(): List<EnumValue> {
        // A copy is taken before clearing, so the returned list keeps the old elements.
        val old = this.enumvalue.toList()
        this.enumvalue.clear()
        invalidCache()
        return old
    }

    override fun hasOptions(): Boolean {
        return this.options.isNotEmpty()
    }

    override fun clearOptions(): List<Option> {
        val old = this.options.toList()
        this.options.clear()
        invalidCache()
        return old
    }

    override fun hasSourceContext(): Boolean {
        return _hasSourceContext
    }

    override fun clearSourceContext(): SourceContext? {
        if (!_hasSourceContext) {
            return null
        }
        val old = this.sourceContext
        this.sourceContext = null
        _hasSourceContext = false
        invalidCache()
        return old
    }

    override fun hasSyntax(): Boolean {
        return _hasSyntax
    }

    override fun clearSyntax(): Syntax? {
        if (!_hasSyntax) {
            return null
        }
        val old = this.syntax
        // As with name, the setter marks syntax present, and the next line undoes that.
        this.syntax = Syntax()
        _hasSyntax = false
        invalidCache()
        return old
    }

    /**
     * Singular fields are overwritten only when other has them set, while lists and unknown fields
     * are appended. For example, merging 3 enum values into a message holding 2 gives 5, in
     * this-then-other order.
     */
    override fun mergeWith(other: com.daldario.sisyphus.protobuf.primitives.Enum?) {
        if (other == null) {
            return
        }
        if (other.hasName()) {
            name = other.name
        }
        enumvalue += other.enumvalue
        options += other.options
        if (other.hasSourceContext()) {
            sourceContext = other.sourceContext
        }
        if (other.hasSyntax()) {
            syntax = other.syntax
        }
        unknownFields() += other.unknownFields()
    }

    override fun unionOf(other: com.daldario.sisyphus.protobuf.primitives.Enum?): com.daldario.sisyphus.protobuf.primitives.Enum {
        // This instance is left unchanged: the merge goes into a copy, and a null other just
        // yields that copy.
        val result = this.cloneMutable()
        if (other != null) {
            result.mergeWith(other)
        }
        return result
    }

    override fun clone(): com.daldario.sisyphus.protobuf.primitives.Enum {
        return this.cloneMutable()
    }

    @InternalProtoApi
    override fun cloneMutable(): MutableEnum {
        // A fresh instance starts with nothing set, so merging this into it reproduces exactly the
        // fields that are present here.
        val message = EnumImpl()
        message.mergeWith(this)
        return message
    }

    /**
     * Resets every regular field, then the extensions and the unknown fields.
     */
    override fun clear() {
        this.clearName()
        this.clearEnumvalue()
        this.clearOptions()
        this.clearSourceContext()
        this.clearSyntax()
        this.clearAllFieldInExtensions()
        this.unknownFields().clear()
        invalidCache()
    }

    override fun clearFieldInCurrent(fieldName: String): Any? {
        // Source context is matched under both its camelCase and its snake_case name, and names
        // not matched are passed to the extension handlers.
        return when (fieldName) {
            "options" -> this.clearOptions()
            "syntax" -> this.clearSyntax()
            "name" -> this.clearName()
            "enumvalue" -> this.clearEnumvalue()
            "sourceContext", "source_context" -> this.clearSourceContext()
            else -> this.clearFieldInExtensions(fieldName)
        }
    }

    override fun clear(fieldNumber: Int): Any? {
        return when (fieldNumber) {
            // Field numbers 1–5 are the same ones used by the tags in writeFields and the cases in
            // readField.
            1 -> this.clearName()
            2 -> this.clearEnumvalue()
            3 -> this.clearOptions()
            4 -> this.clearSourceContext()
            5 -> this.clearSyntax()
            else -> this.clearFieldInExtensions(fieldNumber)
        }
    }

    override fun <T> getFieldInCurrent(fieldName: String): T {
        // Unset singular fields come back as their getter defaults ("", null, Syntax()), not as a
        // missing marker.
        return when (fieldName) {
            "options" -> this.options as T
            "syntax" -> this.syntax as T
            "name" -> this.name as T
            "enumvalue" -> this.enumvalue as T
            "sourceContext", "source_context" -> this.sourceContext as T
            else -> this.getFieldInExtensions(fieldName)
        }
    }

    override fun <T> get(fieldNumber: Int): T {
        return when (fieldNumber) {
            1 -> this.name as T
            2 -> this.enumvalue as T
            3 -> this.options as T
            4 -> this.sourceContext as T
            5 -> this.syntax as T
            else -> this.getFieldInExtensions(fieldNumber)
        }
    }

    /**
     * Returns property references on the Enum interface rather than on this class, and leaves
     * unmatched names to the extensions.
     */
    override fun getProperty(fieldName: String): KProperty<*>? {
        return when (fieldName) {
            "options" -> com.daldario.sisyphus.protobuf.primitives.Enum::options
            "syntax" -> com.daldario.sisyphus.protobuf.primitives.Enum::syntax
            "name" -> com.daldario.sisyphus.protobuf.primitives.Enum::name
            "enumvalue" -> com.daldario.sisyphus.protobuf.primitives.Enum::enumvalue
            "sourceContext", "source_context" -> com.daldario.sisyphus.protobuf.primitives.Enum::sourceContext
            else -> this.getPropertyInExtensions(fieldName)
        }
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? {
        return when (fieldNumber) {
            1 -> com.daldario.sisyphus.protobuf.primitives.Enum::name
            2 -> com.daldario.sisyphus.protobuf.primitives.Enum::enumvalue
            3 -> com.daldario.sisyphus.protobuf.primitives.Enum::options
            4 -> com.daldario.sisyphus.protobuf.primitives.Enum::sourceContext
            5 -> com.daldario.sisyphus.protobuf.primitives.Enum::syntax
            else -> this.getPropertyInExtensions(fieldNumber)
        }
    }

    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        return when (fieldName) {
            "options" -> {
                // The list property is a val, so a set replaces its contents in place rather than
                // the list itself.
                this.options.clear()
                this.options += value as List<Option>
            }
            "syntax" -> {
                this.syntax = value as Syntax
            }
            "name" -> {
                this.name = value as String
            }
            "enumvalue" -> {
                this.enumvalue.clear()
                this.enumvalue += value as List<EnumValue>
            }
            "sourceContext", "source_context" -> {
                // Passing null here clears source context presence through the property setter.
                this.sourceContext = value as SourceContext?
            }
            else -> this.setFieldInExtensions(fieldName, value)
        }
    }

    override fun <T> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            1 -> {
                this.name = value as String
            }
            2 -> {
                this.enumvalue.clear()
                this.enumvalue += value as List<EnumValue>
            }
            3 -> {
                this.options.clear()
                this.options += value as List<Option>
            }
            4 -> {
                this.sourceContext = value as SourceContext?
            }
            5 -> {
                this.syntax = value as Syntax
            }
            else -> this.setFieldInExtensions(fieldNumber, value)
        }
    }

    override fun hasFieldInCurrent(fieldName: String): Boolean {
        return when (fieldName) {
            "options" -> this.hasOptions()
            "syntax" -> this.hasSyntax()
            "name" -> this.hasName()
            "enumvalue" -> this.hasEnumvalue()
            "sourceContext", "source_context" -> this.hasSourceContext()
            else -> this.hasFieldInExtensions(fieldName)
        }
    }

    override fun has(fieldNumber: Int): Boolean {
        return when (fieldNumber) {
            1 -> this.hasName()
            2 -> this.hasEnumvalue()
            3 -> this.hasOptions()
            4 -> this.hasSourceContext()
            5 -> this.hasSyntax()
            else -> this.hasFieldInExtensions(fieldNumber)
        }
    }

    override fun equals(other: com.daldario.sisyphus.protobuf.primitives.Enum): Boolean {
        // Presence is compared before values, so an unset name and a name set to "" are not equal.
        if (this.hasName() != other.hasName()) {
            return false
        }
        if (this.hasName() && this.name != other.name) {
            return false
        }
        // Lists are compared element by element in order, so the same values in another order are
        // unequal.
        if (!this.enumvalue.contentEquals(other.enumvalue)) {
            return false
        }
        if (!this.options.contentEquals(other.options)) {
            return false
        }
        if (this.hasSourceContext() != other.hasSourceContext()) {
            return false
        }
        if (this.hasSourceContext() && this.sourceContext != other.sourceContext) {
            return false
        }
        if (this.hasSyntax() != other.hasSyntax()) {
            return false
        }
        if (this.hasSyntax() && this.syntax != other.syntax) {
            return false
        }
        return true
    }

    override fun computeHashCode(): Int {
        // Starts from the class hash. Each present field mixes in its field number (×37) and then
        // its value hash (×31). With only the name set, the result is (h*37+1)*31 +
        // name.hashCode().
        var result = this::class.java.hashCode()
        if (this.hasName()) {
            result = result * 37 + 1
            result = result * 31 + this.name.hashCode()
        }
        this.enumvalue.forEach {
            // The field number is mixed in once per element, so both list order and list length
            // change the hash.
            result = result * 37 + 2
            result = result * 31 + it.hashCode()
        }
        this.options.forEach {
            result = result * 37 + 3
            result = result * 31 + it.hashCode()
        }
        if (this.hasSourceContext()) {
            result = result * 37 + 4
            // The null branch is only a fallback, since presence implies a non-null value.
            result = result * 31 + (this.sourceContext?.hashCode() ?: 0)
        }
        if (this.hasSyntax()) {
            result = result * 37 + 5
            result = result * 31 + this.syntax.hashCode()
        }
        return result
    }

    // Each tag is (field number << 3) | wire type.
    override fun writeFields(writer: Writer) {
        // Worked tags: 10 is field 1 with wire type 2 (length-delimited), and 18, 26 and 34 are
        // fields 2–4 with the same type. 40 is field 5 with wire type 0 (varint).
        if (this.hasName()) {
            writer.tag(10).string(this.name)
        }
        this.enumvalue.forEach {
            writer.tag(18).message(it)
        }
        this.options.forEach {
            writer.tag(26).message(it)
        }
        if (this.hasSourceContext()) {
            writer.tag(34).message(this.sourceContext)
        }
        if (this.hasSyntax()) {
            // Syntax goes on the wire as its numeric value, and readField rebuilds it from that
            // int32.
            writer.tag(40).int32(this.syntax.number)
        }
    }

    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        // Dispatch uses only the field number; the wire argument is not checked.
        when (field) {
            1 -> {
                this.name = reader.string()
            }
            2 -> {
                // Each occurrence of field 2 parses a new message and appends it, so repeated
                // entries accumulate.
                val value = EnumValue.newMutable()
                value.readFrom(reader)
                this.enumvalue += value
            }
            3 -> {
                val option = Option.newMutable()
                option.readFrom(reader)
                this.options += option
            }
            4 -> {
                val value = SourceContext.newMutable()
                value.readFrom(reader)
                // A second field 4 on the wire replaces the earlier source context instead of
                // merging with it; the same last-wins rule holds for fields 1 and 5.
                this.sourceContext = value
            }
            5 -> {
                this.syntax = Syntax(reader.int32())
            }
            else -> {
                // Returning false tells the caller that this field number was not consumed here.
                return false
            }
        }
        return true
    }
}
