/*
 * Supplies the descriptor and factory for google.protobuf.Any. The descriptor is found lazily by
 * name in AnyFileMeta's file descriptor, and each invoke returns a new AnyImpl.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.Any
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto

@Suppress("RedundantVisibilityModifier")
public abstract class AnySupport : ProtoSupport<Any, MutableAny>("google.protobuf.Any") {
  public override val descriptor: DescriptorProto by lazy {
    AnyFileMeta.descriptor.messageType.first {
      it.name == "Any"
    }
  }

  @com.daldario.sisyphus.protobuf.InternalProtoApi
  public override fun newMutable(): MutableAny = AnyImpl()

  public operator fun invoke(): Any = newMutable()

  /**
   * The block configures the new mutable instance, which is then returned as a read-only Any.
   */
  public inline operator fun invoke(block: MutableAny.() -> Unit): Any = newMutable().apply(block)
}
