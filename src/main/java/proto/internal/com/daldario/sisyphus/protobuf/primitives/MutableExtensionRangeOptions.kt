/*
 * Declares a writable view of ExtensionRangeOptions. Its only property is a read-only
 * uninterpreted option list paired with clearUninterpretedOption, and it cannot be reassigned
 * through this interface.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.ExtensionRangeOptions
import com.daldario.sisyphus.protobuf.primitives.UninterpretedOption

public interface MutableExtensionRangeOptions : MutableMessage<ExtensionRangeOptions,
        MutableExtensionRangeOptions>, ExtensionRangeOptions {
    public override val uninterpretedOption: List<UninterpretedOption>

    public fun clearUninterpretedOption(): List<UninterpretedOption>
}
