/*
 * Gives ListValue, registered as google.protobuf.ListValue, its factory: newMutable creates a
 * ListValueImpl, and the invoke operators return one, optionally configured by a block. The
 * descriptor is found lazily by name in StructFileMeta on first access.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.ListValue

public abstract class ListValueSupport :
  ProtoSupport<ListValue, MutableListValue>(
    "google.protobuf.ListValue",
  ) {
  override val descriptor: DescriptorProto by lazy {
    StructFileMeta.descriptor.messageType.first { it.name == "ListValue" }
  }

  @InternalProtoApi
  override fun newMutable(): MutableListValue {
    return ListValueImpl()
  }

  public operator fun invoke(): ListValue {
    return newMutable()
  }

  public operator fun invoke(block: MutableListValue.() -> Unit): ListValue {
    return newMutable().apply(block)
  }
}
