/*
 * Holds SourceCodeInfo and its nested Location in mutable form and converts both to and from the
 * protobuf wire format. The outer message is a repeated list of Location messages. Each Location
 * keeps two repeated int lists, path and span, two optional comment strings with presence flags,
 * and a repeated list of detached comments. Lists are created once and only their contents change,
 * by clear-and-refill in the setters and by appending in mergeWith and readField. path and span
 * are written packed and read in either packed or unpacked form.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.SourceCodeInfo
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
internal class SourceCodeInfoImpl : AbstractMutableMessage<SourceCodeInfo, MutableSourceCodeInfo>(SourceCodeInfo), MutableSourceCodeInfo {
    /**
     * Never reassigned. An empty list means the field is absent, so hasLocation() is just a size
     * check.
     */
    override val location: MutableList<SourceCodeInfo.Location> = mutableListOf()

    override fun hasLocation(): Boolean = location.isNotEmpty()

    /**
     * Returns a copy of the old entries made before clearing, so the result stays valid after the
     * list changes.
     */
    override fun clearLocation(): List<SourceCodeInfo.Location> {
        val old = location.toMutableList()
        location.clear()
        invalidCache()
        return old
    }

    override fun mergeWith(other: SourceCodeInfo?) {
        if (other == null) return

        // Appends other's locations after this one's; the Location objects themselves are shared,
        // not copied.
        location += other.location
        unknownFields() += other.unknownFields()
    }

    override fun unionOf(other: SourceCodeInfo?): SourceCodeInfo {
        val message = cloneMutable()
        if (other != null) message.mergeWith(other)
        return message
    }

    override fun clone(): SourceCodeInfo = cloneMutable()

    /**
     * A clone owns a new list but holds the same Location objects as the source.
     */
    @InternalProtoApi
    override fun cloneMutable(): MutableSourceCodeInfo {
        val message = SourceCodeInfoImpl()
        message.mergeWith(this)
        return message
    }

    /**
     * Empties the list, then the extension and unknown fields.
     */
    override fun clear() {
        clearLocation()
        clearAllFieldInExtensions()
        unknownFields().clear()
        invalidCache()
    }

    override fun clearFieldInCurrent(fieldName: String): Any? = when (fieldName) {
        "location" -> clearLocation()
        else -> clearFieldInExtensions(fieldName)
    }

    override fun clear(fieldNumber: Int): Any? = when (fieldNumber) {
        1 -> clearLocation()
        else -> clearFieldInExtensions(fieldNumber)
    }

    /**
     * Returns the backing list itself, so edits made through it reach this message directly.
     */
    override fun <T> getFieldInCurrent(fieldName: String): T = when (fieldName) {
        "location" -> location
        else -> getFieldInExtensions<T>(fieldName)
    } as T

    override fun <T> get(fieldNumber: Int): T = when (fieldNumber) {
        1 -> location
        else -> getFieldInExtensions<T>(fieldNumber)
    } as T

    override fun getProperty(fieldName: String): KProperty<*>? = when (fieldName) {
        "location" -> SourceCodeInfo::location
        else -> getPropertyInExtensions(fieldName)
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? = when (fieldNumber) {
        1 -> SourceCodeInfo::location
        else -> getPropertyInExtensions(fieldNumber)
    }

    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "location" -> {
                        // Clearing first makes the call a replacement rather than an append, while
                        // the list object stays the same.
                        this.location.clear()
                        this.location += value as List<SourceCodeInfo.Location>
                    }
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    override fun <T> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            1 -> {
                        this.location.clear()
                        this.location += value as List<SourceCodeInfo.Location>
                    }
            else -> setFieldInExtensions(fieldNumber, value)
        }
    }

    override fun hasFieldInCurrent(fieldName: String): Boolean = when (fieldName) {
        "location" -> hasLocation()
        else -> hasFieldInExtensions(fieldName)
    }

    override fun has(fieldNumber: Int): Boolean = when (fieldNumber) {
        1 -> hasLocation()
        else -> hasFieldInExtensions(fieldNumber)
    }

    /**
     * Order matters: the lists must match element by element. Unknown fields and extensions are
     * not compared.
     */
    override fun equals(other: SourceCodeInfo): Boolean {
        if (!location.contentEquals(other.location)) return false
        return true
    }

    /**
     * Each location mixes in field number 1 and then its hash, in order. With locations a and b,
     * the result is (((c * 37 + 1) * 31 + a) * 37 + 1) * 31 + b, where c is the class hash and a
     * and b stand for the locations' hashes.
     */
    override fun computeHashCode(): Int {
        var result = javaClass.hashCode()
        for (item in location) {
            result = result * 37 + 1
            result = result * 31 + item.hashCode()
        }
        return result
    }

    override fun writeFields(writer: Writer) {
        for (item in location) {
            // Tag 10 is field 1 with wire type 2, and each Location goes out as its own nested
            // message.
            writer.tag(10).message(item)
        }
    }

    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        when (field) {
            // Each occurrence parses one nested Location into a fresh instance and appends it, so
            // the order on the wire is kept.
            1 -> this.location += SourceCodeInfo.Location.newMutable().apply { readFrom(reader) }
            else -> return false
        }
        return true
    }

    /**
     * Mutable Location, with field numbers 1 for path, 2 for span, 3 for leading comments, 4 for
     * trailing comments and 6 for detached comments. Repeated fields report presence by being
     * non-empty. The two comment strings carry explicit flags, so an empty comment that was set
     * can still be told apart from an unset one and gets written.
     */
    class LocationImpl : AbstractMutableMessage<SourceCodeInfo.Location, MutableSourceCodeInfo.MutableLocation>(SourceCodeInfo.Location), MutableSourceCodeInfo.MutableLocation {
        override val path: MutableList<Int> = mutableListOf()

        override val span: MutableList<Int> = mutableListOf()

        /**
         * Separates an explicitly set comment, even an empty one, from one that was never set.
         */
        private var _hasLeadingComments = false

        override var leadingComments: String = ""
            get() = if (_hasLeadingComments) field else ""
            set(value) {
                field = value
                // Any assignment marks the comment present, including an empty string.
                _hasLeadingComments = true
                invalidCache()
            }

        private var _hasTrailingComments = false

        override var trailingComments: String = ""
            get() = if (_hasTrailingComments) field else ""
            set(value) {
                field = value
                _hasTrailingComments = true
                invalidCache()
            }

        override val leadingDetachedComments: MutableList<String> = mutableListOf()

        override fun hasPath(): Boolean = path.isNotEmpty()

        /**
         * Returns the old path as a copy taken before clearing. An unset path yields an empty
         * list, never null.
         */
        override fun clearPath(): List<Int> {
            val old = path.toMutableList()
            path.clear()
            invalidCache()
            return old
        }

        override fun hasSpan(): Boolean = span.isNotEmpty()

        override fun clearSpan(): List<Int> {
            val old = span.toMutableList()
            span.clear()
            invalidCache()
            return old
        }

        override fun hasLeadingComments(): Boolean = _hasLeadingComments

        /**
         * Returns null when no leading comment was set, but the old text, possibly empty, when one
         * was.
         */
        override fun clearLeadingComments(): String? {
            if (!_hasLeadingComments) {
                return null
            }

            val old = leadingComments
            leadingComments = ""
            // Must follow the assignment, whose setter has just set the flag back to true.
            _hasLeadingComments = false
            invalidCache()
            return old
        }

        override fun hasTrailingComments(): Boolean = _hasTrailingComments

        override fun clearTrailingComments(): String? {
            if (!_hasTrailingComments) {
                return null
            }

            val old = trailingComments
            trailingComments = ""
            _hasTrailingComments = false
            invalidCache()
            return old
        }

        override fun hasLeadingDetachedComments(): Boolean = leadingDetachedComments.isNotEmpty()

        override fun clearLeadingDetachedComments(): List<String> {
            val old = leadingDetachedComments.toMutableList()
            leadingDetachedComments.clear()
            invalidCache()
            return old
        }

        /**
         * Lists are appended and present comments overwrite. For example, this path [4, 0] merged
         * with other path [2] gives [4, 0, 2]. If other has no trailing comment, this one's is
         * kept, but if other set it to an empty string, that empty string replaces it.
         */
        override fun mergeWith(other: SourceCodeInfo.Location?) {
            if (other == null) return

            path += other.path
            span += other.span
            if (other.hasLeadingComments()) {
                leadingComments = other.leadingComments
            }
            if (other.hasTrailingComments()) {
                trailingComments = other.trailingComments
            }
            leadingDetachedComments += other.leadingDetachedComments
            unknownFields() += other.unknownFields()
        }

        override fun unionOf(other: SourceCodeInfo.Location?): SourceCodeInfo.Location {
            val message = cloneMutable()
            if (other != null) message.mergeWith(other)
            return message
        }

        override fun clone(): SourceCodeInfo.Location = cloneMutable()

        /**
         * Merging into an empty instance yields new lists holding the same Ints and Strings and
         * copies the comment flags.
         */
        @InternalProtoApi
        override fun cloneMutable(): MutableSourceCodeInfo.MutableLocation {
            val message = LocationImpl()
            message.mergeWith(this)
            return message
        }

        /**
         * Clears every field, then the extension and unknown fields.
         */
        override fun clear() {
            clearPath()
            clearSpan()
            clearLeadingComments()
            clearTrailingComments()
            clearLeadingDetachedComments()
            clearAllFieldInExtensions()
            unknownFields().clear()
            invalidCache()
        }

        /**
         * Accepts both camelCase and snake_case for the multi-word fields, for example
         * leadingComments and leading_comments.
         */
        override fun clearFieldInCurrent(fieldName: String): Any? = when (fieldName) {
            "path" -> clearPath()
            "span" -> clearSpan()
            "leadingComments", "leading_comments" -> clearLeadingComments()
            "trailingComments", "trailing_comments" -> clearTrailingComments()
            "leadingDetachedComments", "leading_detached_comments" -> clearLeadingDetachedComments()
            else -> clearFieldInExtensions(fieldName)
        }

        /**
         * Numbers follow the schema, and any other number goes to the extension lookup.
         */
        override fun clear(fieldNumber: Int): Any? = when (fieldNumber) {
            1 -> clearPath()
            2 -> clearSpan()
            3 -> clearLeadingComments()
            4 -> clearTrailingComments()
            6 -> clearLeadingDetachedComments()
            else -> clearFieldInExtensions(fieldNumber)
        }

        /**
         * Lists come back as the live backing lists. Unset comment strings come back as empty
         * strings, not null.
         */
        override fun <T> getFieldInCurrent(fieldName: String): T = when (fieldName) {
            "path" -> path
            "span" -> span
            "leadingComments", "leading_comments" -> leadingComments
            "trailingComments", "trailing_comments" -> trailingComments
            "leadingDetachedComments", "leading_detached_comments" -> leadingDetachedComments
            else -> getFieldInExtensions<T>(fieldName)
        } as T

        override fun <T> get(fieldNumber: Int): T = when (fieldNumber) {
            1 -> path
            2 -> span
            3 -> leadingComments
            4 -> trailingComments
            6 -> leadingDetachedComments
            else -> getFieldInExtensions<T>(fieldNumber)
        } as T

        override fun getProperty(fieldName: String): KProperty<*>? = when (fieldName) {
            "path" -> SourceCodeInfo.Location::path
            "span" -> SourceCodeInfo.Location::span
            "leadingComments", "leading_comments" -> SourceCodeInfo.Location::leadingComments
            "trailingComments", "trailing_comments" -> SourceCodeInfo.Location::trailingComments
            "leadingDetachedComments", "leading_detached_comments" -> SourceCodeInfo.Location::leadingDetachedComments
            else -> getPropertyInExtensions(fieldName)
        }

        override fun getProperty(fieldNumber: Int): KProperty<*>? = when (fieldNumber) {
            1 -> SourceCodeInfo.Location::path
            2 -> SourceCodeInfo.Location::span
            3 -> SourceCodeInfo.Location::leadingComments
            4 -> SourceCodeInfo.Location::trailingComments
            6 -> SourceCodeInfo.Location::leadingDetachedComments
            else -> getPropertyInExtensions(fieldNumber)
        }

        override fun <T> setFieldInCurrent(fieldName: String, value: T) {
            when (fieldName) {
                "path" -> {
                            // Replaces the contents in place. The cast to List<Int> is unchecked,
                            // so wrong element types surface only when the elements are read.
                            this.path.clear()
                            this.path += value as List<Int>
                        }
                "span" -> {
                            this.span.clear()
                            this.span += value as List<Int>
                        }
                "leadingComments", "leading_comments" -> this.leadingComments = value as String
                "trailingComments", "trailing_comments" -> this.trailingComments = value as String
                "leadingDetachedComments", "leading_detached_comments" -> {
                            this.leadingDetachedComments.clear()
                            this.leadingDetachedComments += value as List<String>
                        }
                else -> setFieldInExtensions(fieldName, value)
            }
        }

        /**
         * Behaves like setFieldInCurrent, keyed by field number instead of name.
         */
        override fun <T> set(fieldNumber: Int, value: T) {
            when (fieldNumber) {
                1 -> {
                            this.path.clear()
                            this.path += value as List<Int>
                        }
                2 -> {
                            this.span.clear()
                            this.span += value as List<Int>
                        }
                3 -> this.leadingComments = value as String
                4 -> this.trailingComments = value as String
                6 -> {
                            this.leadingDetachedComments.clear()
                            this.leadingDetachedComments += value as List<String>
                        }
                else -> setFieldInExtensions(fieldNumber, value)
            }
        }

        override fun hasFieldInCurrent(fieldName: String): Boolean = when (fieldName) {
            "path" -> hasPath()
            "span" -> hasSpan()
            "leadingComments", "leading_comments" -> hasLeadingComments()
            "trailingComments", "trailing_comments" -> hasTrailingComments()
            "leadingDetachedComments", "leading_detached_comments" -> hasLeadingDetachedComments()
            else -> hasFieldInExtensions(fieldName)
        }

        override fun has(fieldNumber: Int): Boolean = when (fieldNumber) {
            1 -> hasPath()
            2 -> hasSpan()
            3 -> hasLeadingComments()
            4 -> hasTrailingComments()
            6 -> hasLeadingDetachedComments()
            else -> hasFieldInExtensions(fieldNumber)
        }

        /**
         * Comment presence matters: a location whose leading comment was set to an empty string is
         * not equal to one that never set it, even though both getters return an empty string.
         */
        override fun equals(other: SourceCodeInfo.Location): Boolean {
            if (!path.contentEquals(other.path)) return false
            if (!span.contentEquals(other.span)) return false
            if (hasLeadingComments() != other.hasLeadingComments()) return false
            if (hasLeadingComments() && leadingComments != other.leadingComments) return false
            if (hasTrailingComments() != other.hasTrailingComments()) return false
            if (hasTrailingComments() && trailingComments != other.trailingComments) return false
            if (!leadingDetachedComments.contentEquals(other.leadingDetachedComments)) return false
            return true
        }

        /**
         * Each list element and each present comment mixes in its field number and then its hash.
         * Int.hashCode() is the value itself, so path [7] alone gives (c * 37 + 1) * 31 + 7, where
         * c is the class hash.
         */
        override fun computeHashCode(): Int {
            var result = javaClass.hashCode()
            for (item in path) {
                result = result * 37 + 1
                result = result * 31 + item.hashCode()
            }
            for (item in span) {
                result = result * 37 + 2
                result = result * 31 + item.hashCode()
            }
            if (hasLeadingComments()) {
                result = result * 37 + 3
                result = result * 31 + leadingComments.hashCode()
            }
            if (hasTrailingComments()) {
                result = result * 37 + 4
                result = result * 31 + trailingComments.hashCode()
            }
            for (item in leadingDetachedComments) {
                result = result * 37 + 6
                result = result * 31 + item.hashCode()
            }
            return result
        }

        override fun writeFields(writer: Writer) {
            if (path.isNotEmpty()) {
                // path is written packed: its ints go into a separate Writer, and the resulting
                // bytes become one length-delimited field under tag 10, which is field 1 shifted
                // left three bits plus wire type 2. An empty list writes nothing.
                writer.tag(10).bytes(Writer().apply { path.forEach { int32(it) } }.toByteArray())
            }
            if (span.isNotEmpty()) {
                // span uses the same packed form under tag 18, which is field 2.
                writer.tag(18).bytes(Writer().apply { span.forEach { int32(it) } }.toByteArray())
            }
            if (hasLeadingComments()) {
                // Tags 26 and 34 are fields 3 and 4 with wire type 2.
                writer.tag(26).string(leadingComments)
            }
            if (hasTrailingComments()) {
                writer.tag(34).string(trailingComments)
            }
            for (item in leadingDetachedComments) {
                // Tag 50 is field 6 with wire type 2, and each detached comment is written as its
                // own field.
                writer.tag(50).string(item)
            }
        }

        @InternalProtoApi
        override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
            when (field) {
                1 -> {
                    // Accepts both encodings of a repeated int field: an unpacked value arrives as
                    // a single varint, and a packed run arrives as one length-delimited block.
                    // Comparing against enum ordinals requires each WireType's ordinal to equal
                    // its wire-type number.
                    if (wire == WireType.VARINT.ordinal) {
                        this.path += reader.int32()
                    } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                        // Reads the block length, then reads ints until that many bytes have been
                        // consumed since current. For example, with length 2 and the values 4 and
                        // 0 taking one byte each, 1 byte has been consumed after the first read
                        // and the loop continues. After the second read 2 bytes have been consumed
                        // and the loop stops.
                        val length = reader.int32()
                        val current = reader.readBytes
                        while (length > reader.readBytes - current) {
                            this.path += reader.int32()
                        }
                    } else {
                        // Any other wire type for this field is rejected rather than skipped.
                        throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                    }
                }
                2 -> {
                    if (wire == WireType.VARINT.ordinal) {
                        this.span += reader.int32()
                    } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                        val length = reader.int32()
                        val current = reader.readBytes
                        while (length > reader.readBytes - current) {
                            this.span += reader.int32()
                        }
                    } else {
                        throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                    }
                }
                // For the comment strings the last occurrence wins, whereas field 6 appends every
                // occurrence.
                3 -> this.leadingComments = reader.string()
                4 -> this.trailingComments = reader.string()
                6 -> this.leadingDetachedComments += reader.string()
                else -> return false
            }
            return true
        }
    }
}
