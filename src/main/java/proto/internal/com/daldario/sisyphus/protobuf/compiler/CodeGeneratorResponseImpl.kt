/*
 * Holds a mutable code-generator response message and its nested File message, each tracking field
 * presence with a private flag next to the value. Setters record presence and call invalidCache();
 * getters give back the default while the flag is unset, and clear methods return the old value or
 * null. Generic access by field name or field number goes through when-blocks to these accessors
 * and falls back to the extension helpers for anything unrecognised. Parsing enters through
 * readField one field at a time, serialization goes out through writeFields in field-number order,
 * and both cloning and union are built on mergeWith.
 */
package proto.internal.com.daldario.sisyphus.protobuf.compiler

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.compiler.CodeGeneratorResponse
import kotlin.reflect.KProperty

/**
 * Response message with optional error (1), optional supportedFeatures (2) and repeated file (15);
 * the two scalars track presence with flags, while file counts as present only when it has at
 * least one entry.
 */
public class CodeGeneratorResponseImpl :
    AbstractMutableMessage<CodeGeneratorResponse, MutableCodeGeneratorResponse>(CodeGeneratorResponse),
    MutableCodeGeneratorResponse {
    /**
     * Presence flag for error; it becomes true after error is assigned any value, including the
     * empty string, and stays true until clearError resets it.
     */
    private var _hasError: Boolean = false

    /**
     * Reads back as the empty string whenever the flag is unset, so the backing value is hidden
     * until the field is marked present; each assignment marks it present.
     */
    override var error: String = ""
        get() = if (_hasError) field else ""
        set(value) {
            field = value
            _hasError = true
            invalidCache()
        }

    /**
     * Presence flag for supportedFeatures, set by every assignment and reset only through
     * clearSupportedFeatures.
     */
    private var _hasSupportedFeatures: Boolean = false

    /**
     * Returns 0 while unset, so reading cannot tell an unset value from an explicit 0;
     * hasSupportedFeatures makes that distinction.
     */
    override var supportedFeatures: ULong = 0u
        get() = if (_hasSupportedFeatures) field else 0u
        set(value) {
            field = value
            _hasSupportedFeatures = true
            invalidCache()
        }

    /**
     * Repeated field; entries keep their insertion order, which is also the order writeFields
     * emits them and the order the hash depends on.
     */
    override val file: MutableList<CodeGeneratorResponse.File> = mutableListOf()

    override fun hasError(): Boolean = _hasError

    /**
     * Returns null when nothing was set, otherwise the previous value. The assignment below goes
     * through the setter, which raises the flag again, so the flag must be lowered after it;
     * swapping the two lines would leave the field marked present.
     */
    override fun clearError(): String? {
        if (!_hasError) return null
        val old = error

        error = ""
        _hasError = false

        invalidCache()
        return old
    }

    override fun hasSupportedFeatures(): Boolean = _hasSupportedFeatures

    /**
     * Same ordering as clearError: the setter raises the flag, so it is lowered afterwards.
     */
    override fun clearSupportedFeatures(): ULong? {
        if (!_hasSupportedFeatures) return null
        val old = supportedFeatures

        supportedFeatures = 0u
        _hasSupportedFeatures = false

        invalidCache()
        return old
    }

    /**
     * A never-filled list and an emptied list both read as absent.
     */
    override fun hasFile(): Boolean = file.isNotEmpty()

    /**
     * Copies the list with toList before clearing, so the returned list keeps the old entries;
     * returns an empty list rather than null when there were none.
     */
    override fun clearFile(): List<CodeGeneratorResponse.File> {
        val old = file.toList()

        file.clear()

        invalidCache()
        return old
    }

    override fun clone(): CodeGeneratorResponse {
        return cloneMutable()
    }

    /**
     * Builds the copy by merging this into a fresh instance, so only set scalars carry over, and
     * File entries are added as the same objects rather than as copies.
     */
    @InternalProtoApi
    override fun cloneMutable(): MutableCodeGeneratorResponse {
        val copy = CodeGeneratorResponseImpl()

        copy.mergeWith(this)

        return copy
    }

    /**
     * Resets every declared field, then extension fields and unknown fields, leaving no declared
     * field marked present.
     */
    override fun clear() {
        this.clearError()
        this.clearSupportedFeatures()
        this.clearFile()

        this.clearAllFieldInExtensions()

        this.unknownFields().clear()
        invalidCache()
    }

    /**
     * Accepts both the snake_case and camelCase spellings of supportedFeatures; any other name
     * goes to the extension lookup. Returns whatever the matching clear method returned.
     */
    override fun clearFieldInCurrent(fieldName: String): Any? {
        return when (fieldName) {
            "supported_features" -> clearSupportedFeatures()
            "file" -> clearFile()
            "supportedFeatures" -> clearSupportedFeatures()
            "error" -> clearError()
            else -> clearFieldInExtensions(fieldName)
        }
    }

    /**
     * Field numbers match those used by readField and writeFields; any other number is passed to
     * the extension helpers.
     */
    override fun clear(fieldNumber: Int): Any? {
        return when (fieldNumber) {
            1 -> clearError()
            2 -> clearSupportedFeatures()
            15 -> clearFile()
            else -> clearFieldInExtensions(fieldNumber)
        }
    }

    /**
     * The cast to T is unchecked, so a wrong type argument does not fail here but where the caller
     * uses the value. Unset scalars come back as their defaults.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> getFieldInCurrent(fieldName: String): T {
        return when (fieldName) {
            "supported_features" -> supportedFeatures
            "file" -> file
            "supportedFeatures" -> supportedFeatures
            "error" -> error
            else -> getFieldInExtensions(fieldName)
        } as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(fieldNumber: Int): T {
        return when (fieldNumber) {
            1 -> error
            2 -> supportedFeatures
            15 -> file
            else -> getFieldInExtensions(fieldNumber)
        } as T
    }

    /**
     * Returns property references on the read-only interface; both spellings of supportedFeatures
     * map to the same property.
     */
    override fun getProperty(fieldName: String): KProperty<*>? {
        return when (fieldName) {
            "supported_features" -> CodeGeneratorResponse::supportedFeatures
            "file" -> CodeGeneratorResponse::file
            "supportedFeatures" -> CodeGeneratorResponse::supportedFeatures
            "error" -> CodeGeneratorResponse::error
            else -> getPropertyInExtensions(fieldName)
        }
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? {
        return when (fieldNumber) {
            1 -> CodeGeneratorResponse::error
            2 -> CodeGeneratorResponse::supportedFeatures
            15 -> CodeGeneratorResponse::file
            else -> getPropertyInExtensions(fieldNumber)
        }
    }

    /**
     * The scalar casts are checked at runtime, so a wrong type throws ClassCastException; the list
     * cast checks only that value is a List. For file, the existing entries are replaced, not
     * merged.
     */
    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "supported_features", "supportedFeatures" -> {
                this.supportedFeatures = value as ULong
            }
            "file" -> {
                this.file.clear()
                this.file.addAll(value as List<CodeGeneratorResponse.File>)
            }
            "error" -> {
                this.error = value as String
            }
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    /**
     * Number-based counterpart of setFieldInCurrent, with the same casts and the same replacement
     * of the file list.
     */
    override fun <T> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            1 -> {
                this.error = value as String
            }
            2 -> {
                this.supportedFeatures = value as ULong
            }
            15 -> {
                this.file.clear()
                this.file.addAll(value as List<CodeGeneratorResponse.File>)
            }
            else -> setFieldInExtensions(fieldNumber, value)
        }
    }

    /**
     * For file, presence means at least one entry, so an explicitly assigned empty list reads as
     * absent.
     */
    override fun hasFieldInCurrent(fieldName: String): Boolean {
        return when (fieldName) {
            "supported_features" -> hasSupportedFeatures()
            "file" -> hasFile()
            "supportedFeatures" -> hasSupportedFeatures()
            "error" -> hasError()
            else -> hasFieldInExtensions(fieldName)
        }
    }

    override fun has(fieldNumber: Int): Boolean {
        return when (fieldNumber) {
            1 -> hasError()
            2 -> hasSupportedFeatures()
            15 -> hasFile()
            else -> hasFieldInExtensions(fieldNumber)
        }
    }

    /**
     * Scalars set in other overwrite this message's values; unset ones leave this unchanged. Files
     * and unknown fields are appended, so merging the same message twice duplicates its files. A
     * null argument does nothing.
     */
    override fun mergeWith(other: CodeGeneratorResponse?) {
        other ?: return

        if (other.hasError()) {
            this.error = other.error
        }

        if (other.hasSupportedFeatures()) {
            this.supportedFeatures = other.supportedFeatures
        }

        this.file += other.file

        this.unknownFields() += other.unknownFields()
    }

    /**
     * Leaves this message unchanged: other is merged into a clone, so other's set scalars win and
     * the file list holds this message's entries followed by other's.
     */
    override fun unionOf(other: CodeGeneratorResponse?): CodeGeneratorResponse {
        val result = this.cloneMutable()

        if (other != null) {
            result.mergeWith(other)
        }

        return result
    }

    /**
     * Two messages differ when a scalar is set in one and not the other, even if the set value
     * equals the default; values are compared only when both are set. The file lists are compared
     * through contentEquals.
     */
    override fun equals(other: CodeGeneratorResponse): Boolean {
        if (this.hasError() != other.hasError()) {
            return false
        }
        if (this.hasError() && this.error != other.error) {
            return false
        }
        if (this.hasSupportedFeatures() != other.hasSupportedFeatures()) {
            return false
        }
        if (this.hasSupportedFeatures() && this.supportedFeatures != other.supportedFeatures) {
            return false
        }
        if (!this.file.contentEquals(other.file)) {
            return false
        }
        return true
    }

    /**
     * Starts from the class hash and mixes in each present field as hash = (hash * 37 +
     * fieldNumber) * 31 + valueHash. For example, with running value h, a set supportedFeatures v
     * adds the step (h * 37 + 2) * 31 + v.hashCode(). Unset fields add no step, so setting a field
     * to its default changes the hash. Int arithmetic wraps on overflow.
     */
    override fun computeHashCode(): Int {
        var hashCode = this.javaClass.hashCode()
        if (this.hasError()) {
            hashCode *= 37
            hashCode += 1
            hashCode *= 31
            hashCode += this.error.hashCode()
        }
        if (this.hasSupportedFeatures()) {
            hashCode *= 37
            hashCode += 2
            hashCode *= 31
            hashCode += this.supportedFeatures.hashCode()
        }
        // Every file entry adds a step with the same field number 15, so reordering the entries
        // changes the hash.
        for (field in this.file) {
            hashCode *= 37
            hashCode += 15
            hashCode *= 31
            hashCode += field.hashCode()
        }
        return hashCode
    }

    /**
     * Each tag is (fieldNumber << 3) | wireType: 10 = 1<<3|2 for the length-delimited string, 16 =
     * 2<<3|0 for the varint and 122 = 15<<3|2 for each embedded message. Unset scalars are
     * skipped, every file entry gets its own tag, and fields go out in ascending number order.
     */
    override fun writeFields(writer: Writer) {
        if (this.hasError()) {
            writer.tag(10).string(this.error)
        }
        if (this.hasSupportedFeatures()) {
            writer.tag(16).uint64(this.supportedFeatures)
        }
        for (field in this.file) {
            writer.tag(122).message(field)
        }
    }

    /**
     * Handles one field whose tag has already been split into number and wire type; returns false
     * without reading anything for numbers it does not handle.
     */
    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        when (field) {
            1 -> {
                // Read as a string without checking the wire type.
                this.error = reader.string()
            }
            2 -> {
                // Accepts both the plain and the packed encoding.
                if (wire == WireType.VARINT.ordinal) {
                    // Compares against enum ordinals, so this relies on VARINT and
                    // LENGTH_DELIMITED having ordinals equal to their wire numbers.
                    this.supportedFeatures = reader.uint64()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    // In the packed form a byte length comes first, then varints. readBytes is
                    // sampled after the length, so the loop stops once that many bytes of values
                    // are consumed. Each value overwrites the previous one, so only the last is
                    // kept: a length of 3 holding a 1-byte and a 2-byte varint reads twice and
                    // keeps the second.
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        this.supportedFeatures = reader.uint64()
                    }
                } else {
                    // Any other wire type stops parsing with an exception instead of skipping the
                    // field.
                    throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
            }
            15 -> {
                // Each occurrence appends a new entry filled by readFrom on the same reader, so
                // repeated occurrences accumulate rather than replace one another.
                this.file += CodeGeneratorResponse.File.newMutable().apply { readFrom(reader) }
            }
            else -> return false
        }

        return true
    }

    /**
     * Nested File message with three optional strings: name (1), insertionPoint (2) and content
     * (15). It uses the same presence-flag pattern as the outer class and has no repeated field.
     */
    public class FileImpl :
        AbstractMutableMessage<CodeGeneratorResponse.File, MutableCodeGeneratorResponse.MutableFile>(CodeGeneratorResponse.File),
        MutableCodeGeneratorResponse.MutableFile {
        /**
         * Presence flag for name; while it is unset the getter hides the backing value.
         */
        private var _hasName: Boolean = false

        override var name: String = ""
            get() = if (_hasName) field else ""
            set(value) {
                field = value
                _hasName = true
                invalidCache()
            }

        private var _hasInsertionPoint: Boolean = false

        /**
         * Empty string while unset; hasInsertionPoint tells an unset value apart from an explicit
         * empty one.
         */
        override var insertionPoint: String = ""
            get() = if (_hasInsertionPoint) field else ""
            set(value) {
                field = value
                _hasInsertionPoint = true
                invalidCache()
            }

        private var _hasContent: Boolean = false

        override var content: String = ""
            get() = if (_hasContent) field else ""
            set(value) {
                field = value
                _hasContent = true
                invalidCache()
            }

        override fun hasName(): Boolean = _hasName

        /**
         * Assigns through the setter first and then lowers the flag, because the setter raises it;
         * the other two clear methods keep the same order.
         */
        override fun clearName(): String? {
            if (!_hasName) return null
            val old = name

            name = ""
            _hasName = false

            invalidCache()
            return old
        }

        override fun hasInsertionPoint(): Boolean = _hasInsertionPoint

        override fun clearInsertionPoint(): String? {
            if (!_hasInsertionPoint) return null
            val old = insertionPoint

            insertionPoint = ""
            _hasInsertionPoint = false

            invalidCache()
            return old
        }

        override fun hasContent(): Boolean = _hasContent

        override fun clearContent(): String? {
            if (!_hasContent) return null
            val old = content

            content = ""
            _hasContent = false

            invalidCache()
            return old
        }

        override fun clone(): CodeGeneratorResponse.File {
            return cloneMutable()
        }

        @InternalProtoApi
        override fun cloneMutable(): MutableCodeGeneratorResponse.MutableFile {
            val copy = FileImpl()

            copy.mergeWith(this)

            return copy
        }

        override fun clear() {
            this.clearName()
            this.clearInsertionPoint()
            this.clearContent()

            this.clearAllFieldInExtensions()

            this.unknownFields().clear()
            invalidCache()
        }

        /**
         * Both insertionPoint and insertion_point select the same field.
         */
        override fun clearFieldInCurrent(fieldName: String): Any? {
            return when (fieldName) {
                "insertionPoint" -> clearInsertionPoint()
                "name" -> clearName()
                "content" -> clearContent()
                "insertion_point" -> clearInsertionPoint()
                else -> clearFieldInExtensions(fieldName)
            }
        }

        override fun clear(fieldNumber: Int): Any? {
            return when (fieldNumber) {
                1 -> clearName()
                2 -> clearInsertionPoint()
                15 -> clearContent()
                else -> clearFieldInExtensions(fieldNumber)
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T> getFieldInCurrent(fieldName: String): T {
            return when (fieldName) {
                "insertionPoint" -> insertionPoint
                "name" -> name
                "content" -> content
                "insertion_point" -> insertionPoint
                else -> getFieldInExtensions(fieldName)
            } as T
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T> get(fieldNumber: Int): T {
            return when (fieldNumber) {
                1 -> name
                2 -> insertionPoint
                15 -> content
                else -> getFieldInExtensions(fieldNumber)
            } as T
        }

        override fun getProperty(fieldName: String): KProperty<*>? {
            return when (fieldName) {
                "insertionPoint" -> CodeGeneratorResponse.File::insertionPoint
                "name" -> CodeGeneratorResponse.File::name
                "content" -> CodeGeneratorResponse.File::content
                "insertion_point" -> CodeGeneratorResponse.File::insertionPoint
                else -> getPropertyInExtensions(fieldName)
            }
        }

        override fun getProperty(fieldNumber: Int): KProperty<*>? {
            return when (fieldNumber) {
                1 -> CodeGeneratorResponse.File::name
                2 -> CodeGeneratorResponse.File::insertionPoint
                15 -> CodeGeneratorResponse.File::content
                else -> getPropertyInExtensions(fieldNumber)
            }
        }

        /**
         * A non-String value throws ClassCastException; unrecognised names go to the extension
         * helpers.
         */
        override fun <T> setFieldInCurrent(fieldName: String, value: T) {
            when (fieldName) {
                "insertionPoint", "insertion_point" -> {
                    this.insertionPoint = value as String
                }
                "name" -> {
                    this.name = value as String
                }
                "content" -> {
                    this.content = value as String
                }
                else -> setFieldInExtensions(fieldName, value)
            }
        }

        override fun <T> set(fieldNumber: Int, value: T) {
            when (fieldNumber) {
                1 -> {
                    this.name = value as String
                }
                2 -> {
                    this.insertionPoint = value as String
                }
                15 -> {
                    this.content = value as String
                }
                else -> setFieldInExtensions(fieldNumber, value)
            }
        }

        override fun hasFieldInCurrent(fieldName: String): Boolean {
            return when (fieldName) {
                "insertionPoint" -> hasInsertionPoint()
                "name" -> hasName()
                "content" -> hasContent()
                "insertion_point" -> hasInsertionPoint()
                else -> hasFieldInExtensions(fieldName)
            }
        }

        override fun has(fieldNumber: Int): Boolean {
            return when (fieldNumber) {
                1 -> hasName()
                2 -> hasInsertionPoint()
                15 -> hasContent()
                else -> hasFieldInExtensions(fieldNumber)
            }
        }

        /**
         * Each field set in other overwrites this message's value; unset fields are left alone,
         * and unknown fields are appended. A null argument does nothing.
         */
        override fun mergeWith(other: CodeGeneratorResponse.File?) {
            other ?: return

            if (other.hasName()) {
                this.name = other.name
            }

            if (other.hasInsertionPoint()) {
                this.insertionPoint = other.insertionPoint
            }

            if (other.hasContent()) {
                this.content = other.content
            }

            this.unknownFields() += other.unknownFields()
        }

        override fun unionOf(other: CodeGeneratorResponse.File?): CodeGeneratorResponse.File {
            val result = this.cloneMutable()

            if (other != null) {
                result.mergeWith(other)
            }

            return result
        }

        /**
         * Presence must match field by field before values are compared, so an unset name and a
         * name set to the empty string are unequal.
         */
        override fun equals(other: CodeGeneratorResponse.File): Boolean {
            if (this.hasName() != other.hasName()) {
                return false
            }
            if (this.hasName() && this.name != other.name) {
                return false
            }
            if (this.hasInsertionPoint() != other.hasInsertionPoint()) {
                return false
            }
            if (this.hasInsertionPoint() && this.insertionPoint != other.insertionPoint) {
                return false
            }
            if (this.hasContent() != other.hasContent()) {
                return false
            }
            if (this.hasContent() && this.content != other.content) {
                return false
            }
            return true
        }

        /**
         * Same mixing as the outer hash, with content contributing field number 15.
         */
        override fun computeHashCode(): Int {
            var hashCode = this.javaClass.hashCode()
            if (this.hasName()) {
                hashCode *= 37
                hashCode += 1
                hashCode *= 31
                hashCode += this.name.hashCode()
            }
            if (this.hasInsertionPoint()) {
                hashCode *= 37
                hashCode += 2
                hashCode *= 31
                hashCode += this.insertionPoint.hashCode()
            }
            if (this.hasContent()) {
                hashCode *= 37
                hashCode += 15
                hashCode *= 31
                hashCode += this.content.hashCode()
            }
            return hashCode
        }

        /**
         * Tags 10, 18 and 122 are field numbers 1, 2 and 15 shifted left by 3 and combined with
         * wire type 2, because all three fields are strings; unset fields are not written.
         */
        override fun writeFields(writer: Writer) {
            if (this.hasName()) {
                writer.tag(10).string(this.name)
            }
            if (this.hasInsertionPoint()) {
                writer.tag(18).string(this.insertionPoint)
            }
            if (this.hasContent()) {
                writer.tag(122).string(this.content)
            }
        }

        @InternalProtoApi
        override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
            when (field) {
                1 -> {
                    this.name = reader.string()
                }
                2 -> {
                    this.insertionPoint = reader.string()
                }
                15 -> {
                    this.content = reader.string()
                }
                else -> return false
            }

            return true
        }
    }
}
