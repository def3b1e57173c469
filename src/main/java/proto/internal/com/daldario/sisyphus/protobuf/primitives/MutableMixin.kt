/*
 * Editable mixin message with two String vars, name and root, each with a clear method returning a
 * nullable String.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.Mixin

public interface MutableMixin : MutableMessage<Mixin, MutableMixin>, Mixin {
  public override var name: String

  public override var root: String

  public fun clearName(): String?

  public fun clearRoot(): String?
}
