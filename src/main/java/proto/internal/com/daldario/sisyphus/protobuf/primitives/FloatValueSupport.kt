/*
 * Supplies support for google.protobuf.FloatValue: the descriptor is found lazily among
 * WrappersFileMeta's message types, and invoke creates FloatValueImpl instances, which a block can
 * configure before they are returned as the read-only FloatValue type.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.FloatValue

abstract class FloatValueSupport : ProtoSupport<FloatValue, MutableFloatValue>("google.protobuf.FloatValue") {
  override val descriptor: DescriptorProto by lazy {
    WrappersFileMeta.descriptor.messageType.first { it.name == "FloatValue" }
  }

  @InternalProtoApi
  override fun newMutable(): MutableFloatValue = FloatValueImpl()

  operator fun invoke(): FloatValue = newMutable()

  operator fun invoke(block: MutableFloatValue.() -> Unit): FloatValue = newMutable().apply(block)
}
