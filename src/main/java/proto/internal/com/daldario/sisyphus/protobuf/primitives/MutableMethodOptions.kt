/*
 * Editable form of method-level options. It holds a deprecated flag, an idempotency level from the
 * nested MethodOptions.IdempotencyLevel enum, and a MutableList of uninterpreted options edited in
 * place. Each clear method returns either a nullable value or a read-only List.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.MethodOptions
import com.daldario.sisyphus.protobuf.primitives.MethodOptions.IdempotencyLevel
import com.daldario.sisyphus.protobuf.primitives.UninterpretedOption

public interface MutableMethodOptions :
    MutableMessage<MethodOptions, MutableMethodOptions>,
    MethodOptions {
  public override var deprecated: Boolean

  public override var idempotencyLevel: IdempotencyLevel

  public override val uninterpretedOption: MutableList<UninterpretedOption>

  public fun clearDeprecated(): Boolean?

  public fun clearIdempotencyLevel(): IdempotencyLevel?

  public fun clearUninterpretedOption(): List<UninterpretedOption>
}
