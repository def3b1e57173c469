/*
 * Mutable FieldMask message whose only own field is the repeated string paths, field number 1.
 * Access by field name or by number goes to paths for "paths" or 1 and to the extension helpers
 * for anything else. Copies are made by merging into a fresh instance. Encoding and decoding go
 * through writeFields and readField. Changes made through clearPaths or clear call invalidCache.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.FieldMask
import kotlin.reflect.KProperty

internal class FieldMaskImpl : AbstractMutableMessage<FieldMask, MutableFieldMask>(FieldMask.Companion),
    MutableFieldMask {
    public override val paths: MutableList<String> = mutableListOf<String>()

    public override fun hasPaths(): Boolean = paths.isNotEmpty()

    /**
     * Snapshots the list before clearing so the caller gets the removed paths, for example ["a",
     * "b"], while paths ends up empty.
     */
    public override fun clearPaths(): List<String> {
        val old = paths.toList()
        paths.clear()
        invalidCache()

        return old
    }

    /**
     * Appends rather than replaces, so duplicate paths are kept, and merges unknown fields too; a
     * null argument changes nothing.
     */
    public override fun mergeWith(other: FieldMask?): Unit {
        if (other != null) {
            paths.addAll(other.paths)
            unknownFields() += other.unknownFields()
        }
    }

    /**
     * Merges into a clone, so neither this mask nor other is changed; the result lists this mask's
     * paths first, then other's.
     */
    public override fun unionOf(other: FieldMask?): FieldMask {
        val result = cloneMutable()
        result.mergeWith(other)
        return result
    }

    public override fun clone(): FieldMask = cloneMutable()

    @InternalProtoApi
    public override fun cloneMutable(): MutableFieldMask {
        val result = FieldMaskImpl()
        result.mergeWith(this)
        return result
    }

    public override fun clear(): Unit {
        clearPaths()
        clearAllFieldInExtensions()
        unknownFields().clear()

        invalidCache()
    }

    protected override fun clearFieldInCurrent(fieldName: String): Any? {
        return when (fieldName) {
            "paths" -> clearPaths()
            else -> clearFieldInExtensions(fieldName)
        }
    }

    public override fun clear(fieldNumber: Int): Any? {
        return when (fieldNumber) {
            1 -> clearPaths()
            else -> clearFieldInExtensions(fieldNumber)
        }
    }

    protected override fun <T> getFieldInCurrent(fieldName: String): T {
        return when (fieldName) {
            "paths" -> paths as T
            else -> getFieldInExtensions(fieldName)
        }
    }

    public override fun <T> get(fieldNumber: Int): T {
        return when (fieldNumber) {
            1 -> paths as T
            else -> getFieldInExtensions(fieldNumber)
        }
    }

    public override fun getProperty(fieldName: String): KProperty<*>? {
        return when (fieldName) {
            "paths" -> FieldMask::paths
            else -> getPropertyInExtensions(fieldName)
        }
    }

    public override fun getProperty(fieldNumber: Int): KProperty<*>? {
        return when (fieldNumber) {
            1 -> FieldMask::paths
            else -> getPropertyInExtensions(fieldNumber)
        }
    }

    /**
     * The list is emptied and refilled because paths is a val; a value that is not a List fails
     * the unchecked cast, while its element types are not checked.
     */
    protected override fun <T> setFieldInCurrent(fieldName: String, value: T): Unit {
        when (fieldName) {
            "paths" -> {
                paths.clear()
                paths += value as List<String>
            }
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    public override fun <T> set(fieldNumber: Int, value: T): Unit {
        when (fieldNumber) {
            1 -> {
                paths.clear()
                paths += value as List<String>
            }
            else -> setFieldInExtensions(fieldNumber, value)
        }
    }

    protected override fun hasFieldInCurrent(fieldName: String): Boolean {
        return when (fieldName) {
            "paths" -> hasPaths()
            else -> hasFieldInExtensions(fieldName)
        }
    }

    public override fun has(fieldNumber: Int): Boolean {
        return when (fieldNumber) {
            1 -> hasPaths()
            else -> hasFieldInExtensions(fieldNumber)
        }
    }

    /**
     * Only paths are compared, element by element in order, so unknown fields and extensions have
     * no effect on equality.
     */
    override fun equals(other: FieldMask): Boolean {
        if (!this.paths.contentEquals(other.paths)) return false
        return true
    }

    /**
     * Starts from the class hash and folds in each path in order, so order matters; for ["a"] the
     * result is (h*37+1)*31+97, where h is the class hash, and overflow wraps silently.
     */
    override fun computeHashCode(): Int {
        var result = javaClass.hashCode()
        for (item in paths) {
            result = result * 37 + 1
            result = result * 31 + item.hashCode()
        }
        return result
    }

    protected override fun writeFields(writer: Writer): Unit {
        paths.forEach {
            // Tag 10 is (1 << 3) | 2, which encodes field 1 with the length-delimited wire type,
            // and each path is written as its own entry.
            writer.tag(10).string(it)
        }
    }

    @InternalProtoApi
    protected override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        return when (field) {
            1 -> {
                paths.add(reader.string())
                true
            }
            else -> false
        }
    }
}
