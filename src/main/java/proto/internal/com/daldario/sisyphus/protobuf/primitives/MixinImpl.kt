/*
 * Implements the mutable Mixin message with two optional strings, name at field 1 and root at
 * field 2, each paired with a presence flag. Setters raise the flag and invalidate the cache,
 * while clear methods lower it and return the old value or null. Has, equals, hashing and
 * writeFields all follow the flag, so an explicitly empty string counts as present. Lookups by
 * field name and by number share the same cases and hand anything else to the extension helpers,
 * and readField decodes each tag into the matching setter.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.Mixin
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
internal class MixinImpl : AbstractMutableMessage<Mixin, MutableMixin>(Mixin), MutableMixin {
    private var _hasName = false

    /**
     * While the field is unset, the getter returns the empty string regardless of the backing
     * value.
     */
    override var name: String = ""
        get() = if (_hasName) field else ""
        set(value) {
            field = value
            _hasName = true
            invalidCache()
        }

    private var _hasRoot = false

    override var root: String = ""
        get() = if (_hasRoot) field else ""
        set(value) {
            field = value
            _hasRoot = true
            invalidCache()
        }

    override fun hasName(): Boolean = _hasName

    override fun clearName(): String? {
        if (!_hasName) {
            return null
        }

        val old = name
        // The setter raises the flag, so resetting it has to come after this assignment.
        name = ""
        _hasName = false
        invalidCache()
        return old
    }

    override fun hasRoot(): Boolean = _hasRoot

    override fun clearRoot(): String? {
        if (!_hasRoot) {
            return null
        }

        val old = root
        root = ""
        _hasRoot = false
        invalidCache()
        return old
    }

    /**
     * Fields absent in other leave this message's values untouched, and fields present in other
     * overwrite them.
     */
    override fun mergeWith(other: Mixin?) {
        if (other == null) return

        if (other.hasName()) {
            name = other.name
        }
        if (other.hasRoot()) {
            root = other.root
        }
        unknownFields() += other.unknownFields()
    }

    /**
     * The result is a fresh copy, so neither operand changes. Where both messages have a field,
     * the value from other wins.
     */
    override fun unionOf(other: Mixin?): Mixin {
        val message = cloneMutable()
        if (other != null) message.mergeWith(other)
        return message
    }

    override fun clone(): Mixin = cloneMutable()

    @InternalProtoApi
    override fun cloneMutable(): MutableMixin {
        val message = MixinImpl()
        message.mergeWith(this)
        return message
    }

    override fun clear() {
        clearName()
        clearRoot()
        clearAllFieldInExtensions()
        unknownFields().clear()
        invalidCache()
    }

    override fun clearFieldInCurrent(fieldName: String): Any? = when (fieldName) {
        "name" -> clearName()
        "root" -> clearRoot()
        else -> clearFieldInExtensions(fieldName)
    }

    override fun clear(fieldNumber: Int): Any? = when (fieldNumber) {
        1 -> clearName()
        2 -> clearRoot()
        else -> clearFieldInExtensions(fieldNumber)
    }

    override fun <T> getFieldInCurrent(fieldName: String): T = when (fieldName) {
        "name" -> name
        "root" -> root
        else -> getFieldInExtensions<T>(fieldName)
    } as T

    override fun <T> get(fieldNumber: Int): T = when (fieldNumber) {
        1 -> name
        2 -> root
        else -> getFieldInExtensions<T>(fieldNumber)
    } as T

    override fun getProperty(fieldName: String): KProperty<*>? = when (fieldName) {
        "name" -> Mixin::name
        "root" -> Mixin::root
        else -> getPropertyInExtensions(fieldName)
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? = when (fieldNumber) {
        1 -> Mixin::name
        2 -> Mixin::root
        else -> getPropertyInExtensions(fieldNumber)
    }

    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "name" -> this.name = value as String
            "root" -> this.root = value as String
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    override fun <T> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            1 -> this.name = value as String
            2 -> this.root = value as String
            else -> setFieldInExtensions(fieldNumber, value)
        }
    }

    override fun hasFieldInCurrent(fieldName: String): Boolean = when (fieldName) {
        "name" -> hasName()
        "root" -> hasRoot()
        else -> hasFieldInExtensions(fieldName)
    }

    override fun has(fieldNumber: Int): Boolean = when (fieldNumber) {
        1 -> hasName()
        2 -> hasRoot()
        else -> hasFieldInExtensions(fieldNumber)
    }

    /**
     * Presence is compared first, so name set to the empty string is not equal to name unset.
     */
    override fun equals(other: Mixin): Boolean {
        if (hasName() != other.hasName()) return false
        if (hasName() && name != other.name) return false
        if (hasRoot() != other.hasRoot()) return false
        if (hasRoot() && root != other.root) return false
        return true
    }

    /**
     * For a message with only name "a", the result is (classHash*37+1)*31+97, since "a".hashCode()
     * is 97.
     */
    override fun computeHashCode(): Int {
        var result = javaClass.hashCode()
        if (hasName()) {
            result = result * 37 + 1
            result = result * 31 + name.hashCode()
        }
        if (hasRoot()) {
            result = result * 37 + 2
            result = result * 31 + root.hashCode()
        }
        return result
    }

    /**
     * Tags 10 and 18 are fields 1 and 2 with wire type 2 (length-delimited). Unset fields are
     * skipped entirely.
     */
    override fun writeFields(writer: Writer) {
        if (hasName()) {
            writer.tag(10).string(name)
        }
        if (hasRoot()) {
            writer.tag(18).string(root)
        }
    }

    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        when (field) {
            1 -> this.name = reader.string()
            2 -> this.root = reader.string()
            else -> return false
        }
        return true
    }
}
