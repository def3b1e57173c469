/*
 * Declares a read-only message shape whose six properties each have a matching has-check, linked
 * through Message to its mutable form and to a companion inheriting TypeSupport.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableType
import proto.internal.com.daldario.sisyphus.protobuf.primitives.TypeSupport

interface Type : Message<Type, MutableType> {
    val name: String

    val fields: List<Field>

    val oneofs: List<String>

    val options: List<Option>

    /**
     * The only nullable property here.
     */
    val sourceContext: SourceContext?

    val syntax: Syntax

    fun hasName(): Boolean

    fun hasFields(): Boolean

    fun hasOneofs(): Boolean

    fun hasOptions(): Boolean

    fun hasSourceContext(): Boolean

    fun hasSyntax(): Boolean

    companion object : TypeSupport()
}
