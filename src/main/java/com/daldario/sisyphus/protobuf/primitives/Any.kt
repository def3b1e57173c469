/*
 * Within this package an unqualified Any names this message, not kotlin.Any, because same-package
 * declarations outrank default imports.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.AnySupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableAny

interface Any : Message<Any, MutableAny> {
    val typeUrl: String

    val value: ByteArray

    fun hasTypeUrl(): Boolean

    fun hasValue(): Boolean

    companion object : AnySupport()
}
