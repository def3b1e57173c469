/*
 * Implements the mutable form of the protobuf DescriptorProto message and its two nested messages,
 * ExtensionRange and ReservedRange. Each singular field pairs a backing value with a presence
 * flag: getters return the default when the field is unset, setters mark it present, and clear
 * methods hand back the previous value. Repeated fields are plain mutable lists, and an empty list
 * stands for absence. Generic access by field name or number (get, set, has, clear, getProperty)
 * dispatches to those same accessors and falls back to the extension helpers of
 * AbstractMutableMessage for anything unmatched. equals, computeHashCode, writeFields and
 * readField all rely on the same presence flags and field numbers, so they stay consistent with
 * one another.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.EnumDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.ExtensionRangeOptions
import com.daldario.sisyphus.protobuf.primitives.FieldDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.MessageOptions
import com.daldario.sisyphus.protobuf.primitives.OneofDescriptorProto

import kotlin.reflect.KProperty

/**
 * Mutable DescriptorProto with fields numbered 1 to 10. The number given to each field in the
 * dispatch methods must match the tags used in writeFields and the cases in readField, or generic
 * access and the wire form would disagree.
 */
internal class DescriptorProtoImpl : AbstractMutableMessage<DescriptorProto, MutableDescriptorProto>(DescriptorProto), MutableDescriptorProto {
    /**
     * Presence flag for name. This flag, not the string's content, decides hasName, equality,
     * hashing and whether the name is written.
     */
    private var _hasName: Boolean = false
    override var name: String = ""
        get() {
            // An unset name reads as the empty string, whatever the backing field holds.
            return if (this._hasName) { field } else { "" }
        }
        set(`value`) {
            // Any assignment, including "", marks the name present. After name = "", hasName() is
            // true and writeFields emits tag 10 with an empty string.
            this._hasName = true
            field = value
            invalidCache()
        }
    /**
     * Repeated field 2. The list object is fixed (val), so set, mergeWith and readField change its
     * contents in place rather than replacing it. An empty list counts as absent everywhere in
     * this class.
     */
    override val field: MutableList<FieldDescriptorProto> = mutableListOf()

    override val extension: MutableList<FieldDescriptorProto> = mutableListOf()

    override val nestedType: MutableList<DescriptorProto> = mutableListOf()

    override val enumType: MutableList<EnumDescriptorProto> = mutableListOf()

    override val extensionRange: MutableList<DescriptorProto.ExtensionRange> = mutableListOf()

    override val oneofDecl: MutableList<OneofDescriptorProto> = mutableListOf()

    private var _hasOptions: Boolean = false
    override var options: MessageOptions? = null
        get() {
            // When the flag is unset, options reads as null even if a value was once stored.
            return if (this._hasOptions) { field } else { null }
        }
        set(`value`) {
            field = value
            // Assigning null marks the field absent again.
            this._hasOptions = value != null
            invalidCache()
        }
    override val reservedRange: MutableList<DescriptorProto.ReservedRange> = mutableListOf()

    override val reservedName: MutableList<String> = mutableListOf()

    override fun hasName(): Boolean = this._hasName

    /**
     * Returns null when no name was set, otherwise the previous name. The flag is reset after the
     * assignment because the setter has just marked the field present again.
     */
    override fun clearName() : String? {
        if (!_hasName) { return null }
        val old = name
        name = ""
        _hasName = false
        invalidCache()
        return old
    }

    /**
     * For a repeated field, "has" means the list holds at least one element.
     */
    override fun hasField(): Boolean = field.isNotEmpty()

    /**
     * Snapshots the list before clearing it, so the returned list keeps the old elements after
     * this message's list is emptied. With two entries, it returns those two and field ends up
     * empty.
     */
    override fun clearField() : List<FieldDescriptorProto> {
        val old = field.toList()
        field.clear()
        invalidCache()
        return old
    }

    override fun hasExtension(): Boolean = extension.isNotEmpty()

    override fun clearExtension() : List<FieldDescriptorProto> {
        val old = extension.toList()
        extension.clear()
        invalidCache()
        return old
    }

    override fun hasNestedType(): Boolean = nestedType.isNotEmpty()

    override fun clearNestedType() : List<DescriptorProto> {
        val old = nestedType.toList()
        nestedType.clear()
        invalidCache()
        return old
    }

    override fun hasEnumType(): Boolean = enumType.isNotEmpty()

    override fun clearEnumType() : List<EnumDescriptorProto> {
        val old = enumType.toList()
        enumType.clear()
        invalidCache()
        return old
    }

    override fun hasExtensionRange(): Boolean = extensionRange.isNotEmpty()

    override fun clearExtensionRange() : List<DescriptorProto.ExtensionRange> {
        val old = extensionRange.toList()
        extensionRange.clear()
        invalidCache()
        return old
    }

