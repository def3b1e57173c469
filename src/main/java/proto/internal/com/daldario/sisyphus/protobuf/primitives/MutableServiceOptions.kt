/*
 * Editable service options with one Boolean deprecated flag, whose clear method returns a nullable
 * Boolean, and a MutableList of uninterpreted options, whose clear method returns a read-only
 * List.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.ServiceOptions
import com.daldario.sisyphus.protobuf.primitives.UninterpretedOption

public interface MutableServiceOptions :
    MutableMessage<ServiceOptions, MutableServiceOptions>,
    ServiceOptions {
  public override var deprecated: Boolean

  public override val uninterpretedOption: MutableList<UninterpretedOption>

  public fun clearDeprecated(): Boolean?

  public fun clearUninterpretedOption(): List<UninterpretedOption>
}
