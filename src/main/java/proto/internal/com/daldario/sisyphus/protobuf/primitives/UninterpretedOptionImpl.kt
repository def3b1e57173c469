/*
 * Implements the mutable form of the `UninterpretedOption` message and its nested `NamePart` as
 * hand-written protobuf message classes. Each optional scalar field keeps a private presence flag.
 * Setters raise the flag, `clearX` methods lower it, and `has`, `equals`, `computeHashCode` and
 * `writeFields` only look at fields whose flag is set. Generic access by proto name, by camelCase
 * name or by field number goes through `when` tables, and unmatched keys fall through to the
 * extension helpers. `readField` decodes one field at a time from a `Reader`, and `writeFields`
 * emits fields in field-number order with precomputed protobuf tags.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.UninterpretedOption
import kotlin.reflect.KProperty

/**
 * Every setter and clear path calls `invalidCache()`, so any cached hash code or size is dropped
 * after each mutation. Field numbers 2 to 8 are handled here; field 1 is never matched, so it goes
 * to the extension helpers.
 */
internal class UninterpretedOptionImpl : AbstractMutableMessage<UninterpretedOption, MutableUninterpretedOption>(UninterpretedOption), MutableUninterpretedOption {
  /**
   * Repeated field 2. Its presence is "non-empty" (see `hasName`), so an empty list and an unset
   * list are indistinguishable.
   */
  override val name: MutableList<UninterpretedOption.NamePart> = ArrayList()

  /**
   * The presence flag is separate from the value, so a field explicitly set to its default (for
   * example `""`) still counts as present and is still serialized.
   */
  private var _hasIdentifierValue: Boolean = false

  /**
   * The getter returns the default whenever the flag is down, whatever the backing field still
   * holds.
   */
  override var identifierValue: String = ""
    get() = if (_hasIdentifierValue) field else ""
    set(value) {
      field = value
      // The setter raises the flag even when the value equals the default, so `identifierValue =
      // ""` makes `hasIdentifierValue()` true.
      _hasIdentifierValue = true
      invalidCache()
    }
  private var _hasPositiveIntValue: Boolean = false

  override var positiveIntValue: ULong = 0uL
    get() = if (_hasPositiveIntValue) field else 0uL
    set(value) {
      field = value
      _hasPositiveIntValue = true
      invalidCache()
    }
  private var _hasNegativeIntValue: Boolean = false

  override var negativeIntValue: Long = 0L
    get() = if (_hasNegativeIntValue) field else 0L
    set(value) {
      field = value
      _hasNegativeIntValue = true
      invalidCache()
    }
  private var _hasDoubleValue: Boolean = false

  override var doubleValue: Double = 0.0
    get() = if (_hasDoubleValue) field else 0.0
    set(value) {
      field = value
      _hasDoubleValue = true
      invalidCache()
    }
  private var _hasStringValue: Boolean = false

  override var stringValue: ByteArray = byteArrayOf()
    get() = if (_hasStringValue) field else byteArrayOf()
    set(value) {
      field = value
      _hasStringValue = true
      invalidCache()
    }
  private var _hasAggregateValue: Boolean = false

  override var aggregateValue: String = ""
    get() = if (_hasAggregateValue) field else ""
    set(value) {
      field = value
      _hasAggregateValue = true
      invalidCache()
    }

  /**
   * Repeated fields have no flag. A list holding one NamePart reports true, and an empty list
   * reports false.
   */
  override fun hasName(): Boolean = name.isNotEmpty()

  /**
   * Returns a snapshot copy taken before clearing, so the caller keeps the old parts after `name`
   * is emptied.
   */
  override fun clearName(): List<UninterpretedOption.NamePart> {
    val old = name.toList()
    name.clear()
    invalidCache()
    return old
  }

  override fun hasIdentifierValue(): Boolean = _hasIdentifierValue

  /**
   * Returns null when the field was unset, and otherwise the previous value, so callers can tell
   * "was empty string" from "was absent".
   */
  override fun clearIdentifierValue(): String? {
    if (!_hasIdentifierValue) {
      return null
    }
    return identifierValue.also {
      // Assigning through the setter raises the flag again, so the reset to false on the next line
      // must come after it. Swapping the two lines would leave the field marked present.
      identifierValue = ""
      _hasIdentifierValue = false
      invalidCache()
    }
  }

