/*
 * Holds the message options record as a mutable message: four optional boolean flags plus a
 * repeated list of UninterpretedOption values. Each boolean pairs a private presence flag with its
 * value, so an explicitly set false is kept apart from an unset field. Generic access by field
 * number or by name goes through when-dispatch to the typed members, and any other key goes to the
 * extension helpers from the base class. writeFields and readField convert between these members
 * and the protobuf wire format, while equals and computeHashCode look only at fields that are
 * present.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.MessageOptions
import com.daldario.sisyphus.protobuf.primitives.UninterpretedOption
import kotlin.reflect.KProperty

/**
 * Every mutation path here, whether a setter, a clear method, mergeWith, set or readField, ends up
 * in the property setters or the list, so presence tracking lives in one place per field.
 */
public class MessageOptionsImpl :
    AbstractMutableMessage<MessageOptions, MutableMessageOptions>(MessageOptions),
    MutableMessageOptions {
    /**
     * Presence flag for messageSetWireFormat: true only after a write through the setter, and
     * false again after clearMessageSetWireFormat.
     */
    private var _hasMessageSetWireFormat: Boolean = false
    /**
     * The getter reports false while the field is unset, whatever the backing field holds.
     * Assigning false still marks the field present, so hasMessageSetWireFormat() becomes true and
     * the field is written to the wire.
     */
    override var messageSetWireFormat: Boolean = false
        get() = if (_hasMessageSetWireFormat) field else false
        set(value) {
            field = value
            _hasMessageSetWireFormat = true
            // Calling invalidCache after each write keeps whatever the base class caches in step
            // with the new value.
            invalidCache()
        }

    private var _hasNoStandardDescriptorAccessor: Boolean = false
    override var noStandardDescriptorAccessor: Boolean = false
        get() = if (_hasNoStandardDescriptorAccessor) field else false
        set(value) {
            field = value
            _hasNoStandardDescriptorAccessor = true
            invalidCache()
        }

    private var _hasDeprecated: Boolean = false
    override var deprecated: Boolean = false
        get() = if (_hasDeprecated) field else false
        set(value) {
            field = value
            _hasDeprecated = true
            invalidCache()
        }

    private var _hasMapEntry: Boolean = false
    override var mapEntry: Boolean = false
        get() = if (_hasMapEntry) field else false
        set(value) {
            field = value
            _hasMapEntry = true
            invalidCache()
        }

    /**
     * For this repeated field, presence means a non-empty list. Callers may mutate the list
     * directly, and that path does not pass through a setter.
     */
    override val uninterpretedOption: MutableList<UninterpretedOption> = mutableListOf()

    override fun hasMessageSetWireFormat(): Boolean = _hasMessageSetWireFormat

    override fun clearMessageSetWireFormat(): Boolean? {
        if (!_hasMessageSetWireFormat) {
            return null
        }

        val old = this.messageSetWireFormat
        this.messageSetWireFormat = false
        this._hasMessageSetWireFormat = false

        invalidCache()
        return old
    }

    override fun hasNoStandardDescriptorAccessor(): Boolean = _hasNoStandardDescriptorAccessor

    override fun clearNoStandardDescriptorAccessor(): Boolean? {
        if (!_hasNoStandardDescriptorAccessor) {
            return null
        }

        val old = this.noStandardDescriptorAccessor
        this.noStandardDescriptorAccessor = false
        this._hasNoStandardDescriptorAccessor = false

        invalidCache()
        return old
    }

    override fun hasDeprecated(): Boolean = _hasDeprecated

    override fun clearDeprecated(): Boolean? {
        if (!_hasDeprecated) {
            return null
        }

        val old = this.deprecated
        this.deprecated = false
        this._hasDeprecated = false

        invalidCache()
        return old
    }

    override fun hasMapEntry(): Boolean = _hasMapEntry

    override fun clearMapEntry(): Boolean? {
        if (!_hasMapEntry) {
            return null
        }

        val old = this.mapEntry
        this.mapEntry = false
        this._hasMapEntry = false

        invalidCache()
        return old
    }

    /**
     * There is no separate flag here, so an empty list counts as unset.
     */
    override fun hasUninterpretedOption(): Boolean = uninterpretedOption.isNotEmpty()

    /**
     * toList takes a copy before clear(), so the returned snapshot keeps the old elements. Unlike
     * the scalar clear methods, this one never returns null; when nothing was set it returns an
     * empty list.
     */
    override fun clearUninterpretedOption(): List<UninterpretedOption> {
        val old = this.uninterpretedOption.toList()
        this.uninterpretedOption.clear()

        invalidCache()
        return old
    }

    /**
     * Only present scalars in other overwrite this one. For example, if this has deprecated = true
     * and other leaves deprecated unset, the result stays true, but if other has explicitly set
     * false, the result becomes false. Repeated entries and unknown fields are appended rather
     * than replaced.
     */
    override fun mergeWith(other: MessageOptions?) {
        if (other == null) {
            return
        }

        if (other.hasMessageSetWireFormat()) {
            this.messageSetWireFormat = other.messageSetWireFormat
        }
        if (other.hasNoStandardDescriptorAccessor()) {
            this.noStandardDescriptorAccessor = other.noStandardDescriptorAccessor
        }
        if (other.hasDeprecated()) {
            this.deprecated = other.deprecated
        }
        if (other.hasMapEntry()) {
            this.mapEntry = other.mapEntry
        }
        // addAll appends the same UninterpretedOption instances, so both messages share those
        // element objects afterwards.
        this.uninterpretedOption.addAll(other.uninterpretedOption)
        this.unknownFields().plusAssign(other.unknownFields())
    }

    /**
     * Works on a fresh copy, so this instance is left unchanged; a null argument yields a plain
     * copy.
     */
    override fun unionOf(other: MessageOptions?): MessageOptions {
        val result = this.cloneMutable()
        if (other !== null) {
            result.mergeWith(other)
        }
        return result
    }

    override fun clone(): MessageOptions = cloneMutable()

    /**
     * Builds the copy by merging into an empty instance, so presence carries over exactly: unset
     * fields stay unset, and explicit false stays present.
     */
    @InternalProtoApi
    override fun cloneMutable(): MutableMessageOptions =
        MessageOptionsImpl().also { message -> message.mergeWith(this) }

    /**
     * The per-field clear methods each invalidate on their own. The final invalidCache covers the
     * extension and unknown-field clearing, which do not go through those methods.
     */
    override fun clear() {
        this.clearMessageSetWireFormat()
        this.clearNoStandardDescriptorAccessor()
        this.clearDeprecated()
        this.clearMapEntry()
        this.clearUninterpretedOption()
        this.clearAllFieldInExtensions()
        this.unknownFields().clear()

        invalidCache()
    }

    /**
     * Numbers 1, 2, 3, 7 and 999 are this message's own fields. Scalars return Boolean? (null when
     * they were unset), 999 returns the old list, and any other number goes to the extensions.
     */
    override fun clear(fieldNumber: Int): Any? =
        when (fieldNumber) {
            1 -> this.clearMessageSetWireFormat()
            2 -> this.clearNoStandardDescriptorAccessor()
            3 -> this.clearDeprecated()
            7 -> this.clearMapEntry()
            999 -> this.clearUninterpretedOption()
            else -> this.clearFieldInExtensions(fieldNumber)
        }

    /**
     * Accepts both the camelCase property name and the snake_case proto name; "deprecated" is the
     * same in both forms.
     */
    override fun clearFieldInCurrent(fieldName: String): Any? =
        when (fieldName) {
            "messageSetWireFormat", "message_set_wire_format" ->
                this.clearMessageSetWireFormat()
            "noStandardDescriptorAccessor", "no_standard_descriptor_accessor" ->
                this.clearNoStandardDescriptorAccessor()
            "deprecated" -> this.clearDeprecated()
            "mapEntry", "map_entry" -> this.clearMapEntry()
            "uninterpretedOption", "uninterpreted_option" -> this.clearUninterpretedOption()
            else -> this.clearFieldInExtensions(fieldName)
        }

    /**
     * Reads through the getters, so an unset boolean comes back as false rather than null. The
     * cast to T is unchecked, so a mismatched T fails at the caller's use site, not here.
     */
    override fun <T : Any?> get(fieldNumber: Int): T =
        when (fieldNumber) {
            1 -> this.messageSetWireFormat
            2 -> this.noStandardDescriptorAccessor
            3 -> this.deprecated
            7 -> this.mapEntry
            999 -> this.uninterpretedOption
            else -> this.getFieldInExtensions(fieldNumber)
        } as T

    /**
     * Returns property references on the MessageOptions interface, not on this implementation, so
     * they can be applied to any MessageOptions instance.
     */
    override fun getProperty(fieldNumber: Int): KProperty<*>? =
        when (fieldNumber) {
            1 -> MessageOptions::messageSetWireFormat
            2 -> MessageOptions::noStandardDescriptorAccessor
            3 -> MessageOptions::deprecated
            7 -> MessageOptions::mapEntry
            999 -> MessageOptions::uninterpretedOption
            else -> this.getPropertyInExtensions(fieldNumber)
        }

    override fun <T : Any?> getFieldInCurrent(fieldName: String): T =
        when (fieldName) {
            "messageSetWireFormat", "message_set_wire_format" ->
                this.messageSetWireFormat
            "noStandardDescriptorAccessor", "no_standard_descriptor_accessor" ->
                this.noStandardDescriptorAccessor
            "deprecated" -> this.deprecated
            "mapEntry", "map_entry" -> this.mapEntry
            "uninterpretedOption", "uninterpreted_option" -> this.uninterpretedOption
            else -> this.getFieldInExtensions(fieldName)
        } as T

    override fun getProperty(fieldName: String): KProperty<*>? =
        when (fieldName) {
            "messageSetWireFormat", "message_set_wire_format" ->
                MessageOptions::messageSetWireFormat
            "noStandardDescriptorAccessor", "no_standard_descriptor_accessor" ->
                MessageOptions::noStandardDescriptorAccessor
            "deprecated" -> MessageOptions::deprecated
            "mapEntry", "map_entry" -> MessageOptions::mapEntry
            "uninterpretedOption", "uninterpreted_option" ->
                MessageOptions::uninterpretedOption
            else -> this.getPropertyInExtensions(fieldName)
        }

    /**
     * A value of the wrong type fails the Boolean cast with a ClassCastException before anything
     * is stored. Assigning through the setter marks the field present, even for false.
     */
    override fun <T : Any?> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            1 -> this.messageSetWireFormat = value as Boolean
            2 -> this.noStandardDescriptorAccessor = value as Boolean
            3 -> this.deprecated = value as Boolean
            7 -> this.mapEntry = value as Boolean
            // The list object itself is kept and only its contents are replaced, so existing
            // references to uninterpretedOption see the new elements.
            999 -> {
                this.uninterpretedOption.clear()
                this.uninterpretedOption.addAll(value as List<UninterpretedOption>)
            }
            else -> this.setFieldInExtensions(fieldNumber, value)
        }
    }

    override fun <T : Any?> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "messageSetWireFormat", "message_set_wire_format" -> {
                this.messageSetWireFormat = value as Boolean
            }
            "noStandardDescriptorAccessor", "no_standard_descriptor_accessor" -> {
                this.noStandardDescriptorAccessor = value as Boolean
            }
            "deprecated" -> {
                this.deprecated = value as Boolean
            }
            "mapEntry", "map_entry" -> {
                this.mapEntry = value as Boolean
            }
            "uninterpretedOption", "uninterpreted_option" -> {
                this.uninterpretedOption.clear()
                this.uninterpretedOption.addAll(value as List<UninterpretedOption>)
            }
            else -> {
                this.setFieldInExtensions(fieldName, value)
            }
        }
    }

    /**
     * Presence by number mirrors the has methods; 999 is true only for a non-empty list.
     */
    override fun has(fieldNumber: Int): Boolean =
        when (fieldNumber) {
            1 -> this.hasMessageSetWireFormat()
            2 -> this.hasNoStandardDescriptorAccessor()
            3 -> this.hasDeprecated()
            7 -> this.hasMapEntry()
            999 -> this.hasUninterpretedOption()
            else -> this.hasFieldInExtensions(fieldNumber)
        }

    override fun hasFieldInCurrent(fieldName: String): Boolean =
        when (fieldName) {
            "messageSetWireFormat", "message_set_wire_format" ->
                this.hasMessageSetWireFormat()
            "noStandardDescriptorAccessor", "no_standard_descriptor_accessor" ->
                this.hasNoStandardDescriptorAccessor()
            "deprecated" -> this.hasDeprecated()
            "mapEntry", "map_entry" -> this.hasMapEntry()
            "uninterpretedOption", "uninterpreted_option" ->
                this.hasUninterpretedOption()
            else -> this.hasFieldInExtensions(fieldName)
        }

    /**
     * Two messages are equal only if each boolean has the same presence and, when present, the
     * same value, so an unset field and an explicit false compare unequal. The lists must match
     * element by element, in the same order.
     */
    override fun equals(other: MessageOptions): Boolean {
        if (this.hasMessageSetWireFormat() != other.hasMessageSetWireFormat()) {
            return false
        }

        if (
            this.hasMessageSetWireFormat() &&
                this.messageSetWireFormat != other.messageSetWireFormat
        ) {
            return false
        }

        if (
            this.hasNoStandardDescriptorAccessor() != other.hasNoStandardDescriptorAccessor()
        ) {
            return false
        }

        if (
            this.hasNoStandardDescriptorAccessor() &&
                this.noStandardDescriptorAccessor != other.noStandardDescriptorAccessor
        ) {
            return false
        }

        if (this.hasDeprecated() != other.hasDeprecated()) {
            return false
        }

        if (this.hasDeprecated() && this.deprecated != other.deprecated) {
            return false
        }

        if (this.hasMapEntry() != other.hasMapEntry()) {
            return false
        }

        if (this.hasMapEntry() && this.mapEntry != other.mapEntry) {
            return false
        }

        if (
            !this
                .uninterpretedOption
                .contentEquals(other.uninterpretedOption)
        ) {
            return false
        }

        return true
    }

    /**
     * Starts from the class hash. For each present field it mixes in the field number with
     * multiplier 37, then the value with multiplier 31. For example, with only deprecated = true
     * and start h, this gives (h*37 + 3)*31 + 1231, since true hashes to 1231 on the JVM. Int
     * arithmetic wraps silently on overflow. Each list element contributes its own number and
     * hash, so order matters, in line with equals.
     */
    override fun computeHashCode(): Int {
        var result = this.javaClass.hashCode()

        if (this.hasMessageSetWireFormat()) {
            result = result * 37 + 1
            result = result * 31 + this.messageSetWireFormat.hashCode()
        }

        if (this.hasNoStandardDescriptorAccessor()) {
            result = result * 37 + 2
            result = result * 31 + this.noStandardDescriptorAccessor.hashCode()
        }

        if (this.hasDeprecated()) {
            result = result * 37 + 3
            result = result * 31 + this.deprecated.hashCode()
        }

        if (this.hasMapEntry()) {
            result = result * 37 + 7
            result = result * 31 + this.mapEntry.hashCode()
        }

        for (item in this.uninterpretedOption) {
            result = result * 37 + 999
            result = result * 31 + item.hashCode()
        }

        return result
    }

    /**
     * Each tag is (fieldNumber << 3) | wireType. So 8, 16, 24 and 56 are fields 1, 2, 3 and 7 with
     * VARINT (0), and 7994 is 999 << 3 = 7992 plus LENGTH_DELIMITED (2). Fields are emitted in
     * ascending number order, and only those that are present.
     */
    override fun writeFields(writer: Writer) {
        if (this.hasMessageSetWireFormat()) {
            writer.tag(8).bool(this.messageSetWireFormat)
        }

        if (this.hasNoStandardDescriptorAccessor()) {
            writer.tag(16).bool(this.noStandardDescriptorAccessor)
        }

        if (this.hasDeprecated()) {
            writer.tag(24).bool(this.deprecated)
        }

        if (this.hasMapEntry()) {
            writer.tag(56).bool(this.mapEntry)
        }

        // Repeated messages are written unpacked: one tagged, length-delimited record per element,
        // in list order.
        for (item in this.uninterpretedOption) {
            writer.tag(7994).message(item)
        }
    }

    // Scalar fields accept both the plain VARINT and the packed LENGTH_DELIMITED encoding.
    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        // Returning false for an unrecognised field number leaves that field for the caller to
        // handle.
        when (field) {
            1 ->
                if (wire == WireType.VARINT.ordinal) {
                    this.messageSetWireFormat = reader.bool()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    // limit is the byte length of the packed payload, and current marks where the
                    // payload starts. The loop reads booleans until limit bytes have been
                    // consumed, and each read overwrites the field, so the last value wins. For
                    // example, limit 3 over the bytes 01 00 01 runs three reads and leaves true.
                    val limit = reader.int32()
                    val current = reader.readBytes
                    while (limit > reader.readBytes - current) {
                        this.messageSetWireFormat = reader.bool()
                    }
                } else {
                    // Fixed-width and group wire types are rejected for these boolean fields
                    // rather than skipped.
                    throw IllegalStateException(
                        "Packed value must be VARINT or LENGTH_DELIMITED wire type."
                    )
                }
            2 ->
                if (wire == WireType.VARINT.ordinal) {
                    this.noStandardDescriptorAccessor = reader.bool()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    val limit = reader.int32()
                    val current = reader.readBytes
                    while (limit > reader.readBytes - current) {
                        this.noStandardDescriptorAccessor = reader.bool()
                    }
                } else {
                    throw IllegalStateException(
                        "Packed value must be VARINT or LENGTH_DELIMITED wire type."
                    )
                }
            3 ->
                if (wire == WireType.VARINT.ordinal) {
                    this.deprecated = reader.bool()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    val limit = reader.int32()
                    val current = reader.readBytes
                    while (limit > reader.readBytes - current) {
                        this.deprecated = reader.bool()
                    }
                } else {
                    throw IllegalStateException(
                        "Packed value must be VARINT or LENGTH_DELIMITED wire type."
                    )
                }
            7 ->
                if (wire == WireType.VARINT.ordinal) {
                    this.mapEntry = reader.bool()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    val limit = reader.int32()
                    val current = reader.readBytes
                    while (limit > reader.readBytes - current) {
                        this.mapEntry = reader.bool()
                    }
                } else {
                    throw IllegalStateException(
                        "Packed value must be VARINT or LENGTH_DELIMITED wire type."
                    )
                }
            999 -> {
                // Each occurrence on the wire parses one new UninterpretedOption and appends it,
                // so repeated tags accumulate in the order they arrive.
                this.uninterpretedOption.add(UninterpretedOption.newMutable().also { it.readFrom(reader) })
            }
            else -> return false
        }

        // Reached for every recognised field number, telling the caller that the field was
        // consumed.
        return true
    }
}
