/*
 * Keeps a google.protobuf.Struct as an insertion-ordered map from string keys to Value messages.
 * Every accessor, by name or by number, routes "fields" or 1 to that map and hands anything else
 * to the extension helpers. Clones and unions are built by merging into a fresh StructImpl, and
 * the wire form is read and written one map entry at a time.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.Struct
import com.daldario.sisyphus.protobuf.primitives.Value
import kotlin.reflect.KProperty

/**
 * The map field counts as present only when it has an entry. Each entry goes on the wire as its own
 * length-delimited message under field 1, with the key as field 1 and the value as field 2.
 */
@Suppress("UNCHECKED_CAST")
internal class StructImpl : AbstractMutableMessage<Struct, MutableStruct>(Struct), MutableStruct {
    /**
     * A linked map keeps insertion order, so entries are written in the order they were added, and
     * a parsed message keeps wire order.
     */
    override val fields: MutableMap<String, Value> = linkedMapOf()

    override fun hasFields(): Boolean = fields.isNotEmpty()

    override fun clearFields(): MutableMap<String, Value> {
        // The copy is taken before clear because fields is the very object being emptied. The
        // caller gets the old entries, or an empty map rather than null when there were none.
        val old = fields.toMutableMap()
        fields.clear()
        invalidCache()
        return old
    }

    /**
     * Entries of other replace those of the same key here.
     */
    override fun mergeWith(other: Struct?) {
        if (other == null) return

        fields += other.fields
        unknownFields() += other.unknownFields()
    }

    override fun unionOf(other: Struct?): Struct {
        // The receiver is left unchanged: the merge goes into a clone, so entries of other win on
        // equal keys only in the result.
        val message = cloneMutable()
        if (other != null) message.mergeWith(other)
        return message
    }

    override fun clone(): Struct = cloneMutable()

    @InternalProtoApi
    override fun cloneMutable(): MutableStruct {
        val message = StructImpl()
        message.mergeWith(this)
        return message
    }

    override fun clear() {
        clearFields()
        clearAllFieldInExtensions()
        unknownFields().clear()
        invalidCache()
    }

    override fun clearFieldInCurrent(fieldName: String): Any? = when (fieldName) {
        "fields" -> clearFields()
        else -> clearFieldInExtensions(fieldName)
    }

    override fun clear(fieldNumber: Int): Any? = when (fieldNumber) {
        1 -> clearFields()
        else -> clearFieldInExtensions(fieldNumber)
    }

    override fun <T> getFieldInCurrent(fieldName: String): T = when (fieldName) {
        "fields" -> fields
        else -> getFieldInExtensions<T>(fieldName)
    } as T

    override fun <T> get(fieldNumber: Int): T = when (fieldNumber) {
        1 -> fields
        else -> getFieldInExtensions<T>(fieldNumber)
    } as T

    override fun getProperty(fieldName: String): KProperty<*>? = when (fieldName) {
        "fields" -> Struct::fields
        else -> getPropertyInExtensions(fieldName)
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? = when (fieldNumber) {
        1 -> Struct::fields
        else -> getPropertyInExtensions(fieldNumber)
    }

    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "fields" -> setFields(value as Map<String, Value>)
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    override fun <T> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            1 -> setFields(value as Map<String, Value>)
            else -> setFieldInExtensions(fieldNumber, value)
        }
    }

    /**
     * This replaces the whole map rather than merging, so keys missing from value are dropped.
     */
    private fun setFields(value: Map<String, Value>) {
        fields.clear()
        fields += value
        invalidCache()
    }

    override fun hasFieldInCurrent(fieldName: String): Boolean = when (fieldName) {
        "fields" -> hasFields()
        else -> hasFieldInExtensions(fieldName)
    }

    override fun has(fieldNumber: Int): Boolean = when (fieldNumber) {
        1 -> hasFields()
        else -> hasFieldInExtensions(fieldNumber)
    }

    /**
     * Only the maps are compared, and map equality ignores entry order, so two structs with the
     * same entries added in different orders are equal.
     */
    override fun equals(other: Struct): Boolean = fields == other.fields

    override fun computeHashCode(): Int {
        // An empty map leaves just the class hash h. Otherwise the result is (h * 37 + 1) * 31 +
        // fields.hashCode(), where 1 is the field number.
        var result = javaClass.hashCode()
        if (hasFields()) {
            result = result * 37 + 1
            result = result * 31 + fields.hashCode()
        }
        return result
    }

    override fun writeFields(writer: Writer) {
        // Each entry is encoded into its own Writer first, so its bytes are complete before being
        // written under tag 10. For key "a", the inner part starts 0A 01 61.
        for ((key, value) in fields) {
            // 10 = (1 << 3) | 2 for the entry, the key inside it, and 18 = (2 << 3) | 2 for its value.
            writer.tag(10).bytes(Writer().apply { tag(10).string(key).tag(18).message(value) }.toByteArray())
        }
    }

    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        when (field) {
            1 -> {
                // A missing key or value in an entry reads as its default.
                val length = reader.int32()
                // readBytes counts the bytes consumed so far. With length 7 and current 40, entry
                // fields are read until readBytes reaches 47.
                val current = reader.readBytes
                var key = ""
                var value: Value = Value()
                while (length > reader.readBytes - current) {
                    // Shifting the tag right by 3 drops the wire type, so tag 10 selects field 1
                    // and tag 18 selects field 2.
                    when (val entryField = reader.int32() ushr 3) {
                        1 -> key = reader.string()
                        2 -> value = Value.newMutable().apply { readFrom(reader) }
                        else -> throw IllegalStateException("Map entry has no field $entryField.")
                    }
                }
                // A key seen twice keeps the later value. The entry stays where the key was first
                // inserted, since a linked map does not move a key on reinsertion.
                fields[key] = value
                invalidCache()
            }
            else -> return false
        }
        return true
    }
}
