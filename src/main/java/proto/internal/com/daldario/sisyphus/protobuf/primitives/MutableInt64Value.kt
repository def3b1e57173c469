/*
 * Editable wrapper of one Long, with a var value and a clearValue method whose nullable Long
 * return callers must handle.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.Int64Value

public interface MutableInt64Value : MutableMessage<Int64Value, MutableInt64Value>, Int64Value {
  public override var `value`: Long

  public fun clearValue(): Long?
}
