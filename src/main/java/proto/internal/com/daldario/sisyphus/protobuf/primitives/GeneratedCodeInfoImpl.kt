/*
 * Implements the mutable message for GeneratedCodeInfo, which holds a repeated list of Annotation
 * messages. Each annotation has a repeated integer path, an optional source file, and optional
 * begin and end integers. Every singular field pairs a backing value with a presence flag that
 * setters raise and clear methods lower, and has, equals, hashing and writing all read that flag
 * rather than the value. Fields can be reached by name or by field number, and anything that
 * matches neither falls through to the extension helpers of AbstractMutableMessage. Decoding calls
 * readField once per tag, and encoding goes through writeFields. Changes call invalidCache so that
 * cached derived data is recomputed.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.GeneratedCodeInfo
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
internal class GeneratedCodeInfoImpl : AbstractMutableMessage<GeneratedCodeInfo, MutableGeneratedCodeInfo>(GeneratedCodeInfo), MutableGeneratedCodeInfo {
    /**
     * Repeated field 1 is a val, so setters and clears change the list's contents and never
     * replace the list itself. Presence is simply non-emptiness.
     */
    override val annotation: MutableList<GeneratedCodeInfo.Annotation> = mutableListOf()

    /**
     * An empty list counts as absent, so a list that was explicitly set to empty still reports
     * false.
     */
    override fun hasAnnotation(): Boolean = annotation.isNotEmpty()

    override fun clearAnnotation(): MutableList<GeneratedCodeInfo.Annotation> {
        // The list is copied before clearing because the live list would already be empty once
        // clear runs, and the caller would get nothing back.
        val old = annotation.toMutableList()
        annotation.clear()
        invalidCache()
        return old
    }

    /**
     * Appends the other message's annotations after this one's instead of replacing them, and adds
     * its unknown fields. A null argument leaves this message unchanged.
     */
    override fun mergeWith(other: GeneratedCodeInfo?) {
        if (other == null) return

        annotation += other.annotation
        unknownFields() += other.unknownFields()
    }

    override fun unionOf(other: GeneratedCodeInfo?): GeneratedCodeInfo {
        // Works on a clone, so neither this message nor other is modified. The result holds this
        // message's annotations followed by those of other.
        val message = cloneMutable()
        if (other != null) message.mergeWith(other)
        return message
    }

    override fun clone(): GeneratedCodeInfo = cloneMutable()

    @InternalProtoApi
    override fun cloneMutable(): MutableGeneratedCodeInfo {
        // Copies by merging this message into a fresh empty instance, so cloning follows exactly
        // the same rules as mergeWith.
        val message = GeneratedCodeInfoImpl()
        message.mergeWith(this)
        return message
    }

    /**
     * Resets the declared field, all extension fields and the unknown fields, leaving the instance
     * as if newly built.
     */
    override fun clear() {
        clearAnnotation()
        clearAllFieldInExtensions()
        unknownFields().clear()
        invalidCache()
    }

    /**
     * The name-based clear returns the removed annotation list. Names not declared here go to the
     * extension lookup.
     */
    override fun clearFieldInCurrent(fieldName: String): Any? = when (fieldName) {
        "annotation" -> clearAnnotation()
        else -> clearFieldInExtensions(fieldName)
    }

    /**
     * Field number 1 is annotation, the same number that readField decodes and that the tag in
     * writeFields encodes.
     */
    override fun clear(fieldNumber: Int): Any? = when (fieldNumber) {
        1 -> clearAnnotation()
        else -> clearFieldInExtensions(fieldNumber)
    }

    /**
     * The cast to a generic T is unchecked at run time. A caller that asks for the wrong type
     * fails later, where the value is actually used.
     */
    override fun <T> getFieldInCurrent(fieldName: String): T = when (fieldName) {
        "annotation" -> annotation
        else -> getFieldInExtensions<T>(fieldName)
    } as T

    override fun <T> get(fieldNumber: Int): T = when (fieldNumber) {
        1 -> annotation
        else -> getFieldInExtensions<T>(fieldNumber)
    } as T

    /**
     * Returns the property reference of the public GeneratedCodeInfo interface, so reflection
     * works on the interface member rather than on this class.
     */
    override fun getProperty(fieldName: String): KProperty<*>? = when (fieldName) {
        "annotation" -> GeneratedCodeInfo::annotation
        else -> getPropertyInExtensions(fieldName)
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? = when (fieldNumber) {
        1 -> GeneratedCodeInfo::annotation
        else -> getPropertyInExtensions(fieldNumber)
    }

    /**
     * Replaces the list contents in place. A value that is not a List throws ClassCastException,
     * but the element type is not checked here.
     */
    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "annotation" -> {
                        this.annotation.clear()
                        this.annotation += value as List<GeneratedCodeInfo.Annotation>
                    }
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    override fun <T> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            1 -> {
                        this.annotation.clear()
                        this.annotation += value as List<GeneratedCodeInfo.Annotation>
                    }
            else -> setFieldInExtensions(fieldNumber, value)
        }
    }

    override fun hasFieldInCurrent(fieldName: String): Boolean = when (fieldName) {
        "annotation" -> hasAnnotation()
        else -> hasFieldInExtensions(fieldName)
    }

    override fun has(fieldNumber: Int): Boolean = when (fieldNumber) {
        1 -> hasAnnotation()
        else -> hasFieldInExtensions(fieldNumber)
    }

    /**
     * Compares only the annotation lists, element by element and in order. This method does not
     * look at unknown fields or extensions.
     */
    override fun equals(other: GeneratedCodeInfo): Boolean {
        if (!annotation.contentEquals(other.annotation)) return false
        return true
    }

    /**
     * Starts from the class hash and folds in each element as result*37+1, then
     * result*31+itemHash. Both the order and the number of elements therefore change the result,
     * and Int arithmetic wraps on overflow.
     */
    override fun computeHashCode(): Int {
        var result = javaClass.hashCode()
        for (item in annotation) {
            result = result * 37 + 1
            result = result * 31 + item.hashCode()
        }
        return result
    }

    /**
     * Tag 10 is field 1 shifted left three bits and ORed with wire type 2 (length-delimited). One
     * tag is written per element, because nested messages are never packed.
     */
    override fun writeFields(writer: Writer) {
        for (item in annotation) {
            writer.tag(10).message(item)
        }
    }

    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        when (field) {
            // Each occurrence of field 1 decodes into a fresh mutable Annotation through readFrom
            // and is appended, so repeated entries accumulate in wire order.
            1 -> this.annotation += GeneratedCodeInfo.Annotation.newMutable().apply { readFrom(reader) }
            else -> return false
        }
        return true
    }

    /**
     * Holds a single annotation. Path is repeated field 1, and sourceFile, begin and end are
     * optional fields 2 to 4, each with its own presence flag.
     */
    class AnnotationImpl : AbstractMutableMessage<GeneratedCodeInfo.Annotation, MutableGeneratedCodeInfo.MutableAnnotation>(GeneratedCodeInfo.Annotation), MutableGeneratedCodeInfo.MutableAnnotation {
        override val path: MutableList<Int> = mutableListOf()

        /**
         * Presence flag for sourceFile. While it is false the getter returns the empty string.
         */
        private var _hasSourceFile = false

        /**
         * Any assignment, even of the empty string, marks the field present and invalidates the
         * cache.
         */
        override var sourceFile: String = ""
            get() = if (_hasSourceFile) field else ""
            set(value) {
                field = value
                _hasSourceFile = true
                invalidCache()
            }

        private var _hasBegin = false

        /**
         * Follows the same pattern as sourceFile. Setting 0 still counts as present, so begin = 0
         * is written to the wire and compares unequal to an unset begin.
         */
        override var begin: Int = 0
            get() = if (_hasBegin) field else 0
            set(value) {
                field = value
                _hasBegin = true
                invalidCache()
            }

        private var _hasEnd = false

        override var end: Int = 0
            get() = if (_hasEnd) field else 0
            set(value) {
                field = value
                _hasEnd = true
                invalidCache()
            }

        override fun hasPath(): Boolean = path.isNotEmpty()

        override fun clearPath(): MutableList<Int> {
            val old = path.toMutableList()
            path.clear()
            invalidCache()
            return old
        }

        override fun hasSourceFile(): Boolean = _hasSourceFile

        /**
         * Returns null when the field was never set, and the previous value otherwise.
         */
        override fun clearSourceFile(): String? {
            if (!_hasSourceFile) {
                return null
            }

            val old = sourceFile
            // Assigning through the setter raises the flag again, so the flag has to be lowered
            // after this line, not before it.
            sourceFile = ""
            _hasSourceFile = false
            invalidCache()
            return old
        }

        override fun hasBegin(): Boolean = _hasBegin

        override fun clearBegin(): Int? {
            if (!_hasBegin) {
                return null
            }

            val old = begin
            // As in clearSourceFile, the flag is lowered only after the setter has run.
            begin = 0
            _hasBegin = false
            invalidCache()
            return old
        }

        override fun hasEnd(): Boolean = _hasEnd

        override fun clearEnd(): Int? {
            if (!_hasEnd) {
                return null
            }

            val old = end
            end = 0
            _hasEnd = false
            invalidCache()
            return old
        }

        /**
         * Path elements are appended. The other three fields are overwritten only when other has
         * them, so a field absent in other never erases a value here.
         */
        override fun mergeWith(other: GeneratedCodeInfo.Annotation?) {
            if (other == null) return

            path += other.path
            if (other.hasSourceFile()) {
                sourceFile = other.sourceFile
            }
            if (other.hasBegin()) {
                begin = other.begin
            }
            if (other.hasEnd()) {
                end = other.end
            }
            unknownFields() += other.unknownFields()
        }

        override fun unionOf(other: GeneratedCodeInfo.Annotation?): GeneratedCodeInfo.Annotation {
            val message = cloneMutable()
            if (other != null) message.mergeWith(other)
            return message
        }

        override fun clone(): GeneratedCodeInfo.Annotation = cloneMutable()

        @InternalProtoApi
        override fun cloneMutable(): MutableGeneratedCodeInfo.MutableAnnotation {
            val message = AnnotationImpl()
            message.mergeWith(this)
            return message
        }

        /**
         * Each clear helper returns early on an unset field, so clear can run from any state.
         */
        override fun clear() {
            clearPath()
            clearSourceFile()
            clearBegin()
            clearEnd()
            clearAllFieldInExtensions()
            unknownFields().clear()
            invalidCache()
        }

        /**
         * Both the camel-case name and the proto snake_case name select the source file field.
         */
        override fun clearFieldInCurrent(fieldName: String): Any? = when (fieldName) {
            "path" -> clearPath()
            "sourceFile", "source_file" -> clearSourceFile()
            "begin" -> clearBegin()
            "end" -> clearEnd()
            else -> clearFieldInExtensions(fieldName)
        }

        override fun clear(fieldNumber: Int): Any? = when (fieldNumber) {
            1 -> clearPath()
            2 -> clearSourceFile()
            3 -> clearBegin()
            4 -> clearEnd()
            else -> clearFieldInExtensions(fieldNumber)
        }

        override fun <T> getFieldInCurrent(fieldName: String): T = when (fieldName) {
            "path" -> path
            "sourceFile", "source_file" -> sourceFile
            "begin" -> begin
            "end" -> end
            else -> getFieldInExtensions<T>(fieldName)
        } as T

        override fun <T> get(fieldNumber: Int): T = when (fieldNumber) {
            1 -> path
            2 -> sourceFile
            3 -> begin
            4 -> end
            else -> getFieldInExtensions<T>(fieldNumber)
        } as T

        override fun getProperty(fieldName: String): KProperty<*>? = when (fieldName) {
            "path" -> GeneratedCodeInfo.Annotation::path
            "sourceFile", "source_file" -> GeneratedCodeInfo.Annotation::sourceFile
            "begin" -> GeneratedCodeInfo.Annotation::begin
            "end" -> GeneratedCodeInfo.Annotation::end
            else -> getPropertyInExtensions(fieldName)
        }

        override fun getProperty(fieldNumber: Int): KProperty<*>? = when (fieldNumber) {
            1 -> GeneratedCodeInfo.Annotation::path
            2 -> GeneratedCodeInfo.Annotation::sourceFile
            3 -> GeneratedCodeInfo.Annotation::begin
            4 -> GeneratedCodeInfo.Annotation::end
            else -> getPropertyInExtensions(fieldNumber)
        }

        /**
         * A mismatched scalar type throws ClassCastException. For path only the List type is
         * checked, not its elements.
         */
        override fun <T> setFieldInCurrent(fieldName: String, value: T) {
            when (fieldName) {
                "path" -> {
                            this.path.clear()
                            this.path += value as List<Int>
                        }
                "sourceFile", "source_file" -> this.sourceFile = value as String
                "begin" -> this.begin = value as Int
                "end" -> this.end = value as Int
                else -> setFieldInExtensions(fieldName, value)
            }
        }

        override fun <T> set(fieldNumber: Int, value: T) {
            when (fieldNumber) {
                1 -> {
                            this.path.clear()
                            this.path += value as List<Int>
                        }
                2 -> this.sourceFile = value as String
                3 -> this.begin = value as Int
                4 -> this.end = value as Int
                else -> setFieldInExtensions(fieldNumber, value)
            }
        }

        override fun hasFieldInCurrent(fieldName: String): Boolean = when (fieldName) {
            "path" -> hasPath()
            "sourceFile", "source_file" -> hasSourceFile()
            "begin" -> hasBegin()
            "end" -> hasEnd()
            else -> hasFieldInExtensions(fieldName)
        }

        override fun has(fieldNumber: Int): Boolean = when (fieldNumber) {
            1 -> hasPath()
            2 -> hasSourceFile()
            3 -> hasBegin()
            4 -> hasEnd()
            else -> hasFieldInExtensions(fieldNumber)
        }

        /**
         * A field present on one side and absent on the other makes the messages unequal even when
         * the values match, for example begin set to 0 versus begin unset.
         */
        override fun equals(other: GeneratedCodeInfo.Annotation): Boolean {
            if (!path.contentEquals(other.path)) return false
            if (hasSourceFile() != other.hasSourceFile()) return false
            if (hasSourceFile() && sourceFile != other.sourceFile) return false
            if (hasBegin() != other.hasBegin()) return false
            if (hasBegin() && begin != other.begin) return false
            if (hasEnd() != other.hasEnd()) return false
            if (hasEnd() && end != other.end) return false
            return true
        }

        /**
         * Each present field contributes its number and then its value hash. For a message with
         * only begin = 5, the result is (classHash*37+3)*31+5.
         */
        override fun computeHashCode(): Int {
            var result = javaClass.hashCode()
            for (item in path) {
                result = result * 37 + 1
                result = result * 31 + item.hashCode()
            }
            if (hasSourceFile()) {
                result = result * 37 + 2
                result = result * 31 + sourceFile.hashCode()
            }
            if (hasBegin()) {
                result = result * 37 + 3
                result = result * 31 + begin.hashCode()
            }
            if (hasEnd()) {
                result = result * 37 + 4
                result = result * 31 + end.hashCode()
            }
            return result
        }

        /**
         * Path is written packed: its varints are encoded into a separate Writer and then emitted
         * as one length-delimited field under tag 10.
         */
        override fun writeFields(writer: Writer) {
            if (path.isNotEmpty()) {
                writer.tag(10).bytes(Writer().apply { path.forEach { int32(it) } }.toByteArray())
            }
            // Tags 18, 24 and 32 are fields 2, 3 and 4 shifted left three bits, with wire type 2
            // for the string and wire type 0 for the varints.
            if (hasSourceFile()) {
                writer.tag(18).string(sourceFile)
            }
            if (hasBegin()) {
                writer.tag(24).int32(begin)
            }
            if (hasEnd()) {
                writer.tag(32).int32(end)
            }
        }

        @InternalProtoApi
        override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
            when (field) {
                1 -> {
                    if (wire == WireType.VARINT.ordinal) {
                        this.path += reader.int32()
                    } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                        // The run length counts bytes, not values, and the difference in readBytes
                        // shows how much of the run has been consumed. For example, with length 3
                        // holding 1 and 300, the first varint takes one byte, the second takes
                        // two, and the loop stops once three bytes have been read.
                        val length = reader.int32()
                        val current = reader.readBytes
                        while (length > reader.readBytes - current) {
                            this.path += reader.int32()
                        }
                    } else {
                        throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                    }
                }
                2 -> this.sourceFile = reader.string()
                3 -> {
                    if (wire == WireType.VARINT.ordinal) {
                        this.begin = reader.int32()
                    } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                        val length = reader.int32()
                        val current = reader.readBytes
                        // For the singular begin field, each value in a run overwrites the
                        // previous one, so the last value is kept. The same holds for end below.
                        while (length > reader.readBytes - current) {
                            this.begin = reader.int32()
                        }
                    } else {
                        throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                    }
                }
                4 -> {
                    if (wire == WireType.VARINT.ordinal) {
                        this.end = reader.int32()
                    } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                        val length = reader.int32()
                        val current = reader.readBytes
                        while (length > reader.readBytes - current) {
                            this.end = reader.int32()
                        }
                    } else {
                        throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                    }
                }
                else -> return false
            }
            return true
        }
    }
}