  override fun hasPositiveIntValue(): Boolean = _hasPositiveIntValue

  override fun clearPositiveIntValue(): ULong? {
    if (!_hasPositiveIntValue) {
      return null
    }
    return positiveIntValue.also {
      positiveIntValue = 0uL
      _hasPositiveIntValue = false
      invalidCache()
    }
  }

  override fun hasNegativeIntValue(): Boolean = _hasNegativeIntValue

  override fun clearNegativeIntValue(): Long? {
    if (!_hasNegativeIntValue) {
      return null
    }
    return negativeIntValue.also {
      negativeIntValue = 0L
      _hasNegativeIntValue = false
      invalidCache()
    }
  }

  override fun hasDoubleValue(): Boolean = _hasDoubleValue

  override fun clearDoubleValue(): Double? {
    if (!_hasDoubleValue) {
      return null
    }
    return doubleValue.also {
      doubleValue = 0.0
      _hasDoubleValue = false
      invalidCache()
    }
  }

  override fun hasStringValue(): Boolean = _hasStringValue

  override fun clearStringValue(): ByteArray? {
    if (!_hasStringValue) {
      return null
    }
    return stringValue.also {
      stringValue = byteArrayOf()
      _hasStringValue = false
      invalidCache()
    }
  }

  override fun hasAggregateValue(): Boolean = _hasAggregateValue

  override fun clearAggregateValue(): String? {
    if (!_hasAggregateValue) {
      return null
    }
    return aggregateValue.also {
      aggregateValue = ""
      _hasAggregateValue = false
      invalidCache()
    }
  }

  /**
   * Merge follows protobuf merge semantics: the repeated `name` list is appended, and each
   * singular field is overwritten only when `other` has it set, so unset fields in `other` never
   * erase values here. A null `other` is a no-op.
   */
  override fun mergeWith(other: UninterpretedOption?) {
    if (other == null) {
      return
    }
    // Appends the same NamePart object references from `other`; the parts are not copied.
    this.name += other.name
    if (other.hasIdentifierValue()) {
      this.identifierValue = other.identifierValue
    }
    if (other.hasPositiveIntValue()) {
      this.positiveIntValue = other.positiveIntValue
    }
    if (other.hasNegativeIntValue()) {
      this.negativeIntValue = other.negativeIntValue
    }
    if (other.hasDoubleValue()) {
      this.doubleValue = other.doubleValue
    }
    if (other.hasStringValue()) {
      this.stringValue = other.stringValue
    }
    if (other.hasAggregateValue()) {
      this.aggregateValue = other.aggregateValue
    }
    // Unknown fields from `other` are added to this message's unknown-field set, not substituted
    // for it.
    unknownFields() += other.unknownFields()
  }

  /**
   * Leaves `this` untouched by merging into a fresh copy. With `other` null, the result is just a
   * copy of this message.
   */
  override infix fun unionOf(other: UninterpretedOption?): UninterpretedOption = cloneMutable().apply {
    if (other == null) {
      return@apply
    }
    mergeWith(other)
  }

  override fun clone(): UninterpretedOption = cloneMutable()

  /**
   * Copies by merging this message into a new empty instance. The copy gets the same flags and
   * values, but `stringValue` and the NamePart objects are shared references, not deep copies.
   */
  @InternalProtoApi
  override fun cloneMutable(): MutableUninterpretedOption = UninterpretedOptionImpl().apply {
    mergeWith(this@UninterpretedOptionImpl)
  }

  /**
   * Resets every field through its clear method, so all presence flags end up false. It also drops
   * extension values and unknown fields.
   */
  override fun clear() {
    clearName()
    clearIdentifierValue()
    clearPositiveIntValue()
    clearNegativeIntValue()
    clearDoubleValue()
    clearStringValue()
    clearAggregateValue()
    clearAllFieldInExtensions()
    unknownFields().clear()
    invalidCache()
  }

