/*
 * Declares the read-only service options: a deprecated flag and a list of uninterpreted options,
 * each paired with a has method.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableServiceOptions
import proto.internal.com.daldario.sisyphus.protobuf.primitives.ServiceOptionsSupport

interface ServiceOptions : Message<ServiceOptions, MutableServiceOptions> {
    val deprecated: Boolean

    val uninterpretedOption: List<UninterpretedOption>

    fun hasDeprecated(): Boolean

    fun hasUninterpretedOption(): Boolean

    companion object : ServiceOptionsSupport()
}
