/*
 * Wraps a single bool so an outer message can tell a false that was set from a field that is
 * missing.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.BoolValueSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableBoolValue

interface BoolValue : Message<BoolValue, MutableBoolValue> {
    val value: Boolean

    fun hasValue(): Boolean

    companion object : BoolValueSupport()
}