  /**
   * Accepts both the proto field name and the camelCase property name for each field. Any other
   * name is delegated to the extension helper and its result returned.
   */
  protected override fun clearFieldInCurrent(fieldName: String): Any? {
    when(fieldName) {
      "name" -> return clearName()
      "identifier_value" -> return clearIdentifierValue()
      "identifierValue" -> return clearIdentifierValue()
      "positive_int_value" -> return clearPositiveIntValue()
      "positiveIntValue" -> return clearPositiveIntValue()
      "negative_int_value" -> return clearNegativeIntValue()
      "negativeIntValue" -> return clearNegativeIntValue()
      "double_value" -> return clearDoubleValue()
      "doubleValue" -> return clearDoubleValue()
      "string_value" -> return clearStringValue()
      "stringValue" -> return clearStringValue()
      "aggregate_value" -> return clearAggregateValue()
      "aggregateValue" -> return clearAggregateValue()
    }
    return clearFieldInExtensions(fieldName)
  }

  /**
   * Uses proto field numbers 2 to 8. For example, `clear(4)` returns the previous
   * `positiveIntValue` or null if it was unset.
   */
  override fun clear(fieldNumber: Int): Any? {
    return when(fieldNumber) {
      2 -> clearName()
      3 -> clearIdentifierValue()
      4 -> clearPositiveIntValue()
      5 -> clearNegativeIntValue()
      6 -> clearDoubleValue()
      7 -> clearStringValue()
      8 -> clearAggregateValue()
      else -> clearFieldInExtensions(fieldNumber)
    }
  }

  /**
   * Unset scalar fields come back as their defaults (`""`, `0uL`, `0L`, `0.0`, empty array),
   * because the reads go through the flag-aware getters. The unchecked cast to `T` is only checked
   * where the caller uses the value.
   */
  protected override fun <T> getFieldInCurrent(fieldName: String): T {
    when(fieldName) {
      "name" -> return name as T
      "identifier_value" -> return identifierValue as T
      "identifierValue" -> return identifierValue as T
      "positive_int_value" -> return positiveIntValue as T
      "positiveIntValue" -> return positiveIntValue as T
      "negative_int_value" -> return negativeIntValue as T
      "negativeIntValue" -> return negativeIntValue as T
      "double_value" -> return doubleValue as T
      "doubleValue" -> return doubleValue as T
      "string_value" -> return stringValue as T
      "stringValue" -> return stringValue as T
      "aggregate_value" -> return aggregateValue as T
      "aggregateValue" -> return aggregateValue as T
    }
    return getFieldInExtensions(fieldName)
  }

  /**
   * For `name`, this returns the live mutable list itself, so edits through it change the message
   * without passing through `invalidCache()`.
   */
  @Suppress("UNCHECKED_CAST")
  override operator fun <T : Any?> get(fieldNumber: Int): T {
    return when(fieldNumber) {
      2 -> name as T
      3 -> identifierValue as T
      4 -> positiveIntValue as T
      5 -> negativeIntValue as T
      6 -> doubleValue as T
      7 -> stringValue as T
      8 -> aggregateValue as T
      else -> getFieldInExtensions(fieldNumber)
    }
  }

  /**
   * Maps each name to a property of the `UninterpretedOption` interface, not of this
   * implementation, so the reference works on any instance of that interface.
   */
  override fun getProperty(fieldName: String): KProperty<*>? {
    return when(fieldName) {
      "name" -> UninterpretedOption::name
      "identifier_value" -> UninterpretedOption::identifierValue
      "identifierValue" -> UninterpretedOption::identifierValue
      "positive_int_value" -> UninterpretedOption::positiveIntValue
      "positiveIntValue" -> UninterpretedOption::positiveIntValue
      "negative_int_value" -> UninterpretedOption::negativeIntValue
      "negativeIntValue" -> UninterpretedOption::negativeIntValue
      "double_value" -> UninterpretedOption::doubleValue
      "doubleValue" -> UninterpretedOption::doubleValue
      "string_value" -> UninterpretedOption::stringValue
      "stringValue" -> UninterpretedOption::stringValue
      "aggregate_value" -> UninterpretedOption::aggregateValue
      "aggregateValue" -> UninterpretedOption::aggregateValue
      else -> getPropertyInExtensions(fieldName)
    }
  }

