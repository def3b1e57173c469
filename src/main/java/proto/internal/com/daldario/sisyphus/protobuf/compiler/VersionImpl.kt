/*
 * Holds a mutable version message with four optional fields, major, minor, patch and suffix, each
 * stored as a value plus a presence flag. Setters raise the flag and call invalidCache, and the
 * clear functions lower it. The generic accessors, keyed by field name or number, route to those
 * same getters, setters and clear functions, and pass any other key to the extension helpers. The
 * presence flags decide what mergeWith copies, what equals and computeHashCode compare, and what
 * writeFields emits; readField fills fields through the setters, so parsed fields count as
 * present.
 */
package proto.internal.com.daldario.sisyphus.protobuf.compiler

import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.compiler.Version
import kotlin.reflect.KProperty

class VersionImpl : AbstractMutableMessage<Version, MutableVersion>(Version), MutableVersion {
  /**
   * Presence flag for major, read by the getter, hasMajor, merge, equality, hashing and
   * serialization, so a major explicitly set to 0 still counts as present.
   */
  private var _hasMajor = false

  private var _major: Int = 0

  private var _hasMinor = false

  private var _minor: Int = 0

  private var _hasPatch = false

  private var _patch: Int = 0

  private var _hasSuffix = false

  private var _suffix: String = ""

  override var major: Int
    get() = if (this._hasMajor)
        this._major else 0
    set(value) {
      this._major = value
      this._hasMajor = true
   // Each setter calls invalidCache after storing the value, so any cached state kept by the base
   // class is dropped after a change.
   invalidCache() }

  override var minor: Int
    get() = if (this._hasMinor)
        this._minor else 0
    set(value) {
      this._minor = value
      this._hasMinor = true
   invalidCache() }

  override var patch: Int
    get() = if (this._hasPatch)
        this._patch else 0
    set(value) {
      this._patch = value
      this._hasPatch = true
   invalidCache() }

  override var suffix: String
    get() = if (this._hasSuffix)
        this._suffix else ""
    set(value) {
      this._suffix = value
      this._hasSuffix = true
   invalidCache() }

  override fun hasMajor(): Boolean = this._hasMajor

  /**
   * Returns the previous value, or null when major was absent, letting callers tell "not set"
   * apart from "set to 0".
   */
  override fun clearMajor(): Int? {
    if (!this._hasMajor) {
      return null
    }

    val old = this.major
    // The setter raises _hasMajor, so the flag must be lowered after it; swapping these two lines
    // would leave major marked present with value 0.
    this.major = 0
    this._hasMajor = false

    invalidCache()

    return old
  }

  override fun hasMinor(): Boolean = this._hasMinor

  override fun clearMinor(): Int? {
    if (!this._hasMinor) {
      return null
    }

    val old = this.minor
    this.minor = 0
    this._hasMinor = false

    invalidCache()

    return old
  }

  override fun hasPatch(): Boolean = this._hasPatch

  override fun clearPatch(): Int? {
    if (!this._hasPatch) {
      return null
    }

    val old = this.patch
    this.patch = 0
    this._hasPatch = false

    invalidCache()

    return old
  }

  override fun hasSuffix(): Boolean = this._hasSuffix

  override fun clearSuffix(): String? {
    if (!this._hasSuffix) {
      return null
    }

    val old = this.suffix
    this.suffix = ""
    this._hasSuffix = false

    invalidCache()

    return old
  }

  /**
   * Copies only the fields present in other, so fields absent there never overwrite values here;
   * merging {minor=5} into {major=1, minor=2} gives {major=1, minor=5}. A null other does nothing.
   */
  override fun mergeWith(other: Version?) {
    other ?: return
    if (other.hasMajor()) {
      this.major = other.major
    }
    if (other.hasMinor()) {
      this.minor = other.minor
    }
    if (other.hasPatch()) {
      this.patch = other.patch
    }
    if (other.hasSuffix()) {
      this.suffix = other.suffix
    }

    // Unknown fields from other are added to this message's unknown fields as well.
    this.unknownFields() += other.unknownFields()
  }

