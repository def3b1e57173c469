/*
 * A signed span of time as whole seconds plus nanoseconds. Example: 1.5 seconds is seconds 1 and
 * nanos 500000000.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.DurationSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableDuration

interface Duration : Message<Duration, MutableDuration> {
    val seconds: Long

    val nanos: Int

    fun hasSeconds(): Boolean

    fun hasNanos(): Boolean

    companion object : DurationSupport()
}
