/*
 * Declares the read-only extension range options, which carry only a list of uninterpreted options
 * and a has method that reports whether the field is present.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.ExtensionRangeOptionsSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableExtensionRangeOptions

interface ExtensionRangeOptions : Message<ExtensionRangeOptions, MutableExtensionRangeOptions> {
    val uninterpretedOption: List<UninterpretedOption>

    fun hasUninterpretedOption(): Boolean

    companion object : ExtensionRangeOptionsSupport()
}
