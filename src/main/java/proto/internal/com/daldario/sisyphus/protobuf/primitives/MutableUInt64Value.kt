/*
 * Declares the mutable view of UInt64Value: value is a writable signed Long, and clearValue
 * returns Long?.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.UInt64Value

interface MutableUInt64Value : MutableMessage<UInt64Value, MutableUInt64Value>, UInt64Value {
    override var value: Long

    fun clearValue(): Long?
}
