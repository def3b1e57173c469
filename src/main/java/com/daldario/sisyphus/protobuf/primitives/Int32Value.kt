/*
 * Declares a read-only wrapper around one Int, with hasValue to tell a set value apart from an
 * unset one.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.Int32ValueSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableInt32Value

interface Int32Value : Message<Int32Value, MutableInt32Value> {
    val value: Int

    fun hasValue(): Boolean

    companion object : Int32ValueSupport()
}
