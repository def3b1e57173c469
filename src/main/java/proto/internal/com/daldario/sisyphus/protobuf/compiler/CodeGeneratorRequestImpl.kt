/*
 * Holds a mutable protobuf code generator request with four fields: repeated file names (1), an
 * optional parameter string (2), an optional compiler version (3) and repeated file descriptors
 * (15). Each singular field tracks presence with a private flag, so an explicitly set empty value
 * differs from an absent one. Field access by name or by number goes through when-blocks to the
 * typed has, clear, get and set members, and anything unmatched falls through to the extension
 * handlers. readField fills the fields while parsing, and writeFields serializes them again.
 */
package proto.internal.com.daldario.sisyphus.protobuf.compiler

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.compiler.CodeGeneratorRequest
import com.daldario.sisyphus.protobuf.compiler.Version
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorProto
import kotlin.reflect.KProperty

class CodeGeneratorRequestImpl : AbstractMutableMessage<CodeGeneratorRequest, MutableCodeGeneratorRequest>(CodeGeneratorRequest), MutableCodeGeneratorRequest {
  override val fileToGenerate: MutableList<kotlin.String> = ArrayList()

  /**
   * While this is false, the getter returns "" whatever value is stored.
   */
  private var _hasParameter: Boolean = false

  override var parameter: String = ""
    get() = if (_hasParameter) field else ""
    set(value) {
      // Any assignment, including "", marks the field present, and only clearParameter() resets
      // the flag.
      field = value
      _hasParameter = true
      invalidCache()
    }

  override val protoFile: MutableList<FileDescriptorProto> = ArrayList()

  private var _hasCompilerVersion: Boolean = false

  /**
   * Assigning null marks the field absent again, as clearCompilerVersion() does.
   */
  override var compilerVersion: Version? = null
    get() = if (_hasCompilerVersion) field else null
    set(value) {
      field = value
      // Presence follows the value: a non-null Version sets the flag and null clears it.
      _hasCompilerVersion = value != null
      invalidCache()
    }

  override fun hasFileToGenerate(): Boolean = fileToGenerate.isNotEmpty()

  /**
   * The list is copied before it is cleared, so the returned list keeps the old entries. When
   * nothing was set, the result is an empty list.
   */
  override fun clearFileToGenerate(): List<String> {
    val result = fileToGenerate.toList()
    fileToGenerate.clear()
    invalidCache()
    return result
  }

  override fun hasParameter(): Boolean = _hasParameter

  override fun clearParameter(): String? {
    if (!_hasParameter) return null
    val result = parameter
    // Assigning through the setter turns _hasParameter back on, so the flag has to be reset after
    // this assignment, not before it.
    parameter = ""
    _hasParameter = false
    invalidCache()
    return result
  }

  override fun hasProtoFile(): Boolean = protoFile.isNotEmpty()

  override fun clearProtoFile(): List<FileDescriptorProto> {
    val result = protoFile.toList()
    protoFile.clear()
    invalidCache()
    return result
  }

  override fun hasCompilerVersion(): Boolean = _hasCompilerVersion

  override fun clearCompilerVersion(): Version? {
    if (!_hasCompilerVersion) return null
    val result = compilerVersion
    compilerVersion = null
    _hasCompilerVersion = false
    invalidCache()
    return result
  }

  /**
   * Repeated fields are appended after the existing entries. A singular field that is present in
   * other overwrites ours, and an absent one leaves ours unchanged. compilerVersion is replaced by
   * reference, not merged field by field.
   */
  override fun mergeWith(other: CodeGeneratorRequest?) {
    if (other === null) return
    fileToGenerate.addAll(other.fileToGenerate)
    if (other.hasParameter()) {
      parameter = other.parameter
    }
    protoFile.addAll(other.protoFile)
    if (other.hasCompilerVersion()) {
      compilerVersion = other.compilerVersion
    }
    unknownFields() += other.unknownFields()
  }

