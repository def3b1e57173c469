/*
 * Options of one enum type. When allowAlias is true, several values may share a number, and for
 * such a number OpenEnumCompanion.invoke(number) returns the value declared first.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.EnumOptionsSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableEnumOptions

interface EnumOptions : Message<EnumOptions, MutableEnumOptions> {
    val allowAlias: Boolean

    val deprecated: Boolean

    val uninterpretedOption: List<UninterpretedOption>

    fun hasAllowAlias(): Boolean

    fun hasDeprecated(): Boolean

    fun hasUninterpretedOption(): Boolean

    companion object : EnumOptionsSupport()
}