    override fun hasOneofDecl(): Boolean = oneofDecl.isNotEmpty()

    override fun clearOneofDecl() : List<OneofDescriptorProto> {
        val old = oneofDecl.toList()
        oneofDecl.clear()
        invalidCache()
        return old
    }

    override fun hasOptions(): Boolean = this._hasOptions

    /**
     * Returns null when options were not set, otherwise the previous message. Assigning null
     * through the setter already clears the flag.
     */
    override fun clearOptions() : MessageOptions? {
        if (!_hasOptions) { return null }
        val old = options
        options = null
        _hasOptions = false
        invalidCache()
        return old
    }

    override fun hasReservedRange(): Boolean = reservedRange.isNotEmpty()

    override fun clearReservedRange() : List<DescriptorProto.ReservedRange> {
        val old = reservedRange.toList()
        reservedRange.clear()
        invalidCache()
        return old
    }

    override fun hasReservedName(): Boolean = reservedName.isNotEmpty()

    override fun clearReservedName() : List<String> {
        val old = reservedName.toList()
        reservedName.clear()
        invalidCache()
        return old
    }

    /**
     * Merges other into this message. Singular fields overwrite ours only when they are present in
     * other. Repeated fields are appended after our elements, and other's unknown fields are
     * added. Options is replaced whole by other's message rather than merged field by field.
     * Example: this has field [a] and name "n", and other has field [b] and no name; field becomes
     * [a, b] and name stays "n". A null other leaves this message unchanged.
     */
    override fun mergeWith(other: DescriptorProto?) {
        if (other == null) return
        if (other.hasName()) { name = other.name }
        field += other.field
        extension += other.extension
        nestedType += other.nestedType
        enumType += other.enumType
        extensionRange += other.extensionRange
        oneofDecl += other.oneofDecl
        // hasOptions is true only when options is non-null, so a null never overwrites ours here.
        if (other.hasOptions()) { options = other.options }
        reservedRange += other.reservedRange
        reservedName += other.reservedName
        unknownFields() += other.unknownFields()
    }

    /**
     * Copies this message, then merges other into the copy. This message is left as it was, and
     * the result's lists hold the same element objects as the two inputs.
     */
    override fun unionOf(other: DescriptorProto?): DescriptorProto {
        val message = cloneMutable()
        if(other != null) message.mergeWith(other)
        return message
    }

    /**
     * Returns the mutable copy, typed as the read-only interface.
     */
    public override fun clone(): DescriptorProto = cloneMutable()

    @InternalProtoApi
    public override fun cloneMutable(): MutableDescriptorProto {
        val message = DescriptorProtoImpl()
        message.mergeWith(this)
        return message
    }

    /**
     * Resets every field, the extension values and the unknown fields. Each clear helper
     * invalidates the cache itself; the final call also covers the extension and unknown-field
     * steps.
     */
    public override fun clear() {
        clearName()
        clearField()
        clearExtension()
        clearNestedType()
        clearEnumType()
        clearExtensionRange()
        clearOneofDecl()
        clearOptions()
        clearReservedRange()
        clearReservedName()
        clearAllFieldInExtensions()
        unknownFields().clear()
        invalidCache()
    }

    /**
     * Accepts both the camelCase property name and the snake_case proto name for multi-word
     * fields; any other name goes to the extension helpers. Returns the value the matching clear
     * method returns: the old list for repeated fields, and null for an absent singular field.
     */
    override fun clearFieldInCurrent(fieldName: String): Any? {
        return when (fieldName) {
            "enumType", "enum_type" -> clearEnumType()
            "oneofDecl", "oneof_decl" -> clearOneofDecl()
            "nested_type", "nestedType" -> clearNestedType()
            "options" -> clearOptions()
            "reservedName", "reserved_name" -> clearReservedName()
            "extension" -> clearExtension()
            "reservedRange", "reserved_range" -> clearReservedRange()
            "name" -> clearName()
            "extensionRange", "extension_range" -> clearExtensionRange()
            "field" -> clearField()
            else -> clearFieldInExtensions(fieldName)
        }
    }

