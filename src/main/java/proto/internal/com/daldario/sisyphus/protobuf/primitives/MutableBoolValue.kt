/*
 * Declares a writable view of a BoolValue wrapper with a settable value and a clear method
 * returning Boolean?.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.BoolValue

public interface MutableBoolValue : MutableMessage<BoolValue, MutableBoolValue>, BoolValue {
    public override var value: Boolean

    public fun clearValue(): Boolean?
}
