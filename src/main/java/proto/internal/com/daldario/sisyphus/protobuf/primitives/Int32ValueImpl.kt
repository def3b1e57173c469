/*
 * Implements the mutable Int32Value wrapper, whose single field 1 is tracked by an explicit
 * presence flag alongside its value. Every write through the value setter marks the field present
 * and invalidates the cache, and clearing resets both. Merging, union and cloning all go through
 * mergeWith, which copies only a present value plus unknown fields. The name- and number-based
 * accessors handle field "value"/1 here and delegate everything else to the extension helpers,
 * while writeFields and readField handle the wire encoding.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.Int32Value
import kotlin.reflect.KProperty

class Int32ValueImpl

  : AbstractMutableMessage<Int32Value, MutableInt32Value>(Int32Value), MutableInt32Value {
  // Reads as 0 whenever the field is absent, so callers must use hasValue to tell an explicit 0
  // from an unset field.
  override var value: Int = 0
    get() = if (_hasValue) {
      field
    } else {
      0
    }
    set(value) {
      field = value
      this._hasValue = true
      this.invalidCache()
    }

  private var _hasValue: Boolean = false

  override fun hasValue(): Boolean = _hasValue

  // Returns the previous value, or null when the field was not set, so callers can tell whether
  // anything was removed.
  override fun clearValue(): Int? {
    if (!_hasValue) {
      return null
    }
    val result: Int = value
    // Assigning through the setter marks the field present again, so the flag has to be reset
    // after this line, not before it.
    this.value = 0
    this._hasValue = false
    this.invalidCache()
    return result
  }

  override fun mergeWith(other: Int32Value?) {
    if (other == null) {
      return
    }
    // An absent value in other leaves this value untouched rather than resetting it to 0.
    if (other.hasValue()) {
      this.value = other.value
    }
    this.unknownFields() += other.unknownFields()
  }

  override fun unionOf(other: Int32Value?): Int32Value = cloneMutable().apply {
    if (other != null) {
      mergeWith(other)
    }
  }

  override fun clone(): Int32Value = cloneMutable()

  @InternalProtoApi
  override fun cloneMutable(): MutableInt32Value = Int32ValueImpl().apply {
    mergeWith(this@Int32ValueImpl)
  }

  override fun clear() {
    clearValue()
    clearAllFieldInExtensions()
    unknownFields().clear()
    this.invalidCache()
  }

  // Field names other than "value", like field numbers other than 1 in the methods below, are
  // passed to the extension helpers.
  override fun clearFieldInCurrent(fieldName: String): Any? = when (fieldName) {
    "value" -> clearValue()
    else -> clearFieldInExtensions(fieldName)
  }

  override fun clear(fieldNumber: Int): Any? = when (fieldNumber) {
    1 -> clearValue()
    else -> clearFieldInExtensions(fieldNumber)
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T> getFieldInCurrent(fieldName: String): T = when (fieldName) {
    "value" -> value
    else -> getFieldInExtensions(fieldName)
  } as T

  @Suppress("UNCHECKED_CAST")
  override fun <T> get(fieldNumber: Int): T = when (fieldNumber) {
    1 -> value
    else -> getFieldInExtensions(fieldNumber)
  } as T

  override fun getProperty(fieldName: String): KProperty<*>? = when (fieldName) {
    "value" -> Int32Value::value
    else -> getPropertyInExtensions(fieldName)
  }

  override fun getProperty(fieldNumber: Int): KProperty<*>? = when (fieldNumber) {
    1 -> Int32Value::value
    else -> getPropertyInExtensions(fieldNumber)
  }

  // Casting a non-Int value for field "value" fails with ClassCastException before anything is
  // stored.
  override fun <T> setFieldInCurrent(fieldName: String, value: T) {
    when (fieldName) {
      "value" -> this.value = value as Int
      else -> setFieldInExtensions(fieldName, value)
    }
  }

  override fun <T> set(fieldNumber: Int, value: T) {
    when (fieldNumber) {
      1 -> this.value = value as Int
      else -> setFieldInExtensions(fieldNumber, value)
    }
  }

  override fun hasFieldInCurrent(fieldName: String): Boolean = when (fieldName) {
    "value" -> hasValue()
    else -> hasFieldInExtensions(fieldName)
  }

  override fun has(fieldNumber: Int): Boolean = when (fieldNumber) {
    1 -> hasValue()
    else -> hasFieldInExtensions(fieldNumber)
  }

  // Presence is compared first, so an unset field and an explicit 0 are unequal; unknown fields
  // take no part in the comparison.
  override fun equals(other: Int32Value): Boolean {
    if (hasValue() != other.hasValue()) {
      return false
    }
    when {
      hasValue() -> if (value != other.value) {
        return false
      }
    }
    return true
  }

  // Starts from the class hash h; when set, it mixes in field number 1 with factor 37 and then the
  // value with factor 31, so value 5 gives (h*37+1)*31+5.
  override fun computeHashCode(): Int {
    var result = javaClass.hashCode()
    when {
      hasValue() -> {
        result = result * 37 + 1
        result = result * 31 + value.hashCode()
      }
    }
    return result
  }

  override fun writeFields(writer: Writer) {
    if (hasValue()) {
      // Tag 8 is field number 1 shifted left by three bits with wire type 0 (varint); an absent
      // field writes nothing.
      writer.tag(8).int32(value)
    }
  }

  @InternalProtoApi
  override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
    when (field) {
      // Accepts both the plain and the packed encoding.
      1 -> when (wire) {
        WireType.VARINT.ordinal -> {
          value = reader.int32()
        }
        WireType.LENGTH_DELIMITED.ordinal -> {
          // Reads the byte length, then decodes varints until that many bytes past the starting
          // position are consumed; each one overwrites the last, so the final element wins.
          val length = reader.int32()
          val current = reader.readBytes
          while (length > reader.readBytes - current) {
            this.value = reader.int32()
          }
        }
        else -> throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
      }
      else -> return false
    }
    return true
  }
}
