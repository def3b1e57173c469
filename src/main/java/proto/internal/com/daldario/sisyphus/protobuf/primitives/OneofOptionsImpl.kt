/*
 * Holds OneofOptions in mutable form; its one declared field is the repeated uninterpreted_option,
 * number 999. The list is created once and only its contents change: the setters clear and refill
 * it, merging appends to it, and reading appends one parsed entry per occurrence. Names are
 * accepted in both camelCase and snake_case, and anything unmatched goes to the extension helpers.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.OneofOptions
import com.daldario.sisyphus.protobuf.primitives.UninterpretedOption
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
internal class OneofOptionsImpl : AbstractMutableMessage<OneofOptions, MutableOneofOptions>(OneofOptions), MutableOneofOptions {
    /**
     * Never reassigned. Presence means non-empty, so an empty list and an unset field are the same
     * thing.
     */
    override val uninterpretedOption: MutableList<UninterpretedOption> = mutableListOf()

    override fun hasUninterpretedOption(): Boolean = uninterpretedOption.isNotEmpty()

    /**
     * Returns a copy taken before clearing, so the caller's result is unaffected by later edits to
     * this message.
     */
    override fun clearUninterpretedOption(): MutableList<UninterpretedOption> {
        val old = uninterpretedOption.toMutableList()
        uninterpretedOption.clear()
        invalidCache()
        return old
    }

    override fun mergeWith(other: OneofOptions?) {
        if (other == null) return

        // Appends other's entries after this message's own and shares the same UninterpretedOption
        // objects rather than copying them.
        uninterpretedOption += other.uninterpretedOption
        unknownFields() += other.unknownFields()
    }

    override fun unionOf(other: OneofOptions?): OneofOptions {
        val message = cloneMutable()
        if (other != null) message.mergeWith(other)
        return message
    }

    override fun clone(): OneofOptions = cloneMutable()

    /**
     * A copy gets a new list but holds the same element objects.
     */
    @InternalProtoApi
    override fun cloneMutable(): MutableOneofOptions {
        val message = OneofOptionsImpl()
        message.mergeWith(this)
        return message
    }

    override fun clear() {
        clearUninterpretedOption()
        clearAllFieldInExtensions()
        unknownFields().clear()
        invalidCache()
    }

    override fun clearFieldInCurrent(fieldName: String): Any? = when (fieldName) {
        "uninterpretedOption", "uninterpreted_option" -> clearUninterpretedOption()
        else -> clearFieldInExtensions(fieldName)
    }

    override fun clear(fieldNumber: Int): Any? = when (fieldNumber) {
        999 -> clearUninterpretedOption()
        else -> clearFieldInExtensions(fieldNumber)
    }

    /**
     * Returns the backing list itself, so changes made through it alter this message directly.
     */
    override fun <T> getFieldInCurrent(fieldName: String): T = when (fieldName) {
        "uninterpretedOption", "uninterpreted_option" -> uninterpretedOption
        else -> getFieldInExtensions<T>(fieldName)
    } as T

    override fun <T> get(fieldNumber: Int): T = when (fieldNumber) {
        999 -> uninterpretedOption
        else -> getFieldInExtensions<T>(fieldNumber)
    } as T

    override fun getProperty(fieldName: String): KProperty<*>? = when (fieldName) {
        "uninterpretedOption", "uninterpreted_option" -> OneofOptions::uninterpretedOption
        else -> getPropertyInExtensions(fieldName)
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? = when (fieldNumber) {
        999 -> OneofOptions::uninterpretedOption
        else -> getPropertyInExtensions(fieldNumber)
    }

    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "uninterpretedOption", "uninterpreted_option" -> {
                        // Clearing before adding makes the call replace the list's contents rather
                        // than extend them, while the list object stays the same.
                        this.uninterpretedOption.clear()
                        this.uninterpretedOption += value as List<UninterpretedOption>
                    }
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    override fun <T> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            999 -> {
                        this.uninterpretedOption.clear()
                        this.uninterpretedOption += value as List<UninterpretedOption>
                    }
            else -> setFieldInExtensions(fieldNumber, value)
        }
    }

    override fun hasFieldInCurrent(fieldName: String): Boolean = when (fieldName) {
        "uninterpretedOption", "uninterpreted_option" -> hasUninterpretedOption()
        else -> hasFieldInExtensions(fieldName)
    }

    override fun has(fieldNumber: Int): Boolean = when (fieldNumber) {
        999 -> hasUninterpretedOption()
        else -> hasFieldInExtensions(fieldNumber)
    }

    /**
     * Compares only the list contents, in order; unknown fields and extensions are ignored.
     */
    override fun equals(other: OneofOptions): Boolean {
        if (!uninterpretedOption.contentEquals(other.uninterpretedOption)) return false
        return true
    }

    /**
     * Order-sensitive: each element mixes in 999 and then its hash, so [a, b] and [b, a] usually
     * differ. An empty list leaves only the class hash.
     */
    override fun computeHashCode(): Int {
        var result = javaClass.hashCode()
        for (item in uninterpretedOption) {
            result = result * 37 + 999
            result = result * 31 + item.hashCode()
        }
        return result
    }

    override fun writeFields(writer: Writer) {
        for (item in uninterpretedOption) {
            // Tag 7994 is field 999 shifted left three bits plus wire type 2, and each entry is
            // written as its own field.
            writer.tag(7994).message(item)
        }
    }

    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        when (field) {
            // Each occurrence parses one nested UninterpretedOption into a fresh instance and
            // appends it.
            999 -> this.uninterpretedOption += UninterpretedOption.newMutable().apply { readFrom(reader) }
            else -> return false
        }
        return true
    }
}
