/*
 * Declares a read-only wrapper around one Long, with hasValue to tell a set value apart from an
 * unset one.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.Int64ValueSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableInt64Value

interface Int64Value : Message<Int64Value, MutableInt64Value> {
    val value: Long

    fun hasValue(): Boolean

    companion object : Int64ValueSupport()
}
