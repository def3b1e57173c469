/*
 * Editable option message with a String name and a value typed as any Message with star
 * projections. The value is nullable, so an option may hold no value.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.Option

public interface MutableOption : MutableMessage<Option, MutableOption>, Option {
  public override var name: String

  public override var `value`: Message<*, *>?

  public fun clearName(): String?

  public fun clearValue(): Message<*, *>?
}
