/*
 * Declares the mutable view of UInt32Value: value is a writable signed Int, and clearValue returns
 * Int?.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.UInt32Value

interface MutableUInt32Value : MutableMessage<UInt32Value, MutableUInt32Value>, UInt32Value {
    override var value: Int

    fun clearValue(): Int?
}
