/*
 * Acts as factory and schema holder for GeneratedCodeInfo messages and their nested Annotation
 * type. Each support class lazily finds its DescriptorProto by name and creates fresh mutable
 * instances through newMutable. Its invoke operators build a message, optionally configure it in a
 * block, and return it as the read-only type. The Annotation descriptor is taken from the parent's
 * nested types, so the GeneratedCodeInfo descriptor must resolve first.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.GeneratedCodeInfo

abstract class GeneratedCodeInfoSupport

  : ProtoSupport<GeneratedCodeInfo, MutableGeneratedCodeInfo>("google.protobuf.GeneratedCodeInfo") {
  override val descriptor: DescriptorProto by lazy {
    // first throws NoSuchElementException if the descriptor file has no message type with this
    // name, and the lazy value is then left uncomputed.
    DescriptorFileMeta.descriptor.messageType.first { it.name == "GeneratedCodeInfo" }
  }

  @InternalProtoApi
  override fun newMutable(): MutableGeneratedCodeInfo = GeneratedCodeInfoImpl()

  operator fun invoke(): GeneratedCodeInfo = newMutable()

  inline operator fun invoke(block: MutableGeneratedCodeInfo.() -> Unit): GeneratedCodeInfo = newMutable().also(block)

  abstract class AnnotationSupport

    : ProtoSupport<GeneratedCodeInfo.Annotation, MutableGeneratedCodeInfo.MutableAnnotation>("google.protobuf.GeneratedCodeInfo.Annotation") {
    override val descriptor: DescriptorProto by lazy {
      GeneratedCodeInfo.descriptor.nestedType.first { it.name == "Annotation" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableGeneratedCodeInfo.MutableAnnotation = GeneratedCodeInfoImpl.AnnotationImpl()

    operator fun invoke(): GeneratedCodeInfo.Annotation = newMutable()

    inline operator fun invoke(block: MutableGeneratedCodeInfo.MutableAnnotation.() -> Unit): GeneratedCodeInfo.Annotation = newMutable().also(block)

  }
}
