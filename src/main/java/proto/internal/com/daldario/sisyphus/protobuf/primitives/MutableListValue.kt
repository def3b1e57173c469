/*
 * Editable list-value message whose values are a MutableList of Value edited in place; clearValues
 * returns a read-only List.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.ListValue
import com.daldario.sisyphus.protobuf.primitives.Value

public interface MutableListValue : MutableMessage<ListValue, MutableListValue>, ListValue {
  public override val values: MutableList<Value>

  public fun clearValues(): List<Value>
}
