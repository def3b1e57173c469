/*
 * Declares a one-field message holding a Long, with a has-check, a mutable counterpart and a
 * companion object that inherits UInt64ValueSupport.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableUInt64Value
import proto.internal.com.daldario.sisyphus.protobuf.primitives.UInt64ValueSupport

interface UInt64Value : Message<UInt64Value, MutableUInt64Value> {
    val value: Long

    fun hasValue(): Boolean

    companion object : UInt64ValueSupport()
}
