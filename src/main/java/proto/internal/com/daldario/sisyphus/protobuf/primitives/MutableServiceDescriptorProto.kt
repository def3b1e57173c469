/*
 * Editable service descriptor with a String name, a MutableList of MethodDescriptorProto edited in
 * place, and a nullable ServiceOptions message. The list accepts read-only method descriptors, and
 * clearMethod returns a read-only List.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.MethodDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.ServiceDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.ServiceOptions

public interface MutableServiceDescriptorProto :
    MutableMessage<ServiceDescriptorProto, MutableServiceDescriptorProto>,
    ServiceDescriptorProto {
  public override var name: String

  public override val method: MutableList<MethodDescriptorProto>

  public override var options: ServiceOptions?

  public fun clearName(): String?

  public fun clearMethod(): List<MethodDescriptorProto>

  public fun clearOptions(): ServiceOptions?
}
