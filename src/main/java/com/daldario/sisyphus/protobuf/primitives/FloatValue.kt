/*
 * Declares a read-only wrapper around one Float, with hasValue to tell a set value apart from an
 * unset one.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.FloatValueSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableFloatValue

interface FloatValue : Message<FloatValue, MutableFloatValue> {
    val value: Float

    fun hasValue(): Boolean

    companion object : FloatValueSupport()
}
