/*
 * Editable form of an API method description. Its name and type URLs are String vars, its
 * streaming flags are Boolean vars, syntax is a Syntax enum var, and options is a MutableList of
 * Option edited in place.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.Method
import com.daldario.sisyphus.protobuf.primitives.Option
import com.daldario.sisyphus.protobuf.primitives.Syntax

public interface MutableMethod : MutableMessage<Method, MutableMethod>, Method {
  public override var name: String

  public override var requestTypeUrl: String

  public override var requestStreaming: Boolean

  public override var responseTypeUrl: String

  public override var responseStreaming: Boolean

  public override val options: MutableList<Option>

  public override var syntax: Syntax

  /**
   * The clear methods for scalar fields return nullable types, while clearOptions returns a
   * read-only List instead.
   */
  public fun clearName(): String?

  public fun clearRequestTypeUrl(): String?

  public fun clearRequestStreaming(): Boolean?

  public fun clearResponseTypeUrl(): String?

  public fun clearResponseStreaming(): Boolean?

  public fun clearOptions(): List<Option>

  public fun clearSyntax(): Syntax?
}
