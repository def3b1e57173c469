/*
 * Holds an enum descriptor message in mutable form and moves it to and from the protobuf wire
 * format. Its five fields are name, value, options, reservedRange and reservedName. The singular
 * fields each keep a private presence flag, so their getters return the default while absent;
 * repeated fields count as present when non-empty. Generic access by field name or number goes
 * through when-tables to the same has, clear, get and set members, and any name or number not
 * matched falls through to the extension helpers of AbstractMutableMessage. writeFields emits the
 * fields in number order, and readField appends each decoded value to a list or overwrites a
 * singular field. EnumReservedRangeImpl uses the same scheme for a start/end pair.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.EnumDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.EnumOptions
import com.daldario.sisyphus.protobuf.primitives.EnumValueDescriptorProto
import kotlin.reflect.KProperty

/**
 * Unchecked casts are suppressed for the generic get and set paths, where a value is cast to an
 * erased T or to a concrete field type. A mismatch shows up as a ClassCastException, either at the
 * cast or where the caller uses the result.
 */
@Suppress("UNCHECKED_CAST")
public class EnumDescriptorProtoImpl :
    AbstractMutableMessage<EnumDescriptorProto, MutableEnumDescriptorProto>(EnumDescriptorProto.Companion),
    MutableEnumDescriptorProto {

    /**
     * Only this flag tells an explicitly set empty name apart from an absent one, since both read
     * as "".
     */
    private var _hasName: Boolean = false

    override var name: kotlin.String = ""
        get() = if (_hasName) field else ""
        set(value) {
            field = value
            // Any assignment, even of "", marks the name present, so hasName(), equals, hashing
            // and serialization then include it.
            _hasName = true

            invalidCache()
        }

    /**
     * For a repeated field, presence means non-empty. The list itself is handed out, so callers
     * change the message by mutating it directly.
     */
    override val value: MutableList<EnumValueDescriptorProto> = mutableListOf()

    private var _hasOptions: Boolean = false

    /**
     * While the flag is false the getter hides any stored value and returns null.
     */
    override var options: EnumOptions? = null
        get() = if (_hasOptions) field else null
        set(value) {
            field = value
            // Assigning null marks the field absent again.
            _hasOptions = value != null

            invalidCache()
        }

    override val reservedRange: MutableList<EnumDescriptorProto.EnumReservedRange> = mutableListOf()

    override val reservedName: MutableList<kotlin.String> = mutableListOf()

    override fun hasName(): Boolean {
        return _hasName
    }

    /**
     * Returns the previous name, or null when it was absent, rather than the "" default.
     */
    override fun clearName(): kotlin.String? {
        if (hasName()) {
            return name.also {
                name = ""
                // This must follow the assignment above, because that setter has just marked the
                // name present again; swapping the two lines would leave it present.
                _hasName = false

                invalidCache()
            }
        } else {
            return null
        }
    }

    override fun hasValue(): Boolean {
        return value.isNotEmpty()
    }

    override fun clearValue(): List<EnumValueDescriptorProto> {
        // toList() takes a snapshot before clear(), so the returned list keeps the old elements
        // instead of being emptied along with the field.
        return value.toList().also {
            value.clear()

            invalidCache()
        }
    }

    override fun hasOptions(): Boolean {
        return _hasOptions
    }

    override fun clearOptions(): EnumOptions? {
        if (hasOptions()) {
            return options.also {
                // also returns the options value read before this block runs, so the caller gets
                // the old value even though it is nulled here.
                options = null
                _hasOptions = false

                invalidCache()
            }
        } else {
            return null
        }
    }

    override fun hasReservedRange(): Boolean {
        return reservedRange.isNotEmpty()
    }

    override fun clearReservedRange(): List<EnumDescriptorProto.EnumReservedRange> {
        return reservedRange.toList().also {
            reservedRange.clear()

            invalidCache()
        }
    }

    override fun hasReservedName(): Boolean {
        return reservedName.isNotEmpty()
    }

    override fun clearReservedName(): List<kotlin.String> {
        return reservedName.toList().also {
            reservedName.clear()

            invalidCache()
        }
    }

    /**
     * A null other does nothing. Name and options are overwritten only when other has them
     * present, and options is replaced as a whole rather than merged field by field. Repeated
     * lists are appended after the existing entries; for example, value [A] merged with [B, C]
     * becomes [A, B, C]. Unknown fields are added as well.
     */
    override fun mergeWith(other: EnumDescriptorProto?) {
        if (other == null) return
        if (other.hasName()) {
            this.name = other.name
        }
        this.value.addAll(other.value)
        if (other.hasOptions()) {
            this.options = other.options
        }
        this.reservedRange.addAll(other.reservedRange)
        this.reservedName.addAll(other.reservedName)
        this.unknownFields() += other.unknownFields()
    }

    /**
     * Merges other into a copy of this message, so neither operand changes; with a null other the
     * result is just a copy.
     */
    override fun unionOf(other: EnumDescriptorProto?): EnumDescriptorProto {
        return cloneMutable().also { self ->
            other?.also { self.mergeWith(it) }
        }
    }

    override fun clone(): EnumDescriptorProto {
        return cloneMutable()
    }

    /**
     * Copies by merging this into a fresh instance. As a result, only present singular fields are
     * carried over, and list elements and options are the same objects in both messages.
     */
    @InternalProtoApi
    override fun cloneMutable(): MutableEnumDescriptorProto {
        return EnumDescriptorProtoImpl().also {
            it.mergeWith(this)
        }
    }

    /**
     * Resets every own field, then extension fields and unknown fields, so every has check
     * afterwards reports false.
     */
    override fun clear() {
        clearName()
        clearValue()
        clearOptions()
        clearReservedRange()
        clearReservedName()

        clearAllFieldInExtensions()
        unknownFields().clear()
        invalidCache()
    }

    /**
     * Accepts both the camelCase and the snake_case spelling of the multi-word fields. Any other
     * name, including other spellings, goes to the extension handler.
     */
    override fun clearFieldInCurrent(fieldName: kotlin.String): Any? {
        return when (fieldName) {
            "options" -> clearOptions()
            "reservedName", "reserved_name" -> clearReservedName()
            "reservedRange", "reserved_range" -> clearReservedRange()
            "name" -> clearName()
            "value" -> clearValue()
            else -> clearFieldInExtensions(fieldName)
        }
    }

    /**
     * The numbers match those behind the tags in writeFields: 1 name, 2 value, 3 options, 4
     * reservedRange, 5 reservedName. Any other number goes to the extensions.
     */
    override fun clear(fieldNumber: Int): Any? {
        return when (fieldNumber) {
            3 -> clearOptions()
            5 -> clearReservedName()
            4 -> clearReservedRange()
            1 -> clearName()
            2 -> clearValue()
            else -> clearFieldInExtensions(fieldNumber)
        }
    }

    /**
     * Absent singular fields come back as their defaults, and repeated fields come back as the
     * list itself, not a copy.
     */
    override fun <T : Any?> getFieldInCurrent(fieldName: kotlin.String): T {
        return when (fieldName) {
            "options" -> options as T
            "reservedName", "reserved_name" -> reservedName as T
            "reservedRange", "reserved_range" -> reservedRange as T
            "name" -> name as T
            "value" -> value as T
            else -> getFieldInExtensions(fieldName)
        }
    }

    override fun <T : Any?> get(fieldNumber: Int): T {
        return when (fieldNumber) {
            3 -> options as T
            5 -> reservedName as T
            4 -> reservedRange as T
            1 -> name as T
            2 -> value as T
            else -> getFieldInExtensions(fieldNumber)
        }
    }

    /**
     * Returns the property reference from the read-only interface, so callers can reflect on the
     * field by name; unmatched names go to the extensions.
     */
    override fun getProperty(fieldName: kotlin.String): KProperty<*>? {
        return when (fieldName) {
            "options" -> EnumDescriptorProto::options
            "reservedName", "reserved_name" -> EnumDescriptorProto::reservedName
            "reservedRange", "reserved_range" -> EnumDescriptorProto::reservedRange
            "name" -> EnumDescriptorProto::name
            "value" -> EnumDescriptorProto::value
            else -> getPropertyInExtensions(fieldName)
        }
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? {
        return when (fieldNumber) {
            3 -> EnumDescriptorProto::options
            5 -> EnumDescriptorProto::reservedName
            4 -> EnumDescriptorProto::reservedRange
            1 -> EnumDescriptorProto::name
            2 -> EnumDescriptorProto::value
            else -> getPropertyInExtensions(fieldNumber)
        }
    }

    /**
     * Repeated fields are replaced rather than appended: the list is cleared, then refilled from
     * the given List. Setting name marks it present even when empty, while setting options to null
     * marks it absent.
     */
    override fun <T : Any?> setFieldInCurrent(fieldName: kotlin.String, value: T) {
        when (fieldName) {
            "options" -> this.options = value as EnumOptions?
            "reservedName", "reserved_name" -> {
                this.reservedName.clear()
                this.reservedName.addAll(value as List<kotlin.String>)
            }
            "reservedRange", "reserved_range" -> {
                this.reservedRange.clear()
                this.reservedRange.addAll(value as List<EnumDescriptorProto.EnumReservedRange>)
            }
            "name" -> this.name = value as kotlin.String
            "value" -> {
                this.value.clear()
                this.value.addAll(value as List<EnumValueDescriptorProto>)
            }
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    override fun <T : Any?> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            3 -> this.options = value as EnumOptions?
            5 -> {
                this.reservedName.clear()
                this.reservedName.addAll(value as List<kotlin.String>)
            }
            4 -> {
                this.reservedRange.clear()
                this.reservedRange.addAll(value as List<EnumDescriptorProto.EnumReservedRange>)
            }
            1 -> this.name = value as kotlin.String
            2 -> {
                this.value.clear()
                this.value.addAll(value as List<EnumValueDescriptorProto>)
            }
            else -> setFieldInExtensions(fieldNumber, value)
        }
    }

    override fun hasFieldInCurrent(fieldName: kotlin.String): Boolean {
        return when (fieldName) {
            "options" -> hasOptions()
            "reservedName", "reserved_name" -> hasReservedName()
            "reservedRange", "reserved_range" -> hasReservedRange()
            "name" -> hasName()
            "value" -> hasValue()
            else -> hasFieldInExtensions(fieldName)
        }
    }

    override fun has(fieldNumber: Int): Boolean {
        return when (fieldNumber) {
            3 -> hasOptions()
            5 -> hasReservedName()
            4 -> hasReservedRange()
            1 -> hasName()
            2 -> hasValue()
            else -> hasFieldInExtensions(fieldNumber)
        }
    }

    /**
     * Presence is compared before value, so an absent name and an explicitly empty name are
     * unequal. Lists are compared element by element, in order. Extensions and unknown fields are
     * not consulted here.
     */
    override fun equals(other: EnumDescriptorProto): Boolean {
        if (this.hasName() != other.hasName()) return false
        if (this.hasName() && this.name != other.name) return false
        if (!this.value.contentEquals(other.value)) return false
        if (this.hasOptions() != other.hasOptions()) return false
        if (this.hasOptions() && this.options != other.options) return false
        if (!this.reservedRange.contentEquals(other.reservedRange)) return false
        if (!this.reservedName.contentEquals(other.reservedName)) return false
        return true
    }

    /**
     * Starting from the class hash, each present field is mixed in as result*37+fieldNumber and
     * then result*31+valueHash. Repeated fields mix once per element, so element order changes the
     * hash and an empty list adds nothing. Int arithmetic wraps on overflow.
     */
    override fun computeHashCode(): Int {
        var result = this.javaClass.hashCode()

        if (this.hasName()) {
            result = result * 37 + 1
            result = result * 31 + name.hashCode()
        }
        value.forEach {
            result = result * 37 + 2
            result = result * 31 + it.hashCode()
        }
        if (this.hasOptions()) {
            result = result * 37 + 3
            result = result * 31 + (options?.hashCode() ?: 0)
        }
        reservedRange.forEach {
            result = result * 37 + 4
            result = result * 31 + it.hashCode()
        }
        reservedName.forEach {
            result = result * 37 + 5
            result = result * 31 + it.hashCode()
        }
        return result
    }

    /**
     * Each tag is fieldNumber*8 plus the wire type. All five fields here are length-delimited
     * (type 2), so name is 1*8+2 = 10, value 18, options 26, reservedRange 34 and reservedName 42.
     * Absent singular fields and empty lists write nothing.
     */
    override fun writeFields(writer: Writer) {
        if (this.hasName()) {
            writer.tag(10).string(this.name)
        }
        value.forEach {
            writer.tag(18).message(it)
        }
        if (this.hasOptions()) {
            writer.tag(26).message(this.options)
        }
        reservedRange.forEach {
            writer.tag(34).message(it)
        }
        reservedName.forEach {
            writer.tag(42).string(it)
        }
    }

    /**
     * Returns false for field numbers it does not know, leaving them to the caller. The wire
     * argument is not checked for any of these five fields.
     */
    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        when (field) {
            // Assigning through the setter marks the name present, and a later occurrence
            // overwrites an earlier one.
            1 -> name = reader.string()
            2 -> {
                // Each occurrence of field 2 is decoded into a fresh message and appended, so wire
                // order is kept.
                val message = EnumValueDescriptorProto.newMutable()
                message.readFrom(reader)
                value.add(message)
            }
            3 -> {
                val message = EnumOptions.newMutable()
                message.readFrom(reader)
                // A later occurrence replaces earlier options as a whole instead of merging into
                // them.
                options = message
            }
            4 -> {
                val message = EnumDescriptorProto.EnumReservedRange.newMutable()
                message.readFrom(reader)
                reservedRange.add(message)
            }
            5 -> {
                // One string is read per occurrence; this field is never read as a packed run.
                reservedName.add(reader.string())
            }
            else -> return false
        }

        // Returning true tells the caller that this field's bytes were consumed here.
        return true
    }

    /**
     * Uses the same presence-flag scheme for the int32 start and end of a reserved range; both
     * read as 0 while absent.
     */
    public class EnumReservedRangeImpl :
        AbstractMutableMessage<EnumDescriptorProto.EnumReservedRange, MutableEnumDescriptorProto.MutableEnumReservedRange>(EnumDescriptorProto.EnumReservedRange.Companion),
        MutableEnumDescriptorProto.MutableEnumReservedRange {

        private var _hasStart: Boolean = false

        override var start: kotlin.Int = 0
            get() = if (_hasStart) field else 0
            set(value) {
                field = value
                // Explicitly setting 0 still marks start present, which makes it compare, hash and
                // serialize.
                _hasStart = true

                invalidCache()
            }

        private var _hasEnd: Boolean = false

        override var end: kotlin.Int = 0
            get() = if (_hasEnd) field else 0
            set(value) {
                field = value
                _hasEnd = true

                invalidCache()
            }

        override fun hasStart(): Boolean {
            return _hasStart
        }

        override fun clearStart(): kotlin.Int? {
            if (hasStart()) {
                return start.also {
                    start = 0
                    // This must follow the assignment, because start = 0 goes through the setter
                    // and marks start present again.
                    _hasStart = false

                    invalidCache()
                }
            } else {
                return null
            }
        }

        override fun hasEnd(): Boolean {
            return _hasEnd
        }

        override fun clearEnd(): kotlin.Int? {
            if (hasEnd()) {
                return end.also {
                    end = 0
                    _hasEnd = false

                    invalidCache()
                }
            } else {
                return null
            }
        }

        /**
         * Overwrites only the bounds that other has present. For example, merging other {end=5}
         * into {start=1, end=3} gives {start=1, end=5}.
         */
        override fun mergeWith(other: EnumDescriptorProto.EnumReservedRange?) {
            if (other == null) return
            if (other.hasStart()) {
                this.start = other.start
            }
            if (other.hasEnd()) {
                this.end = other.end
            }
            this.unknownFields() += other.unknownFields()
        }

        override fun unionOf(other: EnumDescriptorProto.EnumReservedRange?): EnumDescriptorProto.EnumReservedRange {
            return cloneMutable().also { self ->
                other?.also { self.mergeWith(it) }
            }
        }

        override fun clone(): EnumDescriptorProto.EnumReservedRange {
            return cloneMutable()
        }

        @InternalProtoApi
        override fun cloneMutable(): MutableEnumDescriptorProto.MutableEnumReservedRange {
            return EnumReservedRangeImpl().also {
                it.mergeWith(this)
            }
        }

        /**
         * Resets both bounds, then extensions and unknown fields.
         */
        override fun clear() {
            clearStart()
            clearEnd()

            clearAllFieldInExtensions()
            unknownFields().clear()
            invalidCache()
        }

        /**
         * Only "start" and "end" are matched; any other name is passed to the extensions.
         */
        override fun clearFieldInCurrent(fieldName: kotlin.String): Any? {
            return when (fieldName) {
                "end" -> clearEnd()
                "start" -> clearStart()
                else -> clearFieldInExtensions(fieldName)
            }
        }

        override fun clear(fieldNumber: Int): Any? {
            return when (fieldNumber) {
                2 -> clearEnd()
                1 -> clearStart()
                else -> clearFieldInExtensions(fieldNumber)
            }
        }

        override fun <T : Any?> getFieldInCurrent(fieldName: kotlin.String): T {
            return when (fieldName) {
                "end" -> end as T
                "start" -> start as T
                else -> getFieldInExtensions(fieldName)
            }
        }

        override fun <T : Any?> get(fieldNumber: Int): T {
            return when (fieldNumber) {
                2 -> end as T
                1 -> start as T
                else -> getFieldInExtensions(fieldNumber)
            }
        }

        override fun getProperty(fieldName: kotlin.String): KProperty<*>? {
            return when (fieldName) {
                "end" -> EnumDescriptorProto.EnumReservedRange::end
                "start" -> EnumDescriptorProto.EnumReservedRange::start
                else -> getPropertyInExtensions(fieldName)
            }
        }

        override fun getProperty(fieldNumber: Int): KProperty<*>? {
            return when (fieldNumber) {
                2 -> EnumDescriptorProto.EnumReservedRange::end
                1 -> EnumDescriptorProto.EnumReservedRange::start
                else -> getPropertyInExtensions(fieldNumber)
            }
        }

        /**
         * A null or non-Int value fails the cast, because both bounds are non-null Int.
         */
        override fun <T : Any?> setFieldInCurrent(fieldName: kotlin.String, value: T) {
            when (fieldName) {
                "end" -> this.end = value as kotlin.Int
                "start" -> this.start = value as kotlin.Int
                else -> setFieldInExtensions(fieldName, value)
            }
        }

        override fun <T : Any?> set(fieldNumber: Int, value: T) {
            when (fieldNumber) {
                2 -> this.end = value as kotlin.Int
                1 -> this.start = value as kotlin.Int
                else -> setFieldInExtensions(fieldNumber, value)
            }
        }

        override fun hasFieldInCurrent(fieldName: kotlin.String): Boolean {
            return when (fieldName) {
                "end" -> hasEnd()
                "start" -> hasStart()
                else -> hasFieldInExtensions(fieldName)
            }
        }

        override fun has(fieldNumber: Int): Boolean {
            return when (fieldNumber) {
                2 -> hasEnd()
                1 -> hasStart()
                else -> hasFieldInExtensions(fieldNumber)
            }
        }

        /**
         * Presence is compared as well as value, so an absent start differs from start=0.
         */
        override fun equals(other: EnumDescriptorProto.EnumReservedRange): Boolean {
            if (this.hasStart() != other.hasStart()) return false
            if (this.hasStart() && this.start != other.start) return false
            if (this.hasEnd() != other.hasEnd()) return false
            if (this.hasEnd() && this.end != other.end) return false
            return true
        }

        /**
         * Uses the same mixing as the outer message, with field numbers 1 and 2 applied only when
         * the bound is present.
         */
        override fun computeHashCode(): Int {
            var result = this.javaClass.hashCode()

            if (this.hasStart()) {
                result = result * 37 + 1
                result = result * 31 + start.hashCode()
            }
            if (this.hasEnd()) {
                result = result * 37 + 2
                result = result * 31 + end.hashCode()
            }
            return result
        }

        /**
         * Tags 8 and 16 are fields 1 and 2 with wire type 0 (varint): 1*8+0 and 2*8+0.
         */
        override fun writeFields(writer: Writer) {
            if (this.hasStart()) {
                writer.tag(8).int32(this.start)
            }
            if (this.hasEnd()) {
                writer.tag(16).int32(this.end)
            }
        }

        @InternalProtoApi
        override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
            // Both single varint and packed length-delimited encodings are accepted
            when (field) {
                1 -> {
                    // The wire argument is compared against the ordinals of WireType.
                    if (wire == WireType.VARINT.ordinal) {
                        start = reader.int32()
                    } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                        // In the packed form a byte length comes first, and readBytes is sampled
                        // so that the loop runs until that many bytes have been consumed. Each
                        // value overwrites start, so the last one wins. For example, a length of 3
                        // holding varints 1 and 300 (one and two bytes) runs two reads and leaves
                        // start at 300.
                        val length = reader.int32()
                        val current = reader.readBytes
                        while (length > reader.readBytes - current) {
                            start = reader.int32()
                        }
                    } else {
                        // Any other wire type stops decoding with an exception instead of skipping
                        // the field.
                        throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                    }
                }
                2 -> {
                    if (wire == WireType.VARINT.ordinal) {
                        end = reader.int32()
                    } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                        val length = reader.int32()
                        val current = reader.readBytes
                        // This is the same packed loop as for start, so the last value in the run
                        // becomes end.
                        while (length > reader.readBytes - current) {
                            end = reader.int32()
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
}
