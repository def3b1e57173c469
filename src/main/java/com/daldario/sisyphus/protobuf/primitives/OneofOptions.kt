/*
 * Declares the read-only oneof options, which hold only a list of uninterpreted options and a has
 * method that reports presence.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableOneofOptions
import proto.internal.com.daldario.sisyphus.protobuf.primitives.OneofOptionsSupport

interface OneofOptions : Message<OneofOptions, MutableOneofOptions> {
    val uninterpretedOption: List<UninterpretedOption>

    fun hasUninterpretedOption(): Boolean

    companion object : OneofOptionsSupport()
}
