/*
 * Implements a mutable protobuf message for field options: six optional scalar fields, each with a
 * backing value and a private presence flag, plus a repeated list of uninterpreted options.
 * Setters store the value, raise the flag and call invalidCache; getters return the default while
 * the flag is down; clearX hands back the previous value, or null if it was unset. Generic access
 * by field name or by field number goes to these typed members and falls through to the extension
 * handlers for anything else. writeFields emits only present fields, readField decodes one field
 * per call, and equals and computeHashCode look at presence as well as values.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.FieldOptions
import com.daldario.sisyphus.protobuf.primitives.UninterpretedOption

import kotlin.reflect.KProperty

/**
 * Presence is tracked by flags rather than by comparing with defaults, so explicitly setting
 * packed = false makes hasPacked() true and gets the field written to the wire.
 */
class FieldOptionsImpl : AbstractMutableMessage<FieldOptions, MutableFieldOptions>(FieldOptions),
        MutableFieldOptions {
    /**
     * While _hasCtype is false the getter ignores the stored value and returns a fresh default
     * CType, so whatever is left in the backing field after a clear is never seen.
     */
    override var ctype: FieldOptions.CType = FieldOptions.CType()
    get() = if (_hasCtype) field else FieldOptions.CType()
    set(value) {
        field = value
        _hasCtype = true
        invalidCache()
    }
    /**
     * Raised only by the ctype setter and lowered only by clearCtype, which must lower it after
     * assigning the default.
     */
    private var _hasCtype: Boolean = false
    override var packed: Boolean = false
    get() = if (_hasPacked) field else false
    set(value) {
        field = value
        _hasPacked = true
        invalidCache()
    }
    private var _hasPacked: Boolean = false
    override var jstype: FieldOptions.JSType = FieldOptions.JSType()
    get() = if (_hasJstype) field else FieldOptions.JSType()
    set(value) {
        field = value
        _hasJstype = true
        invalidCache()
    }
    private var _hasJstype: Boolean = false
    override var lazy: Boolean = false
    get() = if (_hasLazy) field else false
    set(value) {
        field = value
        _hasLazy = true
        invalidCache()
    }
    private var _hasLazy: Boolean = false
    override var deprecated: Boolean = false
    get() = if (_hasDeprecated) field else false
    set(value) {
        field = value
        _hasDeprecated = true
        invalidCache()
    }
    private var _hasDeprecated: Boolean = false
    override var weak: Boolean = false
    get() = if (_hasWeak) field else false
    set(value) {
        field = value
        _hasWeak = true
        invalidCache()
    }
    private var _hasWeak: Boolean = false
    /**
     * A val, so the list object is never replaced; set, merge and read all change this same list.
     * It has no presence flag and counts as present only when non-empty.
     */
    override val uninterpretedOption: MutableList<UninterpretedOption> =
            mutableListOf()


    override fun hasCtype(): Boolean {
        return _hasCtype
    }

    /**
     * The value is captured first because the getter returns the default once the flag is down.
     * Assigning the default goes through the setter, which raises _hasCtype again, so the flag has
     * to be lowered after that line; swapping the two would leave the field reported as present.
     */
    override fun clearCtype(): FieldOptions.CType? {
        if (!_hasCtype) {
            return null
        }

        val value = ctype
        ctype = FieldOptions.CType()
        _hasCtype = false
        invalidCache()
        return value
    }

    override fun hasPacked(): Boolean {
        return _hasPacked
    }

    /**
     * Same order of steps as clearCtype. For example, after packed = true this returns true and
     * leaves hasPacked() false, and a second call returns null.
     */
    override fun clearPacked(): Boolean? {
        if (!_hasPacked) {
            return null
        }

        val value = packed
        packed = false
        _hasPacked = false
        invalidCache()
        return value
    }

    override fun hasJstype(): Boolean {
        return _hasJstype
    }

    override fun clearJstype(): FieldOptions.JSType? {
        if (!_hasJstype) {
            return null
        }

        val value = jstype
        jstype = FieldOptions.JSType()
        _hasJstype = false
        invalidCache()
        return value
    }

    override fun hasLazy(): Boolean {
        return _hasLazy
    }

    override fun clearLazy(): Boolean? {
        if (!_hasLazy) {
            return null
        }

        val value = lazy
        lazy = false
        _hasLazy = false
        invalidCache()
        return value
    }

    override fun hasDeprecated(): Boolean {
        return _hasDeprecated
    }

    override fun clearDeprecated(): Boolean? {
        if (!_hasDeprecated) {
            return null
        }

        val value = deprecated
        deprecated = false
        _hasDeprecated = false
        invalidCache()
        return value
    }

    override fun hasWeak(): Boolean {
        return _hasWeak
    }

    override fun clearWeak(): Boolean? {
        if (!_hasWeak) {
            return null
        }

        val value = weak
        weak = false
        _hasWeak = false
        invalidCache()
        return value
    }

    override fun hasUninterpretedOption(): Boolean {
        return uninterpretedOption.isNotEmpty()
    }

    /**
     * Takes a toList snapshot before clearing, since returning the live list would hand back an
     * empty one.
     */
    override fun clearUninterpretedOption(): List<UninterpretedOption> {
        val old = uninterpretedOption.toList()
        uninterpretedOption.clear()
        invalidCache()
        return old
    }

    /**
     * Only fields present in other overwrite this one, so a field unset in other never resets a
     * field set here. Assignments go through the setters, which also mark the fields present. The
     * options are appended rather than replaced, so merging the same message twice duplicates its
     * options.
     */
    override fun mergeWith(other: FieldOptions?) {
        if (other == null) return
        if (other.hasCtype()) {
            ctype = other.ctype
        }
        if (other.hasPacked()) {
            packed = other.packed
        }
        if (other.hasJstype()) {
            jstype = other.jstype
        }
        if (other.hasLazy()) {
            lazy = other.lazy
        }
        if (other.hasDeprecated()) {
            deprecated = other.deprecated
        }
        if (other.hasWeak()) {
            weak = other.weak
        }
        uninterpretedOption.addAll(other.uninterpretedOption)
        unknownFields() += other.unknownFields()
    }

    /**
     * This message stays unchanged: the merge happens on a clone, and a null other just yields
     * that copy.
     */
    override fun unionOf(other: FieldOptions?): FieldOptions {
        val result = cloneMutable()
        if (other != null) {
            result.mergeWith(other)
        }
        return result
    }

    override fun clone(): FieldOptions {
        return cloneMutable()
    }

    @InternalProtoApi
    override fun cloneMutable(): MutableFieldOptions {
        val result = FieldOptionsImpl()
        result.mergeWith(this)
        return result
    }

    /**
     * Each clearX also calls invalidCache on its own. Extensions and unknown fields are cleared
     * here too, which the per-field clears do not touch.
     */
    override fun clear() {
        clearCtype()
        clearPacked()
        clearJstype()
        clearLazy()
        clearDeprecated()
        clearWeak()
        clearUninterpretedOption()
        clearAllFieldInExtensions()
        this.unknownFields().clear()
        invalidCache()
    }

    /**
     * Accepts both the proto name uninterpreted_option and the Kotlin property name. Any other
     * name goes to the extension handler, and its result is returned as is.
     */
    override fun clearFieldInCurrent(fieldName: String): Any? {
        when (fieldName) {
            "ctype" -> return clearCtype()
            "packed" -> return clearPacked()
            "jstype" -> return clearJstype()
            "lazy" -> return clearLazy()
            "deprecated" -> return clearDeprecated()
            "weak" -> return clearWeak()
            "uninterpreted_option" -> return clearUninterpretedOption()
            "uninterpretedOption" -> return clearUninterpretedOption()
        }
        return clearFieldInExtensions(fieldName)

    }

    /**
     * Numbers follow the proto definition, not declaration order: deprecated is 3, lazy 5, jstype
     * 6 and weak 10. Numbers not listed go to the extension handler.
     */
    override fun clear(fieldNumber: Int): Any? {
        when (fieldNumber) {
            1 -> return clearCtype()
            2 -> return clearPacked()
            6 -> return clearJstype()
            5 -> return clearLazy()
            3 -> return clearDeprecated()
            10 -> return clearWeak()
            999 -> return clearUninterpretedOption()
        }
        return clearFieldInExtensions(fieldNumber)

    }

    /**
     * The cast to T is unchecked, so asking for the wrong type fails where the caller uses the
     * result, not here. Unset scalars come back as their defaults because the getters are used.
     */
    override fun <T> getFieldInCurrent(fieldName: String): T {
        when (fieldName) {
            "ctype" -> return ctype as T
            "packed" -> return packed as T
            "jstype" -> return jstype as T
            "lazy" -> return lazy as T
            "deprecated" -> return deprecated as T
            "weak" -> return weak as T
            "uninterpreted_option" -> return uninterpretedOption as T
            "uninterpretedOption" -> return uninterpretedOption as T
        }
        return getFieldInExtensions(fieldName)

    }

    /**
     * For 999 this returns the list itself, not a copy.
     */
    override operator fun <T> get(fieldNumber: Int): T {
        when (fieldNumber) {
            1 -> return ctype as T
            2 -> return packed as T
            6 -> return jstype as T
            5 -> return lazy as T
            3 -> return deprecated as T
            10 -> return weak as T
            999 -> return uninterpretedOption as T
        }
        return getFieldInExtensions(fieldNumber)

    }

    /**
     * The returned references point at the FieldOptions interface members rather than at this
     * implementation.
     */
    override fun getProperty(fieldName: String): KProperty<*>? {
        when (fieldName) {
            "ctype" -> return FieldOptions::ctype
            "packed" -> return FieldOptions::packed
            "jstype" -> return FieldOptions::jstype
            "lazy" -> return FieldOptions::lazy
            "deprecated" -> return FieldOptions::deprecated
            "weak" -> return FieldOptions::weak
            "uninterpreted_option" -> return FieldOptions::uninterpretedOption
            "uninterpretedOption" -> return FieldOptions::uninterpretedOption
        }
        return getPropertyInExtensions(fieldName)

    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? {
        when (fieldNumber) {
            1 -> return FieldOptions::ctype
            2 -> return FieldOptions::packed
            6 -> return FieldOptions::jstype
            5 -> return FieldOptions::lazy
            3 -> return FieldOptions::deprecated
            10 -> return FieldOptions::weak
            999 -> return FieldOptions::uninterpretedOption
        }
        return getPropertyInExtensions(fieldNumber)

    }

    /**
     * The scalar casts are checked at runtime, so a value of the wrong type throws
     * ClassCastException before anything is assigned. For the repeated field only the List cast is
     * checked, not its elements, and the contents are replaced in place.
     */
    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "ctype" -> ctype = value as FieldOptions.CType
            "packed" -> packed = value as Boolean
            "jstype" -> jstype = value as FieldOptions.JSType
            "lazy" -> lazy = value as Boolean
            "deprecated" -> deprecated = value as Boolean
            "weak" -> weak = value as Boolean
            "uninterpreted_option" -> {
                uninterpretedOption.clear()
                uninterpretedOption.addAll(value as List<UninterpretedOption>)
            }
            "uninterpretedOption" -> {
                uninterpretedOption.clear()
                uninterpretedOption.addAll(value as List<UninterpretedOption>)
            }
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    override operator fun <T> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            1 -> ctype = value as FieldOptions.CType
            2 -> packed = value as Boolean
            6 -> jstype = value as FieldOptions.JSType
            5 -> lazy = value as Boolean
            3 -> deprecated = value as Boolean
            10 -> weak = value as Boolean
            999 -> {
                uninterpretedOption.clear()
                uninterpretedOption.addAll(value as List<UninterpretedOption>)
            }
            else -> setFieldInExtensions(fieldNumber, value)
        }
    }

    override fun hasFieldInCurrent(fieldName: String): Boolean {
        when (fieldName) {
            "ctype" -> return hasCtype()
            "packed" -> return hasPacked()
            "jstype" -> return hasJstype()
            "lazy" -> return hasLazy()
            "deprecated" -> return hasDeprecated()
            "weak" -> return hasWeak()
            "uninterpreted_option" -> return hasUninterpretedOption()
            "uninterpretedOption" -> return hasUninterpretedOption()
        }
        return hasFieldInExtensions(fieldName)

    }

    /**
     * A scalar set to its default still counts as present here, because only its flag is
     * consulted.
     */
    override fun has(fieldNumber: Int): Boolean {
        when (fieldNumber) {
            1 -> return hasCtype()
            2 -> return hasPacked()
            6 -> return hasJstype()
            5 -> return hasLazy()
            3 -> return hasDeprecated()
            10 -> return hasWeak()
            999 -> return hasUninterpretedOption()
        }
        return hasFieldInExtensions(fieldNumber)

    }

    /**
     * Presence is compared before value. A message with packed explicitly false therefore differs
     * from one where packed was never set, even though both getters return false. Extensions and
     * unknown fields are not compared in this method.
     */
    override fun equals(other: FieldOptions): Boolean {
        if (hasCtype() != other.hasCtype()) {
            return false
        }
        if (hasCtype() && ctype != other.ctype) {
            return false
        }

        if (hasPacked() != other.hasPacked()) {
            return false
        }
        if (hasPacked() && packed != other.packed) {
            return false
        }

        if (hasJstype() != other.hasJstype()) {
            return false
        }
        if (hasJstype() && jstype != other.jstype) {
            return false
        }

        if (hasLazy() != other.hasLazy()) {
            return false
        }
        if (hasLazy() && lazy != other.lazy) {
            return false
        }

        if (hasDeprecated() != other.hasDeprecated()) {
            return false
        }
        if (hasDeprecated() && deprecated != other.deprecated) {
            return false
        }

        if (hasWeak() != other.hasWeak()) {
            return false
        }
        if (hasWeak() && weak != other.weak) {
            return false
        }

        if (!uninterpretedOption.contentEquals(other.uninterpretedOption)) {
            return false
        }

        return true
    }

    /**
     * Starts from the class hash, then mixes in each present field's number (times 37) and its
     * value hash (times 31), with Int overflow wrapping silently. With only packed = true set, the
     * result is (seed*37 + 2)*31 + true.hashCode(). Each option entry adds its own 999 step, so
     * two equal entries hash differently from one.
     */
    override fun computeHashCode(): Int {
        var result = javaClass.hashCode()
        if (hasCtype()) {
            result = result * 37 + 1
            result = result * 31 + ctype.hashCode()
        }
        if (hasPacked()) {
            result = result * 37 + 2
            result = result * 31 + packed.hashCode()
        }
        if (hasJstype()) {
            result = result * 37 + 6
            result = result * 31 + jstype.hashCode()
        }
        if (hasLazy()) {
            result = result * 37 + 5
            result = result * 31 + lazy.hashCode()
        }
        if (hasDeprecated()) {
            result = result * 37 + 3
            result = result * 31 + deprecated.hashCode()
        }
        if (hasWeak()) {
            result = result * 37 + 10
            result = result * 31 + weak.hashCode()
        }
        for (item in uninterpretedOption) {
            result = result * 37 + 999
            result = result * 31 + item.hashCode()
        }

        return result
    }

    /**
     * Each tag is the field number shifted left 3 bits with the wire type in the low bits: 8 is
     * field 1 as a varint, 48 is field 6, 80 is field 10, and 7994 is 999*8 + 2, the
     * length-delimited type for embedded messages. Fields are written in the order below, not
     * sorted by number.
     */
    override fun writeFields(writer: Writer) {
        if (hasCtype()) {
            writer.tag(8).int32(ctype.number)
        }
        if (hasPacked()) {
            writer.tag(16).bool(packed)
        }
        if (hasJstype()) {
            writer.tag(48).int32(jstype.number)
        }
        if (hasLazy()) {
            writer.tag(40).bool(lazy)
        }
        if (hasDeprecated()) {
            writer.tag(24).bool(deprecated)
        }
        if (hasWeak()) {
            writer.tag(80).bool(weak)
        }
        for (item in uninterpretedOption) {
            writer.tag(7994).message(item)
        }
    }

    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        when (field) {
            1 -> ctype = FieldOptions.CType(reader.int32())
            // Bool fields accept both a single varint and a packed run; the last value wins.
            2 -> {
                if (wire == WireType.VARINT.ordinal) {
                    packed = reader.bool()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    // length counts bytes, so the loop compares it with the bytes consumed since
                    // current. A 3-byte run of 01 00 01 reads three bools and leaves packed true.
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        packed = reader.bool()
                    }
                } else {
                    throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
            }
            6 -> jstype = FieldOptions.JSType(reader.int32())
            5 -> {
                if (wire == WireType.VARINT.ordinal) {
                    lazy = reader.bool()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        lazy = reader.bool()
                    }
                } else {
                    throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
            }
            3 -> {
                if (wire == WireType.VARINT.ordinal) {
                    deprecated = reader.bool()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        deprecated = reader.bool()
                    }
                } else {
                    throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
            }
            10 -> {
                if (wire == WireType.VARINT.ordinal) {
                    weak = reader.bool()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        weak = reader.bool()
                    }
                } else {
                    throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
            }
            // Each occurrence of field 999 appends a newly read option and keeps the earlier
            // entries, unlike the scalar fields, where the last value read wins.
            999 -> uninterpretedOption += UninterpretedOption.newMutable().apply {
                readFrom(reader)
            }

            else -> return false
        }

        return true
    }

}
