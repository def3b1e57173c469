/*
 * Gives MessageOptions, registered as google.protobuf.MessageOptions, its factory: newMutable
 * creates a MessageOptionsImpl, and the invoke operators return one, optionally configured by a
 * block. The descriptor is found lazily by name in DescriptorFileMeta, and first throws if no
 * message type has that name.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.MessageOptions

public abstract class MessageOptionsSupport :
  ProtoSupport<MessageOptions, MutableMessageOptions>(
    "google.protobuf.MessageOptions",
  ) {
  override val descriptor: DescriptorProto by lazy {
    DescriptorFileMeta.descriptor.messageType.first { it.name == "MessageOptions" }
  }

  @InternalProtoApi
  override fun newMutable(): MutableMessageOptions {
    return MessageOptionsImpl()
  }

  public operator fun invoke(): MessageOptions {
    return newMutable()
  }

  public operator fun invoke(block: MutableMessageOptions.() -> Unit): MessageOptions {
    return newMutable().apply(block)
  }
}
