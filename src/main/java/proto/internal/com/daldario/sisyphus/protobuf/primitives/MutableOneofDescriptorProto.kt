/*
 * Editable oneof descriptor holding a String name and a nullable OneofOptions message. Each field
 * is paired with a clear method whose return type is nullable, so callers must handle null.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.OneofDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.OneofOptions

public interface MutableOneofDescriptorProto :
    MutableMessage<OneofDescriptorProto, MutableOneofDescriptorProto>,
    OneofDescriptorProto {
  public override var name: String

  public override var options: OneofOptions?

  public fun clearName(): String?

  public fun clearOptions(): OneofOptions?
}
