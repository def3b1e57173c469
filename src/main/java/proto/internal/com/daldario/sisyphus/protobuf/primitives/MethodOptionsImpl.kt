/*
 * Implements the mutable protobuf method-options message. It has two optional scalars, deprecated
 * (33) and idempotencyLevel (34), each paired with a presence flag, and a repeated
 * uninterpretedOption list (999). Lookups, writes, presence checks and clears by name or number
 * dispatch through when blocks, and any other key goes to the extension helpers. Setters mark the
 * field present and call invalidCache. Copying is built on mergeWith: cloneMutable merges this
 * into a fresh instance, and unionOf merges the other message into such a clone. writeFields and
 * readField encode and decode the same field numbers on the wire.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.MethodOptions
import com.daldario.sisyphus.protobuf.primitives.UninterpretedOption
import kotlin.reflect.KProperty

internal class MethodOptionsImpl : AbstractMutableMessage<MethodOptions, MutableMethodOptions>(
    MethodOptions
), MutableMethodOptions {

    /**
     * Presence flag for deprecated; while it is false the getter reports false whatever the
     * backing field holds.
     */
    private var _hasDeprecated = false

    override var deprecated: Boolean = false
        get() = if (_hasDeprecated) field else false
        set(value) {
            field = value
            // Any assignment marks the field present, including false, so after deprecated = false
            // hasDeprecated() is true and writeFields emits it.
            _hasDeprecated = true
            this.invalidCache()
        }

    override fun hasDeprecated(): Boolean = _hasDeprecated

    /**
     * Returns the previous value, or null when the field was absent, so callers can tell "was
     * false" from "was unset".
     */
    override fun clearDeprecated(): Boolean? {
        if (!_hasDeprecated) return null
        val old = deprecated
        // Assigning through the setter sets _hasDeprecated back to true, so the flag must be reset
        // on the next line, after this assignment.
        deprecated = false
        _hasDeprecated = false
        this.invalidCache()
        return old
    }

    private var _hasIdempotencyLevel = false

    /**
     * Same presence scheme as deprecated; when unset the getter returns a freshly constructed
     * default IdempotencyLevel.
     */
    override var idempotencyLevel: MethodOptions.IdempotencyLevel = MethodOptions.IdempotencyLevel()
        get() = if (_hasIdempotencyLevel) field else MethodOptions.IdempotencyLevel()
        set(value) {
            field = value
            _hasIdempotencyLevel = true
            this.invalidCache()
        }

    override fun hasIdempotencyLevel(): Boolean = _hasIdempotencyLevel

    override fun clearIdempotencyLevel(): MethodOptions.IdempotencyLevel? {
        if (!_hasIdempotencyLevel) return null
        val old = idempotencyLevel
        // As in clearDeprecated, the setter re-marks presence, so the flag is cleared only after
        // this line.
        idempotencyLevel = MethodOptions.IdempotencyLevel()
        _hasIdempotencyLevel = false
        this.invalidCache()
        return old
    }

    /**
     * A repeated field has no flag: presence means the list is non-empty, and the val list is only
     * ever mutated in place.
     */
    override val uninterpretedOption: MutableList<UninterpretedOption> = mutableListOf()

    override fun hasUninterpretedOption(): Boolean = uninterpretedOption.isNotEmpty()

    override fun clearUninterpretedOption(): List<UninterpretedOption> {
        // Copies before clearing so the returned list keeps the old elements.
        val old = uninterpretedOption.toList()
        uninterpretedOption.clear()
        this.invalidCache()
        return old
    }

    @Suppress("NAME_SHADOWING")
    override fun mergeWith(other: MethodOptions?) {
        // A null source merges nothing.
        @Suppress("NAME_SHADOWING") val other = other ?: return
        // Scalars are overwritten only when present in the source, the repeated field is appended
        // to, and unknown fields are added on.
        if (other.hasDeprecated()) this.deprecated = other.deprecated
        if (other.hasIdempotencyLevel()) this.idempotencyLevel = other.idempotencyLevel
        this.uninterpretedOption.addAll(other.uninterpretedOption)
        this.unknownFields() += other.unknownFields()
    }

    override fun unionOf(other: MethodOptions?): MethodOptions {
        // Leaves this instance untouched; with a null argument the result is a plain copy.
        return this.cloneMutable().apply {
            if (other != null) {
                this.mergeWith(other)
            }
        }
    }

    override fun clone(): MethodOptions = cloneMutable()

    @InternalProtoApi
    override fun cloneMutable(): MutableMethodOptions {
        // Copies by merging this message into an empty instance, so the copy carries only what
        // mergeWith transfers.
        return MethodOptionsImpl().apply {
            mergeWith(this@MethodOptionsImpl)
        }
    }

    override fun clear() {
        clearDeprecated()
        clearIdempotencyLevel()
        clearUninterpretedOption()
        clearAllFieldInExtensions()
        unknownFields().clear()
        this.invalidCache()
    }

    override fun clearFieldInCurrent(fieldName: String): Any? {
        // Accepts both the camelCase property name and the snake_case field name.
        return when (fieldName) {
            "deprecated" -> clearDeprecated()
            "idempotencyLevel", "idempotency_level" -> clearIdempotencyLevel()
            "uninterpretedOption", "uninterpreted_option" -> clearUninterpretedOption()
            else -> clearFieldInExtensions(fieldName)
        }
    }

    override fun clear(fieldNumber: Int): Any? {
        return when (fieldNumber) {
            // These numbers match the field numbers behind the wire tags in writeFields.
            33 -> clearDeprecated()
            34 -> clearIdempotencyLevel()
            999 -> clearUninterpretedOption()
            else -> clearFieldInExtensions(fieldNumber)
        }
    }

    override fun <TField> getFieldInCurrent(fieldName: String): TField {
        return when (fieldName) {
            "deprecated" -> deprecated
            "idempotencyLevel", "idempotency_level" -> idempotencyLevel
            "uninterpretedOption", "uninterpreted_option" -> uninterpretedOption
            else -> getFieldInExtensions(fieldName)
        } as TField
    }

    override fun <TField> get(fieldNumber: Int): TField {
        return when (fieldNumber) {
            33 -> deprecated
            34 -> idempotencyLevel
            999 -> uninterpretedOption
            else -> getFieldInExtensions(fieldNumber)
        } as TField
    }

    override fun getProperty(fieldName: String): KProperty<*>? {
        return when (fieldName) {
            "deprecated" -> MethodOptions::deprecated
            "idempotencyLevel", "idempotency_level" -> MethodOptions::idempotencyLevel
            "uninterpretedOption", "uninterpreted_option" -> MethodOptions::uninterpretedOption
            else -> getPropertyInExtensions(fieldName)
        }
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? {
        return when (fieldNumber) {
            33 -> MethodOptions::deprecated
            34 -> MethodOptions::idempotencyLevel
            999 -> MethodOptions::uninterpretedOption
            else -> getPropertyInExtensions(fieldNumber)
        }
    }

    override fun <TField> setFieldInCurrent(fieldName: String, value: TField) {
        when (fieldName) {
            "deprecated" -> this.deprecated = value as Boolean
            "idempotencyLevel", "idempotency_level" -> this.idempotencyLevel =
                value as MethodOptions.IdempotencyLevel
            "uninterpretedOption", "uninterpreted_option" -> this.uninterpretedOption.apply {
                // The list property is a val, so the new value replaces its contents; a value of
                // the wrong type fails with a ClassCastException.
                clear()
                addAll(value as List<UninterpretedOption>)
            }
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    override fun <TField> set(fieldNumber: Int, value: TField) {
        when (fieldNumber) {
            33 -> this.deprecated = value as Boolean
            34 -> this.idempotencyLevel =
                value as MethodOptions.IdempotencyLevel
            999 -> this.uninterpretedOption.apply {
                clear()
                addAll(value as List<UninterpretedOption>)
            }
            else -> setFieldInExtensions(fieldNumber, value)
        }
    }

    override fun hasFieldInCurrent(fieldName: String): Boolean {
        return when (fieldName) {
            "deprecated" -> this.hasDeprecated()
            "idempotencyLevel", "idempotency_level" -> this.hasIdempotencyLevel()
            "uninterpretedOption", "uninterpreted_option" -> this.hasUninterpretedOption()
            else -> hasFieldInExtensions(fieldName)
        }
    }

    override fun has(fieldNumber: Int): Boolean {
        return when (fieldNumber) {
            33 -> this.hasDeprecated()
            34 -> this.hasIdempotencyLevel()
            999 -> this.hasUninterpretedOption()
            else -> hasFieldInExtensions(fieldNumber)
        }
    }

    /**
     * Scalar values are compared only when both sides have them, so two messages with the field
     * absent are equal whatever their backing values.
     */
    override fun equals(other: MethodOptions): Boolean {
        if (this.hasDeprecated() != other.hasDeprecated()) return false
        if (this.hasDeprecated()) {
            if (this.deprecated != other.deprecated) return false
        }
        if (this.hasIdempotencyLevel() != other.hasIdempotencyLevel()) return false
        if (this.hasIdempotencyLevel()) {
            if (this.idempotencyLevel != other.idempotencyLevel) return false
        }
        if (!this.uninterpretedOption.contentEquals(other.uninterpretedOption)) return false
        return true
    }

    override fun computeHashCode(): Int {
        // Only present fields contribute. For deprecated = true the result becomes result*37+33,
        // then *31 plus true.hashCode(); Int overflow simply wraps.
        var result = this.javaClass.hashCode()
        if (hasDeprecated()) {
            result = result * 37 + 33
            result = result * 31 + deprecated.hashCode()
        }
        if (hasIdempotencyLevel()) {
            result = result * 37 + 34
            result = result * 31 + idempotencyLevel.hashCode()
        }
        // Each element adds its own step, so both order and duplicates change the hash.
        for (item in uninterpretedOption) {
            result = result * 37 + 999
            result = result * 31 + item.hashCode()
        }
        return result
    }

    override fun writeFields(writer: Writer) {
        // Tags are fieldNumber shl 3 or wireType: 33 shl 3 = 264 (varint), 34 shl 3 = 272
        // (varint), and 999 shl 3 or 2 = 7994 (length-delimited).
        if (hasDeprecated()) writer.tag(264).bool(deprecated)
        // The enum is written as its numeric value.
        if (hasIdempotencyLevel()) writer.tag(272)
            .int32(idempotencyLevel.number)
        for (item in uninterpretedOption) {
            writer.tag(7994).message(item)
        }
    }

    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        // Returns false for unrecognised field numbers so the caller can handle them, and true
        // once the field is consumed.
        when (field) {
            // deprecated accepts both a single varint and a packed run; the last value wins
            33 -> when (wire) {
                WireType.VARINT.ordinal -> deprecated = reader.bool()
                WireType.LENGTH_DELIMITED.ordinal -> {
                    // Reads the byte-length prefix, then reads bools until the bytes consumed
                    // since this point reach that length; readBytes is a running counter on the
                    // reader.
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        deprecated = reader.bool()
                    }
                }
                else -> error("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
            }
            // The wire type is not checked here; any int32 read is wrapped as an IdempotencyLevel.
            34 -> idempotencyLevel =
                MethodOptions.IdempotencyLevel(reader.int32())
            999 -> {
                // Each occurrence is decoded into its own new message and appended, so repeated
                // tags accumulate.
                val message = UninterpretedOption.newMutable()
                message.readFrom(reader)
                uninterpretedOption += message
            }
            else -> return false
        }
        return true
    }
}
