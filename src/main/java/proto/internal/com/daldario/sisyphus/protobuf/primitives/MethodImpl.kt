/*
 * Holds a mutable protobuf message describing an RPC method: a name, request and response type
 * URLs, two streaming flags, a repeated list of options and a syntax value. Each scalar field
 * pairs a backing value with a private presence flag. Setters raise that flag and call
 * invalidCache, getters return a default while it is down, and clear functions return the old
 * value or null. Name-based and number-based dispatchers route field names and the numbers 1 to 7
 * to these accessors and send anything else to the extension helpers. writeFields, readField,
 * equals, computeHashCode and mergeWith all use the same field numbers and presence flags, so
 * unset fields are skipped.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.Method
import com.daldario.sisyphus.protobuf.primitives.Option
import com.daldario.sisyphus.protobuf.primitives.Syntax
import kotlin.reflect.KProperty

/**
 * The base class is constructed with Method and provides the invalidCache, unknownFields and
 * extension helpers that this class calls.
 */
internal class MethodImpl : AbstractMutableMessage<Method, MutableMethod>(Method), MutableMethod {
  override var name: String = ""
    get() {
      // The stored value stays hidden while the flag is down, so a leftover value never shows
      // through after a clear.
      return if (_hasName) field else ""
    }
    set(value) {
      field = value
      _hasName = true

      invalidCache()
    }

  /**
   * Presence is tracked apart from the value, so an explicitly set empty string still counts as
   * present and is written to the wire.
   */
  private var _hasName: Boolean = false

  override fun hasName(): Boolean {
    return _hasName
  }

  override fun clearName(): String? {
    if (!_hasName) {
      return null
    }

    val result = name

    // Assigning through the setter raises _hasName again, so the flag must be lowered after this
    // line, not before it.
    name = ""
    _hasName = false

    invalidCache()

    return result
  }

  override var requestTypeUrl: String = ""
    get() {
      return if (_hasRequestTypeUrl) field else ""
    }
    set(value) {
      field = value
      _hasRequestTypeUrl = true

      invalidCache()
    }

  private var _hasRequestTypeUrl: Boolean = false

  override fun hasRequestTypeUrl(): Boolean {
    return _hasRequestTypeUrl
  }

  override fun clearRequestTypeUrl(): String? {
    if (!_hasRequestTypeUrl) {
      return null
    }

    val result = requestTypeUrl

    requestTypeUrl = ""
    _hasRequestTypeUrl = false

    invalidCache()

    return result
  }

  override var requestStreaming: Boolean = false
    get() {
      // Because presence is tracked separately, an explicit false is still reported by
      // hasRequestStreaming and is serialized.
      return if (_hasRequestStreaming) field else false
    }
    set(value) {
      field = value
      _hasRequestStreaming = true

      invalidCache()
    }

  private var _hasRequestStreaming: Boolean = false

  override fun hasRequestStreaming(): Boolean {
    return _hasRequestStreaming
  }

  override fun clearRequestStreaming(): Boolean? {
    if (!_hasRequestStreaming) {
      return null
    }

    val result = requestStreaming

    requestStreaming = false
    _hasRequestStreaming = false

    invalidCache()

    return result
  }

  override var responseTypeUrl: String = ""
    get() {
      return if (_hasResponseTypeUrl) field else ""
    }
    set(value) {
      field = value
      _hasResponseTypeUrl = true

      invalidCache()
    }

  private var _hasResponseTypeUrl: Boolean = false

  override fun hasResponseTypeUrl(): Boolean {
    return _hasResponseTypeUrl
  }

  override fun clearResponseTypeUrl(): String? {
    if (!_hasResponseTypeUrl) {
      return null
    }

    val result = responseTypeUrl

    responseTypeUrl = ""
    _hasResponseTypeUrl = false

    invalidCache()

    return result
  }

  override var responseStreaming: Boolean = false
    get() {
      return if (_hasResponseStreaming) field else false
    }
    set(value) {
      field = value
      _hasResponseStreaming = true

      invalidCache()
    }

  private var _hasResponseStreaming: Boolean = false

  override fun hasResponseStreaming(): Boolean {
    return _hasResponseStreaming
  }

  override fun clearResponseStreaming(): Boolean? {
    if (!_hasResponseStreaming) {
      return null
    }

    val result = responseStreaming

    responseStreaming = false
    _hasResponseStreaming = false

    invalidCache()

    return result
  }

  /**
   * This field has no presence flag: it counts as present only when the list is non-empty, so an
   * empty list is never written.
   */
  override val options: MutableList<Option> = mutableListOf()

  override fun hasOptions(): Boolean {
    return options.isNotEmpty()
  }

