/*
 * Declares a writable view of FieldDescriptorProto. All eleven properties are vars, since this
 * message has no list properties, and the options message is nullable. Each property has a clear
 * method, and every one of them returns a nullable type.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.FieldDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.FieldDescriptorProto.Label
import com.daldario.sisyphus.protobuf.primitives.FieldDescriptorProto.Type
import com.daldario.sisyphus.protobuf.primitives.FieldOptions

public interface MutableFieldDescriptorProto : MutableMessage<FieldDescriptorProto,
        MutableFieldDescriptorProto>, FieldDescriptorProto {
    public override var name: String

    public override var number: Int

    public override var label: Label

    /**
     * type and label use the Type and Label declarations nested in FieldDescriptorProto and
     * imported above, so their clear methods return Type? and Label?.
     */
    public override var type: Type

    public override var typeName: String

    public override var extendee: String

    public override var defaultValue: String

    public override var oneofIndex: Int

    public override var jsonName: String

    public override var options: FieldOptions?

    public override var proto3Optional: Boolean

    public fun clearName(): String?

    public fun clearNumber(): Int?

    public fun clearLabel(): Label?

    public fun clearType(): Type?

    public fun clearTypeName(): String?

    public fun clearExtendee(): String?

    public fun clearDefaultValue(): String?

    public fun clearOneofIndex(): Int?

    public fun clearJsonName(): String?

    public fun clearOptions(): FieldOptions?

    public fun clearProto3Optional(): Boolean?
}
