/*
 * Declares a writable view of an Any message, making typeUrl and value settable and giving each
 * field its own clear method.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.Any

public interface MutableAny : MutableMessage<Any, MutableAny>, Any {
    public override var typeUrl: String

    public override var value: ByteArray

    public fun clearTypeUrl(): String?

    public fun clearValue(): ByteArray?
}
