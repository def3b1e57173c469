/*
 * Declares a writable view of EnumOptions. The allowAlias and deprecated flags are settable
 * Booleans, while uninterpreted options form a read-only List paired with
 * clearUninterpretedOption.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.EnumOptions
import com.daldario.sisyphus.protobuf.primitives.UninterpretedOption

public interface MutableEnumOptions : MutableMessage<EnumOptions, MutableEnumOptions>, EnumOptions {
    public override var allowAlias: Boolean

    public override var deprecated: Boolean

    public override val uninterpretedOption: List<UninterpretedOption>

    public fun clearAllowAlias(): Boolean?

    public fun clearDeprecated(): Boolean?

    public fun clearUninterpretedOption(): List<UninterpretedOption>
}
