/*
 * Editable form of generated-code info. The repeated annotation list is a MutableList, and the
 * nested MutableAnnotation interface gives each annotation the same mutable treatment for its own
 * fields.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.GeneratedCodeInfo
import com.daldario.sisyphus.protobuf.primitives.GeneratedCodeInfo.Annotation

public interface MutableGeneratedCodeInfo :
    MutableMessage<GeneratedCodeInfo, MutableGeneratedCodeInfo>,
    GeneratedCodeInfo {
  public override val annotation: MutableList<Annotation>

  public fun clearAnnotation(): MutableList<Annotation>

  /**
   * The outer list holds read-only Annotation values, so adding an entry to it does not require
   * this mutable type.
   */
  public interface MutableAnnotation :
    MutableMessage<Annotation, MutableAnnotation>,
    Annotation {
    public override val path: MutableList<Int>

    public override var sourceFile: String

    public override var begin: Int

    public override var end: Int

    public fun clearPath(): MutableList<Int>

    public fun clearSourceFile(): String?

    public fun clearBegin(): Int?

    public fun clearEnd(): Int?
  }
}
