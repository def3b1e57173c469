/*
 * Editable wrapper of one Float, with a var value and a clearValue method whose nullable Float
 * return callers must handle.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.FloatValue

public interface MutableFloatValue : MutableMessage<FloatValue, MutableFloatValue>, FloatValue {
  public override var `value`: Float

  public fun clearValue(): Float?
}
