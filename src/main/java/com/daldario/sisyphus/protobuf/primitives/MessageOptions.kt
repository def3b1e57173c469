/*
 * Declares the read-only message-level options: four Boolean flags for message-set wire format,
 * the standard descriptor accessor, deprecation and map entry, plus uninterpreted options, each
 * paired with a has method.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MessageOptionsSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableMessageOptions

interface MessageOptions : Message<MessageOptions, MutableMessageOptions> {
    val messageSetWireFormat: Boolean

    val noStandardDescriptorAccessor: Boolean

    val deprecated: Boolean

    val mapEntry: Boolean

    val uninterpretedOption: List<UninterpretedOption>

    fun hasMessageSetWireFormat(): Boolean

    fun hasNoStandardDescriptorAccessor(): Boolean

    fun hasDeprecated(): Boolean

    fun hasMapEntry(): Boolean

    fun hasUninterpretedOption(): Boolean

    companion object : MessageOptionsSupport()
}
