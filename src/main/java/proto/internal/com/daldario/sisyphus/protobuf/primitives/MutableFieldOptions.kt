/*
 * Declares a writable view of FieldOptions. Ctype, packed, jstype, lazy, deprecated and weak are
 * settable, while the uninterpreted option list is read-only. Each of the seven properties has its
 * own clear method.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.FieldOptions
import com.daldario.sisyphus.protobuf.primitives.FieldOptions.CType
import com.daldario.sisyphus.protobuf.primitives.FieldOptions.JSType
import com.daldario.sisyphus.protobuf.primitives.UninterpretedOption

public interface MutableFieldOptions : MutableMessage<FieldOptions, MutableFieldOptions>, FieldOptions {
    /**
     * ctype and jstype use the CType and JSType types nested in FieldOptions, so clearing them
     * returns CType? and JSType?.
     */
    public override var ctype: CType

    public override var packed: Boolean

    public override var jstype: JSType

    public override var lazy: Boolean

    public override var deprecated: Boolean

    public override var weak: Boolean

    public override val uninterpretedOption: List<UninterpretedOption>

    public fun clearCtype(): CType?

    public fun clearPacked(): Boolean?

    public fun clearJstype(): JSType?

    public fun clearLazy(): Boolean?

    public fun clearDeprecated(): Boolean?

    public fun clearWeak(): Boolean?

    public fun clearUninterpretedOption(): List<UninterpretedOption>
}
