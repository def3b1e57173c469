/*
 * Mutable message with two optional fields, seconds (1, int64) and nanos (2, int32), built on
 * AbstractMutableMessage's extension and unknown-field support. Each field has its own presence
 * flag, every change calls invalidCache, and copying goes through mergeWith, so clone,
 * cloneMutable and unionOf share its rules. Generic access by name or number handles fields 1 and
 * 2 and hands any other key to the extension methods.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.Duration
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
internal class DurationImpl : AbstractMutableMessage<Duration, MutableDuration>(Duration), MutableDuration {
    /**
     * While this is false, seconds reads as 0L regardless of the backing field.
     */
    private var _hasSeconds = false

    override var seconds: Long = 0L
        get() = if (_hasSeconds) field else 0L
        set(value) {
            field = value
            _hasSeconds = true
            invalidCache()
        }

    /**
     * This flag is independent of _hasSeconds, so a Duration can have nanos set while seconds is
     * unset.
     */
    private var _hasNanos = false

    override var nanos: Int = 0
        get() = if (_hasNanos) field else 0
        set(value) {
            field = value
            _hasNanos = true
            invalidCache()
        }

    override fun hasSeconds(): Boolean = _hasSeconds

    override fun clearSeconds(): Long? {
        if (!_hasSeconds) {
            return null
        }

        val old = seconds
        // The setter sets the flag again, so the flag is cleared on the following line.
        seconds = 0L
        _hasSeconds = false
        invalidCache()
        return old
    }

    override fun hasNanos(): Boolean = _hasNanos

    override fun clearNanos(): Int? {
        if (!_hasNanos) {
            return null
        }

        val old = nanos
        // Same order as clearSeconds: the setter raises _hasNanos, and the flag is lowered only
        // afterwards.
        nanos = 0
        _hasNanos = false
        invalidCache()
        return old
    }

    /**
     * Each field is copied only if it is present in other. Merging {seconds=5} into {seconds=1,
     * nanos=7} gives seconds=5, nanos=7. Unknown fields are appended.
     */
    override fun mergeWith(other: Duration?) {
        if (other == null) return

        if (other.hasSeconds()) {
            seconds = other.seconds
        }
        if (other.hasNanos()) {
            nanos = other.nanos
        }
        unknownFields() += other.unknownFields()
    }

    override fun unionOf(other: Duration?): Duration {
        val message = cloneMutable()
        if (other != null) message.mergeWith(other)
        return message
    }

    override fun clone(): Duration = cloneMutable()

    @InternalProtoApi
    override fun cloneMutable(): MutableDuration {
        // Merging into a fresh instance copies both presence flags along with the values.
        val message = DurationImpl()
        message.mergeWith(this)
        return message
    }

    /**
     * clearSeconds and clearNanos return early without invalidating when unset, so the final
     * invalidCache drops the cache even when neither field was set.
     */
    override fun clear() {
        clearSeconds()
        clearNanos()
        clearAllFieldInExtensions()
        unknownFields().clear()
        invalidCache()
    }

    override fun clearFieldInCurrent(fieldName: String): Any? = when (fieldName) {
        "seconds" -> clearSeconds()
        "nanos" -> clearNanos()
        else -> clearFieldInExtensions(fieldName)
    }

    override fun clear(fieldNumber: Int): Any? = when (fieldNumber) {
        1 -> clearSeconds()
        2 -> clearNanos()
        else -> clearFieldInExtensions(fieldNumber)
    }

    override fun <T> getFieldInCurrent(fieldName: String): T = when (fieldName) {
        "seconds" -> seconds
        "nanos" -> nanos
        else -> getFieldInExtensions<T>(fieldName)
    } as T

    override fun <T> get(fieldNumber: Int): T = when (fieldNumber) {
        1 -> seconds
        2 -> nanos
        else -> getFieldInExtensions<T>(fieldNumber)
    } as T

    override fun getProperty(fieldName: String): KProperty<*>? = when (fieldName) {
        "seconds" -> Duration::seconds
        "nanos" -> Duration::nanos
        else -> getPropertyInExtensions(fieldName)
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? = when (fieldNumber) {
        1 -> Duration::seconds
        2 -> Duration::nanos
        else -> getPropertyInExtensions(fieldNumber)
    }

    /**
     * The casts demand a Long for seconds and an Int for nanos; passing an Int for seconds throws
     * ClassCastException.
     */
    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "seconds" -> this.seconds = value as Long
            "nanos" -> this.nanos = value as Int
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    override fun <T> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            1 -> this.seconds = value as Long
            2 -> this.nanos = value as Int
            else -> setFieldInExtensions(fieldNumber, value)
        }
    }

    override fun hasFieldInCurrent(fieldName: String): Boolean = when (fieldName) {
        "seconds" -> hasSeconds()
        "nanos" -> hasNanos()
        else -> hasFieldInExtensions(fieldName)
    }

    override fun has(fieldNumber: Int): Boolean = when (fieldNumber) {
        1 -> hasSeconds()
        2 -> hasNanos()
        else -> hasFieldInExtensions(fieldNumber)
    }

    /**
     * Presence must match for each field before the values are compared, so an unset field differs
     * from one set to zero.
     */
    override fun equals(other: Duration): Boolean {
        if (hasSeconds() != other.hasSeconds()) return false
        if (hasSeconds() && seconds != other.seconds) return false
        if (hasNanos() != other.hasNanos()) return false
        if (hasNanos() && nanos != other.nanos) return false
        return true
    }

    /**
     * Each present field adds its number via *37, then its value hash via *31, in field order.
     * With only nanos=3 set, the hash is (class hash * 37 + 2) * 31 + 3.
     */
    override fun computeHashCode(): Int {
        var result = javaClass.hashCode()
        if (hasSeconds()) {
            result = result * 37 + 1
            result = result * 31 + seconds.hashCode()
        }
        if (hasNanos()) {
            result = result * 37 + 2
            result = result * 31 + nanos.hashCode()
        }
        return result
    }

    override fun writeFields(writer: Writer) {
        if (hasSeconds()) {
            // Tag 8 is field 1 with wire type 0 (varint): 1 << 3 | 0.
            writer.tag(8).int64(seconds)
        }
        if (hasNanos()) {
            // Tag 16 is field 2 with the varint wire type: 2 << 3 = 16.
            writer.tag(16).int32(nanos)
        }
    }

    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        when (field) {
            1 -> {
                // The wire type from the tag is compared with WireType ordinals, so the enum order
                // must follow the wire-type numbers.
                if (wire == WireType.VARINT.ordinal) {
                    this.seconds = reader.int64()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    // In a packed run, varints are read until length bytes have been consumed
                    // since current, and only the last one is kept.
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        this.seconds = reader.int64()
                    }
                } else {
                    throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
            }
            2 -> {
                if (wire == WireType.VARINT.ordinal) {
                    this.nanos = reader.int32()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    // The same packed loop applies to nanos: a run of the values 1, 2, 3 leaves
                    // nanos = 3.
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        this.nanos = reader.int32()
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
