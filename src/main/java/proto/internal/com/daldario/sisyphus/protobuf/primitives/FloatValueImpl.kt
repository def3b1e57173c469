/*
 * Holds a mutable google.protobuf.FloatValue with one float field, number 1. A separate flag
 * tracks whether that field is present, so an explicit 0.0f differs from an unset value. Each
 * accessor keyed by name or number sends "value" or 1 to that field and anything else to the
 * extension helpers. State changes call invalidCache, and writeFields and readField carry the
 * field in the coded format.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.FloatValue
import kotlin.reflect.KProperty

class FloatValueImpl : AbstractMutableMessage<FloatValue, MutableFloatValue>(FloatValue), MutableFloatValue {
  /**
   * Reads return 0.0f whenever the presence flag is off. Assigning any value, 0.0f included, marks
   * the field present and drops the cached state.
   */
  override var value: Float = 0.0f
    get() = if (_hasValue) field else 0.0f
    set(value) {
      field = value
      _hasValue = true
      invalidCache()
    }

  private var _hasValue: Boolean = false

  override fun hasValue(): Boolean = _hasValue

  /**
   * Returns the previous value, or null if the field was never set. The assignment below sets the
   * flag again, so the flag has to be cleared after it.
   */
  override fun clearValue(): Float? {
    if (!_hasValue) return null
    val old = value
    value = 0.0f
    _hasValue = false
    invalidCache()
    return old
  }

  /**
   * A null other does nothing. The value is overwritten only when other has one, and other's
   * unknown fields are appended.
   */
  override fun mergeWith(other: FloatValue?) {
    if (other != null) {
      if (other.hasValue()) {
        value = other.value
      }
      this.unknownFields() += other.unknownFields()
    }
  }

  override fun unionOf(other: FloatValue?): FloatValue {
    return cloneMutable().apply {
      if (other != null) {
        this.mergeWith(other)
      }
    }
  }

  override fun clone(): FloatValue {
    return cloneMutable()
  }

  @InternalProtoApi
  override fun cloneMutable(): MutableFloatValue {
    return FloatValueImpl().apply {
      this.mergeWith(this@FloatValueImpl)
    }
  }

  /**
   * Resets the field, every extension field and the unknown fields.
   */
  override fun clear() {
    this.clearValue()
    this.clearAllFieldInExtensions()
    this.unknownFields().clear()
    invalidCache()
  }

  override fun clearFieldInCurrent(fieldName: String): Any? {
    return when (fieldName) {
      "value" -> this.clearValue()
      else -> this.clearFieldInExtensions(fieldName)
    }
  }

  override fun clear(fieldNumber: Int): Any? {
    return when (fieldNumber) {
      1 -> this.clearValue()
      else -> this.clearFieldInExtensions(fieldNumber)
    }
  }

  override fun <T> getFieldInCurrent(fieldName: String): T {
    return when (fieldName) {
      "value" -> this.value
      else -> this.getFieldInExtensions(fieldName)
    } as T
  }

  override fun <T> get(fieldNumber: Int): T {
    return when (fieldNumber) {
      1 -> this.value
      else -> this.getFieldInExtensions(fieldNumber)
    } as T
  }

  override fun getProperty(fieldName: String): KProperty<*>? {
    return when (fieldName) {
      "value" -> FloatValue::value
      else -> this.getPropertyInExtensions(fieldName)
    }
  }

  override fun getProperty(fieldNumber: Int): KProperty<*>? {
    return when (fieldNumber) {
      1 -> FloatValue::value
      else -> this.getPropertyInExtensions(fieldNumber)
    }
  }

  override fun <T> setFieldInCurrent(fieldName: String, value: T) {
    when (fieldName) {
      "value" -> this.value = value as Float
      else -> this.setFieldInExtensions(fieldName, value)
    }
  }

  /**
   * The cast throws ClassCastException when field 1 gets something other than a Float.
   */
  override fun <T> set(fieldNumber: Int, value: T) {
    when (fieldNumber) {
      1 -> this.value = value as Float
      else -> this.setFieldInExtensions(fieldNumber, value)
    }
  }

  override fun hasFieldInCurrent(fieldName: String): Boolean {
    return when (fieldName) {
      "value" -> this.hasValue()
      else -> this.hasFieldInExtensions(fieldName)
    }
  }

  override fun has(fieldNumber: Int): Boolean {
    return when (fieldNumber) {
      1 -> this.hasValue()
      else -> this.hasFieldInExtensions(fieldNumber)
    }
  }

  /**
   * Presence is compared first, so an unset message never equals one set to 0.0f. The values are
   * compared only when both are present.
   */
  override fun equals(other: FloatValue): Boolean {
    if (this.hasValue() != other.hasValue()) {
      return false
    }
    if (hasValue()) {
      if (this.value != other.value) {
        return false
      }
    }
    return true
  }

  /**
   * Starts from the class hash. When the value is present, it mixes in the field number 1 with
   * factor 37 and then the float's hash with factor 31, so a present 0.0f hashes differently from
   * an absent value.
   */
  override fun computeHashCode(): Int {
    var result = this.javaClass.hashCode()
    if (this.hasValue()) {
      result = result * 37 + 1
      result = result * 31 + this.value.hashCode()
    }
    return result
  }

  override fun writeFields(writer: Writer) {
    if (this.hasValue()) {
      // Tag 13 is (1 shl 3) or 5, which is field 1 with wire type 5 (fixed 32-bit). Nothing is
      // written when the value is absent.
      writer.tag(13).float_(this.value)
    }
  }

  @InternalProtoApi
  override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
    return when (field) {
      1 -> {
        this.value = reader.float_()
        true
      }
      else -> false
    }
  }
}
