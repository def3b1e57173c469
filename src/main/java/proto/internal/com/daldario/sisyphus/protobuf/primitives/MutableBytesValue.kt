/*
 * Declares a writable view of a BytesValue wrapper, exposing its byte array as a var plus a clear
 * method returning ByteArray?.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.BytesValue

public interface MutableBytesValue : MutableMessage<BytesValue, MutableBytesValue>, BytesValue {
    public override var value: ByteArray

    public fun clearValue(): ByteArray?
}
