/*
 * Declares a read-only list of dynamic Value entries, with hasValues reporting whether the field
 * is present.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.ListValueSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableListValue

interface ListValue : Message<ListValue, MutableListValue> {
    val values: List<Value>

    fun hasValues(): Boolean

    companion object : ListValueSupport()
}