  /**
   * This message stays unchanged because the merge goes into a clone. With other = null, the
   * result is a plain copy.
   */
  override fun unionOf(other: CodeGeneratorRequest?): CodeGeneratorRequest {
    val result = cloneMutable()
    if (other !== null) {
      result.mergeWith(other)
    }
    return result
  }

  override fun clone(): CodeGeneratorRequest = cloneMutable()

  @InternalProtoApi
  override fun cloneMutable(): MutableCodeGeneratorRequest {
    // addAll and the property assignment copy references, so the clone shares its
    // FileDescriptorProto and Version objects with the source.
    val result = CodeGeneratorRequestImpl()
    result.mergeWith(this)
    return result
  }

  override fun clear() {
    clearFileToGenerate()
    clearParameter()
    clearProtoFile()
    clearCompilerVersion()
    clearAllFieldInExtensions()
    unknownFields().clear()
    invalidCache()
  }

  /**
   * Both the proto field name and the Kotlin property name are accepted. Any other name goes to
   * the extension handler.
   */
  override fun clearFieldInCurrent(fieldName: String): Any? {
    return when (fieldName) {
      "file_to_generate", "fileToGenerate" -> clearFileToGenerate()
      "parameter" -> clearParameter()
      "proto_file", "protoFile" -> clearProtoFile()
      "compiler_version", "compilerVersion" -> clearCompilerVersion()
      else -> clearFieldInExtensions(fieldName)
    }
  }

  /**
   * Numbers follow the proto schema, not the declaration order: 3 is compilerVersion and 15 is
   * protoFile.
   */
  override fun clear(fieldNumber: Int): Any? {
    return when (fieldNumber) {
      1 -> clearFileToGenerate()
      2 -> clearParameter()
      3 -> clearCompilerVersion()
      15 -> clearProtoFile()
      else -> clearFieldInExtensions(fieldNumber)
    }
  }

  override fun <T> getFieldInCurrent(fieldName: String): T = when (fieldName) {
    "file_to_generate", "fileToGenerate" -> fileToGenerate as T
    "parameter" -> parameter as T
    "proto_file", "protoFile" -> protoFile as T
    "compiler_version", "compilerVersion" -> compilerVersion as T
    else -> getFieldInExtensions(fieldName)
  }

  /**
   * Absent singular fields read as their defaults here, so 2 yields "" and 3 yields null.
   */
  override fun <T> get(fieldNumber: Int): T = when (fieldNumber) {
    1 -> fileToGenerate as T
    2 -> parameter as T
    3 -> compilerVersion as T
    15 -> protoFile as T
    else -> getFieldInExtensions(fieldNumber)
  }

  override fun getProperty(fieldName: String): KProperty<*>? = when (fieldName) {
    "file_to_generate", "fileToGenerate" -> CodeGeneratorRequest::fileToGenerate
    "parameter" -> CodeGeneratorRequest::parameter
    "proto_file", "protoFile" -> CodeGeneratorRequest::protoFile
    "compiler_version", "compilerVersion" -> CodeGeneratorRequest::compilerVersion
    else -> getPropertyInExtensions(fieldName)
  }

  override fun getProperty(fieldNumber: Int): KProperty<*>? = when (fieldNumber) {
    1 -> CodeGeneratorRequest::fileToGenerate
    2 -> CodeGeneratorRequest::parameter
    3 -> CodeGeneratorRequest::compilerVersion
    15 -> CodeGeneratorRequest::protoFile
    else -> getPropertyInExtensions(fieldNumber)
  }

  override fun <T> setFieldInCurrent(fieldName: String, value: T) {
    when (fieldName) {
      "file_to_generate", "fileToGenerate" ->  {
        // The list is replaced, not appended to. The cast checks only that value is a List, not
        // the types of its elements.
        fileToGenerate.clear()
        fileToGenerate.addAll(value as List<String>)
      }
      "parameter" ->  parameter = value as String
      "proto_file", "protoFile" ->  {
        protoFile.clear()
        protoFile.addAll(value as List<FileDescriptorProto>)
      }
      "compiler_version", "compilerVersion" -> compilerVersion = value as Version?
      else -> setFieldInExtensions(fieldName, value)
    }
  }

