/*
 * Mutable view of EnumValueOptionsExtensionsInEnum: it makes string writable and adds clearString,
 * whose nullable result lets an implementation report an absent field.
 */
package proto.internal.com.daldario.sisyphus.protobuf

import com.daldario.sisyphus.protobuf.EnumValueOptionsExtensionsInEnum
import com.daldario.sisyphus.protobuf.MutableMessage

interface MutableEnumValueOptionsExtensionsInEnum : MutableMessage<EnumValueOptionsExtensionsInEnum, MutableEnumValueOptionsExtensionsInEnum>, EnumValueOptionsExtensionsInEnum {

    override var string: String

    fun clearString(): String?
}
