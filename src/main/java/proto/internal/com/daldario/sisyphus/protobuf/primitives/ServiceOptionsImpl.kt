/*
 * Holds mutable service options: a deprecated flag with its own presence bit and a repeated list
 * of uninterpreted options. Typed accessors and the lookups by field name or number all route
 * through the same has, clear and setter methods, so presence stays consistent. Names and numbers
 * that match neither field go to the extension handlers. Merging, equality and hashing honour
 * presence, while writeFields and readField encode and decode fields 33 and 999. Each change of
 * state calls invalidCache.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.ServiceOptions
import com.daldario.sisyphus.protobuf.primitives.UninterpretedOption
import kotlin.reflect.KProperty

class ServiceOptionsImpl : AbstractMutableMessage<ServiceOptions, MutableServiceOptions>(ServiceOptions), MutableServiceOptions {
    /**
     * Reads false when unset, so only hasDeprecated tells an explicit false apart from absence.
     */
    override var deprecated: Boolean
        get() = if (_hasDeprecated) {
            _deprecated
        } else {
            false
        }
        set(value) {
            // Any assignment, including false, marks the field present.
            _deprecated = value
            _hasDeprecated = true
            invalidCache()
        }

    private var _hasDeprecated: Boolean = false

    private var _deprecated: Boolean = false

    override val uninterpretedOption: MutableList<UninterpretedOption> = mutableListOf()

    override fun hasDeprecated(): Boolean {
        return this._hasDeprecated
    }

    /**
     * Returns null when nothing was set, otherwise the previous value.
     */
    override fun clearDeprecated(): Boolean? {
        if (this._hasDeprecated.not()) {
            return null
        }

        val old = this.deprecated
        this.deprecated = false
        // Must follow the assignment above, because the setter turns presence back on.
        this._hasDeprecated = false
        invalidCache()
        return old
    }

    override fun hasUninterpretedOption(): Boolean {
        return uninterpretedOption.isNotEmpty()
    }

    override fun clearUninterpretedOption(): List<UninterpretedOption> {
        // The snapshot is taken before clearing, so the returned list keeps the old items.
        val old = uninterpretedOption.toList()
        uninterpretedOption.clear()
        invalidCache()
        return old
    }

    override fun mergeWith(other: ServiceOptions?) {
        if (other == null) {
            return
        }
        // The scalar is copied only when other has it set, while list items and unknown fields are
        // appended, so merging the same message twice duplicates entries.
        if (other.hasDeprecated()) {
            this.deprecated = other.deprecated
        }
        this.uninterpretedOption += other.uninterpretedOption
        this.unknownFields() += other.unknownFields()
    }

    override fun unionOf(other: ServiceOptions?): ServiceOptions {
        // Merges into a copy, leaving this instance unchanged.
        return cloneMutable().apply { mergeWith(other) }
    }

    override fun clone(): ServiceOptions {
        return cloneMutable()
    }

    @InternalProtoApi
    override fun cloneMutable(): MutableServiceOptions {
        // Copies by merging this instance into an empty one.
        return ServiceOptionsImpl().apply { this.mergeWith(this@ServiceOptionsImpl) }
    }

    override fun clear() {
        this.clearDeprecated()
        this.clearUninterpretedOption()
        this.clearAllFieldInExtensions()
        this.unknownFields().clear()
        invalidCache()
    }

    /** support method for reflect */
    override fun clearFieldInCurrent(fieldName: String): Any? {
        // Both the camelCase and snake_case spellings map to the same field.
        return when (fieldName) {
            "deprecated" -> this.clearDeprecated()
            "uninterpretedOption" -> this.clearUninterpretedOption()
            "uninterpreted_option" -> this.clearUninterpretedOption()
            else -> this.clearFieldInExtensions(fieldName)
        }
    }

    override fun clear(fieldNumber: Int): Any? {
        return when (fieldNumber) {
            // 33 and 999 are the schema field numbers of deprecated and uninterpreted_option.
            33 -> this.clearDeprecated()
            999 -> this.clearUninterpretedOption()
            else -> this.clearFieldInExtensions(fieldNumber)
        }
    }

    /** support method for reflect */
    override fun <T> getFieldInCurrent(fieldName: String): T {
        @Suppress("UNCHECKED_CAST")
        return when (fieldName) {
            "deprecated" -> this.deprecated
            "uninterpretedOption" -> this.uninterpretedOption
            "uninterpreted_option" -> this.uninterpretedOption
            else -> this.getFieldInExtensions(fieldName)
        } as T
    }

    override fun <T> get(fieldNumber: Int): T {
        @Suppress("UNCHECKED_CAST")
        return when (fieldNumber) {
            33 -> this.deprecated
            999 -> this.uninterpretedOption
            else -> this.getFieldInExtensions(fieldNumber)
        } as T
    }

    /** support method for reflect */
    override fun getProperty(fieldName: String): KProperty<*>? {
        return when (fieldName) {
            "deprecated" -> ServiceOptions::deprecated
            "uninterpretedOption" -> ServiceOptions::uninterpretedOption
            "uninterpreted_option" -> ServiceOptions::uninterpretedOption
            else -> this.getPropertyInExtensions(fieldName)
        }
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? {
        return when (fieldNumber) {
            33 -> ServiceOptions::deprecated
            999 -> ServiceOptions::uninterpretedOption
            else -> this.getPropertyInExtensions(fieldNumber)
        }
    }

    /** support method for reflect */
    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "deprecated" -> deprecated = value as Boolean
            "uninterpretedOption" -> {
                // Replaces the whole list rather than appending, and the cast checks only that
                // value is a List.
                uninterpretedOption.clear()
                uninterpretedOption += value as List<UninterpretedOption>
            }
            "uninterpreted_option" -> {
                uninterpretedOption.clear()
                uninterpretedOption += value as List<UninterpretedOption>
            }
            else -> this.setFieldInExtensions(fieldName, value)
        }
    }

    override fun <T> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            // Throws if value is not a Boolean.
            33 -> this.deprecated = value as Boolean
            999 -> {
                uninterpretedOption.clear()
                uninterpretedOption += value as List<UninterpretedOption>
            }
            else -> this.setFieldInExtensions(fieldNumber, value)
        }
    }

    /** support method for reflect */
    override fun hasFieldInCurrent(fieldName: String): Boolean {
        return when (fieldName) {
            "deprecated" -> hasDeprecated()
            "uninterpretedOption" -> hasUninterpretedOption()
            "uninterpreted_option" -> hasUninterpretedOption()
            else -> hasFieldInExtensions(fieldName)
        }
    }

    override fun has(fieldNumber: Int): Boolean {
        return when (fieldNumber) {
            33 -> hasDeprecated()
            999 -> hasUninterpretedOption()
            else -> hasFieldInExtensions(fieldNumber)
        }
    }

    override fun equals(other: ServiceOptions): Boolean {
        // Presence is compared before value, so an unset flag and an explicit false are unequal;
        // unknown fields and extensions are not compared here.
        if (this.hasDeprecated() != other.hasDeprecated()) {
            return false
        }
        if (this.hasDeprecated() && this.deprecated != other.deprecated) {
            return false
        }
        if (!uninterpretedOption.contentEquals(other.uninterpretedOption)) {
            return false
        }
        return true
    }

    override fun computeHashCode(): Int {
        // Each present field mixes in its number times 37 and then its value times 31; with
        // deprecated set to true and a start value h, the result is (h*37+33)*31+1231.
        var result = this.javaClass.hashCode()
        if (hasDeprecated()) {
            result = result * 37 + 33
            result = result * 31 + deprecated.hashCode()
        }
        for (item in uninterpretedOption) {
            result = result * 37 + 999
            result = result * 31 + item.hashCode()
        }
        return result
    }

    override fun writeFields(writer: Writer) {
        if (this.hasDeprecated()) {
            // 264 is 33 shifted left three bits with wire type 0 (varint), and 7994 is 999*8+2
            // (length-delimited).
            writer.tag(264).bool(this.deprecated)
        }
        this.uninterpretedOption.forEach {
            writer.tag(7994).message(it)
        }
    }

    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        when (field) {
            33 -> {
                // Accepts deprecated either as a single varint or as a packed length-delimited
                // run.
                if (wire == WireType.VARINT.ordinal) {
                    this.deprecated = reader.bool()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    val length = reader.int32()
                    val current = reader.readBytes
                    // Keeps reading bools until readBytes has advanced by length bytes; the last
                    // value read wins.
                    while (length > reader.readBytes - current) {
                        this.deprecated = reader.bool()
                    }
                } else {
                    error("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
            }
            // Each occurrence appends a new message read from the reader, and the wire type is not
            // checked here.
            999 -> uninterpretedOption.add(UninterpretedOption.newMutable().apply { this.readFrom(reader) })
            else -> return false
        }
        return true
    }
}
