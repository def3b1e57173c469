/*
 * Implements the mutable google.protobuf.ListValue message, whose single repeated field 1,
 * "values", keeps Value items in order. Accessors by field name or number send "values" and 1 to
 * that list and pass every other key to the extension helpers. writeFields and readField carry the
 * list on the wire, and mergeWith appends rather than replaces, which is what cloneMutable and
 * unionOf build on.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.ListValue
import com.daldario.sisyphus.protobuf.primitives.Value
import kotlin.reflect.KProperty

internal class ListValueImpl : AbstractMutableMessage<ListValue, MutableListValue>(ListValue), MutableListValue {
  override val values: MutableList<Value> = mutableListOf()

  override fun hasValues(): Boolean {
    return values.isNotEmpty()
  }

  /**
   * Copies the list before clearing so the caller gets the removed items, then drops the cached
   * state.
   */
  override fun clearValues(): List<Value> {
    val result = values.toList()
    values.clear()
    this.invalidCache()
    return result
  }

  /**
   * Appends other's values after the existing ones and adds its unknown fields; a null argument
   * leaves this message unchanged.
   */
  override fun mergeWith(other: ListValue?) {
    if (other == null) return

    values += other.values
    this.unknownFields() += other.unknownFields()
  }

  /**
   * Merges into a copy, so this message is untouched; for [a] merged with [b] the result holds [a,
   * b].
   */
  override fun unionOf(other: ListValue?): ListValue {
    val result = this.cloneMutable()

    if (other != null) result.mergeWith(other)

    return result
  }

  override fun clone(): ListValue {
    return this.cloneMutable()
  }

  @InternalProtoApi
  override fun cloneMutable(): MutableListValue {
    // Merging this message into a fresh instance yields a copy holding the same Value objects and
    // unknown fields.
    val result = ListValueImpl()
    result.mergeWith(this)

    return result
  }

  override fun clear() {
    clearValues()
    this.clearAllFieldInExtensions()
    this.unknownFields().clear()
    this.invalidCache()
  }

  override fun clearFieldInCurrent(fieldName: String): Any? = when (fieldName) {
    "values" -> clearValues()
    else -> this.clearFieldInExtensions(fieldName)
  }

  override fun clear(fieldNumber: Int): Any? = when (fieldNumber) {
    1 -> clearValues()
    else -> this.clearFieldInExtensions(fieldNumber)
  }

  override fun <T> getFieldInCurrent(fieldName: String): T = when (fieldName) {
    "values" -> values
    else -> this.getFieldInExtensions<T>(fieldName)
  } as T

  override fun <T> get(fieldNumber: Int): T = when (fieldNumber) {
    1 -> values
    else -> this.getFieldInExtensions<T>(fieldNumber)
  } as T

  override fun getProperty(fieldName: String): KProperty<*>? = when (fieldName) {
    "values" -> ListValue::values
    else -> this.getPropertyInExtensions(fieldName)
  }

  override fun getProperty(fieldNumber: Int): KProperty<*>? = when (fieldNumber) {
    1 -> ListValue::values
    else -> this.getPropertyInExtensions(fieldNumber)
  }

  /**
   * Replaces the list contents with the given list instead of adding to the old items.
   */
  override fun <T> setFieldInCurrent(fieldName: String, value: T) {
    when (fieldName) {
      "values" -> {
        values.clear()
        values += value as List<Value>
      }
      else -> this.setFieldInExtensions(fieldName, value)
    }
  }

  override fun <T> set(fieldNumber: Int, value: T) {
    when (fieldNumber) {
      1 -> {
        values.clear()
        values += value as List<Value>
      }
      else -> this.setFieldInExtensions(fieldNumber, value)
    }
  }

  override fun hasFieldInCurrent(fieldName: String): Boolean = when (fieldName) {
    "values" -> hasValues()
    else -> this.hasFieldInExtensions(fieldName)
  }

  override fun has(fieldNumber: Int): Boolean = when (fieldNumber) {
    1 -> hasValues()
    else -> this.hasFieldInExtensions(fieldNumber)
  }

  /**
   * Only the values lists are compared, element by element; unknown fields do not affect the
   * result.
   */
  override fun equals(other: ListValue): Boolean {
    if (!values.contentEquals(other.values)) return false
    return true
  }

  /**
   * Starts from the class hash and mixes in field number 1 before each item, so an empty list
   * hashes to the class hash alone and item order changes the result.
   */
  override fun computeHashCode(): Int {
    var result = this::class.hashCode()
    if (hasValues()) {
      for (item in values) {
        result = (result * 37) + 1
        result = (result * 31) + item.hashCode()
      }
    }
    return result
  }

  override fun writeFields(writer: Writer) {
    if (hasValues()) {
      for (item in values) {
        // Tag 10 is field 1 with the length-delimited wire type; each item is written as its own
        // embedded message.
        writer.tag(10).message(item)
      }
    }
  }

  @InternalProtoApi
  override fun readField(reader: Reader, field: Int, wire: Int): Boolean = when (field) {
    1 -> {
      // Each occurrence of field 1 decodes one new Value and appends it; false tells the caller
      // this field is not handled here.
      values += (Value.newMutable().also { it.readFrom(reader) })
      true
    }
    else -> false
  }
}
