/*
 * A compiler version in four parts. Example: 3.21.12 is major 3, minor 21, patch 12, with an empty
 * suffix; hasSuffix tells whether a suffix was set.
 */
package com.daldario.sisyphus.protobuf.compiler

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.compiler.MutableVersion
import proto.internal.com.daldario.sisyphus.protobuf.compiler.VersionSupport

interface Version : Message<Version, MutableVersion> {
    val major: Int

    val minor: Int

    val patch: Int

    val suffix: String

    fun hasMajor(): Boolean

    fun hasMinor(): Boolean

    fun hasPatch(): Boolean

    fun hasSuffix(): Boolean

    companion object : VersionSupport()
}
