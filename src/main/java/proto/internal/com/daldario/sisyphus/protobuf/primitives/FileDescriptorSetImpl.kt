/*
 * Mutable form of FileDescriptorSet, holding the single repeated field file, field 1. Other names
 * and numbers fall through to the InExtensions methods. Writing emits each file as its own
 * length-delimited record, and reading appends one FileDescriptorProto per record. clone and
 * unionOf both merge into a new instance, so this one is left untouched.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorSet
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
internal class FileDescriptorSetImpl : AbstractMutableMessage<FileDescriptorSet, MutableFileDescriptorSet>(FileDescriptorSet), MutableFileDescriptorSet {
    /**
     * The live list. The getters return this same instance, so changes made through it apply to
     * the message.
     */
    override val file: MutableList<FileDescriptorProto> = mutableListOf()

    override fun hasFile(): Boolean = file.isNotEmpty()

    /**
     * Returns a copy taken before clearing, which keeps the removed entries. An empty field gives
     * an empty list, never null.
     */
    override fun clearFile(): MutableList<FileDescriptorProto> {
        val old = file.toMutableList()
        file.clear()
        invalidCache()
        return old
    }

    /**
     * Null does nothing. Other's files are appended after the existing ones, with no
     * deduplication, and its unknown fields are appended too.
     */
    override fun mergeWith(other: FileDescriptorSet?) {
        if (other == null) return

        file += other.file
        unknownFields() += other.unknownFields()
    }

    /**
     * The merge lands on a clone, so this set is not modified. A null other simply yields a copy.
     */
    override fun unionOf(other: FileDescriptorSet?): FileDescriptorSet {
        val message = cloneMutable()
        if (other != null) message.mergeWith(other)
        return message
    }

    override fun clone(): FileDescriptorSet = cloneMutable()

    @InternalProtoApi
    override fun cloneMutable(): MutableFileDescriptorSet {
        // The new instance has its own list, so later edits to either message's list leave the
        // other's alone.
        val message = FileDescriptorSetImpl()
        message.mergeWith(this)
        return message
    }

    /**
     * Also drops extension and unknown fields, which clearFile alone does not.
     */
    override fun clear() {
        clearFile()
        clearAllFieldInExtensions()
        unknownFields().clear()
        invalidCache()
    }

    override fun clearFieldInCurrent(fieldName: String): Any? = when (fieldName) {
        "file" -> clearFile()
        else -> clearFieldInExtensions(fieldName)
    }

    /**
     * 1 is the field number of file. Other numbers are looked up as extensions.
     */
    override fun clear(fieldNumber: Int): Any? = when (fieldNumber) {
        1 -> clearFile()
        else -> clearFieldInExtensions(fieldNumber)
    }

    override fun <T> getFieldInCurrent(fieldName: String): T = when (fieldName) {
        "file" -> file
        else -> getFieldInExtensions<T>(fieldName)
    } as T

    /**
     * The result is cast to T without a runtime check, so a mismatched T surfaces as
     * ClassCastException at the caller.
     */
    override fun <T> get(fieldNumber: Int): T = when (fieldNumber) {
        1 -> file
        else -> getFieldInExtensions<T>(fieldNumber)
    } as T

    override fun getProperty(fieldName: String): KProperty<*>? = when (fieldName) {
        "file" -> FileDescriptorSet::file
        else -> getPropertyInExtensions(fieldName)
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? = when (fieldNumber) {
        1 -> FileDescriptorSet::file
        else -> getPropertyInExtensions(fieldNumber)
    }

    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "file" -> {
                        // Contents are replaced inside the existing list rather than by a new
                        // list, so earlier references still see the field.
                        this.file.clear()
                        this.file += value as List<FileDescriptorProto>
                    }
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    override fun <T> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            1 -> {
                        this.file.clear()
                        this.file += value as List<FileDescriptorProto>
                    }
            else -> setFieldInExtensions(fieldNumber, value)
        }
    }

    override fun hasFieldInCurrent(fieldName: String): Boolean = when (fieldName) {
        "file" -> hasFile()
        else -> hasFieldInExtensions(fieldName)
    }

    /**
     * Present only when the list is non-empty.
     */
    override fun has(fieldNumber: Int): Boolean = when (fieldNumber) {
        1 -> hasFile()
        else -> hasFieldInExtensions(fieldNumber)
    }

    /**
     * Only the file lists are compared. Unknown and extension fields do not affect the result.
     */
    override fun equals(other: FileDescriptorSet): Boolean {
        if (!file.contentEquals(other.file)) return false
        return true
    }

    /**
     * Each file adds result*37+1 and then result*31 plus its hash. With one file of hash h and
     * class hash c, the result is (c*37+1)*31+h, with Int overflow wrapping. An empty set hashes
     * to c.
     */
    override fun computeHashCode(): Int {
        var result = javaClass.hashCode()
        for (item in file) {
            result = result * 37 + 1
            result = result * 31 + item.hashCode()
        }
        return result
    }

    override fun writeFields(writer: Writer) {
        for (item in file) {
            // Tag 10 is (1 << 3) | 2, which is field 1 as a length-delimited record, written once
            // per file in list order.
            writer.tag(10).message(item)
        }
    }

    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        when (field) {
            // Each record becomes a new mutable FileDescriptorProto read through readFrom, so
            // repeated records build up the list.
            1 -> this.file += FileDescriptorProto.newMutable().apply { readFrom(reader) }
            else -> return false
        }
        return true
    }
}
