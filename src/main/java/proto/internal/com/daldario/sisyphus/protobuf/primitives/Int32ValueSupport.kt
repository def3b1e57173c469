/*
 * Supplies the Int32Value schema and factory. The descriptor is looked up lazily by name among the
 * wrapper file's message types, and the invoke operators build a new Int32ValueImpl, optionally
 * configured by a block, returned as the read-only message type.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.Int32Value

abstract class Int32ValueSupport

  : ProtoSupport<Int32Value, MutableInt32Value>("google.protobuf.Int32Value") {
  override val descriptor: DescriptorProto by lazy {
    WrappersFileMeta.descriptor.messageType.first { it.name == "Int32Value" }
  }

  @InternalProtoApi
  override fun newMutable(): MutableInt32Value = Int32ValueImpl()

  operator fun invoke(): Int32Value = newMutable()

  inline operator fun invoke(block: MutableInt32Value.() -> Unit): Int32Value = newMutable().also(block)

}
