/*
 * Declares a writable view of a DoubleValue wrapper with a settable value and a clear method
 * returning Double?.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.DoubleValue

public interface MutableDoubleValue : MutableMessage<DoubleValue, MutableDoubleValue>, DoubleValue {
    public override var value: Double

    public fun clearValue(): Double?
}