  override fun <T> set(fieldNumber: Int, value: T) {
    when (fieldNumber) {
      1 -> {
        fileToGenerate.clear()
        fileToGenerate.addAll(value as List<String>)
      }
      // Even "" counts as set here, because the assignment goes through the parameter setter.
      2 -> parameter = value as String
      3 -> compilerVersion = value as Version?
      15 -> {
        protoFile.clear()
        protoFile.addAll(value as List<FileDescriptorProto>)
      }
      else -> setFieldInExtensions(fieldNumber, value)
    }
  }

  override fun hasFieldInCurrent(fieldName: String): Boolean = when (fieldName) {
    "file_to_generate", "fileToGenerate" -> hasFileToGenerate()
    "parameter" -> hasParameter()
    "proto_file", "protoFile" -> hasProtoFile()
    "compiler_version", "compilerVersion" -> hasCompilerVersion()
    else -> hasFieldInExtensions(fieldName)
  }

  override fun has(fieldNumber: Int): Boolean = when (fieldNumber) {
    1 -> hasFileToGenerate()
    2 -> hasParameter()
    3 -> hasCompilerVersion()
    15 -> hasProtoFile()
    else -> hasFieldInExtensions(fieldNumber)
  }

  /**
   * Presence is compared before value, so a parameter set to "" does not equal an absent one.
   * Extensions and unknown fields are not compared.
   */
  override fun equals(other: CodeGeneratorRequest): Boolean {
    if (!fileToGenerate.contentEquals(other.fileToGenerate)) return false
    if (hasParameter() != other.hasParameter()) return false
    if (hasParameter() && parameter != other.parameter) return false
    if (!protoFile.contentEquals(other.protoFile)) return false
    if (hasCompilerVersion() != other.hasCompilerVersion()) return false
    if (hasCompilerVersion() && compilerVersion != other.compilerVersion) return false
    return true
  }

  override fun computeHashCode(): Int {
    // The hash starts from the class hash, then mixes each present entry in as its field number
    // followed by its value. For fileToGenerate = ["a"], the loop computes result*37+1 and then
    // *31+97, and Int overflow wraps silently.
    var result = this::class.java.hashCode()
    for (entry in fileToGenerate) {
      result = result * 37 + 1
      result = result * 31 + entry.hashCode()
    }
    if (hasParameter()) {
      result = result * 37 + 2
      result = result * 31 + parameter.hashCode()
    }
    for (entry in protoFile) {
      result = result * 37 + 15
      result = result * 31 + entry.hashCode()
    }
    if (hasCompilerVersion()) {
      result = result * 37 + 3
      result = result * 31 + (compilerVersion?.hashCode() ?: 0)
    }
    return result
  }

  override fun writeFields(writer: Writer) {
    // Each tag is field number*8+2 (wire type 2, length-delimited): 1→10, 2→18, 15→122 and 3→26.
    // Field 15 is written before field 3.
    for (element in fileToGenerate) {
      writer.tag(10).string(element)
    }
    if (hasParameter()) {
      writer.tag(18).string(parameter)
    }
    for (element in protoFile) {
      writer.tag(122).message(element)
    }
    if (hasCompilerVersion()) {
      writer.tag(26).message(compilerVersion)
    }
  }

  @InternalProtoApi
  override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
    // Returns true when the field is consumed and false for unknown numbers, so the caller can
    // handle those. The wire type is not checked. Repeated fields append on every occurrence,
    // while a repeated singular tag replaces the earlier value, so the last one wins.
    when (field) {
      1 -> {
        fileToGenerate.add(reader.string())
        return true
      }
      2 -> {
        parameter = reader.string()
        return true
      }
      3 -> {
        // A fresh Version is parsed and assigned, so a second occurrence replaces the first
        // instead of merging into it.
        val result = Version.newMutable()
        result.readFrom(reader)
        compilerVersion = result
        return true
      }
      15 -> {
        val result = FileDescriptorProto.newMutable()
        result.readFrom(reader)
        protoFile.add(result)
        return true
      }
      else -> return false
    }
  }
}
