/*
 * Declares the read-only enum value options: a deprecated flag and a list of uninterpreted
 * options. Each one is paired with a has method that reports whether it is present.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.EnumValueOptionsSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableEnumValueOptions

interface EnumValueOptions : Message<EnumValueOptions, MutableEnumValueOptions> {
    val deprecated: Boolean

    val uninterpretedOption: List<UninterpretedOption>

    fun hasDeprecated(): Boolean

    fun hasUninterpretedOption(): Boolean

    companion object : EnumValueOptionsSupport()
}
