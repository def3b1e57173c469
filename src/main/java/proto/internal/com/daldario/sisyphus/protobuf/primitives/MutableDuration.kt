/*
 * Declares a writable view of a Duration, letting callers set seconds and nanos independently,
 * each with its own clear method returning a nullable type.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.Duration

public interface MutableDuration : MutableMessage<Duration, MutableDuration>, Duration {
    public override var seconds: Long

    public override var nanos: Int

    public fun clearSeconds(): Long?

    public fun clearNanos(): Int?
}
