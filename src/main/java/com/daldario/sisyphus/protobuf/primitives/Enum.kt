/*
 * A read-only view of an enum type description that lists its values as EnumValue; within this
 * package an unqualified Enum means this message, not kotlin.Enum.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.EnumSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableEnum

interface Enum : Message<Enum, MutableEnum> {
    val name: String

    val enumvalue: List<EnumValue>

    val options: List<Option>

    val sourceContext: SourceContext?

    val syntax: Syntax

    fun hasName(): Boolean

    fun hasEnumvalue(): Boolean

    fun hasOptions(): Boolean

    fun hasSourceContext(): Boolean

    fun hasSyntax(): Boolean

    companion object : EnumSupport()
}
