/*
 * Wraps one byte array; ByteArray compares by identity, so compare value with contentEquals rather
 * than ==.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.BytesValueSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableBytesValue

interface BytesValue : Message<BytesValue, MutableBytesValue> {
    val value: ByteArray

    fun hasValue(): Boolean

    companion object : BytesValueSupport()
}
