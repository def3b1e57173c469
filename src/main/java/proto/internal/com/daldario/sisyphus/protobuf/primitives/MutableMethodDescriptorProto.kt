/*
 * Editable form of a method descriptor. The name and the input and output types are String vars,
 * the two streaming flags are Boolean vars, and options is a nullable MethodOptions message.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.MethodDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.MethodOptions

public interface MutableMethodDescriptorProto :
    MutableMessage<MethodDescriptorProto, MutableMethodDescriptorProto>,
    MethodDescriptorProto {
  public override var name: String

  public override var inputType: String

  public override var outputType: String

  /**
   * Nullable, unlike the other fields, so readers must handle a missing options message.
   */
  public override var options: MethodOptions?

  public override var clientStreaming: Boolean

  public override var serverStreaming: Boolean

  public fun clearName(): String?

  public fun clearInputType(): String?

  public fun clearOutputType(): String?

  public fun clearOptions(): MethodOptions?

  public fun clearClientStreaming(): Boolean?

  public fun clearServerStreaming(): Boolean?
}
