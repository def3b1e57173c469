/*
 * Declares a writable view of EnumValueOptions with a settable deprecated flag and a read-only
 * uninterpreted option list, each paired with its own clear method.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.EnumValueOptions
import com.daldario.sisyphus.protobuf.primitives.UninterpretedOption

public interface MutableEnumValueOptions : MutableMessage<EnumValueOptions, MutableEnumValueOptions>,
    EnumValueOptions {
    public override var deprecated: Boolean

    public override val uninterpretedOption: List<UninterpretedOption>

    public fun clearDeprecated(): Boolean?

    public fun clearUninterpretedOption(): List<UninterpretedOption>
}
