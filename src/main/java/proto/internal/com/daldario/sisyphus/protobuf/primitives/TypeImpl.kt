/*
 * A mutable protobuf message describing a type: a name, repeated fields, oneof names and options,
 * an optional source context and a syntax value. Singular fields keep private presence flags apart
 * from their values. Getters return defaults while a flag is off, and every mutator calls
 * invalidCache(). Repeated fields count as present when non-empty. Generic accessors dispatch by
 * field name or number and fall back to extension handling, while writeFields and readField encode
 * and decode the wire form by field number. Copies and unions are all built by merging into a
 * fresh instance through mergeWith.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.Field
import com.daldario.sisyphus.protobuf.primitives.Option
import com.daldario.sisyphus.protobuf.primitives.SourceContext
import com.daldario.sisyphus.protobuf.primitives.Syntax
import com.daldario.sisyphus.protobuf.primitives.Type
import kotlin.reflect.KProperty

class TypeImpl() : AbstractMutableMessage<Type, MutableType>(Type.Companion), MutableType {
    /**
     * Presence is tracked apart from the value, so assigning the default value still counts as
     * present and gets written out.
     */
    private var _hasName = false

    override var name: String = ""
        get() {
            // While absent, the getter yields the default no matter what the backing field holds.
            return if (_hasName) field else ""
        }
        set(value) {
            field = value
            _hasName = true
            invalidCache()
        }

    /**
     * The list object itself never changes; the setters below replace its contents in place.
     */
    override val fields: MutableList<Field> = ArrayList<Field>()

    override val oneofs: MutableList<String> = ArrayList<String>()

    override val options: MutableList<Option> = ArrayList<Option>()

    private var _hasSourceContext = false

    /**
     * Here null doubles as the absent marker, unlike name and syntax, which have non-null
     * defaults.
     */
    override var sourceContext: SourceContext? = null
        get() {
            return if (_hasSourceContext) field else null
        }
        set(value) {
            field = value
            // Assigning null marks the field absent again.
            _hasSourceContext = value != null
            invalidCache()
        }

    private var _hasSyntax = false

    /**
     * Absent syntax reads as a fresh Syntax() built with no arguments.
     */
    override var syntax: Syntax = Syntax()
        get() {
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
     * Returns the previous value, or null when the field was absent, so callers can tell the two
     * cases apart.
     */
    override fun clearName(): String? {
        if (!_hasName) return null
        val original = name
        name = ""
        // The setter call above turns the flag on, so it must be reset after the assignment, not
        // before.
        _hasName = false
        invalidCache()
        return original
    }

    override fun hasFields(): Boolean {
        return fields.isNotEmpty()
    }

    override fun clearFields(): List<Field> {
        // A snapshot is taken before clearing; for a list [a, b] the caller gets [a, b] back and
        // the live list ends empty.
        val original = fields.toList()
        fields.clear()
        invalidCache()
        return original
    }

    override fun hasOneofs(): Boolean {
        return oneofs.isNotEmpty()
    }

    override fun clearOneofs(): List<String> {
        val original = oneofs.toList()
        oneofs.clear()
        invalidCache()
        return original
    }

    override fun hasOptions(): Boolean {
        return options.isNotEmpty()
    }

    override fun clearOptions(): List<Option> {
        val original = options.toList()
        options.clear()
        invalidCache()
        return original
    }

    override fun hasSourceContext(): Boolean {
        return _hasSourceContext
    }

    override fun clearSourceContext(): SourceContext? {
        if (!_hasSourceContext) return null
        val original = sourceContext
        sourceContext = null
        _hasSourceContext = false
        invalidCache()
        return original
    }

    override fun hasSyntax(): Boolean {
        return _hasSyntax
    }

    override fun clearSyntax(): Syntax? {
        if (!_hasSyntax) return null
        val original = syntax
        // The setter re-enables the flag here, so the reset on the next line is what makes syntax
        // absent.
        syntax = Syntax()
        _hasSyntax = false
        invalidCache()
        return original
    }

    /**
     * Present singular fields of other overwrite ours and absent ones leave ours untouched, while
     * repeated fields are appended. For example, name "A" with fields [x], merged with an unnamed
     * other with fields [y], gives name "A" and fields [x, y].
     */
    override fun mergeWith(other: Type?) {
        other ?: return
        if (other.hasName()) {
            name = other.name
        }
        fields.addAll(other.fields)
        oneofs.addAll(other.oneofs)
        options.addAll(other.options)
        if (other.hasSourceContext()) {
            sourceContext = other.sourceContext
        }
        if (other.hasSyntax()) {
            syntax = other.syntax
        }
        // Unknown fields from other are added to ours rather than replacing them.
        unknownFields() += other.unknownFields()
    }

    /**
     * The receiver is never modified; the result is a separate mutable copy.
     */
    override fun unionOf(other: Type?): Type {
        val clone = cloneMutable()
        // A null other yields a plain copy.
        other ?: return clone
        clone.mergeWith(other)
        return clone
    }

    override fun clone(): Type = cloneMutable()

    @InternalProtoApi
    override fun cloneMutable(): MutableType {
        // Merging into an empty instance copies presence flags exactly; list elements are added as
        // the same objects, not deep copies.
        val clone = TypeImpl()
        clone.mergeWith(this)
        return clone
    }

    /**
     * Besides the six declared fields, this also drops extension values and unknown fields.
     */
    override fun clear() {
        clearName()
        clearFields()
        clearOneofs()
        clearOptions()
        clearSourceContext()
        clearSyntax()
        clearAllFieldInExtensions()
        unknownFields().clear()
        invalidCache()
    }

    /**
     * The property name is matched, and the source context also answers to its snake_case form
     * "source_context".
     */
    override fun clearFieldInCurrent(fieldName: String): Any? =
        when (fieldName) {
            Type::name.name -> clearName()
            Type::fields.name -> clearFields()
            Type::oneofs.name -> clearOneofs()
            Type::options.name -> clearOptions()
            Type::sourceContext.name, "source_context" -> clearSourceContext()
            Type::syntax.name -> clearSyntax()
            else -> clearFieldInExtensions(fieldName)
        }

    /**
     * Numbers 1 to 6 map to name, fields, oneofs, options, sourceContext and syntax, so branch
     * order has no effect. Any other number goes to the extensions.
     */
    override fun clear(fieldNumber: Int): Any? =
        when (fieldNumber) {
            2 -> clearFields()
            4 -> clearOptions()
            3 -> clearOneofs()
            6 -> clearSyntax()
            1 -> clearName()
            5 -> clearSourceContext()
            else -> clearFieldInExtensions(fieldNumber)
        }

    /**
     * The cast is unchecked, so a wrong T fails only where the caller uses the value. Absent name
     * and syntax come back as defaults, and an absent sourceContext comes back as null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> getFieldInCurrent(fieldName: String): T =
        when (fieldName) {
            Type::name.name -> name as T
            Type::fields.name -> fields as T
            Type::oneofs.name -> oneofs as T
            Type::options.name -> options as T
            Type::sourceContext.name, "source_context" -> sourceContext as T
            Type::syntax.name -> syntax as T
            else -> getFieldInExtensions(fieldName)
        }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(fieldNumber: Int): T =
        when (fieldNumber) {
            2 -> fields as T
            4 -> options as T
            3 -> oneofs as T
            6 -> syntax as T
            1 -> name as T
            5 -> sourceContext as T
            else -> getFieldInExtensions(fieldNumber)
        }

    /**
     * Returns properties of the Type interface, not of this class.
     */
    override fun getProperty(fieldName: String): KProperty<*>? =
        when (fieldName) {
            Type::fields.name -> Type::fields
            Type::options.name -> Type::options
            Type::oneofs.name -> Type::oneofs
            Type::syntax.name -> Type::syntax
            Type::name.name -> Type::name
            Type::sourceContext.name, "source_context" -> Type::sourceContext
            else -> getPropertyInExtensions(fieldName)
        }

    override fun getProperty(fieldNumber: Int): KProperty<*>? =
        when (fieldNumber) {
            2 -> Type::fields
            4 -> Type::options
            3 -> Type::oneofs
            6 -> Type::syntax
            1 -> Type::name
            5 -> Type::sourceContext
            else -> getPropertyInExtensions(fieldNumber)
        }

    /**
     * Scalar values go through the property setters, so they mark presence. Repeated values
     * replace the whole list. The List cast checks only the container, not its elements.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> setFieldInCurrent(fieldName: String, value:T) {
        when (fieldName) {
            Type::name.name -> name = value as String
            Type::fields.name -> {
                fields.clear()
                fields.addAll(value as List<Field>)
            }
            Type::oneofs.name -> {
                oneofs.clear()
                oneofs.addAll(value as List<String>)
            }
            Type::options.name -> {
                options.clear()
                options.addAll(value as List<Option>)
            }
            // A null value marks the field absent.
            Type::sourceContext.name, "source_context" -> sourceContext = value as SourceContext?
            Type::syntax.name -> syntax = value as Syntax
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> set(fieldNumber: Int, value:T) {
        when (fieldNumber) {
            1 -> name = value as String
            2 -> {
                fields.clear()
                fields.addAll(value as List<Field>)
            }
            3 -> {
                oneofs.clear()
                oneofs.addAll(value as List<String>)
            }
            4 -> {
                options.clear()
                options.addAll(value as List<Option>)
            }
            5 -> sourceContext = value as SourceContext?
            6 -> syntax = value as Syntax
            else -> setFieldInExtensions(fieldNumber, value)
        }
    }

    /**
     * For repeated fields this reports non-emptiness rather than a flag.
     */
    override fun hasFieldInCurrent(fieldName: String): Boolean =
        when (fieldName) {
            Type::name.name -> hasName()
            Type::fields.name -> hasFields()
            Type::oneofs.name -> hasOneofs()
            Type::options.name -> hasOptions()
            Type::sourceContext.name, "source_context" -> hasSourceContext()
            Type::syntax.name -> hasSyntax()
            else -> hasFieldInExtensions(fieldName)
        }

    override fun has(fieldNumber: Int): Boolean =
        when (fieldNumber) {
            2 -> hasFields()
            4 -> hasOptions()
            3 -> hasOneofs()
            6 -> hasSyntax()
            1 -> hasName()
            5 -> hasSourceContext()
            else -> hasFieldInExtensions(fieldNumber)
        }

    /**
     * Presence is compared first and values only when both sides have the field, so a present
     * default differs from an absent one. Unknown fields and extensions are left out.
     */
    override fun equals(other:Type): Boolean {
        if (hasName() != other.hasName()) return false
        if (hasName() && name != other.name) return false
        if (!fields.contentEquals(other.fields)) return false
        if (!oneofs.contentEquals(other.oneofs)) return false
        if (!options.contentEquals(other.options)) return false
        if (hasSourceContext() != other.hasSourceContext()) return false
        if (hasSourceContext() && sourceContext != other.sourceContext) return false
        if (hasSyntax() != other.hasSyntax()) return false
        if (hasSyntax() && syntax != other.syntax) return false
        return true
    }

    /**
     * Each present singular value and each repeated element mixes in its field number with factor
     * 37, then its hash with factor 31. With only name present the result is (h*37+1)*31 +
     * name.hashCode(), where h is the class hash. Absent fields add nothing, which matches equals,
     * and overflow simply wraps.
     */
    override fun computeHashCode(): Int {
        var result = this::class.java.hashCode()

        if (hasName()) {
            result = result * 37 + 1
            result = result * 31 + (name.hashCode())
        }
        fields.forEach {
            result = result * 37 + 2
            result = result * 31 + (it.hashCode())
        }
        oneofs.forEach {
            result = result * 37 + 3
            result = result * 31 + (it.hashCode())
        }
        options.forEach {
            result = result * 37 + 4
            result = result * 31 + (it.hashCode())
        }
        if (hasSourceContext()) {
            result = result * 37 + 5
            result = result * 31 + (sourceContext.hashCode())
        }
        if (hasSyntax()) {
            result = result * 37 + 6
            result = result * 31 + (syntax.hashCode())
        }
        return result
    }
    
    /**
     * Tags follow (fieldNumber shl 3) or wireType: 10, 18, 26, 34 and 42 are fields 1 to 5 as
     * length-delimited, and 48 is field 6 as a varint. Each repeated element gets its own tag.
     */
    override fun writeFields(writer: Writer) {
        if (hasName()) {
            writer.tag(10).string(name)
        }
        fields.forEach {
            writer.tag(18).message(it)
        }
        oneofs.forEach {
            writer.tag(26).string(it)
        }
        options.forEach {
            writer.tag(34).message(it)
        }
        if (hasSourceContext()) {
            writer.tag(42).message(sourceContext)
        }
        if (hasSyntax()) {
            // Syntax goes over the wire as its integer number.
            writer.tag(48).int32(syntax.number)
        }
    }
    
    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        when (field) {
            1 -> {
                name = reader.string()
            }
            2 -> {
                // Each occurrence of field 2 appends a newly decoded element, so repeated tags
                // accumulate in wire order.
                val fieldsItem = Field.newMutable()
                fieldsItem.readFrom(reader)
                fields.add(fieldsItem)
            }
            3 -> {
                oneofs.add(reader.string())
            }
            4 -> {
                val optionsItem = Option.newMutable()
                optionsItem.readFrom(reader)
                options.add(optionsItem)
            }
            5 -> {
                // A second occurrence of field 5 replaces the earlier value instead of merging
                // into it.
                sourceContext = run {
                    val message = SourceContext.newMutable()
                    message.readFrom(reader)
                    return@run message
                }
            }
            6 -> {
                syntax = reader.int32().let {
                    // The raw number is wrapped directly, so any int32 value is kept.
                    Syntax(it)
                }
            }
            else -> return false
        }
        return true
    }
}
