/*
 * Wraps a single double so an outer message can hold it optionally, either absent or set to any
 * value, including 0.0.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.DoubleValueSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableDoubleValue

interface DoubleValue : Message<DoubleValue, MutableDoubleValue> {
    val value: Double

    fun hasValue(): Boolean

    companion object : DoubleValueSupport()
}