  override fun clearOptions(): List<Option> {
    // The copy is taken before clearing, so the caller gets the old elements in a separate list
    // from the one that is emptied.
    val result = options.toList()

    options.clear()

    invalidCache()

    return result
  }

  override var syntax: Syntax = Syntax()
    get() {
      return if (_hasSyntax) field else Syntax()
    }
    set(value) {
      field = value
      _hasSyntax = true

      invalidCache()
    }

  private var _hasSyntax: Boolean = false

  override fun hasSyntax(): Boolean {
    return _hasSyntax
  }

  override fun clearSyntax(): Syntax? {
    if (!_hasSyntax) {
      return null
    }

    val result = syntax

    // As with the other clears, the setter raises the flag, so the next line must lower it
    // afterwards.
    syntax = Syntax()
    _hasSyntax = false

    invalidCache()

    return result
  }

  override fun clone(): Method {
    // The clone is built through cloneMutable, so it is a fresh MethodImpl returned under the
    // read-only Method type.
    return cloneMutable()
  }

  @InternalProtoApi
  override fun cloneMutable(): MutableMethod {
    val result = MethodImpl()
    // Copying works by merging into an empty instance. mergeWith copies only present fields, so
    // presence flags carry over, and it appends options and unknown fields.
    result.mergeWith(this)
    return result
  }

  override fun clear() {
    clearName()
    clearRequestTypeUrl()
    clearRequestStreaming()
    clearResponseTypeUrl()
    clearResponseStreaming()
    clearOptions()
    clearSyntax()
    clearAllFieldInExtensions()

    // The per-field clears do not touch unknown fields, so they are emptied here separately.
    unknownFields().clear()

    this.invalidCache()
  }

  override fun clearFieldInCurrent(fieldName: String): Any? {
    // For multi-word fields, both the snake_case proto name and the camelCase Kotlin name are
    // accepted. Any other name falls through to the extensions.
    return when (fieldName) {
      "name" -> clearName()
      "requestTypeUrl", "request_type_url" -> clearRequestTypeUrl()
      "requestStreaming", "request_streaming" -> clearRequestStreaming()
      "responseTypeUrl", "response_type_url" -> clearResponseTypeUrl()
      "responseStreaming", "response_streaming" -> clearResponseStreaming()
      "options" -> clearOptions()
      "syntax" -> clearSyntax()
      else -> clearFieldInExtensions(fieldName)
    }
  }

  override fun clear(fieldNumber: Int): Any? {
    // These numbers are the proto field numbers that writeFields and readField also use.
    return when (fieldNumber) {
      1 -> clearName()
      2 -> clearRequestTypeUrl()
      3 -> clearRequestStreaming()
      4 -> clearResponseTypeUrl()
      5 -> clearResponseStreaming()
      6 -> clearOptions()
      7 -> clearSyntax()
      else -> clearFieldInExtensions(fieldNumber)
    }
  }

  override fun <T> getFieldInCurrent(fieldName: String): T {
    // Each cast to T is unchecked, so a wrong type argument fails only where the caller uses the
    // result.
    return when (fieldName) {
      "name" -> name as T
      "requestTypeUrl", "request_type_url" -> requestTypeUrl as T
      "requestStreaming", "request_streaming" -> requestStreaming as T
      "responseTypeUrl", "response_type_url" -> responseTypeUrl as T
      "responseStreaming", "response_streaming" -> responseStreaming as T
      "options" -> options as T
      "syntax" -> syntax as T
      else -> getFieldInExtensions(fieldName)
    }
  }

  override fun <T> get(fieldNumber: Int): T {
    return when (fieldNumber) {
      1 -> name as T
      2 -> requestTypeUrl as T
      3 -> requestStreaming as T
      4 -> responseTypeUrl as T
      5 -> responseStreaming as T
      // This returns the live list, not a copy, so changes the caller makes to it change this
      // message.
      6 -> options as T
      7 -> syntax as T
      else -> getFieldInExtensions(fieldNumber)
    }
  }

  override fun getProperty(fieldName: String): KProperty<*>? {
    // The references point at the Method interface members, not at this implementation's
    // properties.
    return when (fieldName) {
      "name" -> Method::name
      "requestTypeUrl", "request_type_url" -> Method::requestTypeUrl
      "requestStreaming", "request_streaming" -> Method::requestStreaming
      "responseTypeUrl", "response_type_url" -> Method::responseTypeUrl
      "responseStreaming", "response_streaming" -> Method::responseStreaming
      "options" -> Method::options
      "syntax" -> Method::syntax
      else -> getPropertyInExtensions(fieldName)
    }
  }

  override fun getProperty(fieldNumber: Int): KProperty<*>? {
    return when (fieldNumber) {
      1 -> Method::name
      2 -> Method::requestTypeUrl
      3 -> Method::requestStreaming
      4 -> Method::responseTypeUrl
      5 -> Method::responseStreaming
      6 -> Method::options
      7 -> Method::syntax
      else -> getPropertyInExtensions(fieldNumber)
    }
  }