  override fun getProperty(fieldNumber: Int): KProperty<*>? {
    return when(fieldNumber) {
      2 -> UninterpretedOption::name
      3 -> UninterpretedOption::identifierValue
      4 -> UninterpretedOption::positiveIntValue
      5 -> UninterpretedOption::negativeIntValue
      6 -> UninterpretedOption::doubleValue
      7 -> UninterpretedOption::stringValue
      8 -> UninterpretedOption::aggregateValue
      else -> getPropertyInExtensions(fieldNumber)
    }
  }

  /**
   * For `name`, the whole list is replaced rather than appended. The value must be a
   * `List<NamePart>`, and a value of the wrong type fails with a ClassCastException at the cast.
   */
  protected override fun <T> setFieldInCurrent(fieldName: String, value: T) {
    when(fieldName) {
      "name" -> {
        // Clearing first gives "set" replace semantics, unlike `mergeWith`, which appends.
        name.clear()
        name += value as List<UninterpretedOption.NamePart>
      }
      "identifier_value" -> identifierValue = value as String
      "identifierValue" -> identifierValue = value as String
      "positive_int_value" -> positiveIntValue = value as ULong
      "positiveIntValue" -> positiveIntValue = value as ULong
      "negative_int_value" -> negativeIntValue = value as Long
      "negativeIntValue" -> negativeIntValue = value as Long
      "double_value" -> doubleValue = value as Double
      "doubleValue" -> doubleValue = value as Double
      "string_value" -> stringValue = value as ByteArray
      "stringValue" -> stringValue = value as ByteArray
      "aggregate_value" -> aggregateValue = value as String
      "aggregateValue" -> aggregateValue = value as String
      else -> setFieldInExtensions(fieldName, value)
    }
  }

  /**
   * Same replace-versus-assign behaviour as `setFieldInCurrent`, keyed by field number. Scalar
   * fields go through their setters, so each one becomes present.
   */
  override fun <T> set(fieldNumber: Int, value: T) {
    when(fieldNumber) {
      2 -> {
        name.clear()
        name += value as List<UninterpretedOption.NamePart>
      }
      3 -> identifierValue = value as String
      4 -> positiveIntValue = value as ULong
      5 -> negativeIntValue = value as Long
      6 -> doubleValue = value as Double
      7 -> stringValue = value as ByteArray
      8 -> aggregateValue = value as String
      else -> setFieldInExtensions(fieldNumber, value)
    }
  }

  /**
   * Answers with the same presence rules as the typed `hasX` methods, so `name` is present only
   * when non-empty.
   */
  protected override fun hasFieldInCurrent(fieldName: String): Boolean {
    when(fieldName) {
      "name" -> return hasName()
      "identifier_value" -> return hasIdentifierValue()
      "identifierValue" -> return hasIdentifierValue()
      "positive_int_value" -> return hasPositiveIntValue()
      "positiveIntValue" -> return hasPositiveIntValue()
      "negative_int_value" -> return hasNegativeIntValue()
      "negativeIntValue" -> return hasNegativeIntValue()
      "double_value" -> return hasDoubleValue()
      "doubleValue" -> return hasDoubleValue()
      "string_value" -> return hasStringValue()
      "stringValue" -> return hasStringValue()
      "aggregate_value" -> return hasAggregateValue()
      "aggregateValue" -> return hasAggregateValue()
    }
    return hasFieldInExtensions(fieldName)
  }

  override fun has(fieldNumber: Int): Boolean {
    return when(fieldNumber) {
      2 -> hasName()
      3 -> hasIdentifierValue()
      4 -> hasPositiveIntValue()
      5 -> hasNegativeIntValue()
      6 -> hasDoubleValue()
      7 -> hasStringValue()
      8 -> hasAggregateValue()
      else -> hasFieldInExtensions(fieldNumber)
    }
  }

