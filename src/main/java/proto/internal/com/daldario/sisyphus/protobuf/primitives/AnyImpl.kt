/*
 * Holds a mutable google.protobuf.Any with explicit presence. Each of its two fields keeps a
 * private value plus a flag, and the getters return an empty default while the flag is unset.
 * Access by Kotlin name, proto name or field number all reach the same properties, and any other
 * key goes to the extension handlers. Presence drives merging, equality, hashing and encoding, so
 * a field set to an empty value still counts as present.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.Any
import kotlin.reflect.KProperty

class AnyImpl : AbstractMutableMessage<Any, MutableAny>(Any), MutableAny {
  /**
   * A stale typeUrlValue may remain after clearing, but the getter hides it while this flag is
   * false.
   */
  private var _hasTypeUrl: kotlin.Boolean = false

  private var typeUrlValue: kotlin.String = ""

  private var _hasValue: kotlin.Boolean = false

  private var valueBytes: kotlin.ByteArray = ByteArray(0)

  /**
   * Any assignment, even of "", marks the field present.
   */
  public override var typeUrl: kotlin.String
    get() = if (_hasTypeUrl) typeUrlValue else ""
    set(value) {
      typeUrlValue = value
      _hasTypeUrl = true
      invalidCache()
    }

  public override var `value`: kotlin.ByteArray
    get() = if (_hasValue) valueBytes else ByteArray(0)
    set(value) {
      valueBytes = value
      _hasValue = true
      invalidCache()
    }

  public override fun hasTypeUrl(): kotlin.Boolean = _hasTypeUrl

  /**
   * Returns the previous value, or null when the field was already unset.
   */
  public override fun clearTypeUrl(): kotlin.String? {
    if (!_hasTypeUrl) {
      return null
    }
    val previous = typeUrl
    // The setter sets the flag to true, so the flag must be reset after this line.
    typeUrl = ""
    _hasTypeUrl = false
    invalidCache()
    return previous
  }

  public override fun hasValue(): kotlin.Boolean = _hasValue

  public override fun clearValue(): kotlin.ByteArray? {
    if (!_hasValue) {
      return null
    }
    val previous = `value`
    `value` = ByteArray(0)
    _hasValue = false
    invalidCache()
    return previous
  }

  /**
   * Only fields present in other overwrite this one, so an unset field in other never erases a
   * value here. Unknown fields are appended.
   */
  public override fun mergeWith(other: Any?) {
    if (other == null) {
      return
    }
    if (other.hasTypeUrl()) {
      typeUrl = other.typeUrl
    }
    if (other.hasValue()) {
      `value` = other.`value`
    }
    unknownFields() += other.unknownFields()
  }

  /**
   * Works on a clone, so the receiver is unchanged and other's present fields win. For example,
   * this typeUrl "a" merged with other typeUrl "b" gives "b".
   */
  public override fun unionOf(other: Any?): Any {
    @com.daldario.sisyphus.protobuf.InternalProtoApi
    val result = cloneMutable()
    if (other != null) {
      result.mergeWith(other)
    }
    return result
  }

  public override fun clone(): Any = cloneMutable()

  @com.daldario.sisyphus.protobuf.InternalProtoApi
  public override fun cloneMutable(): MutableAny {
    val result = AnyImpl()
    result.mergeWith(this)
    return result
  }

  public override fun clear() {
    clearTypeUrl()
    clearValue()
    clearAllFieldInExtensions()
    unknownFields().clear()
    invalidCache()
  }

  /**
   * Accepts both the Kotlin name typeUrl and the proto name type_url.
   */
  protected override fun clearFieldInCurrent(fieldName: kotlin.String): kotlin.Any? = when (fieldName) {
    "typeUrl" -> clearTypeUrl()
    "type_url" -> clearTypeUrl()
    "value" -> clearValue()
    else -> clearFieldInExtensions(fieldName)
  }

  /**
   * Numbers 1 and 2 are type_url and value; any other number is treated as an extension.
   */
  public override fun clear(fieldNumber: kotlin.Int): kotlin.Any? = when (fieldNumber) {
    1 -> clearTypeUrl()
    2 -> clearValue()
    else -> clearFieldInExtensions(fieldNumber)
  }

  protected override fun <T> getFieldInCurrent(fieldName: kotlin.String): T = when (fieldName) {
    "typeUrl" -> typeUrl
    "type_url" -> typeUrl
    "value" -> `value`
    else -> getFieldInExtensions(fieldName)
  } as T

  public override fun <T> get(fieldNumber: kotlin.Int): T = when (fieldNumber) {
    1 -> typeUrl
    2 -> `value`
    else -> getFieldInExtensions(fieldNumber)
  } as T

  public override fun getProperty(fieldName: kotlin.String): KProperty<*>? = when (fieldName) {
    "typeUrl" -> Any::typeUrl
    "type_url" -> Any::typeUrl
    "value" -> Any::`value`
    else -> getPropertyInExtensions(fieldName)
  }

  public override fun getProperty(fieldNumber: kotlin.Int): KProperty<*>? = when (fieldNumber) {
    1 -> Any::typeUrl
    2 -> Any::`value`
    else -> getPropertyInExtensions(fieldNumber)
  }

  protected override fun <T> setFieldInCurrent(fieldName: kotlin.String, value: T) {
    when (fieldName) {
      "typeUrl" -> this.typeUrl = value as kotlin.String
      "type_url" -> this.typeUrl = value as kotlin.String
      "value" -> this.`value` = value as kotlin.ByteArray
      else -> setFieldInExtensions(fieldName, value)
    }
  }

  public override fun <T> set(fieldNumber: kotlin.Int, value: T) {
    when (fieldNumber) {
      1 -> this.typeUrl = value as kotlin.String
      2 -> this.`value` = value as kotlin.ByteArray
      else -> setFieldInExtensions(fieldNumber, value)
    }
  }

  protected override fun hasFieldInCurrent(fieldName: kotlin.String): kotlin.Boolean = when (fieldName) {
    "typeUrl" -> hasTypeUrl()
    "type_url" -> hasTypeUrl()
    "value" -> hasValue()
    else -> hasFieldInExtensions(fieldName)
  }

  public override fun has(fieldNumber: kotlin.Int): kotlin.Boolean = when (fieldNumber) {
    1 -> hasTypeUrl()
    2 -> hasValue()
    else -> hasFieldInExtensions(fieldNumber)
  }

  /**
   * Presence must match as well as content, so an unset typeUrl differs from one set to "". Bytes
   * are compared by content.
   */
  protected override fun equals(other: Any): kotlin.Boolean {
    if (hasTypeUrl() != other.hasTypeUrl()) {
      return false
    }
    if (hasTypeUrl() && (typeUrl != other.typeUrl)) {
      return false
    }
    if (hasValue() != other.hasValue()) {
      return false
    }
    if (hasValue() && !`value`.contentEquals(other.`value`)) {
      return false
    }
    return true
  }

  /**
   * Each present field mixes in its number times 37, then its hash times 31. With only typeUrl
   * set, the result is (classHash*37+1)*31+typeUrl.hashCode().
   */
  protected override fun computeHashCode(): kotlin.Int {
    var result = this.javaClass.hashCode()
    if (hasTypeUrl()) {
      result = result * 37 + 1
      result = result * 31 + typeUrl.hashCode()
    }
    if (hasValue()) {
      result = result * 37 + 2
      result = result * 31 + `value`.contentHashCode()
    }
    return result
  }

  /**
   * Tag 10 is field 1 with wire type 2, length-delimited, and tag 18 is field 2 with wire type 2.
   * Unset fields are skipped.
   */
  protected override fun writeFields(writer: Writer): Unit {
    if (hasTypeUrl()) {
      writer.tag(10).string(typeUrl)
    }
    if (hasValue()) {
      writer.tag(18).bytes(`value`)
    }
  }

  @com.daldario.sisyphus.protobuf.InternalProtoApi
  protected override fun readField(
    reader: Reader,
    field: kotlin.Int,
    wire: kotlin.Int,
  ): kotlin.Boolean {
    // The wire type is not checked. Returning false for other numbers leaves that field to the
    // caller.
    when (field) {
      1 -> typeUrl = reader.string()
      2 -> `value` = reader.bytes()
      else -> return false
    }
    return true
  }
}