  /**
   * Merges into a copy from cloneMutable, so this message is left unchanged.
   */
  override fun unionOf(other: Version?): Version {
    val result = this.cloneMutable()
    other ?.let { result.mergeWith(other) }
    return result
  }

  override fun clone(): Version = this.cloneMutable()

  @InternalProtoApi
  public override fun cloneMutable(): MutableVersion  {
    // A fresh instance starts with every flag down, so merging this into it copies exactly the
    // present fields and the unknown fields.
    val result = VersionImpl()
    result.mergeWith(this)
    return result
  }

  /**
   * Clears the four known fields through their clear functions, then the extensions and the
   * unknown fields.
   */
  override fun clear() {
    this.clearMajor()
    this.clearMinor()
    this.clearPatch()
    this.clearSuffix()

    this.clearAllFieldInExtensions()
    this.unknownFields().clear()

    invalidCache()
  }

  override fun clearFieldInCurrent(fieldName: String): Any? {
    return when (fieldName) {
        "major" -> this.clearMajor()
        "minor" -> this.clearMinor()
        "patch" -> this.clearPatch()
        "suffix" -> this.clearSuffix()
        else -> this.clearFieldInExtensions(fieldName)
    }
  }

  /**
   * Field numbers 1 to 4 match the numbers used in writeFields and readField; any other number
   * goes to the extension clear.
   */
  override fun clear(fieldNumber: Int): Any? {
    return when (fieldNumber) {
        1 -> this.clearMajor()
        2 -> this.clearMinor()
        3 -> this.clearPatch()
        4 -> this.clearSuffix()
        else -> this.clearFieldInExtensions(fieldNumber)
    }
  }

  /**
   * Because of the unchecked cast to T, a wrong type argument fails only where the caller uses the
   * result.
   */
  override fun <T> getFieldInCurrent(fieldName: String): T {
    return when (fieldName) {
        "major" -> this.major
        "minor" -> this.minor
        "patch" -> this.patch
        "suffix" -> this.suffix
        else -> this.getFieldInExtensions(fieldName)
    } as T
  }

  override fun <T> get(fieldNumber: Int): T {
    return when (fieldNumber) {
        1 -> this.major
        2 -> this.minor
        3 -> this.patch
        4 -> this.suffix
        else -> this.getFieldInExtensions(fieldNumber)
    } as T
  }

  override fun getProperty(fieldName: String): KProperty<*>? {
    return when (fieldName) {
        "major" -> Version::major
        "minor" -> Version::minor
        "patch" -> Version::patch
        "suffix" -> Version::suffix
        else -> this.getPropertyInExtensions(fieldName)
    }
  }

  override fun getProperty(fieldNumber: Int): KProperty<*>? {
    return when (fieldNumber) {
        1 -> Version::major
        2 -> Version::minor
        3 -> Version::patch
        4 -> Version::suffix
        else -> this.getPropertyInExtensions(fieldNumber)
    }
  }

  /**
   * Casts value to the field's type, so a mismatched value, such as a String for major, throws
   * ClassCastException.
   */
  override fun <T> setFieldInCurrent(fieldName: String, value: T) {
    when (fieldName) {
        "major" -> this.major = value as Int
        "minor" -> this.minor = value as Int
        "patch" -> this.patch = value as Int
        "suffix" -> this.suffix = value as String
        else -> this.setFieldInExtensions(fieldName, value)
    }
  }

  override fun <T> set(fieldNumber: Int, value: T) {
    when (fieldNumber) {
        1 -> this.major = value as Int
        2 -> this.minor = value as Int
        3 -> this.patch = value as Int
        4 -> this.suffix = value as String
        else -> this.setFieldInExtensions(fieldNumber, value)
    }
  }

  override fun hasFieldInCurrent(fieldName: String): Boolean {
    return when (fieldName) {
        "major" -> this.hasMajor()
        "minor" -> this.hasMinor()
        "patch" -> this.hasPatch()
        "suffix" -> this.hasSuffix()
        else -> this.hasFieldInExtensions(fieldName)
    }
  }

  override fun has(fieldNumber: Int): Boolean {
    return when (fieldNumber) {
        1 -> this.hasMajor()
        2 -> this.hasMinor()
        3 -> this.hasPatch()
        4 -> this.hasSuffix()
        else -> this.hasFieldInExtensions(fieldNumber)
    }
  }

