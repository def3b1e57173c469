/*
 * A read-only view of an API description: its methods, options, mixins and syntax. sourceContext
 * is the one nullable field; every list is non-null, so presence is asked through the has*
 * members.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.ApiSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableApi

interface Api : Message<Api, MutableApi> {
    val name: String

    val methods: List<Method>

    val options: List<Option>

    val version: String

    val sourceContext: SourceContext?

    val mixins: List<Mixin>

    val syntax: Syntax

    fun hasName(): Boolean

    fun hasMethods(): Boolean

    fun hasOptions(): Boolean

    fun hasVersion(): Boolean

    fun hasSourceContext(): Boolean

    fun hasMixins(): Boolean

    fun hasSyntax(): Boolean

    companion object : ApiSupport()
}