  override fun <T> setFieldInCurrent(fieldName: String, value: T) {
    when (fieldName) {
      "name" -> name = value as String
      "requestTypeUrl", "request_type_url" -> requestTypeUrl = value as String
      "requestStreaming", "request_streaming" -> requestStreaming = value as Boolean
      "responseTypeUrl", "response_type_url" -> responseTypeUrl = value as String
      "responseStreaming", "response_streaming" -> responseStreaming = value as Boolean
      "options" -> {
        // The list is replaced by clearing it and adding the given elements. The argument itself
        // is never stored.
        options.clear()
        options.addAll(value as List<Option>)

      }
      "syntax" -> syntax = value as Syntax
      else -> setFieldInExtensions(fieldName, value)
    }
  }

  override fun <T> set(fieldNumber: Int, value: T) {
    when (fieldNumber) {
      1 -> name = value as String
      2 -> requestTypeUrl = value as String
      3 -> requestStreaming = value as Boolean
      4 -> responseTypeUrl = value as String
      5 -> responseStreaming = value as Boolean
      // This does the same replacement as the name-based setter: clear, then add all given
      // options.
      6 -> options.apply {
        clear()
        addAll(value as List<Option>)
      }

      7 -> syntax = value as Syntax
      else -> setFieldInExtensions(fieldNumber, value)
    }
  }

  override fun hasFieldInCurrent(fieldName: String): Boolean {
    return when (fieldName) {
      "name" -> hasName()
      "requestTypeUrl", "request_type_url" -> hasRequestTypeUrl()
      "requestStreaming", "request_streaming" -> hasRequestStreaming()
      "responseTypeUrl", "response_type_url" -> hasResponseTypeUrl()
      "responseStreaming", "response_streaming" -> hasResponseStreaming()
      "options" -> hasOptions()
      "syntax" -> hasSyntax()
      else -> hasFieldInExtensions(fieldName)
    }
  }

  override fun has(fieldNumber: Int): Boolean {
    return when (fieldNumber) {
      1 -> hasName()
      2 -> hasRequestTypeUrl()
      3 -> hasRequestStreaming()
      4 -> hasResponseTypeUrl()
      5 -> hasResponseStreaming()
      6 -> hasOptions()
      7 -> hasSyntax()
      else -> hasFieldInExtensions(fieldNumber)
    }
  }

  override fun equals(other: Method): Boolean {
    // Each scalar compares presence first and compares values only when both sides have the field.
    // Two unset fields therefore match even if their backing values differ. Options are compared
    // with contentEquals.
    return this.hasName() == other.hasName() && (!this.hasName() || this.name == other.name)
        && this.hasRequestTypeUrl() == other.hasRequestTypeUrl() && (!this.hasRequestTypeUrl() ||
        this.requestTypeUrl == other.requestTypeUrl)
        && this.hasRequestStreaming() == other.hasRequestStreaming() && (!this.hasRequestStreaming() ||
        this.requestStreaming == other.requestStreaming)
        && this.hasResponseTypeUrl() == other.hasResponseTypeUrl() && (!this.hasResponseTypeUrl() ||
        this.responseTypeUrl == other.responseTypeUrl)
        && this.hasResponseStreaming() == other.hasResponseStreaming() && (!this.hasResponseStreaming() ||
        this.responseStreaming == other.responseStreaming)
        && this.options.contentEquals(other.options)
        && this.hasSyntax() == other.hasSyntax() && (!this.hasSyntax() || this.syntax == other.syntax)
  }

  override fun computeHashCode(): Int {
    // The hash starts from the class hash. Each present field then mixes in its field number and
    // its value's hash, so absent fields add nothing.
    var hash = javaClass.hashCode()
    if (this.hasName()) {
      // Worked example with only name set: if c is the class hash and h is the name's hash, the
      // result is (c*37+1)*31+h.
      hash = hash * 37 + 1
      hash = hash * 31 + name.hashCode()
    }
    if (this.hasRequestTypeUrl()) {
      hash = hash * 37 + 2
      hash = hash * 31 + requestTypeUrl.hashCode()
    }
    if (this.hasRequestStreaming()) {
      hash = hash * 37 + 3
      hash = hash * 31 + requestStreaming.hashCode()
    }
    if (this.hasResponseTypeUrl()) {
      hash = hash * 37 + 4
      hash = hash * 31 + responseTypeUrl.hashCode()
    }
    if (this.hasResponseStreaming()) {
      hash = hash * 37 + 5
      hash = hash * 31 + responseStreaming.hashCode()
    }
    // Field number 6 is mixed in once per element, so both the length and the order of the list
    // change the hash.
    options.forEach { 
      hash = hash * 37 + 6
      hash = hash * 31 + it.hashCode()
    }

    if (this.hasSyntax()) {
      hash = hash * 37 + 7
      hash = hash * 31 + syntax.hashCode()
    }
    return hash
  }