  /**
   * Compares presence before value for each optional field, so an unset field never equals one
   * explicitly set to the default. Values are compared only when both sides have the field.
   */
  protected override fun equals(other: UninterpretedOption): Boolean {
    // Compares the parts element by element in order, so the same parts in a different order are
    // unequal.
    if (!name.contentEquals(other.name)) {
      return false
    }
    if (this.hasIdentifierValue() != other.hasIdentifierValue()) {
      return false
    }
    if (this.hasIdentifierValue() && this.identifierValue != other.identifierValue) {
      return false
    }
    if (this.hasPositiveIntValue() != other.hasPositiveIntValue()) {
      return false
    }
    if (this.hasPositiveIntValue() && this.positiveIntValue != other.positiveIntValue) {
      return false
    }
    if (this.hasNegativeIntValue() != other.hasNegativeIntValue()) {
      return false
    }
    if (this.hasNegativeIntValue() && this.negativeIntValue != other.negativeIntValue) {
      return false
    }
    if (this.hasDoubleValue() != other.hasDoubleValue()) {
      return false
    }
    if (this.hasDoubleValue() && this.doubleValue != other.doubleValue) {
      return false
    }
    if (this.hasStringValue() != other.hasStringValue()) {
      return false
    }
    // Byte arrays are compared by content, since `!=` on arrays would compare identity.
    if (this.hasStringValue() && !this.stringValue.contentEquals(other.stringValue)) {
      return false
    }
    if (this.hasAggregateValue() != other.hasAggregateValue()) {
      return false
    }
    if (this.hasAggregateValue() && this.aggregateValue != other.aggregateValue) {
      return false
    }
    return true
  }

  /**
   * Folds in, for each present field, its field number (×37) and then its value hash (×31). Unset
   * fields add nothing, which matches `equals` ignoring them.
   */
  protected override fun computeHashCode(): Int {
    var hashCode = this.javaClass.hashCode()
    for(item in name) {
      // Each NamePart contributes the number 2 again, so a list of two parts mixes in `2` twice,
      // interleaved with the two part hashes.
      hashCode = hashCode * 37 + 2
      hashCode = hashCode * 31 + item.hashCode()
    }
    if (hasIdentifierValue()) {
      hashCode = hashCode * 37 + 3
      hashCode = hashCode * 31 + identifierValue.hashCode()
    }
    if (hasPositiveIntValue()) {
      hashCode = hashCode * 37 + 4
      hashCode = hashCode * 31 + positiveIntValue.hashCode()
    }
    if (hasNegativeIntValue()) {
      hashCode = hashCode * 37 + 5
      hashCode = hashCode * 31 + negativeIntValue.hashCode()
    }
    if (hasDoubleValue()) {
      hashCode = hashCode * 37 + 6
      hashCode = hashCode * 31 + doubleValue.hashCode()
    }
    if (hasStringValue()) {
      hashCode = hashCode * 37 + 7
      // Uses the content hash to stay consistent with the `contentEquals` comparison in `equals`.
      hashCode = hashCode * 31 + stringValue.contentHashCode()
    }
    if (hasAggregateValue()) {
      hashCode = hashCode * 37 + 8
      hashCode = hashCode * 31 + aggregateValue.hashCode()
    }
    return hashCode
  }

  /**
   * Tags are protobuf `(fieldNumber << 3) | wireType`. For example, 18 = 2<<3|2 (length-delimited
   * message), 32 = 4<<3|0 (varint), and 49 = 6<<3|1 (64-bit fixed for double).
   */
  protected override fun writeFields(writer: Writer) {
    for (item in name) {
      // Each part is written as its own field-2 entry, not packed, so a list of three parts emits
      // tag 18 three times.
      writer.tag(18).message(item)
    }
    if (hasIdentifierValue()) {
      writer.tag(26).string(identifierValue)
    }
    if (hasPositiveIntValue()) {
      writer.tag(32).uint64(positiveIntValue)
    }
    if (hasNegativeIntValue()) {
      writer.tag(40).int64(negativeIntValue)
    }
    if (hasDoubleValue()) {
      writer.tag(49).double(doubleValue)
    }
    if (hasStringValue()) {
      writer.tag(58).bytes(stringValue)
    }
    // Tag 66 = 8<<3|2. Only present fields are written, so a fresh message serializes to no bytes.
    if (hasAggregateValue()) {
      writer.tag(66).string(aggregateValue)
    }
  }

