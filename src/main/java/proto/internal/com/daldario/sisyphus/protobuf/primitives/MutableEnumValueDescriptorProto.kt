/*
 * Declares a writable view of EnumValueDescriptorProto. Name, number and the nullable options
 * message are all settable vars, and each has a clear method returning a nullable type.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.EnumValueDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.EnumValueOptions

public interface MutableEnumValueDescriptorProto : MutableMessage<EnumValueDescriptorProto,
        MutableEnumValueDescriptorProto>, EnumValueDescriptorProto {
    public override var name: String

    public override var number: Int

    public override var options: EnumValueOptions?

    public fun clearName(): String?

    public fun clearNumber(): Int?

    public fun clearOptions(): EnumValueOptions?
}
