/*
 * Holds a mutable service descriptor message made of a name, a repeated list of method descriptors
 * and optional service options, with separate presence flags for the two singular fields. Setters
 * and clear methods update those flags and call invalidCache after the change. Access by field
 * name or by number (1 name, 2 method, 3 options) goes through parallel when blocks that fall back
 * to the extension handlers for anything else. writeFields emits present fields in number order,
 * readField decodes them, and cloning works by merging this instance into a fresh one.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.MethodDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.ServiceDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.ServiceOptions
import kotlin.reflect.KProperty

internal class ServiceDescriptorProtoImpl : AbstractMutableMessage<ServiceDescriptorProto,
    MutableServiceDescriptorProto>(ServiceDescriptorProto), MutableServiceDescriptorProto {

    /**
     * Presence is tracked apart from the value, so a name explicitly set to "" still counts as
     * present, is written and affects equality.
     */
    private var _hasName = false
    private var nameValue: String = ""

    override var name: String
        get() = if (_hasName) nameValue else ""
        set(value) {
            nameValue = value
            _hasName = true
            invalidCache()
        }

    /**
     * There is no presence flag for this field: it counts as present exactly when the list is
     * non-empty.
     */
    override val method: MutableList<MethodDescriptorProto> = mutableListOf()

    private var _hasOptions = false
    private var optionsValue: ServiceOptions? = null

    override var options: ServiceOptions?
        get() = if (_hasOptions) optionsValue else null
        set(value) {
            optionsValue = value
            // Assigning null marks the field absent again.
            _hasOptions = value != null
            invalidCache()
        }

    override fun hasName() = _hasName

    /**
     * Returns the previous value, or null if the field was absent, so callers can tell "cleared an
     * empty name" from "nothing to clear".
     */
    override fun clearName(): String? {
        if (!_hasName) return null
        val result = name
        name = ""
        // The setter just above sets the flag to true, so it has to be reset after the assignment,
        // not before it.
        _hasName = false
        invalidCache()
        return result
    }

    override fun hasMethod() = method.isNotEmpty()

    override fun clearMethod(): List<MethodDescriptorProto> {
        // A snapshot is taken before clearing, because returning the live list would hand back an
        // empty list.
        val result = method.toList()
        method.clear()
        invalidCache()
        return result
    }

    override fun hasOptions() = _hasOptions

    override fun clearOptions(): ServiceOptions? {
        if (!_hasOptions) return null
        val result = options
        options = null
        _hasOptions = false
        invalidCache()
        return result
    }

    /**
     * Singular fields from other overwrite this one's only when present there. Options are
     * replaced, not merged. Method lists are concatenated: [a] merged with [b] gives [a, b], so
     * merging twice duplicates entries.
     */
    override fun mergeWith(other: ServiceDescriptorProto?) {
        if (other == null) return
        if (other.hasName()) {
            name = other.name
        }

        method.addAll(other.method)

        if (other.hasOptions()) {
            options = other.options
        }

        // Unknown fields from other are appended. Extensions are not copied here.
        unknownFields().plusAssign(other.unknownFields())
    }

    /**
     * Works on a clone, so this instance is left unchanged.
     */
    override fun unionOf(other: ServiceDescriptorProto?): ServiceDescriptorProto {
        val result = this.cloneMutable()
        if (other != null) {
            result.mergeWith(other)
        }
        return result
    }

    override fun clone(): ServiceDescriptorProto {
        return cloneMutable()
    }

    @InternalProtoApi
    override fun cloneMutable(): MutableServiceDescriptorProto {
        // The copy gets its own list, but it holds the same method element objects as this one.
        val copy = ServiceDescriptorProtoImpl()
        copy.mergeWith(this)
        return copy
    }

    override fun clear() {
        this.clearName()
        this.clearMethod()
        this.clearOptions()
        this.clearAllFieldInExtensions()
        this.unknownFields().clear()
        invalidCache()
    }

    override fun clearFieldInCurrent(fieldName: String): Any? {
        return when (fieldName) {
            "options" -> this.clearOptions()
            "method" -> this.clearMethod()
            "name" -> this.clearName()

            else -> this.clearFieldInExtensions(fieldName)
        }
    }

    override fun clear(fieldNumber: Int): Any? {
        return when(fieldNumber) {
            1 -> this.clearName()
            2 -> this.clearMethod()
            3 -> this.clearOptions()
            else -> this.clearFieldInExtensions(fieldNumber)
        }
    }

    override fun <T> getFieldInCurrent(fieldName: String): T {
        return when (fieldName) {
            "options" -> options as T
            "method" -> method as T
            "name" -> name as T

            else -> this.getFieldInExtensions<T>(fieldName)
        }
    }

    /**
     * The when branches have different types, so the result is Any and the cast to T is unchecked.
     * A wrong T shows up only where the caller uses the value.
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun <T> get(fieldNumber: Int): T {
        return when(fieldNumber) {
            1 -> name 
            2 -> method 
            3 -> options 
            else -> this.getFieldInExtensions<T>(fieldNumber)
        } as T
    }

    override fun getProperty(fieldName: String): KProperty<Any?>? {
        return when (fieldName) {
            "options" -> ServiceDescriptorProto::options
            "method" -> ServiceDescriptorProto::method
            "name" -> ServiceDescriptorProto::name

            else -> getPropertyInExtensions(fieldName)
        }
    }

    override fun getProperty(fieldNumber: Int): KProperty<Any?>? {
        return when(fieldNumber) {
            1 -> ServiceDescriptorProto::name
            2 -> ServiceDescriptorProto::method
            3 -> ServiceDescriptorProto::options
            else -> getPropertyInExtensions(fieldNumber)
        }
    }

    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "options" -> options = value as ServiceOptions?
            "method" -> {
                // The method property is a val, so setting it replaces the list's contents in
                // place rather than the list object.
                method.clear()
                method.addAll(value as List<MethodDescriptorProto>)
            }
            "name" -> name = value as String

            else -> this.setFieldInExtensions<T>(fieldName, value)
        }
    }

    override fun <T> set(fieldNumber: Int, value: T) {
        when(fieldNumber) {
            1 -> name = value as String
            2 -> {method.clear(); method.addAll(value as List<MethodDescriptorProto>)}
            3 -> options = value as ServiceOptions?
            else -> this.setFieldInExtensions<T>(fieldNumber, value)
        }
    }

    override fun hasFieldInCurrent(fieldName: String): Boolean {
        return when (fieldName) {
            "options" -> hasOptions()
            "method" -> hasMethod()
            "name" -> hasName()

            else -> this.hasFieldInExtensions(fieldName)
        }
    }

    override fun has(fieldNumber: Int): Boolean {
        return when(fieldNumber) {
            1 -> hasName()
            2 -> hasMethod()
            3 -> hasOptions()
            else -> this.hasFieldInExtensions(fieldNumber)
        }
    }

    /**
     * Presence is compared before values, so an absent name and a name set to "" are unequal.
     * Unknown fields and extensions are not compared.
     */
    override fun equals(other: ServiceDescriptorProto): Boolean {
        if (this.hasName() != other.hasName()) return false
        if (this.hasName() && this.name != other.name) return false
        if (!method.contentEquals(other.method)) return false
        if (this.hasOptions() != other.hasOptions()) return false
        if (this.hasOptions() && this.options != other.options) return false

        return true
    }

    /**
     * Each present field mixes its field number with factor 37, then its value with factor 31.
     * Each method element repeats this with number 2. For example, with only name "a" set: h*37+1,
     * then that times 31 plus 97.
     */
    override fun computeHashCode(): Int {
        var result = javaClass.hashCode()
        if (this.hasName()) {
            result = result * 37 + 1
            result = result * 31 + name.hashCode()
        }

        for (value in method) {
            result = result * 37 + 2
            result = result * 31 + value.hashCode()
        }

        if (this.hasOptions()) {
            result = result * 37 + 3
            result = result * 31 + (options?.hashCode() ?: 0)
        }

        return result
    }

    override fun writeFields(writer: Writer) {
        if (this.hasName()) {
            // Tags are (number shl 3) or 2, the length-delimited wire type: 10 for field 1, 18 for
            // 2 and 26 for 3.
            writer.tag(10).string(this.name)
        }

        for (value in method) {
            writer.tag(18).message(value)
        }

        if (this.hasOptions()) {
            writer.tag(26).message(this.options)
        }
    }

    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        when(field) {
            1 -> name = reader.string()
            2 -> {
                val message = MethodDescriptorProto.Companion.newMutable()
                message.readFrom(reader)
                method.add(message)
            }
            3 -> {
                val message = ServiceOptions.Companion.newMutable()
                message.readFrom(reader)
                options = message
            }
            else -> return false
        }

        return true
    }
}
