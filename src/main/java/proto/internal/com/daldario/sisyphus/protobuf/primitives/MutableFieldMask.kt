/*
 * Declares a writable view of FieldMask whose paths are a read-only List of strings paired with a
 * clearPaths method.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.FieldMask

public interface MutableFieldMask : MutableMessage<FieldMask, MutableFieldMask>, FieldMask {
    public override val paths: List<String>

    public fun clearPaths(): List<String>
}
