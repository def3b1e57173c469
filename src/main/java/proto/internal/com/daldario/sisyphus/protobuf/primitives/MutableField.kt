/*
 * Declares a writable view of a Field type description. Kind, cardinality, number, name, type URL,
 * oneof index, packed flag, JSON name and default value are settable vars, while options stays a
 * read-only List. Every one of the ten properties has a matching clear method.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.Field
import com.daldario.sisyphus.protobuf.primitives.Field.Cardinality
import com.daldario.sisyphus.protobuf.primitives.Field.Kind
import com.daldario.sisyphus.protobuf.primitives.Option

public interface MutableField : MutableMessage<Field, MutableField>, Field {
    public override var kind: Kind

    public override var cardinality: Cardinality

    public override var number: Int

    public override var name: String

    public override var typeUrl: String

    public override var oneofIndex: Int

    public override var packed: Boolean

    public override val options: List<Option>

    public override var jsonName: String

    public override var defaultValue: String

    /**
     * Scalar clear methods return nullable types such as Kind? and Int?, while clearOptions
     * returns a non-null List<Option>.
     */
    public fun clearKind(): Kind?

    public fun clearCardinality(): Cardinality?

    public fun clearNumber(): Int?

    public fun clearName(): String?

    public fun clearTypeUrl(): String?

    public fun clearOneofIndex(): Int?

    public fun clearPacked(): Boolean?

    public fun clearOptions(): List<Option>

    public fun clearJsonName(): String?

    public fun clearDefaultValue(): String?
}
