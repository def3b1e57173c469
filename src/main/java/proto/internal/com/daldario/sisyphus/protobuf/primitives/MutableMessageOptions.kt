/*
 * Editable form of message-level options. Its four Boolean flags become var properties, each with
 * a clear method returning nullable Boolean, and the repeated uninterpretedOption list is a
 * MutableList edited in place.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.MessageOptions
import com.daldario.sisyphus.protobuf.primitives.UninterpretedOption

public interface MutableMessageOptions :
    MutableMessage<MessageOptions, MutableMessageOptions>,
    MessageOptions {
  public override var messageSetWireFormat: Boolean

  public override var noStandardDescriptorAccessor: Boolean

  public override var deprecated: Boolean

  public override var mapEntry: Boolean

  /**
   * The clear method for this list returns a read-only List, so the returned list cannot be edited
   * through that type.
   */
  public override val uninterpretedOption: MutableList<UninterpretedOption>

  public fun clearMessageSetWireFormat(): Boolean?

  public fun clearNoStandardDescriptorAccessor(): Boolean?

  public fun clearDeprecated(): Boolean?

  public fun clearMapEntry(): Boolean?

  public fun clearUninterpretedOption(): List<UninterpretedOption>
}
