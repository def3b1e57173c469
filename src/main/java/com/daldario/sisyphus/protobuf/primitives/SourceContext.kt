/*
 * Declares a read-only source context holding one file name string, with hasFileName reporting
 * whether it is present.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableSourceContext
import proto.internal.com.daldario.sisyphus.protobuf.primitives.SourceContextSupport

interface SourceContext : Message<SourceContext, MutableSourceContext> {
    val fileName: String

    fun hasFileName(): Boolean

    companion object : SourceContextSupport()
}
