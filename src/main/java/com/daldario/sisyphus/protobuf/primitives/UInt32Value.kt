/*
 * Declares a one-field message holding an Int, with a has-check, a mutable counterpart and a
 * companion object that inherits UInt32ValueSupport.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableUInt32Value
import proto.internal.com.daldario.sisyphus.protobuf.primitives.UInt32ValueSupport

interface UInt32Value : Message<UInt32Value, MutableUInt32Value> {
    val value: Int

    fun hasValue(): Boolean

    companion object : UInt32ValueSupport()
}
