/*
 * Gives MethodDescriptorProto, registered as google.protobuf.MethodDescriptorProto, its factory:
 * newMutable creates a MethodDescriptorProtoImpl, and the invoke operators return one, either
 * empty or after running a configuring block on it. The descriptor is found lazily by name in
 * DescriptorFileMeta, and first throws if no message type has that name.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.MethodDescriptorProto

public abstract class MethodDescriptorProtoSupport :
  ProtoSupport<MethodDescriptorProto, MutableMethodDescriptorProto>(
    "google.protobuf.MethodDescriptorProto",
  ) {
  override val descriptor: DescriptorProto by lazy {
    DescriptorFileMeta.descriptor.messageType.first { it.name == "MethodDescriptorProto" }
  }

  @InternalProtoApi
  override fun newMutable(): MutableMethodDescriptorProto {
    return MethodDescriptorProtoImpl()
  }

  public operator fun invoke(): MethodDescriptorProto {
    return newMutable()
  }

  public operator fun invoke(block: MutableMethodDescriptorProto.() -> Unit): MethodDescriptorProto {
    return newMutable().apply(block)
  }
}
