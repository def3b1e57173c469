/*
 * Declares the writable view of Version, turning major, minor, patch and suffix into vars, each
 * with a clear method that returns a nullable value.
 */
package proto.internal.com.daldario.sisyphus.protobuf.compiler

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.compiler.Version

interface MutableVersion : MutableMessage<Version, MutableVersion>, Version {
  override var major: Int

  override var minor: Int

  override var patch: Int

  override var suffix: String

  fun clearMajor(): Int?

  fun clearMinor(): Int?

  fun clearPatch(): Int?

  fun clearSuffix(): String?
}