  override fun writeFields(writer: Writer) {
    if (this.hasName()) {
      // Each tag is the field number shifted left by three, OR the wire type. For example, 10 is
      // 1<<3|2 (length-delimited), 24 is 3<<3|0 (varint) and 56 is 7<<3|0.
      writer.tag(10).string(name)
    }
    if (this.hasRequestTypeUrl()) {
      writer.tag(18).string(requestTypeUrl)
    }
    if (this.hasRequestStreaming()) {
      writer.tag(24).bool(requestStreaming)
    }
    if (this.hasResponseTypeUrl()) {
      writer.tag(34).string(responseTypeUrl)
    }
    if (this.hasResponseStreaming()) {
      writer.tag(40).bool(responseStreaming)
    }
    options.forEach {
      // Each option gets its own tag and is written as an embedded message. Repeated messages are
      // never packed.
      writer.tag(50).message(it)
    }

    if (this.hasSyntax()) {
      // Syntax goes on the wire as its number, written as a varint int32.
      writer.tag(56).int32(syntax.number)
    }
  }

  @InternalProtoApi
  override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
    // Each known field consumes its value and returns true. Any other field number returns false,
    // and nothing is read here.
    return when (field) {
      1 -> {
        name = reader.string()
        true
      }
      2 -> {
        requestTypeUrl = reader.string()
        true
      }
      3 -> {
        // Bool values may arrive either as a single varint or packed in a length-delimited block.
        when (wire) {
          // wire is compared with WireType ordinals, so the enum's declaration order must match
          // the protobuf wire-type codes.
          WireType.VARINT.ordinal -> {
            requestStreaming = reader.bool()
          }
          WireType.LENGTH_DELIMITED.ordinal -> {
            // The length prefix is read before current is captured, so limit ends up equal to
            // length.
            val length = reader.int32()
            val current = reader.readBytes
            val limit = length - (reader.readBytes - current)
            // Each bool read advances readBytes. With a 3-byte block, the loop reads three values,
            // each overwriting the last, so the final byte wins.
            while (limit > (reader.readBytes - current)) {
              requestStreaming = reader.bool()
            }
          }
          else -> error("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
        }
        true
      }
      4 -> {
        responseTypeUrl = reader.string()
        true
      }
      5 -> {
        when (wire) {
          WireType.VARINT.ordinal -> {
            responseStreaming = reader.bool()
          }
          WireType.LENGTH_DELIMITED.ordinal -> {
            // This is the same packed handling as field 3, applied to responseStreaming.
            val length = reader.int32()
            val current = reader.readBytes
            val limit = length - (reader.readBytes - current)
            while (limit > (reader.readBytes - current)) {
              responseStreaming = reader.bool()
            }
          }
          else -> error("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
        }
        true
      }
      6 -> {
        // Each occurrence appends a new Option decoded from the reader, so repeated entries
        // accumulate instead of replacing each other.
        options.add(Option.newMutable().apply {
          this.readFrom(reader)
        })
        true
      }
      7 -> {
        // The raw int32 is wrapped in Syntax as read. No check against known syntax values is made
        // here.
        syntax = Syntax(reader.int32())
        true
      }
      else -> false
    }
  }

  /**
   * Present scalars in other overwrite the ones here, and fields unset in other leave this message
   * unchanged. A null other does nothing.
   */
  override fun mergeWith(other: Method?) {
    if (other == null) {
      return
    }

    if (other.hasName()) {
      name = other.name
    }
    if (other.hasRequestTypeUrl()) {
      requestTypeUrl = other.requestTypeUrl
    }
    if (other.hasRequestStreaming()) {
      requestStreaming = other.requestStreaming
    }
    if (other.hasResponseTypeUrl()) {
      responseTypeUrl = other.responseTypeUrl
    }
    if (other.hasResponseStreaming()) {
      responseStreaming = other.responseStreaming
    }
    // Options are appended, never replaced, so merging the same message twice duplicates its
    // options.
    options.addAll(other.options)

    if (other.hasSyntax()) {
      syntax = other.syntax
    }

    // Unknown fields from other are added to this message's own, with none dropped.
    unknownFields() += other.unknownFields()
  }

  override fun unionOf(other: Method?): Method {
    // Cloning first leaves both this and other unchanged. A null other yields a plain copy of this
    // message.
    return cloneMutable().apply {
      if (other != null) {
        mergeWith(other)
      }
    }
  }
}