  /**
   * Compares presence first, then values only for fields present on both sides, so an absent field
   * is not equal to one explicitly set to its default. Unknown fields and extensions are not
   * compared here.
   */
  override fun equals(other: Version): Boolean {
    if(this.hasMajor() != other.hasMajor()) {
      return false
    }

    if(this.hasMajor() && this.major != other.major) {
      return false
    }

    if(this.hasMinor() != other.hasMinor()) {
      return false
    }

    if(this.hasMinor() && this.minor != other.minor) {
      return false
    }

    if(this.hasPatch() != other.hasPatch()) {
      return false
    }

    if(this.hasPatch() && this.patch != other.patch) {
      return false
    }

    if(this.hasSuffix() != other.hasSuffix()) {
      return false
    }

    if(this.hasSuffix() && this.suffix != other.suffix) {
      return false
    }

    return true
  }

  /**
   * Mixes each present field's number with multiplier 37 and its value with 31, starting from the
   * class hash h. With only major=2 set, the result is (h*37+1)*31+2. Absent fields add nothing,
   * which matches equals.
   */
  override fun computeHashCode(): Int {
    var result = javaClass.hashCode()
    if(this.hasMajor()) {
      result = result * 37 + 1
      result = result * 31 + major.hashCode()
    }

    if(this.hasMinor()) {
      result = result * 37 + 2
      result = result * 31 + minor.hashCode()
    }

    if(this.hasPatch()) {
      result = result * 37 + 3
      result = result * 31 + patch.hashCode()
    }

    if(this.hasSuffix()) {
      result = result * 37 + 4
      result = result * 31 + suffix.hashCode()
    }

    return result
  }

  /**
   * Each tag is the field number shifted left 3 bits, ORed with the wire type: 1<<3|0 = 8, 2<<3|0
   * = 16 and 3<<3|0 = 24 for the varints, and 4<<3|2 = 34 for the length-delimited string. Only
   * present fields are written.
   */
  override fun writeFields(writer: Writer) {
    if (this.hasMajor()) {
      writer.tag(8).int32(this.major)
    }

    if (this.hasMinor()) {
      writer.tag(16).int32(this.minor)
    }

    if (this.hasPatch()) {
      writer.tag(24).int32(this.patch)
    }

    if (this.hasSuffix()) {
      writer.tag(34).string(this.suffix)
    }

  }

  @InternalProtoApi
  override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
    // Returns false for unrecognized field numbers so the caller can handle them, and true once a
    // known field is consumed.
    when (field) {
      1 -> {
        if(wire == WireType.VARINT.ordinal) {
          this.major = reader.int32()
        } else if(wire == WireType.LENGTH_DELIMITED.ordinal) {
          // Packed form: reads a byte length, then reads varints until that many bytes past
          // current have been consumed. Each value overwrites the one before, so the last wins; a
          // length of 2 holding varints 3 and 4 leaves major at 4.
          val length = reader.int32()
          val current = reader.readBytes
          while (length > reader.readBytes - current) {
              this.major = reader.int32()
          }
        } else {
          // Any wire type other than varint or length-delimited throws for this scalar field.
          throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
        }
      }
      2 -> {
        if(wire == WireType.VARINT.ordinal) {
          this.minor = reader.int32()
        } else if(wire == WireType.LENGTH_DELIMITED.ordinal) {
          val length = reader.int32()
          val current = reader.readBytes
          while (length > reader.readBytes - current) {
              this.minor = reader.int32()
          }
        } else {
          throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
        }
      }
      3 -> {
        if(wire == WireType.VARINT.ordinal) {
          this.patch = reader.int32()
        } else if(wire == WireType.LENGTH_DELIMITED.ordinal) {
          val length = reader.int32()
          val current = reader.readBytes
          while (length > reader.readBytes - current) {
              this.patch = reader.int32()
          }
        } else {
          throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
        }
      }
      // Suffix checks no wire type and is always read as a string.
      4 -> this.suffix = reader.string()
      else -> return false
    }
    return true
  }
}
