/*
 * Editable wrapper of one Int, with a var value and a clearValue method whose nullable Int return
 * callers must handle.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.Int32Value

public interface MutableInt32Value : MutableMessage<Int32Value, MutableInt32Value>, Int32Value {
  public override var `value`: Int

  public fun clearValue(): Int?
}
