/*
 * One value of an enum type description, with its name, number and options; Enum.enumvalue holds
 * these.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.EnumValueSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableEnumValue

interface EnumValue : Message<EnumValue, MutableEnumValue> {
    val name: String

    val number: Int

    val options: List<Option>

    fun hasName(): Boolean

    fun hasNumber(): Boolean

    fun hasOptions(): Boolean

    companion object : EnumValueSupport()
}
