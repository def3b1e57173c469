/*
 * Holds the mutable form of a Field message: ten scalar properties, each backed by a private
 * presence flag, plus a repeated options list whose presence is simply non-emptiness. Setters
 * store the value, mark it present and call invalidCache(). Getters return the type's default
 * while the flag is unset, and each clearX method resets both and returns the old value. Generic
 * get, set, has and clear calls take either a camelCase or snake_case name or a wire field number,
 * route to the same typed members, and fall back to extension lookups for anything else.
 * writeFields and readField encode and decode the present properties in protobuf wire format, and
 * equals and computeHashCode look only at present properties, so a field explicitly set to its
 * default is not equal to an unset one.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.Field
import com.daldario.sisyphus.protobuf.primitives.Option
import kotlin.reflect.KProperty

internal class FieldImpl : AbstractMutableMessage<Field, MutableField>(Field), MutableField {
  /**
   * Presence flag for kind; every scalar property below repeats this flag, getter and setter
   * pattern with its own default.
   */
  private var _hasKind: Boolean = false
  override var kind: Field.Kind =
      Field.Kind()
  get() = if (_hasKind) field else Field.Kind()
  set(value) { field = value
     // Any assignment marks the field present, even the default value, so it will then be written
     // by writeFields and counted by equals and computeHashCode.
     _hasKind = true
     invalidCache()
  }

  private var _hasCardinality: Boolean = false
  override var cardinality: Field.Cardinality =
      Field.Cardinality()
  get() = if (_hasCardinality) field else Field.Cardinality()
  set(value) { field = value
     _hasCardinality = true
     invalidCache()
  }

  private var _hasNumber: Boolean = false
  override var number: Int = 0
  get() = if (_hasNumber) field else 0
  set(value) { field = value
     _hasNumber = true
     invalidCache()
  }

  private var _hasName: Boolean = false
  override var name: String = ""
  get() = if (_hasName) field else ""
  set(value) { field = value
     _hasName = true
     invalidCache()
  }

  private var _hasTypeUrl: Boolean = false
  override var typeUrl: String = ""
  get() = if (_hasTypeUrl) field else ""
  set(value) { field = value
     _hasTypeUrl = true
     invalidCache()
  }

  private var _hasOneofIndex: Boolean = false
  override var oneofIndex: Int = 0
  get() = if (_hasOneofIndex) field else 0
  set(value) { field = value
     _hasOneofIndex = true
     invalidCache()
  }

  private var _hasPacked: Boolean = false
  override var packed: Boolean = false
  get() = if (_hasPacked) field else false
  set(value) { field = value
     _hasPacked = true
     invalidCache()
  }

  /**
   * No presence flag here: hasOptions is true exactly when the list is non-empty, and the list
   * object is never replaced, only cleared and refilled.
   */
  override val options: MutableList<Option> = mutableListOf()

  private var _hasJsonName: Boolean = false
  override var jsonName: String = ""
  get() = if (_hasJsonName) field else ""
  set(value) { field = value
     _hasJsonName = true
     invalidCache()
  }

  private var _hasDefaultValue: Boolean = false
  override var defaultValue: String = ""
  get() = if (_hasDefaultValue) field else ""
  set(value) { field = value
     _hasDefaultValue = true
     invalidCache()
  }

  override fun hasKind(): Boolean = _hasKind

  /**
   * A null return means the field was unset, which callers can tell apart from a set field that
   * held the default.
   */
  override fun clearKind(): Field.Kind? {
    if (!hasKind()) {
      return null
    }
    val old = kind
    kind = Field.Kind()
    // The assignment above goes through the setter, which turns the flag back on, so the flag must
    // be cleared after it.
    _hasKind = false
    invalidCache()
    return old
  }

  override fun hasCardinality(): Boolean = _hasCardinality

  override fun clearCardinality(): Field.Cardinality? {
    if (!hasCardinality()) {
      return null
    }
    val old = cardinality
    cardinality = Field.Cardinality()
    _hasCardinality = false
    invalidCache()
    return old
  }

  override fun hasNumber(): Boolean = _hasNumber

  override fun clearNumber(): Int? {
    if (!hasNumber()) {
      return null
    }
    val old = number
    // For example, if number was set to 7, this returns 7, number then reads 0, and hasNumber() is
    // false.
    number = 0
    _hasNumber = false
    invalidCache()
    return old
  }

  override fun hasName(): Boolean = _hasName

  override fun clearName(): String? {
    if (!hasName()) {
      return null
    }
    val old = name
    name = ""
    _hasName = false
    invalidCache()
    return old
  }

  override fun hasTypeUrl(): Boolean = _hasTypeUrl

  override fun clearTypeUrl(): String? {
    if (!hasTypeUrl()) {
      return null
    }
    val old = typeUrl
    typeUrl = ""
    _hasTypeUrl = false
    invalidCache()
    return old
  }

  override fun hasOneofIndex(): Boolean = _hasOneofIndex

  override fun clearOneofIndex(): Int? {
    if (!hasOneofIndex()) {
      return null
    }
    val old = oneofIndex
    oneofIndex = 0
    _hasOneofIndex = false
    invalidCache()
    return old
  }

  override fun hasPacked(): Boolean = _hasPacked

  override fun clearPacked(): Boolean? {
    if (!hasPacked()) {
      return null
    }
    val old = packed
    packed = false
    _hasPacked = false
    invalidCache()
    return old
  }

  override fun hasOptions(): Boolean = options.isNotEmpty()

  /**
   * Never returns null: the copy is taken before clearing, so an empty list comes back when
   * nothing was set.
   */
  override fun clearOptions(): List<Option> {
    val old = options.toList()
    this.options.clear()
    invalidCache()
    return old
  }

  override fun hasJsonName(): Boolean = _hasJsonName

  override fun clearJsonName(): String? {
    if (!hasJsonName()) {
      return null
    }
    val old = jsonName
    jsonName = ""
    _hasJsonName = false
    invalidCache()
    return old
  }

  override fun hasDefaultValue(): Boolean = _hasDefaultValue

  override fun clearDefaultValue(): String? {
    if (!hasDefaultValue()) {
      return null
    }
    val old = defaultValue
    defaultValue = ""
    _hasDefaultValue = false
    invalidCache()
    return old
  }

  /**
   * Present scalars in other overwrite this object's values, and absent ones leave them alone. For
   * example, if this has number 3 and name "a", and other has only number 5, the result is number
   * 5 with name "a". A null other is a no-op.
   */
  override fun mergeWith(other: Field?) {
    other ?: return
    if (other.hasKind()) {
      kind = other.kind
    }
    if (other.hasCardinality()) {
      cardinality = other.cardinality
    }
    if (other.hasNumber()) {
      number = other.number
    }
    if (other.hasName()) {
      name = other.name
    }
    if (other.hasTypeUrl()) {
      typeUrl = other.typeUrl
    }
    if (other.hasOneofIndex()) {
      oneofIndex = other.oneofIndex
    }
    if (other.hasPacked()) {
      packed = other.packed
    }
    // Options are appended rather than replaced, so merging the same message twice duplicates its
    // entries, and the Option objects themselves are added without being copied.
    this.options.addAll(other.options)
    if (other.hasJsonName()) {
      jsonName = other.jsonName
    }
    if (other.hasDefaultValue()) {
      defaultValue = other.defaultValue
    }
    // Unknown fields from other are added to this message's unknown fields.
    unknownFields() += other.unknownFields()
  }

  /**
   * Leaves this instance untouched: the merge is applied to a fresh copy, and a null other just
   * yields that copy.
   */
  override fun unionOf(other: Field?): Field = cloneMutable().also {
    if (other != null) {
      it.mergeWith(other)
    }
  }

  override fun clone(): Field = cloneMutable()

  @InternalProtoApi
  override fun cloneMutable(): MutableField = FieldImpl().also { it.mergeWith(this) }

  /**
   * Runs every clearX method, then clears extensions and unknown fields, leaving the instance as
   * if newly constructed.
   */
  override fun clear() {
    clearKind()
    clearCardinality()
    clearNumber()
    clearName()
    clearTypeUrl()
    clearOneofIndex()
    clearPacked()
    clearOptions()
    clearJsonName()
    clearDefaultValue()
    clearAllFieldInExtensions()
    unknownFields().clear()
    invalidCache()
  }

  /**
   * Both the camelCase and snake_case spelling of each name are accepted; any other name is passed
   * to the extension handling.
   */
  override fun clearFieldInCurrent(fieldName: String): Any? = when (fieldName) {
    "jsonName" -> clearJsonName()
    "json_name" -> clearJsonName()
    "options" -> clearOptions()
    "number" -> clearNumber()
    "packed" -> clearPacked()
    "oneofIndex" -> clearOneofIndex()
    "oneof_index" -> clearOneofIndex()
    "typeUrl" -> clearTypeUrl()
    "type_url" -> clearTypeUrl()
    "defaultValue" -> clearDefaultValue()
    "default_value" -> clearDefaultValue()
    "kind" -> clearKind()
    "name" -> clearName()
    "cardinality" -> clearCardinality()
    else -> clearFieldInExtensions(fieldName)
  }

  /**
   * These numbers are the message's wire field numbers, the same ones encoded in the writeFields
   * tags; 5 is not among them, so it goes to extensions.
   */
  override fun clear(fieldNumber: Int): Any? = when (fieldNumber) {
    10 -> clearJsonName()
    9 -> clearOptions()
    3 -> clearNumber()
    8 -> clearPacked()
    7 -> clearOneofIndex()
    6 -> clearTypeUrl()
    11 -> clearDefaultValue()
    1 -> clearKind()
    4 -> clearName()
    2 -> clearCardinality()
    else -> clearFieldInExtensions(fieldNumber)
  }

  /**
   * The cast to T is unchecked because of erasure, so a wrong T fails only where the caller uses
   * the result. Unset fields yield their defaults, not null.
   */
  override fun <T> getFieldInCurrent(fieldName: String): T = when (fieldName) {
    "jsonName" -> jsonName
    "json_name" -> jsonName
    "options" -> options
    "number" -> number
    "packed" -> packed
    "oneofIndex" -> oneofIndex
    "oneof_index" -> oneofIndex
    "typeUrl" -> typeUrl
    "type_url" -> typeUrl
    "defaultValue" -> defaultValue
    "default_value" -> defaultValue
    "kind" -> kind
    "name" -> name
    "cardinality" -> cardinality
    else -> getFieldInExtensions(fieldName)
  } as T

  override fun <T> get(fieldNumber: Int): T = when (fieldNumber) {
    10 -> jsonName
    9 -> options
    3 -> number
    8 -> packed
    7 -> oneofIndex
    6 -> typeUrl
    11 -> defaultValue
    1 -> kind
    4 -> name
    2 -> cardinality
    else -> getFieldInExtensions(fieldNumber)
  } as T

  /**
   * Returns references to the read-only Field properties for either spelling, so callers can
   * reflect on a field without a value.
   */
  override fun getProperty(fieldName: String): KProperty<*>? = when (fieldName) {
    "jsonName" -> Field::jsonName
    "json_name" -> Field::jsonName
    "options" -> Field::options
    "number" -> Field::number
    "packed" -> Field::packed
    "oneofIndex" -> Field::oneofIndex
    "oneof_index" -> Field::oneofIndex
    "typeUrl" -> Field::typeUrl
    "type_url" -> Field::typeUrl
    "defaultValue" -> Field::defaultValue
    "default_value" -> Field::defaultValue
    "kind" -> Field::kind
    "name" -> Field::name
    "cardinality" -> Field::cardinality
    else -> getPropertyInExtensions(fieldName)
  }

  override fun getProperty(fieldNumber: Int): KProperty<*>? = when (fieldNumber) {
    10 -> Field::jsonName
    9 -> Field::options
    3 -> Field::number
    8 -> Field::packed
    7 -> Field::oneofIndex
    6 -> Field::typeUrl
    11 -> Field::defaultValue
    1 -> Field::kind
    4 -> Field::name
    2 -> Field::cardinality
    else -> getPropertyInExtensions(fieldNumber)
  }

  override fun <T> setFieldInCurrent(fieldName: String, value: T) {
    when (fieldName) {
      "jsonName" -> jsonName = value as String
      "json_name" -> jsonName = value as String
      "options" -> {
        options.clear()
        options.addAll(value as List<Option>)
      }
      "number" -> number = value as Int
      "packed" -> packed = value as Boolean
      "oneofIndex" -> oneofIndex = value as Int
      "oneof_index" -> oneofIndex = value as Int
      "typeUrl" -> typeUrl = value as String
      "type_url" -> typeUrl = value as String
      "defaultValue" -> defaultValue = value as String
      "default_value" -> defaultValue = value as String
      "kind" -> kind = value as Field.Kind
      "name" -> name = value as String
      "cardinality" -> cardinality = value as Field.Cardinality
      else -> setFieldInExtensions(fieldName, value)
    }
  }

  /**
   * Each branch assigns through the typed setter, so setting by number marks the field present
   * just as direct assignment does.
   */
  override fun <T> set(fieldNumber: Int, value: T) {
    when (fieldNumber) {
      10 -> jsonName = value as String
      9 -> {
        options.clear()
        options.addAll(value as List<Option>)
      }
      3 -> number = value as Int
      8 -> packed = value as Boolean
      7 -> oneofIndex = value as Int
      6 -> typeUrl = value as String
      11 -> defaultValue = value as String
      1 -> kind = value as Field.Kind
      4 -> name = value as String
      2 -> cardinality = value as Field.Cardinality
      else -> setFieldInExtensions(fieldNumber, value)
    }
  }

  override fun hasFieldInCurrent(fieldName: String): Boolean = when (fieldName) {
    "jsonName" -> hasJsonName()
    "json_name" -> hasJsonName()
    "options" -> hasOptions()
    "number" -> hasNumber()
    "packed" -> hasPacked()
    "oneofIndex" -> hasOneofIndex()
    "oneof_index" -> hasOneofIndex()
    "typeUrl" -> hasTypeUrl()
    "type_url" -> hasTypeUrl()
    "defaultValue" -> hasDefaultValue()
    "default_value" -> hasDefaultValue()
    "kind" -> hasKind()
    "name" -> hasName()
    "cardinality" -> hasCardinality()
    else -> hasFieldInExtensions(fieldName)
  }

  /**
   * For field 9 this checks whether options is non-empty, since the list has no separate flag.
   */
  override fun has(fieldNumber: Int): Boolean = when (fieldNumber) {
    10 -> hasJsonName()
    9 -> hasOptions()
    3 -> hasNumber()
    8 -> hasPacked()
    7 -> hasOneofIndex()
    6 -> hasTypeUrl()
    11 -> hasDefaultValue()
    1 -> hasKind()
    4 -> hasName()
    2 -> hasCardinality()
    else -> hasFieldInExtensions(fieldNumber)
  }

  /**
   * For each scalar, presence must match first and the values are compared only when both are
   * present. Options are compared by content, in order.
   */
  override fun equals(other: Field): Boolean {
    if (hasKind() != other.hasKind()) return false
    if (hasKind() && kind != other.kind) return false
    if (hasCardinality() != other.hasCardinality()) return false
    if (hasCardinality() && cardinality != other.cardinality) return false
    if (hasNumber() != other.hasNumber()) return false
    if (hasNumber() && number != other.number) return false
    if (hasName() != other.hasName()) return false
    if (hasName() && name != other.name) return false
    if (hasTypeUrl() != other.hasTypeUrl()) return false
    if (hasTypeUrl() && typeUrl != other.typeUrl) return false
    if (hasOneofIndex() != other.hasOneofIndex()) return false
    if (hasOneofIndex() && oneofIndex != other.oneofIndex) return false
    if (hasPacked() != other.hasPacked()) return false
    if (hasPacked() && packed != other.packed) return false
    if (!options.contentEquals(other.options)) return false
    if (hasJsonName() != other.hasJsonName()) return false
    if (hasJsonName() && jsonName != other.jsonName) return false
    if (hasDefaultValue() != other.hasDefaultValue()) return false
    if (hasDefaultValue() && defaultValue != other.defaultValue) return false
    return true
  }

  /**
   * Starts from the class hash, then for each present field mixes in its field number with
   * multiplier 37 and its value with multiplier 31. For example, with only number = 5 set, the
   * result is (h*37 + 3)*31 + 5, where h is the class hash. Absent fields add nothing, which
   * matches equals. Int overflow simply wraps.
   */
  override fun computeHashCode(): Int {
    var result = this.javaClass.hashCode()
    if (hasKind()) {
      result = result * 37 + 1
      result = result * 31 + kind.hashCode()
    }
    if (hasCardinality()) {
      result = result * 37 + 2
      result = result * 31 + cardinality.hashCode()
    }
    if (hasNumber()) {
      result = result * 37 + 3
      result = result * 31 + number.hashCode()
    }
    if (hasName()) {
      result = result * 37 + 4
      result = result * 31 + name.hashCode()
    }
    if (hasTypeUrl()) {
      result = result * 37 + 6
      result = result * 31 + typeUrl.hashCode()
    }
    if (hasOneofIndex()) {
      result = result * 37 + 7
      result = result * 31 + oneofIndex.hashCode()
    }
    if (hasPacked()) {
      result = result * 37 + 8
      result = result * 31 + packed.hashCode()
    }
    // Each option adds its own step, so both the order and the count of options change the hash.
    options.forEach { value ->
      result = result * 37 + 9
      result = result * 31 + value.hashCode()
    }
    if (hasJsonName()) {
      result = result * 37 + 10
      result = result * 31 + jsonName.hashCode()
    }
    if (hasDefaultValue()) {
      result = result * 37 + 11
      result = result * 31 + defaultValue.hashCode()
    }
    return result
  }

  /**
   * Each tag is (field number << 3) | wire type. For example, 8 is field 1 as a varint, 34 is
   * field 4 as length-delimited, and 74 is field 9 as an embedded message. Fields are written in
   * ascending number order, and only when present.
   */
  override fun writeFields(writer: Writer) {
    if (hasKind()) {
      // Enum-like values are written as their numeric code via .number.
      writer.tag(8).int32(kind.number)
    }
    if (hasCardinality()) {
      writer.tag(16).int32(cardinality.number)
    }
    if (hasNumber()) {
      writer.tag(24).int32(number)
    }
    if (hasName()) {
      writer.tag(34).string(name)
    }
    if (hasTypeUrl()) {
      writer.tag(50).string(typeUrl)
    }
    if (hasOneofIndex()) {
      writer.tag(56).int32(oneofIndex)
    }
    if (hasPacked()) {
      writer.tag(64).bool(packed)
    }
    // Each option is written under its own tag, one record per element, with none for an empty
    // list.
    options.forEach {
      writer.tag(74).message(it)
    }
    if (hasJsonName()) {
      writer.tag(82).string(jsonName)
    }
    if (hasDefaultValue()) {
      writer.tag(90).string(defaultValue)
    }
  }

  @InternalProtoApi
  override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
    when (field) {
      10 -> jsonName = reader.string()
      // Each occurrence appends one Option read from the reader, so repeated records accumulate in
      // arrival order.
      9 -> options += Option.newMutable().apply { readFrom(reader) }
      3 -> {
        // Scalars may arrive either as a single varint or as a length-delimited packed run
        if (wire == WireType.VARINT.ordinal) {
          number = reader.int32()
        } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
          // length holds the declared byte length of the run, and current holds the read
          // position where the run starts.
          val length = reader.int32()
          // The loop runs until the bytes read since current reach length. Each value overwrites
          // the previous one, so the last wins. For example, a run of length 2 holding the
          // one-byte varints 4 and 9 leaves number at 9.
          val current = reader.readBytes
          while (length > reader.readBytes - current) {
            number = reader.int32()
          }} else {
            // Any wire type other than a varint or a length-delimited run throws for this field.
            throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
          }
      }
      8 -> {
        if (wire == WireType.VARINT.ordinal) {
          // Same single-or-packed handling as field 3, decoding booleans instead of int32 values.
          packed = reader.bool()
        } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
          val length = reader.int32()
          val current = reader.readBytes
          while (length > reader.readBytes - current) {
            packed = reader.bool()
          }} else {
            throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
          }
      }
      7 -> {
        if (wire == WireType.VARINT.ordinal) {
          // Same single-or-packed handling as field 3, with the last decoded value kept.
          oneofIndex = reader.int32()
        } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
          val length = reader.int32()
          val current = reader.readBytes
          while (length > reader.readBytes - current) {
            oneofIndex = reader.int32()
          }} else {
            throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
          }
      }
      6 -> typeUrl = reader.string()
      11 -> defaultValue = reader.string()
      // The raw int32 is wrapped in Field.Kind as read; no range check happens here.
      1 -> kind = Field.Kind(reader.int32())
      4 -> name = reader.string()
      2 -> cardinality = Field.Cardinality(reader.int32())
      else -> return false
    }
    return true
  }
}
