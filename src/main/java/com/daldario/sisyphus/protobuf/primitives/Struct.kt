/*
 * Declares a read-only struct: a map from string keys to dynamic Value entries, with hasFields
 * reporting whether the field is present.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableStruct
import proto.internal.com.daldario.sisyphus.protobuf.primitives.StructSupport

interface Struct : Message<Struct, MutableStruct> {
    /**
     * The map<string, Value> field: on the wire each entry is a message with the key as field 1
     * and the value as field 2.
     */
    val fields: Map<String, Value>

    fun hasFields(): Boolean

    companion object : StructSupport()
}
