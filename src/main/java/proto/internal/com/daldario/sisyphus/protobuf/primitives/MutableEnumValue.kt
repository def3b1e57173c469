/*
 * Declares a writable view of an EnumValue with settable name and number and a read-only option
 * list; each property has its own clear method.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.EnumValue
import com.daldario.sisyphus.protobuf.primitives.Option

public interface MutableEnumValue : MutableMessage<EnumValue, MutableEnumValue>, EnumValue {
    public override var name: String

    public override var number: Int

    public override val options: List<Option>

    public fun clearName(): String?

    public fun clearNumber(): Int?

    public fun clearOptions(): List<Option>
}