  /**
   * Decodes one field whose number and wire type are already read. It returns true when the field
   * belongs to this message and false for any other number. Singular fields read more than once
   * end with the last value.
   */
  @InternalProtoApi
  protected override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
    when(field) {
      // Each field-2 entry on the wire appends one new NamePart, so repeated entries accumulate in
      // order.
      2 -> name += UninterpretedOption.NamePart.newMutable().apply { readFrom(reader) }
      3 -> identifierValue = reader.string()
      4 -> {
        // Accepts both the plain and the packed encoding.
        if (wire == WireType.VARINT.ordinal) {
          positiveIntValue = reader.uint64()
        } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
          // For the packed form, `length` is the payload size in bytes and `current` marks where
          // the payload starts. The loop reads varints until `length` bytes have been consumed.
          // For example, with length 3 and values taking 1 and 2 bytes, two reads happen and the
          // second value is kept.
          val length = reader.int32()
          val current = reader.readBytes
          while (length > (reader.readBytes - current)) {
            positiveIntValue = reader.uint64()
          }
        } else {
          error("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
        }
      }
      // Same plain-or-packed handling as field 4, using signed `int64` decoding. With the packed
      // form, only the last value read is kept.
      5 -> {
        if (wire == WireType.VARINT.ordinal) {
          negativeIntValue = reader.int64()
        } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
          val length = reader.int32()
          val current = reader.readBytes
          while (length > (reader.readBytes - current)) {
            negativeIntValue = reader.int64()
          }
        } else {
          error("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
        }
      }
      // Fields 6 to 8 are read without checking the wire type, so they assume the encodings that
      // `writeFields` produces.
      6 -> doubleValue = reader.double()
      7 -> stringValue = reader.bytes()
      8 -> aggregateValue = reader.string()
      else -> return false
    }
    return true
  }

  /**
   * Both fields are treated as required. They have no presence flags, and their getters throw
   * until a value has been assigned.
   */
  internal class NamePartImpl : AbstractMutableMessage<UninterpretedOption.NamePart, MutableUninterpretedOption.MutableNamePart>(UninterpretedOption.NamePart), MutableUninterpretedOption.MutableNamePart {
    /**
     * Null means "never assigned". The `!!` in the getter turns a read of an unassigned value into
     * a NullPointerException.
     */
    private var _namePart: String? = null

    override var namePart: String
      get() = _namePart!!
      set(value) {
        _namePart = value
        invalidCache()
      }
    /**
     * Same null-means-unassigned scheme as `_namePart`, so reading `isExtension` before setting it
     * throws.
     */
    private var _isExtension: Boolean? = null

    override var isExtension: Boolean
      get() = _isExtension!!
      set(value) {
        _isExtension = value
        invalidCache()
      }

    /**
     * Copies both required fields unconditionally, so `other` must have both set or its getters
     * throw. Values here are overwritten, not kept.
     */
    override fun mergeWith(other: UninterpretedOption.NamePart?) {
      if (other == null) {
        return
      }
      this.namePart = other.namePart
      this.isExtension = other.isExtension
      unknownFields() += other.unknownFields()
    }

    override infix fun unionOf(other: UninterpretedOption.NamePart?): UninterpretedOption.NamePart = cloneMutable().apply {
      if (other == null) {
        return@apply
      }
      mergeWith(other)
    }

    override fun clone(): UninterpretedOption.NamePart = cloneMutable()

    @InternalProtoApi
    override fun cloneMutable(): MutableUninterpretedOption.MutableNamePart = UninterpretedOptionImpl.NamePartImpl().apply {
      mergeWith(this@NamePartImpl)
    }

    /**
     * Leaves `namePart` and `isExtension` as they are and only drops extensions and unknown
     * fields, since required fields cannot be cleared.
     */
    override fun clear() {
      clearAllFieldInExtensions()
      unknownFields().clear()
      invalidCache()
    }

    /**
     * Clearing either required field by name throws IllegalStateException. Only extension names
     * reach the delegate.
     */
    protected override fun clearFieldInCurrent(fieldName: String): Any? {
      when(fieldName) {
        "name_part" -> throw IllegalStateException("Can't clear required field")
        "namePart" -> throw IllegalStateException("Can't clear required field")
        "is_extension" -> throw IllegalStateException("Can't clear required field")
        "isExtension" -> throw IllegalStateException("Can't clear required field")
      }
      return clearFieldInExtensions(fieldName)
    }

    /**
     * Field numbers 1 and 2 are the required fields and always throw. Other numbers go to the
     * extension helper.
     */
    override fun clear(fieldNumber: Int): Any? {
      return when(fieldNumber) {
        1 -> throw IllegalStateException("Can't clear required field")
        2 -> throw IllegalStateException("Can't clear required field")
        else -> clearFieldInExtensions(fieldNumber)
      }
    }

    protected override fun <T> getFieldInCurrent(fieldName: String): T {
      when(fieldName) {
        "name_part" -> return namePart as T
        "namePart" -> return namePart as T
        "is_extension" -> return isExtension as T
        "isExtension" -> return isExtension as T
      }
      return getFieldInExtensions(fieldName)
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun <T : Any?> get(fieldNumber: Int): T {
      return when(fieldNumber) {
        1 -> namePart as T
        2 -> isExtension as T
        else -> getFieldInExtensions(fieldNumber)
      }
    }

    override fun getProperty(fieldName: String): KProperty<*>? {
      return when(fieldName) {
        "name_part" -> UninterpretedOption.NamePart::namePart
        "namePart" -> UninterpretedOption.NamePart::namePart
        "is_extension" -> UninterpretedOption.NamePart::isExtension
        "isExtension" -> UninterpretedOption.NamePart::isExtension
        else -> getPropertyInExtensions(fieldName)
      }
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? {
      return when(fieldNumber) {
        1 -> UninterpretedOption.NamePart::namePart
        2 -> UninterpretedOption.NamePart::isExtension
        else -> getPropertyInExtensions(fieldNumber)
      }
    }

    protected override fun <T> setFieldInCurrent(fieldName: String, value: T) {
      when(fieldName) {
        "name_part" -> namePart = value as String
        "namePart" -> namePart = value as String
        "is_extension" -> isExtension = value as Boolean
        "isExtension" -> isExtension = value as Boolean
        else -> setFieldInExtensions(fieldName, value)
      }
    }

    override fun <T> set(fieldNumber: Int, value: T) {
      when(fieldNumber) {
        1 -> namePart = value as String
        2 -> isExtension = value as Boolean
        else -> setFieldInExtensions(fieldNumber, value)
      }
    }

    /**
     * Reports the required fields as always present, even on a fresh part whose getters would
     * still throw.
     */
    protected override fun hasFieldInCurrent(fieldName: String): Boolean {
      when(fieldName) {
        "name_part" -> return true
        "namePart" -> return true
        "is_extension" -> return true
        "isExtension" -> return true
      }
      return hasFieldInExtensions(fieldName)
    }

    override fun has(fieldNumber: Int): Boolean {
      return when(fieldNumber) {
        1 -> true
        2 -> true
        else -> hasFieldInExtensions(fieldNumber)
      }
    }

    protected override fun equals(other: UninterpretedOption.NamePart): Boolean {
      if (this.namePart != other.namePart) {
        return false
      }
      if (this.isExtension != other.isExtension) {
        return false
      }
      return true
    }

    /**
     * Both fields are always hashed with their numbers (1 and 2), so this throws if either is
     * unassigned.
     */
    protected override fun computeHashCode(): Int {
      var hashCode = this.javaClass.hashCode()
      hashCode = hashCode * 37 + 1
      hashCode = hashCode * 31 + namePart.hashCode()
      hashCode = hashCode * 37 + 2
      hashCode = hashCode * 31 + isExtension.hashCode()
      return hashCode
    }

    /**
     * Tag 10 = 1<<3|2 (length-delimited string) and tag 16 = 2<<3|0 (varint bool). Both are always
     * written, so writing requires both fields to be assigned.
     */
    protected override fun writeFields(writer: Writer) {
      writer.tag(10).string(namePart)
      writer.tag(16).bool(isExtension)
    }

    @InternalProtoApi
    protected override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
      when(field) {
        1 -> namePart = reader.string()
        // Accepts a plain varint bool or a packed run of bools. In the packed case, the last bool
        // in the run becomes the value.
        2 -> {
          if (wire == WireType.VARINT.ordinal) {
            isExtension = reader.bool()
          } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
            val length = reader.int32()
            val current = reader.readBytes
            while (length > (reader.readBytes - current)) {
              isExtension = reader.bool()
            }
          } else {
            error("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
          }
        }
        else -> return false
      }
      return true
    }
  }
}
