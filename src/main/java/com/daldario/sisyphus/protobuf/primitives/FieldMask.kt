/*
 * Declares the read-only field mask: a list of path strings, with hasPaths reporting whether the
 * field is present.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.FieldMaskSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableFieldMask

interface FieldMask : Message<FieldMask, MutableFieldMask> {
    val paths: List<String>

    fun hasPaths(): Boolean

    companion object : FieldMaskSupport()
}
