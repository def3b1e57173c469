/*
 * Declares a read-only named option whose value may be any message or null. Has methods report
 * whether the name and the value are present.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableOption
import proto.internal.com.daldario.sisyphus.protobuf.primitives.OptionSupport

interface Option : Message<Option, MutableOption> {
    val name: String

    /**
     * Any message; on the wire it is a google.protobuf.Any.
     */
    val value: Message<*, *>?

    fun hasName(): Boolean

    fun hasValue(): Boolean

    companion object : OptionSupport()
}
