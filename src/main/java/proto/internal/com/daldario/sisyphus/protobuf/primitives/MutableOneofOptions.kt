/*
 * Editable oneof options whose only field, uninterpretedOption, is a MutableList edited in place;
 * clearUninterpretedOption also returns a MutableList.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.OneofOptions
import com.daldario.sisyphus.protobuf.primitives.UninterpretedOption

public interface MutableOneofOptions : MutableMessage<OneofOptions, MutableOneofOptions>,
    OneofOptions {
  public override val uninterpretedOption: MutableList<UninterpretedOption>

  public fun clearUninterpretedOption(): MutableList<UninterpretedOption>
}
