/*
 * Declares a writable view of DescriptorProto and of its two nested range messages. Name and
 * options are settable. The collections are exposed as read-only Lists, so this interface offers
 * no way to add elements to them: field, extension, nested type, enum, extension range, oneof,
 * reserved range and reserved name. Each property has a clear method. The nested
 * MutableExtensionRange and MutableReservedRange follow the same pattern of settable vars plus
 * clear methods.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto.ExtensionRange
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto.ReservedRange
import com.daldario.sisyphus.protobuf.primitives.EnumDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.ExtensionRangeOptions
import com.daldario.sisyphus.protobuf.primitives.FieldDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.MessageOptions
import com.daldario.sisyphus.protobuf.primitives.OneofDescriptorProto

public interface MutableDescriptorProto : MutableMessage<DescriptorProto, MutableDescriptorProto>,
    DescriptorProto {
    public override var name: String

    public override val field: List<FieldDescriptorProto>

    public override val extension: List<FieldDescriptorProto>

    public override val nestedType: List<DescriptorProto>

    public override val enumType: List<EnumDescriptorProto>

    public override val extensionRange: List<ExtensionRange>

    public override val oneofDecl: List<OneofDescriptorProto>

    /**
     * options is a nullable message property, so unlike the non-null name it can be assigned null
     * directly, and clearOptions returns MessageOptions?.
     */
    public override var options: MessageOptions?

    public override val reservedRange: List<ReservedRange>

    public override val reservedName: List<String>

    public fun clearName(): String?

    public fun clearField(): List<FieldDescriptorProto>

    public fun clearExtension(): List<FieldDescriptorProto>

    public fun clearNestedType(): List<DescriptorProto>

    public fun clearEnumType(): List<EnumDescriptorProto>

    public fun clearExtensionRange(): List<ExtensionRange>

    public fun clearOneofDecl(): List<OneofDescriptorProto>

    public fun clearOptions(): MessageOptions?

    public fun clearReservedRange(): List<ReservedRange>

    public fun clearReservedName(): List<String>

    /**
     * Writable form of an extension range, with settable start and end plus an optional options
     * message; all three clear methods return nullable types.
     */
    public interface MutableExtensionRange : MutableMessage<ExtensionRange, MutableExtensionRange>,
        ExtensionRange {
        public override var start: Int

        public override var end: Int

        public override var options: ExtensionRangeOptions?

        public fun clearStart(): Int?

        public fun clearEnd(): Int?

        public fun clearOptions(): ExtensionRangeOptions?
    }

    /**
     * Writable form of a reserved range holding only start and end, each paired with a clear
     * method returning Int?.
     */
    public interface MutableReservedRange : MutableMessage<ReservedRange, MutableReservedRange>,
        ReservedRange {
        public override var start: Int

        public override var end: Int

        public fun clearStart(): Int?

        public fun clearEnd(): Int?
    }
}
