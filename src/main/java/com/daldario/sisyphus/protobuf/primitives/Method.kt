/*
 * Declares the read-only description of an API method: its name, request and response type URLs
 * with their streaming flags, options and syntax. Here syntax is the open Syntax enum rather than
 * a string.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MethodSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableMethod

interface Method : Message<Method, MutableMethod> {
    val name: String

    val requestTypeUrl: String

    val requestStreaming: Boolean

    val responseTypeUrl: String

    val responseStreaming: Boolean

    val options: List<Option>

    val syntax: Syntax

    fun hasName(): Boolean

    fun hasRequestTypeUrl(): Boolean

    fun hasRequestStreaming(): Boolean

    fun hasResponseTypeUrl(): Boolean

    fun hasResponseStreaming(): Boolean

    fun hasOptions(): Boolean

    fun hasSyntax(): Boolean

    companion object : MethodSupport()
}
