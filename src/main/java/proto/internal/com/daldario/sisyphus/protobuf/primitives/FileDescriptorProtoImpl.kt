/*
 * Holds one mutable protobuf FileDescriptorProto: it stores the fields, compares them, hashes
 * them, and converts them to and from the wire format. Singular string and message fields keep a
 * private presence flag next to their value. Repeated fields are plain mutable lists whose
 * presence is simply being non-empty. Lookup by field name or by field number goes through when
 * tables that call the same typed accessors, and any name or number not listed falls through to
 * the inherited extension helpers. Every setter and clear calls invalidCache, so state cached by
 * the base class is discarded whenever a field changes.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.EnumDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.FieldDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.FileOptions
import com.daldario.sisyphus.protobuf.primitives.ServiceDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.SourceCodeInfo

import kotlin.reflect.KProperty

/**
 * Mutable FileDescriptorProto. Singular fields track presence with a flag, so a field set to its
 * default ("") still counts as present, and a message field set to null does not. Repeated fields
 * are present only when their list is non-empty.
 */
internal class FileDescriptorProtoImpl :
    AbstractMutableMessage<FileDescriptorProto, MutableFileDescriptorProto>(FileDescriptorProto.Companion), MutableFileDescriptorProto {
  /**
   * Raised by the name setter and lowered only by clearName; the getter returns "" whenever this
   * is false, so this flag, not the stored string, decides whether field 1 is written, hashed or
   * compared.
   */
  private var _hasName: Boolean = false

  override var name: String = ""
    get() = if (_hasName) field else ""
    set(value) {
      field = value
      // Any assignment marks presence, including "", so name = "" makes hasName true and
      // writeFields then emits field 1 as an empty string.
      _hasName = true
      invalidCache()
    }

  override fun hasName() = _hasName

  /**
   * Returns the previous value, or null when the field was absent, so a null result tells "never
   * set" apart from "set to empty".
   */
  override fun clearName(): String? = if (_hasName) {
    val old = name
    this.name = ""
    // Must come after the assignment above, because that assignment goes through the setter, which
    // raises the flag again.
    _hasName = false
    invalidCache()
    old
  } else {
    null
  }

  private var _hasPackage: Boolean = false

  override var `package`: String = ""
    get() = if (_hasPackage) field else ""
    set(value) {
      field = value
      _hasPackage = true
      invalidCache()
    }

  override fun hasPackage() = _hasPackage

  override fun clearPackage(): String? = if (_hasPackage) {
    val old = `package`
    // As in clearName, the setter call raises the flag, and the line after it lowers the flag
    // again.
    `package` = ""
    _hasPackage = false
    invalidCache()
    old
  } else {
    null
  }

  /**
   * Repeated fields have no flag: presence means non-empty, so an empty list is never written or
   * hashed, and has() reports it as absent.
   */
  override val dependency: MutableList<String> = mutableListOf()

  override fun hasDependency() = dependency.isNotEmpty()

  override fun clearDependency(): List<String> {
    // The snapshot is a separate list, so the caller keeps the old elements after the clear below
    // empties the field.
    val old = dependency.toList()
    dependency.clear()
    invalidCache()
    return old
  }

  /**
   * Stored as plain ints. writeFields emits one varint per element, while readField accepts both
   * single varints and a packed run.
   */
  override val publicDependency: MutableList<Int> = mutableListOf()

  override fun hasPublicDependency() = publicDependency.isNotEmpty()

  override fun clearPublicDependency(): List<Int> {
    val old = publicDependency.toList()
    publicDependency.clear()
    invalidCache()
    return old
  }

  override val weakDependency: MutableList<Int> = mutableListOf()

  override fun hasWeakDependency() = weakDependency.isNotEmpty()

  override fun clearWeakDependency(): List<Int> {
    val old = weakDependency.toList()
    weakDependency.clear()
    invalidCache()
    return old
  }

  override val messageType: MutableList<DescriptorProto> = mutableListOf()

  override fun hasMessageType() = messageType.isNotEmpty()

  override fun clearMessageType(): List<DescriptorProto> {
    val old = messageType.toList()
    messageType.clear()
    invalidCache()
    return old
  }

  override val enumType: MutableList<EnumDescriptorProto> = mutableListOf()

  override fun hasEnumType() = enumType.isNotEmpty()

  override fun clearEnumType(): List<EnumDescriptorProto> {
    val old = enumType.toList()
    enumType.clear()
    invalidCache()
    return old
  }

  override val service: MutableList<ServiceDescriptorProto> = mutableListOf()

  override fun hasService() = service.isNotEmpty()

  override fun clearService(): List<ServiceDescriptorProto> {
    val old = service.toList()
    service.clear()
    invalidCache()
    return old
  }

  override val extension: MutableList<FieldDescriptorProto> = mutableListOf()

  override fun hasExtension() = extension.isNotEmpty()

  override fun clearExtension(): List<FieldDescriptorProto> {
    val old = extension.toList()
    extension.clear()
    invalidCache()
    return old
  }

  private var _hasOptions: Boolean = false

  /**
   * A non-null value marks the field present, and assigning null marks it absent again.
   */
  override var options: FileOptions? = null
    get() = if (_hasOptions) field else null
    set(value) {
      field = value
      // Presence follows nullness here, unlike the string fields: assigning null lowers the flag,
      // so hasOptions true always means a non-null value.
      _hasOptions = value != null
      invalidCache()
    }

  override fun hasOptions() = _hasOptions

  override fun clearOptions(): FileOptions? = if (_hasOptions) {
    val old = options
    // This assignment already lowers the flag through the setter; the explicit reset that follows
    // gives the same state.
    this.options = null
    _hasOptions = false
    invalidCache()
    old
  } else {
    null
  }

  private var _hasSourceCodeInfo: Boolean = false

  /**
   * Follows the same rule as options: a non-null value marks the field present, and assigning null
   * marks it absent.
   */
  override var sourceCodeInfo: SourceCodeInfo? = null
    get() = if (_hasSourceCodeInfo) field else null
    set(value) {
      field = value
      _hasSourceCodeInfo = value != null
      invalidCache()
    }

  override fun hasSourceCodeInfo() = _hasSourceCodeInfo

  override fun clearSourceCodeInfo(): SourceCodeInfo? = if (_hasSourceCodeInfo) {
    val old = sourceCodeInfo
    this.sourceCodeInfo = null
    _hasSourceCodeInfo = false
    invalidCache()
    old
  } else {
    null
  }

  private var _hasSyntax: Boolean = false

  /**
   * Field 12. In writeFields and readField it comes after field 9, not in declaration order.
   */
  override var syntax: String = ""
    get() = if (_hasSyntax) field else ""
    set(value) {
      field = value
      _hasSyntax = true
      invalidCache()
    }

  override fun hasSyntax() = _hasSyntax

  override fun clearSyntax(): String? = if (_hasSyntax) {
    val old = syntax
    this.syntax = ""
    _hasSyntax = false
    invalidCache()
    old
  } else {
    null
  }

  /**
   * Singular fields are copied only when present in other, overwriting ours, and absent ones leave
   * ours unchanged. Repeated fields are appended after our elements. options and sourceCodeInfo
   * are replaced as a whole, not merged field by field.
   */
  override fun mergeWith(other: FileDescriptorProto?) {
    // A null other makes the merge a no-op.
    other ?: return
    if (other.hasName()) {
      name = other.name
    }
    if (other.hasPackage()) {
      `package` = other.`package`
    }
    dependency += other.dependency
    publicDependency += other.publicDependency
    weakDependency += other.weakDependency
    messageType += other.messageType
    enumType += other.enumType
    service += other.service
    extension += other.extension
    if (other.hasOptions()) {
      options = other.options
    }
    if (other.hasSourceCodeInfo()) {
      sourceCodeInfo = other.sourceCodeInfo
    }
    if (other.hasSyntax()) {
      syntax = other.syntax
    }
    // Unknown fields of other are added to ours, so fields that were read but not recognised carry
    // over as well.
    unknownFields() += other.unknownFields()
  }

  /**
   * Merges into a copy, so this instance is left unchanged; a null other yields a plain copy.
   */
  override fun unionOf(other: FileDescriptorProto?): FileDescriptorProto {
    val result = cloneMutable()
    if (other != null) {
      result.mergeWith(other)
    }
    return result
  }

  override fun clone(): FileDescriptorProto {
    return cloneMutable()
  }

  @InternalProtoApi
  override fun cloneMutable(): MutableFileDescriptorProto {
    // Merging into a fresh instance copies exactly the present fields: each has() check in
    // mergeWith passes only where this message holds a value, so the copy's flags match ours.
    return FileDescriptorProtoImpl().also { it.mergeWith(this) }
  }

  override fun clear() {
    clearName()
    clearPackage()
    clearDependency()
    clearPublicDependency()
    clearWeakDependency()
    clearMessageType()
    clearEnumType()
    clearService()
    clearExtension()
    clearOptions()
    clearSourceCodeInfo()
    clearSyntax()
    // Extension values and unknown fields are not reached by the per-field clears above, so they
    // are cleared separately here.
    clearAllFieldInExtensions()
    unknownFields().clear()
    invalidCache()
  }

  /**
   * Multi-word fields answer to both the proto snake_case name and the Kotlin camelCase name. Any
   * other name goes to the extension lookup. The result is whatever the matching clear returns:
   * the old value, null, or a snapshot list.
   */
  override fun clearFieldInCurrent(fieldName: String): Any? {
    return when (fieldName) {
      "enumType", "enum_type" -> clearEnumType()
      "weakDependency", "weak_dependency" -> clearWeakDependency()
      "message_type", "messageType" -> clearMessageType()
      "options" -> clearOptions()
      "syntax" -> clearSyntax()
      "package" -> clearPackage()
      "source_code_info", "sourceCodeInfo" -> clearSourceCodeInfo()
      "extension" -> clearExtension()
      "dependency" -> clearDependency()
      "name" -> clearName()
      "publicDependency", "public_dependency" -> clearPublicDependency()
      "service" -> clearService()
      else -> clearFieldInExtensions(fieldName)
    }
  }

  /**
   * Numbers 1 to 12 are the FileDescriptorProto field numbers, the same ones encoded in the tags
   * of writeFields and matched in readField.
   */
  override fun clear(fieldNumber: Int): Any? {
    return when (fieldNumber) {
      1 -> clearName()
      2 -> clearPackage()
      3 -> clearDependency()
      4 -> clearMessageType()
      5 -> clearEnumType()
      6 -> clearService()
      7 -> clearExtension()
      8 -> clearOptions()
      9 -> clearSourceCodeInfo()
      10 -> clearPublicDependency()
      11 -> clearWeakDependency()
      12 -> clearSyntax()
      else -> clearFieldInExtensions(fieldNumber)
    }
  }

  /**
   * Repeated fields are returned as the live mutable lists, so editing the result edits this
   * message, and absent singular fields read as "" or null. The cast to T is unchecked, so a wrong
   * T fails where the caller uses the value.
   */
  override fun <T> getFieldInCurrent(fieldName: String): T {
    when (fieldName) {
      "enumType", "enum_type" -> return enumType as T
      "weakDependency", "weak_dependency" -> return weakDependency as T
      "message_type", "messageType" -> return messageType as T
      "options" -> return options as T
      "syntax" -> return syntax as T
      "package" -> return `package` as T
      "source_code_info", "sourceCodeInfo" -> return sourceCodeInfo as T
      "extension" -> return extension as T
      "dependency" -> return dependency as T
      "name" -> return name as T
      "publicDependency", "public_dependency" -> return publicDependency as T
      "service" -> return service as T
      else -> return getFieldInExtensions(fieldName) as T
    }
  }

  /**
   * Uses the same number-to-field mapping as clear(fieldNumber), with the same live-list and
   * default-value behaviour as getFieldInCurrent.
   */
  override fun <T> get(fieldNumber: Int): T {
    return when (fieldNumber) {
      1 -> name as T
      2 -> `package` as T
      3 -> dependency as T
      4 -> messageType as T
      5 -> enumType as T
      6 -> service as T
      7 -> extension as T
      8 -> options as T
      9 -> sourceCodeInfo as T
      10 -> publicDependency as T
      11 -> weakDependency as T
      12 -> syntax as T
      else -> getFieldInExtensions(fieldNumber) as T
    }
  }

  /**
   * Returns property references declared on the FileDescriptorProto interface, not on this class,
   * so they can be used with any implementation.
   */
  override fun getProperty(fieldName: String): KProperty<*>? {
    return when (fieldName) {
      "enumType", "enum_type" -> FileDescriptorProto::enumType
      "weakDependency", "weak_dependency" -> FileDescriptorProto::weakDependency
      "message_type", "messageType" -> FileDescriptorProto::messageType
      "options" -> FileDescriptorProto::options
      "syntax" -> FileDescriptorProto::syntax
      "package" -> FileDescriptorProto::`package`
      "source_code_info", "sourceCodeInfo" -> FileDescriptorProto::sourceCodeInfo
      "extension" -> FileDescriptorProto::extension
      "dependency" -> FileDescriptorProto::dependency
      "name" -> FileDescriptorProto::name
      "publicDependency", "public_dependency" -> FileDescriptorProto::publicDependency
      "service" -> FileDescriptorProto::service
      else -> getPropertyInExtensions(fieldName)
    }
  }

  override fun getProperty(fieldNumber: Int): KProperty<*>? {
    return when (fieldNumber) {
      1 -> FileDescriptorProto::name
      2 -> FileDescriptorProto::`package`
      3 -> FileDescriptorProto::dependency
      4 -> FileDescriptorProto::messageType
      5 -> FileDescriptorProto::enumType
      6 -> FileDescriptorProto::service
      7 -> FileDescriptorProto::extension
      8 -> FileDescriptorProto::options
      9 -> FileDescriptorProto::sourceCodeInfo
      10 -> FileDescriptorProto::publicDependency
      11 -> FileDescriptorProto::weakDependency
      12 -> FileDescriptorProto::syntax
      else -> getPropertyInExtensions(fieldNumber)
    }
  }

  /**
   * Lists are refilled in place with clear then addAll, so the list objects held by the val
   * properties never change. Singular fields go through their setters, so a String value marks
   * presence and a null message marks absence.
   */
  override fun <T> setFieldInCurrent(fieldName: String, value: T) {
    when (fieldName) {
      "enumType", "enum_type" -> {
        enumType.clear()
        enumType.addAll(value as List<EnumDescriptorProto>)
      }
      "weakDependency", "weak_dependency" -> {
        weakDependency.clear()
        weakDependency.addAll(value as List<Int>)
      }
      "message_type", "messageType" -> {
        messageType.clear()
        messageType.addAll(value as List<DescriptorProto>)
      }
      "options" -> options = value as FileOptions?
      "syntax" -> syntax = value as String
      "package" -> `package` = value as String
      "source_code_info", "sourceCodeInfo" -> sourceCodeInfo = value as SourceCodeInfo?
      "extension" -> {
        extension.clear()
        extension.addAll(value as List<FieldDescriptorProto>)
      }
      "dependency" -> {
        dependency.clear()
        dependency.addAll(value as List<String>)
      }
      "name" -> name = value as String
      "publicDependency", "public_dependency" -> {
        publicDependency.clear()
        publicDependency.addAll(value as List<Int>)
      }
      "service" -> {
        service.clear()
        service.addAll(value as List<ServiceDescriptorProto>)
      }
      else -> setFieldInExtensions(fieldName, value)
    }
  }

  /**
   * Mirrors setFieldInCurrent, keyed by field number instead of name.
   */
  override fun <T> set(fieldNumber: Int, value: T) {
    when (fieldNumber) {
      1 -> name = value as String
      2 -> `package` = value as String
      3 -> {
        dependency.clear()
        dependency.addAll(value as List<String>)
      }
      4 -> {
        messageType.clear()
        messageType.addAll(value as List<DescriptorProto>)
      }
      5 -> {
        enumType.clear()
        enumType.addAll(value as List<EnumDescriptorProto>)
      }
      6 -> {
        service.clear()
        service.addAll(value as List<ServiceDescriptorProto>)
      }
      7 -> {
        extension.clear()
        extension.addAll(value as List<FieldDescriptorProto>)
      }
      8 -> options = value as FileOptions?
      9 -> sourceCodeInfo = value as SourceCodeInfo?
      10 -> {
        publicDependency.clear()
        publicDependency.addAll(value as List<Int>)
      }
      11 -> {
        weakDependency.clear()
        weakDependency.addAll(value as List<Int>)
      }
      12 -> syntax = value as String
      else -> setFieldInExtensions(fieldNumber, value)
    }
  }

  /**
   * Repeated fields report presence as non-empty, and singular fields report their flag.
   */
  override fun hasFieldInCurrent(fieldName: String): Boolean {
    return when (fieldName) {
      "enumType", "enum_type" -> hasEnumType()
      "weakDependency", "weak_dependency" -> hasWeakDependency()
      "message_type", "messageType" -> hasMessageType()
      "options" -> hasOptions()
      "syntax" -> hasSyntax()
      "package" -> hasPackage()
      "source_code_info", "sourceCodeInfo" -> hasSourceCodeInfo()
      "extension" -> hasExtension()
      "dependency" -> hasDependency()
      "name" -> hasName()
      "publicDependency", "public_dependency" -> hasPublicDependency()
      "service" -> hasService()
      else -> hasFieldInExtensions(fieldName)
    }
  }

  override fun has(fieldNumber: Int): Boolean {
    return when (fieldNumber) {
      1 -> hasName()
      2 -> hasPackage()
      3 -> hasDependency()
      4 -> hasMessageType()
      5 -> hasEnumType()
      6 -> hasService()
      7 -> hasExtension()
      8 -> hasOptions()
      9 -> hasSourceCodeInfo()
      10 -> hasPublicDependency()
      11 -> hasWeakDependency()
      12 -> hasSyntax()
      else -> hasFieldInExtensions(fieldNumber)
    }
  }

  /**
   * For each singular field, presence is compared first and the value only when both sides have
   * it, so a present "" is not equal to an absent name. Unknown fields are not compared in this
   * method.
   */
  override fun equals(other: FileDescriptorProto): Boolean {
    if (hasName() != other.hasName()) {
      return false
    }
    if (hasName() && name != other.name) {
      return false
    }
    if (hasPackage() != other.hasPackage()) {
      return false
    }
    if (hasPackage() && `package` != other.`package`) {
      return false
    }
    if (!dependency.contentEquals(other.dependency)) {
      return false
    }
    if (!publicDependency.contentEquals(other.publicDependency)) {
      return false
    }
    if (!weakDependency.contentEquals(other.weakDependency)) {
      return false
    }
    if (!messageType.contentEquals(other.messageType)) {
      return false
    }
    if (!enumType.contentEquals(other.enumType)) {
      return false
    }
    if (!service.contentEquals(other.service)) {
      return false
    }
    if (!extension.contentEquals(other.extension)) {
      return false
    }
    if (hasOptions() != other.hasOptions()) {
      return false
    }
    if (hasOptions() && options != other.options) {
      return false
    }
    if (hasSourceCodeInfo() != other.hasSourceCodeInfo()) {
      return false
    }
    if (hasSourceCodeInfo() && sourceCodeInfo != other.sourceCodeInfo) {
      return false
    }
    if (hasSyntax() != other.hasSyntax()) {
      return false
    }
    if (hasSyntax() && syntax != other.syntax) {
      return false
    }
    return true
  }

  /**
   * Each present field mixes in its field number with factor 37 and then its value with factor 31,
   * and Int overflow simply wraps. Example: with only name "a" set, result = h*37 + 1, then (h*37
   * + 1)*31 + 97, where h is the class hash.
   */
  override fun computeHashCode(): Int {
    var result = javaClass.hashCode()
    if (hasName()) {
      result = result * 37 + 1
      result = result * 31 + name.hashCode()
    }
    if (hasPackage()) {
      result = result * 37 + 2
      result = result * 31 + `package`.hashCode()
    }
    // One step per element, so an empty list contributes nothing, which matches hasDependency
    // being false.
    dependency.forEach { item ->
      result = result * 37 + 3
      result = result * 31 + item.hashCode()
    }
    publicDependency.forEach { item ->
      result = result * 37 + 10
      result = result * 31 + item.hashCode()
    }
    weakDependency.forEach { item ->
      result = result * 37 + 11
      result = result * 31 + item.hashCode()
    }
    messageType.forEach { item ->
      result = result * 37 + 4
      result = result * 31 + item.hashCode()
    }
    enumType.forEach { item ->
      result = result * 37 + 5
      result = result * 31 + item.hashCode()
    }
    service.forEach { item ->
      result = result * 37 + 6
      result = result * 31 + item.hashCode()
    }
    extension.forEach { item ->
      result = result * 37 + 7
      result = result * 31 + item.hashCode()
    }
    if (hasOptions()) {
      result = result * 37 + 8
      // The ?: 0 never applies in practice, because the setter keeps the flag false whenever
      // options is null.
      result = result * 31 + (options?.hashCode() ?: 0)
    }
    if (hasSourceCodeInfo()) {
      result = result * 37 + 9
      result = result * 31 + (sourceCodeInfo?.hashCode() ?: 0)
    }
    if (hasSyntax()) {
      result = result * 37 + 12
      result = result * 31 + syntax.hashCode()
    }
    return result
  }

  override fun writeFields(writer: Writer) {
    if (hasName()) {
      // Each tag is the field number shifted left by three and OR-ed with the wire type: 10 = 1 <<
      // 3 | 2, meaning field 1, length-delimited.
      writer.tag(10).string(name)
    }
    if (hasPackage()) {
      writer.tag(18).string(`package`)
    }
    dependency.forEach {
      writer.tag(26).string(it)
    }
    publicDependency.forEach {
      // 80 = 10 << 3 | 0, so each element is written unpacked as its own varint entry; 88 likewise
      // is field 11.
      writer.tag(80).int32(it)
    }
    weakDependency.forEach {
      writer.tag(88).int32(it)
    }
    messageType.forEach {
      // 34, 42, 50 and 58 are fields 4 to 7 with wire type 2, and each element is written as its
      // own length-delimited message.
      writer.tag(34).message(it)
    }
    enumType.forEach {
      writer.tag(42).message(it)
    }
    service.forEach {
      writer.tag(50).message(it)
    }
    extension.forEach {
      writer.tag(58).message(it)
    }
    if (hasOptions()) {
      writer.tag(66).message(options)
    }
    if (hasSourceCodeInfo()) {
      writer.tag(74).message(sourceCodeInfo)
    }
    if (hasSyntax()) {
      writer.tag(98).string(syntax)
    }
  }

  @InternalProtoApi
  override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
    when (field) {
      // A repeated occurrence of a singular field on the wire overwrites the earlier value.
      1 -> name = reader.string()
      2 -> `package` = reader.string()
      3 -> dependency += reader.string()
      // Repeated int32 fields accept both unpacked and packed encodings.
      10 -> if (wire == WireType.VARINT.ordinal) {
        publicDependency += reader.int32()
      } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
        // A packed run reads its byte length first and then reads varints until that many bytes
        // are consumed. Example: values 5 and 300 take 1 + 2 bytes, so length is 3. After 5 the
        // count is 1, after 300 it is 3, and the loop stops.
        val length = reader.int32()
        val current = reader.readBytes
        while (length > (reader.readBytes - current)) {
          publicDependency += reader.int32()
        }
      } else {
        // error throws IllegalStateException, which aborts the read for any other wire type.
        error("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
      }
      11 -> if (wire == WireType.VARINT.ordinal) {
        weakDependency += reader.int32()
      } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
        val length = reader.int32()
        val current = reader.readBytes
        while (length > (reader.readBytes - current)) {
          weakDependency += reader.int32()
        }
      } else {
        error("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
      }
      // Each occurrence appends a newly parsed message, so repeated entries accumulate in wire
      // order.
      4 -> messageType += DescriptorProto.newMutable().also { it.readFrom(reader) }
      5 -> enumType += EnumDescriptorProto.newMutable().also { it.readFrom(reader) }
      6 -> service += ServiceDescriptorProto.newMutable().also { it.readFrom(reader) }
      7 -> extension += FieldDescriptorProto.newMutable().also { it.readFrom(reader) }
      // Each occurrence parses a fresh FileOptions and assigns it, replacing any earlier one
      // rather than merging into it.
      8 -> options = FileOptions.newMutable().also { it.readFrom(reader) }
      9 -> sourceCodeInfo = SourceCodeInfo.newMutable().also { it.readFrom(reader) }
      12 -> syntax = reader.string()
      else -> return false
    }
    return true
  }
}
