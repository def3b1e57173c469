/*
 * Base of generated mutable messages: the subclass handles its own fields, and this class sends
 * the rest to extension messages, made lazily and keyed by their Support, and then to unknown
 * fields. readFields tries the subclass's readField, then each registered extension in order, then
 * keeps the raw bytes. toProto writes own fields, then extension fields, then unknown fields, so a
 * parsed message writes back what it read.
 */
package com.daldario.sisyphus.protobuf

import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.Writer
import kotlin.reflect.KProperty

/**
 * Base of every generated Impl. The Impl supplies its own fields through the *InCurrent members,
 * equals(T), computeHashCode, writeFields and readField; this class adds access by name, the
 * extensions registered on the type's Support, unknown fields, hashing and the wire format.
 */
abstract class AbstractMutableMessage<T : Message<T, TM>, TM : MutableMessage<T, TM>>(
    private val support: ProtoSupport<T, TM>,
) : MutableMessage<T, TM> {
    /**
     * Filled by readFields with tags that no field claims; toProto writes it last.
     */
    private val unknownFields = UnknownFields()

    /**
     * One message per registered extension, made on first use; each holds that extension's fields.
     */
    private val extensions = mutableMapOf<ProtoSupport<*, *>, AbstractMutableMessage<*, *>>()

    override fun support(): ProtoSupport<T, TM> = support

    override fun unknownFields(): UnknownFields = unknownFields

    /**
     * Every change to a field calls it. The hash code is computed when asked, so that it follows
     * changes that do not call this too, such as edits of a list in place or of a nested message.
     */
    fun invalidCache() {}

    protected abstract fun <F> getFieldInCurrent(fieldName: String): F

    protected abstract fun <F> setFieldInCurrent(fieldName: String, value: F)

    protected abstract fun hasFieldInCurrent(fieldName: String): Boolean

    protected abstract fun clearFieldInCurrent(fieldName: String): Any?

    protected abstract fun equals(other: T): Boolean

    protected abstract fun computeHashCode(): Int

    protected abstract fun writeFields(writer: Writer)

    /**
     * Reads one field whose tag was just read; false when this type has no field of that number.
     */
    @InternalProtoApi
    protected abstract fun readField(reader: Reader, field: Int, wire: Int): Boolean

    override fun <F> get(fieldName: String): F = getFieldInCurrent(fieldName)

    override fun <F> set(fieldName: String, value: F) = setFieldInCurrent(fieldName, value)

    override fun has(fieldName: String): Boolean = hasFieldInCurrent(fieldName)

    override fun clear(fieldName: String): Any? = clearFieldInCurrent(fieldName)

    /**
     * Returns the same instance for a Support on every call, so a value set through one lookup is
     * seen by later gets, has checks and toProto; the first call creates it with newMutable.
     */
    private fun extension(extensionSupport: ProtoSupport<*, *>): AbstractMutableMessage<*, *> =
        extensions.getOrPut(extensionSupport) { extensionSupport.newMutable() as AbstractMutableMessage<*, *> }

    /**
     * The registered extension that has the field, or an error when neither this type nor any
     * extension has it.
     */
    private fun extensionOf(field: Any, holds: (AbstractMutableMessage<*, *>) -> Boolean): AbstractMutableMessage<*, *> =
        support.extensions.map { extension(it) }.firstOrNull(holds)
            ?: throw IllegalArgumentException("Message not contains field definition of '$field'")

    /**
     * Picks the first extension, in registration order, whose type has a property of that name;
     * because map runs over the whole list first, every registered extension gets created here,
     * not just the one found.
     */
    private fun extensionOf(fieldName: String) = extensionOf(fieldName) { it.getProperty(fieldName) != null }

    private fun extensionOf(fieldNumber: Int) = extensionOf(fieldNumber) { it.getProperty(fieldNumber) != null }

    protected fun <F> getFieldInExtensions(fieldName: String): F = extensionOf(fieldName)[fieldName]

    protected fun <F> getFieldInExtensions(fieldNumber: Int): F = extensionOf(fieldNumber)[fieldNumber]

    protected fun <F> setFieldInExtensions(fieldName: String, value: F) {
        extensionOf(fieldName)[fieldName] = value
        invalidCache()
    }

    protected fun <F> setFieldInExtensions(fieldNumber: Int, value: F) {
        extensionOf(fieldNumber)[fieldNumber] = value
        invalidCache()
    }

    protected fun hasFieldInExtensions(fieldName: String): Boolean = extensionOf(fieldName).has(fieldName)

    protected fun hasFieldInExtensions(fieldNumber: Int): Boolean = extensionOf(fieldNumber).has(fieldNumber)

    protected fun clearFieldInExtensions(fieldName: String): Any? =
        extensionOf(fieldName).clear(fieldName).also { invalidCache() }

    protected fun clearFieldInExtensions(fieldNumber: Int): Any? =
        extensionOf(fieldNumber).clear(fieldNumber).also { invalidCache() }

    /**
     * Unlike extensionOf, returns null instead of throwing when no extension has the field.
     */
    protected fun getPropertyInExtensions(fieldName: String): KProperty<*>? =
        support.extensions.firstNotNullOfOrNull { extension(it).getProperty(fieldName) }

    protected fun getPropertyInExtensions(fieldNumber: Int): KProperty<*>? =
        support.extensions.firstNotNullOfOrNull { extension(it).getProperty(fieldNumber) }

    /**
     * Clears only the extension messages already created; one never created has had no field set
     * through this message.
     */
    protected fun clearAllFieldInExtensions() {
        extensions.values.forEach { it.clear() }
    }

    @Suppress("UNCHECKED_CAST")
    override fun equals(other: Any?): Boolean {
        // Identity comes first; then the other object must share this exact Support instance, so a
        // message of another type with the same fields is never equal, and only then does the cast
        // to T hold.
        if (this === other) return true
        if (other !is Message<*, *> || other.support() !== support) return false
        return equals(other as T)
    }

    /**
     * Computed anew on each call from the subclass's fields, never cached.
     */
    override fun hashCode(): Int = computeHashCode()

    /**
     * An extension is written only once its message exists, so registering one adds no bytes until
     * it is touched; unknown fields go last, in the order read.
     */
    override fun toProto(): ByteArray {
        val writer = Writer()
        writeFields(writer)
        extensions.values.forEach { it.writeFields(writer) }
        unknownFields.writeTo(writer)
        return writer.toByteArray()
    }

    /**
     * This is the nested form: a varint length, then that many bytes of fields. Example: with
     * length 5 and readBytes at 10 after it, fields are read until readBytes reaches 15; a length
     * of 0 reads nothing.
     */
    override fun readFrom(reader: Reader) {
        val length = reader.int32()
        val start = reader.readBytes
        readFields(reader) { reader.readBytes - start >= length }
    }

    /**
     * Reads fields until done() holds; a field this type does not know goes to the first registered
     * extension that reads it, else to the unknown fields.
     */
    internal fun readFields(reader: Reader, done: () -> Boolean) {
        while (!done()) {
            val tag = reader.tag()
            // Example: tag 18 gives field 18 ushr 3 = 2 and wire 18 and 7 = 2, a length-delimited
            // field 2.
            val field = tag ushr 3
            val wire = tag and 7
            // An extension is asked only when the type's own readField returns false, and none
            // stops at the first extension that accepts, so no field is read twice.
            if (!readField(reader, field, wire) &&
                support.extensions.none { extension(it).readField(reader, field, wire) }
            ) {
                unknownFields.read(tag, reader)
            }
        }
        invalidCache()
    }
}