    /**
     * Same dispatch as clearFieldInCurrent, keyed by field number. The branches are not in numeric
     * order, which makes no difference for a when over constants.
     */
    public override fun clear(fieldNumber: Int): Any? {
        return when (fieldNumber) {
            1 -> clearName()
            2 -> clearField()
            6 -> clearExtension()
            3 -> clearNestedType()
            4 -> clearEnumType()
            5 -> clearExtensionRange()
            8 -> clearOneofDecl()
            7 -> clearOptions()
            9 -> clearReservedRange()
            10 -> clearReservedName()
            else -> clearFieldInExtensions(fieldNumber)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getFieldInCurrent(fieldName: String): T {
        return when (fieldName) {
            "enumType", "enum_type" -> enumType
            "oneofDecl", "oneof_decl" -> oneofDecl
            "nested_type", "nestedType" -> nestedType
            "options" -> options
            "reservedName", "reserved_name" -> reservedName
            "extension" -> extension
            "reservedRange", "reserved_range" -> reservedRange
            "name" -> name
            "extensionRange", "extension_range" -> extensionRange
            "field" -> field
            else -> getFieldInExtensions(fieldName)
        } as T
    }

    @Suppress("UNCHECKED_CAST")
    public override fun <T> get(fieldNumber: Int): T {
        return when (fieldNumber) {
            1 -> name
            2 -> field
            6 -> extension
            3 -> nestedType
            4 -> enumType
            5 -> extensionRange
            8 -> oneofDecl
            7 -> options
            9 -> reservedRange
            10 -> reservedName
            else -> getFieldInExtensions(fieldNumber)
        } as T
    }

    /**
     * Returns unbound property references on DescriptorProtoImpl, so a caller must supply the
     * receiver instance. Names not matched here go to getPropertyInExtensions, and the result type
     * allows null.
     */
    public override fun getProperty(fieldName: String): KProperty<*>? {
        return when (fieldName) {
            "enumType", "enum_type" -> DescriptorProtoImpl::enumType
            "oneofDecl", "oneof_decl" -> DescriptorProtoImpl::oneofDecl
            "nested_type", "nestedType" -> DescriptorProtoImpl::nestedType
            "options" -> DescriptorProtoImpl::options
            "reservedName", "reserved_name" -> DescriptorProtoImpl::reservedName
            "extension" -> DescriptorProtoImpl::extension
            "reservedRange", "reserved_range" -> DescriptorProtoImpl::reservedRange
            "name" -> DescriptorProtoImpl::name
            "extensionRange", "extension_range" -> DescriptorProtoImpl::extensionRange
            "field" -> DescriptorProtoImpl::field
            else -> getPropertyInExtensions(fieldName)
        }
    }

    /**
     * Field-number counterpart of the name-based getProperty, with the same numbering used
     * throughout this class.
     */
    public override fun getProperty(fieldNumber: Int): KProperty<*>? {
        return when (fieldNumber) {
            1 -> DescriptorProtoImpl::name
            2 -> DescriptorProtoImpl::field
            6 -> DescriptorProtoImpl::extension
            3 -> DescriptorProtoImpl::nestedType
            4 -> DescriptorProtoImpl::enumType
            5 -> DescriptorProtoImpl::extensionRange
            8 -> DescriptorProtoImpl::oneofDecl
            7 -> DescriptorProtoImpl::options
            9 -> DescriptorProtoImpl::reservedRange
            10 -> DescriptorProtoImpl::reservedName
            else -> getPropertyInExtensions(fieldNumber)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> setFieldInCurrent(fieldName: String, `value`: T) {
        when (fieldName) {
            "enumType", "enum_type" -> { enumType.clear(); enumType += value as List<EnumDescriptorProto> }
            "oneofDecl", "oneof_decl" -> { oneofDecl.clear(); oneofDecl += value as List<OneofDescriptorProto> }
            "nested_type", "nestedType" -> { nestedType.clear(); nestedType += value as List<DescriptorProto> }
            "options" -> options = value as MessageOptions?
            "reservedName", "reserved_name" -> { reservedName.clear(); reservedName += value as List<String> }
            "extension" -> { extension.clear(); extension += value as List<FieldDescriptorProto> }
            "reservedRange", "reserved_range" -> { reservedRange.clear(); reservedRange += value as List<DescriptorProto.ReservedRange> }
            "name" -> name = value as String
            "extensionRange", "extension_range" -> { extensionRange.clear(); extensionRange += value as List<DescriptorProto.ExtensionRange> }
            "field" -> { field.clear(); field += value as List<FieldDescriptorProto> }
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    @Suppress("UNCHECKED_CAST")
    public override fun <T> set(fieldNumber: Int, `value`: T) {
        when (fieldNumber) {
            1 -> name = value as String
            // Example: set(2, listOf(x, y)) drops any existing entries and leaves field holding
            // exactly x and y.
            2 -> { field.clear(); field += value as List<FieldDescriptorProto> }
            6 -> { extension.clear(); extension += value as List<FieldDescriptorProto> }
            3 -> { nestedType.clear(); nestedType += value as List<DescriptorProto> }
            4 -> { enumType.clear(); enumType += value as List<EnumDescriptorProto> }
            5 -> { extensionRange.clear(); extensionRange += value as List<DescriptorProto.ExtensionRange> }
            8 -> { oneofDecl.clear(); oneofDecl += value as List<OneofDescriptorProto> }
            // Null is accepted here, and marks options absent, as the options setter does.
            7 -> options = value as MessageOptions?
            9 -> { reservedRange.clear(); reservedRange += value as List<DescriptorProto.ReservedRange> }
            // Each string in value becomes one reserved name, written as its own tag-82 record.
            10 -> { reservedName.clear(); reservedName += value as List<String> }
            else -> setFieldInExtensions(fieldNumber, value)
        }
    }

    /**
     * Name-based presence check. It routes to the same has methods as has(fieldNumber) and shares
     * its extension fallback.
     */
    override fun hasFieldInCurrent(fieldName: String): Boolean {
        return when (fieldName) {
            "enumType", "enum_type" -> hasEnumType()
            "oneofDecl", "oneof_decl" -> hasOneofDecl()
            "nested_type", "nestedType" -> hasNestedType()
            "options" -> hasOptions()
            "reservedName", "reserved_name" -> hasReservedName()
            "extension" -> hasExtension()
            "reservedRange", "reserved_range" -> hasReservedRange()
            "name" -> hasName()
            "extensionRange", "extension_range" -> hasExtensionRange()
            "field" -> hasField()
            else -> hasFieldInExtensions(fieldName)
        }
    }

    /**
     * Presence by field number: flags for name (1) and options (7), and non-empty lists for the
     * rest.
     */
    public override fun has(fieldNumber: Int): Boolean {
        return when (fieldNumber) {
            1 -> hasName()
            2 -> hasField()
            6 -> hasExtension()
            3 -> hasNestedType()
            4 -> hasEnumType()
            5 -> hasExtensionRange()
            8 -> hasOneofDecl()
            7 -> hasOptions()
            9 -> hasReservedRange()
            10 -> hasReservedName()
            else -> hasFieldInExtensions(fieldNumber)
        }
    }

    /**
     * A singular field matches only when both sides agree on presence and, if it is present, on
     * value. Repeated fields must satisfy contentEquals. Unknown fields are not compared here.
     */
    override fun equals(other: DescriptorProto): Boolean {
        if (hasName() != other.hasName()) return false
        if (hasName() && name != other.name) return false
        if (!field.contentEquals(other.field)) return false
        if (!extension.contentEquals(other.extension)) return false
        if (!nestedType.contentEquals(other.nestedType)) return false
        if (!enumType.contentEquals(other.enumType)) return false
        if (!extensionRange.contentEquals(other.extensionRange)) return false
        if (!oneofDecl.contentEquals(other.oneofDecl)) return false
        if (hasOptions() != other.hasOptions()) return false
        if (hasOptions() && options != other.options) return false
        if (!reservedRange.contentEquals(other.reservedRange)) return false
        if (!reservedName.contentEquals(other.reservedName)) return false
        return true
    }

    /**
     * Seeds the hash with the class's hash. For each present singular field and each list element,
     * it folds in the field number (result * 37 + number) and then the value's hash (result * 31 +
     * hash); Int arithmetic wraps on overflow. Absent fields add nothing, which keeps this in line
     * with equals, and reordering list elements changes the result. For a message holding only
     * name "x", the result is (seed * 37 + 1) * 31 + "x".hashCode().
     */
    override fun computeHashCode(): Int {
        var result = javaClass.hashCode()
        if (hasName()) {
            result = result * 37 + 1
            result = result * 31 + name.hashCode()
        }
        for (item in field) {
            result = result * 37 + 2
            result = result * 31 + item.hashCode()
        }
        for (item in extension) {
            result = result * 37 + 6
            result = result * 31 + item.hashCode()
        }
        for (item in nestedType) {
            result = result * 37 + 3
            result = result * 31 + item.hashCode()
        }
        for (item in enumType) {
            result = result * 37 + 4
            result = result * 31 + item.hashCode()
        }
        for (item in extensionRange) {
            result = result * 37 + 5
            result = result * 31 + item.hashCode()
        }
        for (item in oneofDecl) {
            result = result * 37 + 8
            result = result * 31 + item.hashCode()
        }
        if (hasOptions()) {
            result = result * 37 + 7
            result = result * 31 + options.hashCode()
        }
        for (item in reservedRange) {
            result = result * 37 + 9
            result = result * 31 + item.hashCode()
        }
        for (item in reservedName) {
            result = result * 37 + 10
            result = result * 31 + item.hashCode()
        }
        return result
    }

    /**
     * Emits present singular fields and one record per list element, in this method's order rather
     * than field-number order. Each tag is the field number shifted left three bits, plus wire
     * type 2 (length-delimited). So name 1 gives 10, field 2 gives 18, extension 6 gives 50,
     * options 7 gives 58, and reservedName 10 gives 82.
     */
    override fun writeFields(writer: Writer) {
        if (hasName()) writer.tag(10).string(name)
        for (item in field) { writer.tag(18).message(item) }
        for (item in extension) { writer.tag(50).message(item) }
        for (item in nestedType) { writer.tag(26).message(item) }
        for (item in enumType) { writer.tag(34).message(item) }
        for (item in extensionRange) { writer.tag(42).message(item) }
        for (item in oneofDecl) { writer.tag(66).message(item) }
        // hasOptions holds only while options is non-null, so the message written here is never
        // null.
        if (hasOptions()) writer.tag(58).message(options)
        for (item in reservedRange) { writer.tag(74).message(item) }
        for (item in reservedName) { writer.tag(82).string(item) }
    }

    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        when (field) {
            1 -> {
                // If field 1 appears more than once, each occurrence overwrites the earlier one,
                // so the last name read is kept.
                name = reader.string()
            }
            2 -> {
                val message = FieldDescriptorProto.newMutable()
                message.readFrom(reader)
                // The this qualifier is needed because the parameter named field (the field
                // number) shadows the list property.
                this.field += message
            }
            6 -> {
                val message = FieldDescriptorProto.newMutable()
                message.readFrom(reader)
                extension += message
            }
            3 -> {
                val message = DescriptorProto.newMutable()
                message.readFrom(reader)
                nestedType += message
            }
            4 -> {
                val message = EnumDescriptorProto.newMutable()
                message.readFrom(reader)
                enumType += message
            }
            5 -> {
                val message = DescriptorProto.ExtensionRange.newMutable()
                message.readFrom(reader)
                extensionRange += message
            }
            8 -> {
                val message = OneofDescriptorProto.newMutable()
                message.readFrom(reader)
                oneofDecl += message
            }
            7 -> {
                val message = MessageOptions.newMutable()
                message.readFrom(reader)
                // Each occurrence of field 7 replaces options with a freshly read message; earlier
                // ones are not merged in.
                options = message
            }
            9 -> {
                val message = DescriptorProto.ReservedRange.newMutable()
                message.readFrom(reader)
                reservedRange += message
            }
            10 -> {
                // Each occurrence of field 10 appends one string.
                reservedName += reader.string()
            }
            else -> {
                // Tells the caller that this field number was not consumed here.
                return false
            }
        }
        return true
    }

    /**
     * Mutable ExtensionRange with start (1), end (2) and options (3). Its presence scheme is the
     * same as the outer message's: flags for start and end, and non-null for options.
     */
    class ExtensionRangeImpl : AbstractMutableMessage<DescriptorProto.ExtensionRange, MutableDescriptorProto.MutableExtensionRange>(DescriptorProto.ExtensionRange), MutableDescriptorProto.MutableExtensionRange {
        private var _hasStart: Boolean = false
        override var start: Int = 0
            get() {
                // An unset start reads as 0, so only hasStart distinguishes an explicit 0 from
                // absence.
                return if (this._hasStart) { field } else { 0 }
            }
            set(`value`) {
                // Setting 0 still marks start present, and writeFields then emits tag 8 with value
                // 0.
                this._hasStart = true
                field = value
                invalidCache()
            }
        private var _hasEnd: Boolean = false
        override var end: Int = 0
            get() {
                // An unset end also reads as 0. The flag is what equals, hashing and writeFields
                // check.
                return if (this._hasEnd) { field } else { 0 }
            }
            set(`value`) {
                this._hasEnd = true
                field = value
                invalidCache()
            }
        private var _hasOptions: Boolean = false
        override var options: ExtensionRangeOptions? = null
            get() {
                return if (this._hasOptions) { field } else { null }
            }
            set(`value`) {
                // As with the outer options, assigning null marks options absent again.
                field = value
                this._hasOptions = value != null
                invalidCache()
            }

        override fun hasStart(): Boolean = this._hasStart

        /**
         * Returns null when start was unset, otherwise the old value. The flag is cleared after
         * the assignment because the setter marks it present.
         */
        override fun clearStart() : Int? {
            if (!_hasStart) { return null }
            val old = start
            start = 0
            _hasStart = false
            invalidCache()
            return old
        }

        override fun hasEnd(): Boolean = this._hasEnd

        /**
         * Same pattern as clearStart: the setter sets the flag, so it is reset afterwards.
         */
        override fun clearEnd() : Int? {
            if (!_hasEnd) { return null }
            val old = end
            end = 0
            _hasEnd = false
            invalidCache()
            return old
        }

        override fun hasOptions(): Boolean = this._hasOptions

        override fun clearOptions() : ExtensionRangeOptions? {
            if (!_hasOptions) { return null }
            val old = options
            options = null
            _hasOptions = false
            invalidCache()
            return old
        }

        /**
         * Each field present in other overwrites ours, and options is replaced whole. With this at
         * start 1 and end 5, merging other that has only end 9 gives start 1 and end 9.
         */
        override fun mergeWith(other: DescriptorProto.ExtensionRange?) {
            if (other == null) return
            if (other.hasStart()) { start = other.start }
            if (other.hasEnd()) { end = other.end }
            if (other.hasOptions()) { options = other.options }
            unknownFields() += other.unknownFields()
        }

        override fun unionOf(other: DescriptorProto.ExtensionRange?): DescriptorProto.ExtensionRange {
            val message = cloneMutable()
            if(other != null) message.mergeWith(other)
            return message
        }

        public override fun clone(): DescriptorProto.ExtensionRange = cloneMutable()

        @InternalProtoApi
        public override fun cloneMutable(): MutableDescriptorProto.MutableExtensionRange {
            // Copies by merging into a fresh instance, so unset fields stay unset in the copy.
            val message = ExtensionRangeImpl()
            message.mergeWith(this)
            return message
        }

        /**
         * Clears the three fields, then the extension values and unknown fields, and finishes with
         * a cache invalidation.
         */
        public override fun clear() {
            clearStart()
            clearEnd()
            clearOptions()
            clearAllFieldInExtensions()
            unknownFields().clear()
            invalidCache()
        }

        /**
         * All three field names are single words, so no snake_case aliases are needed.
         */
        override fun clearFieldInCurrent(fieldName: String): Any? {
            return when (fieldName) {
                "options" -> clearOptions()
                "end" -> clearEnd()
                "start" -> clearStart()
                else -> clearFieldInExtensions(fieldName)
            }
        }

        public override fun clear(fieldNumber: Int): Any? {
            return when (fieldNumber) {
                1 -> clearStart()
                2 -> clearEnd()
                3 -> clearOptions()
                else -> clearFieldInExtensions(fieldNumber)
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T> getFieldInCurrent(fieldName: String): T {
            return when (fieldName) {
                "options" -> options
                "end" -> end
                "start" -> start
                else -> getFieldInExtensions(fieldName)
            } as T
        }

        @Suppress("UNCHECKED_CAST")
        public override fun <T> get(fieldNumber: Int): T {
            return when (fieldNumber) {
                // An unset start is returned as 0, boxed for the generic return type.
                1 -> start
                2 -> end
                3 -> options
                else -> getFieldInExtensions(fieldNumber)
            } as T
        }

        public override fun getProperty(fieldName: String): KProperty<*>? {
            return when (fieldName) {
                "options" -> ExtensionRangeImpl::options
                "end" -> ExtensionRangeImpl::end
                "start" -> ExtensionRangeImpl::start
                else -> getPropertyInExtensions(fieldName)
            }
        }

        public override fun getProperty(fieldNumber: Int): KProperty<*>? {
            return when (fieldNumber) {
                1 -> ExtensionRangeImpl::start
                2 -> ExtensionRangeImpl::end
                3 -> ExtensionRangeImpl::options
                else -> getPropertyInExtensions(fieldNumber)
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T> setFieldInCurrent(fieldName: String, `value`: T) {
            when (fieldName) {
                "options" -> options = value as ExtensionRangeOptions?
                "end" -> end = value as Int
                "start" -> start = value as Int
                else -> setFieldInExtensions(fieldName, value)
            }
        }

        @Suppress("UNCHECKED_CAST")
        public override fun <T> set(fieldNumber: Int, `value`: T) {
            when (fieldNumber) {
                1 -> start = value as Int
                2 -> end = value as Int
                3 -> options = value as ExtensionRangeOptions?
                else -> setFieldInExtensions(fieldNumber, value)
            }
        }

        override fun hasFieldInCurrent(fieldName: String): Boolean {
            return when (fieldName) {
                "options" -> hasOptions()
                "end" -> hasEnd()
                "start" -> hasStart()
                else -> hasFieldInExtensions(fieldName)
            }
        }

        public override fun has(fieldNumber: Int): Boolean {
            return when (fieldNumber) {
                1 -> hasStart()
                2 -> hasEnd()
                3 -> hasOptions()
                else -> hasFieldInExtensions(fieldNumber)
            }
        }

        /**
         * Compares presence first, then the value only when the field is present. So two ranges
         * with start unset are equal, even if one once held a value that was later cleared.
         */
        override fun equals(other: DescriptorProto.ExtensionRange): Boolean {
            if (hasStart() != other.hasStart()) return false
            if (hasStart() && start != other.start) return false
            if (hasEnd() != other.hasEnd()) return false
            if (hasEnd() && end != other.end) return false
            if (hasOptions() != other.hasOptions()) return false
            if (hasOptions() && options != other.options) return false
            return true
        }

        /**
         * Uses the same fold as the outer message. For a range with only start = 1 set, the result
         * is (seed * 37 + 1) * 31 + 1.
         */
        override fun computeHashCode(): Int {
            var result = javaClass.hashCode()
            if (hasStart()) {
                result = result * 37 + 1
                result = result * 31 + start.hashCode()
            }
            if (hasEnd()) {
                result = result * 37 + 2
                result = result * 31 + end.hashCode()
            }
            if (hasOptions()) {
                result = result * 37 + 3
                result = result * 31 + options.hashCode()
            }
            return result
        }

        /**
         * Tag 8 is field 1 with wire type 0 (varint), tag 16 is field 2 as a varint, and tag 26 is
         * field 3 length-delimited. start and end are always written singly, never packed.
         */
        override fun writeFields(writer: Writer) {
            if (hasStart()) writer.tag(8).int32(start)
            if (hasEnd()) writer.tag(16).int32(end)
            if (hasOptions()) writer.tag(26).message(options)
        }

        @InternalProtoApi
        override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
            when (field) {
                1 -> {
                    // Accepts a single varint as well as a packed run of varints.
                    if (wire == WireType.VARINT.ordinal) {
                        start = reader.int32()
                    } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                        // In the length-delimited form, this reads the byte count, snapshots
                        // readBytes, and keeps decoding varints until the bytes consumed reach
                        // that count. Each value overwrites start, so the last one wins. Example:
                        // a length of 2 covering one-byte varints 5 and 9 leaves start at 9. A
                        // length of 0 runs no iteration and leaves start untouched.
                        val length = reader.int32()
                        val current = reader.readBytes
                        while (length > reader.readBytes - current) {
                            start = reader.int32()
                        }
                    } else {
                        // Any other wire type for field 1 aborts decoding with an exception.
                        throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                    }
                }
                2 -> {
                    if (wire == WireType.VARINT.ordinal) {
                        end = reader.int32()
                    } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                        // Same packed-run handling as field 1: the count is in bytes, not values,
                        // and the last decoded end wins.
                        val length = reader.int32()
                        val current = reader.readBytes
                        while (length > reader.readBytes - current) {
                            end = reader.int32()
                        }
                    } else {
                        throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                    }
                }
                3 -> {
                    // Options is read into a fresh message and replaces any earlier one instead of
                    // merging with it.
                    val message = ExtensionRangeOptions.newMutable()
                    message.readFrom(reader)
                    options = message
                }
                else -> {
                    // Field numbers other than 1, 2 and 3 are reported as not consumed.
                    return false
                }
            }
            return true
        }

    }

    /**
     * Mutable ReservedRange with only start (1) and end (2). It uses the same flag-and-default
     * scheme, dispatch and wire handling as ExtensionRangeImpl, without options.
     */
    class ReservedRangeImpl : AbstractMutableMessage<DescriptorProto.ReservedRange, MutableDescriptorProto.MutableReservedRange>(DescriptorProto.ReservedRange), MutableDescriptorProto.MutableReservedRange {
        private var _hasStart: Boolean = false
        override var start: Int = 0
            get() {
                // Unset reads as 0; hasStart alone tells an explicit 0 from absence.
                return if (this._hasStart) { field } else { 0 }
            }
            set(`value`) {
                this._hasStart = true
                field = value
                invalidCache()
            }
        private var _hasEnd: Boolean = false
        override var end: Int = 0
            get() {
                return if (this._hasEnd) { field } else { 0 }
            }
            set(`value`) {
                this._hasEnd = true
                field = value
                invalidCache()
            }

        override fun hasStart(): Boolean = this._hasStart

        /**
         * Returns null when unset, otherwise the old value. The flag is reset after the setter has
         * marked it present.
         */
        override fun clearStart() : Int? {
            if (!_hasStart) { return null }
            val old = start
            start = 0
            _hasStart = false
            invalidCache()
            return old
        }

        override fun hasEnd(): Boolean = this._hasEnd

        override fun clearEnd() : Int? {
            if (!_hasEnd) { return null }
            val old = end
            end = 0
            _hasEnd = false
            invalidCache()
            return old
        }

        /**
         * Present fields in other overwrite ours; fields absent in other leave ours as they are.
         */
        override fun mergeWith(other: DescriptorProto.ReservedRange?) {
            if (other == null) return
            if (other.hasStart()) { start = other.start }
            if (other.hasEnd()) { end = other.end }
            unknownFields() += other.unknownFields()
        }

        override fun unionOf(other: DescriptorProto.ReservedRange?): DescriptorProto.ReservedRange {
            val message = cloneMutable()
            if(other != null) message.mergeWith(other)
            return message
        }

        public override fun clone(): DescriptorProto.ReservedRange = cloneMutable()

        @InternalProtoApi
        public override fun cloneMutable(): MutableDescriptorProto.MutableReservedRange {
            val message = ReservedRangeImpl()
            message.mergeWith(this)
            return message
        }

        /**
         * Resets both fields, the extension values and the unknown fields, then invalidates the
         * cache.
         */
        public override fun clear() {
            clearStart()
            clearEnd()
            clearAllFieldInExtensions()
            unknownFields().clear()
            invalidCache()
        }

        override fun clearFieldInCurrent(fieldName: String): Any? {
            return when (fieldName) {
                "end" -> clearEnd()
                "start" -> clearStart()
                else -> clearFieldInExtensions(fieldName)
            }
        }

        public override fun clear(fieldNumber: Int): Any? {
            return when (fieldNumber) {
                1 -> clearStart()
                2 -> clearEnd()
                else -> clearFieldInExtensions(fieldNumber)
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T> getFieldInCurrent(fieldName: String): T {
            return when (fieldName) {
                "end" -> end
                "start" -> start
                else -> getFieldInExtensions(fieldName)
            } as T
        }

        @Suppress("UNCHECKED_CAST")
        public override fun <T> get(fieldNumber: Int): T {
            return when (fieldNumber) {
                1 -> start
                2 -> end
                else -> getFieldInExtensions(fieldNumber)
            } as T
        }

        public override fun getProperty(fieldName: String): KProperty<*>? {
            return when (fieldName) {
                "end" -> ReservedRangeImpl::end
                "start" -> ReservedRangeImpl::start
                else -> getPropertyInExtensions(fieldName)
            }
        }

        public override fun getProperty(fieldNumber: Int): KProperty<*>? {
            return when (fieldNumber) {
                1 -> ReservedRangeImpl::start
                2 -> ReservedRangeImpl::end
                else -> getPropertyInExtensions(fieldNumber)
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T> setFieldInCurrent(fieldName: String, `value`: T) {
            when (fieldName) {
                "end" -> end = value as Int
                "start" -> start = value as Int
                else -> setFieldInExtensions(fieldName, value)
            }
        }

        @Suppress("UNCHECKED_CAST")
        public override fun <T> set(fieldNumber: Int, `value`: T) {
            when (fieldNumber) {
                1 -> start = value as Int
                2 -> end = value as Int
                else -> setFieldInExtensions(fieldNumber, value)
            }
        }

        override fun hasFieldInCurrent(fieldName: String): Boolean {
            return when (fieldName) {
                "end" -> hasEnd()
                "start" -> hasStart()
                else -> hasFieldInExtensions(fieldName)
            }
        }

        public override fun has(fieldNumber: Int): Boolean {
            return when (fieldNumber) {
                1 -> hasStart()
                2 -> hasEnd()
                else -> hasFieldInExtensions(fieldNumber)
            }
        }

        /**
         * Presence must agree before values are compared, so an unset start never equals an
         * explicit 0.
         */
        override fun equals(other: DescriptorProto.ReservedRange): Boolean {
            if (hasStart() != other.hasStart()) return false
            if (hasStart() && start != other.start) return false
            if (hasEnd() != other.hasEnd()) return false
            if (hasEnd() && end != other.end) return false
            return true
        }

        /**
         * Example: with start 3 and end 7 both set, the result is ((seed * 37 + 1) * 31 + 3) * 37
         * + 2, then * 31 + 7, wrapping on Int overflow.
         */
        override fun computeHashCode(): Int {
            var result = javaClass.hashCode()
            if (hasStart()) {
                result = result * 37 + 1
                result = result * 31 + start.hashCode()
            }
            if (hasEnd()) {
                result = result * 37 + 2
                result = result * 31 + end.hashCode()
            }
            return result
        }

        /**
         * Tags 8 and 16 are fields 1 and 2 with the varint wire type.
         */
        override fun writeFields(writer: Writer) {
            if (hasStart()) writer.tag(8).int32(start)
            if (hasEnd()) writer.tag(16).int32(end)
        }

        @InternalProtoApi
        override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
            when (field) {
                1 -> {
                    // Accepts a single varint as well as a packed run of varints.
                    if (wire == WireType.VARINT.ordinal) {
                        start = reader.int32()
                    } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                        val length = reader.int32()
                        val current = reader.readBytes
                        // Decodes varints until the bytes consumed since the snapshot reach the
                        // stated length. Only the last value is kept in start.
                        while (length > reader.readBytes - current) {
                            start = reader.int32()
                        }
                    } else {
                        throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                    }
                }
                2 -> {
                    if (wire == WireType.VARINT.ordinal) {
                        end = reader.int32()
                    } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                        val length = reader.int32()
                        val current = reader.readBytes
                        while (length > reader.readBytes - current) {
                            // Same loop for end: an empty run leaves end unset, and a longer run
                            // keeps only its final value.
                            end = reader.int32()
                        }
                    } else {
                        throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                    }
                }
                else -> {
                    // Field numbers other than 1 and 2 are reported as not consumed.
                    return false
                }
            }
            return true
        }

    }
}
