/*
 * Declares a writable view of EnumDescriptorProto together with a nested writable reserved range.
 * Name and options can be assigned. Values, reserved ranges and reserved names are read-only
 * Lists, each paired with a clear method.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.EnumDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.EnumDescriptorProto.EnumReservedRange
import com.daldario.sisyphus.protobuf.primitives.EnumOptions
import com.daldario.sisyphus.protobuf.primitives.EnumValueDescriptorProto

public interface MutableEnumDescriptorProto : MutableMessage<EnumDescriptorProto,
        MutableEnumDescriptorProto>, EnumDescriptorProto {
    public override var name: String

    public override val `value`: List<EnumValueDescriptorProto>

    /**
     * options is nullable, unlike the non-null name, and clearOptions returns EnumOptions?.
     */
    public override var options: EnumOptions?

    public override val reservedRange: List<EnumReservedRange>

    public override val reservedName: List<String>

    public fun clearName(): String?

    public fun clearValue(): List<EnumValueDescriptorProto>

    public fun clearOptions(): EnumOptions?

    public fun clearReservedRange(): List<EnumReservedRange>

    public fun clearReservedName(): List<String>

    /**
     * Has the same shape as MutableReservedRange in MutableDescriptorProto: settable start and
     * end, each with a clear method returning Int?.
     */
    public interface MutableEnumReservedRange : MutableMessage<EnumReservedRange,
            MutableEnumReservedRange>, EnumReservedRange {
        public override var start: Int

        public override var end: Int

        public fun clearStart(): Int?

        public fun clearEnd(): Int?
    }
}
