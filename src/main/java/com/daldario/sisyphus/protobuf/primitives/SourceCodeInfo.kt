/*
 * Declares read-only source information as a list of locations. Each Location is its own nested
 * message, with its own mutable type and support companion, and holds a path, a span, leading and
 * trailing comments, and detached comments.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableSourceCodeInfo
import proto.internal.com.daldario.sisyphus.protobuf.primitives.SourceCodeInfoSupport

interface SourceCodeInfo : Message<SourceCodeInfo, MutableSourceCodeInfo> {
    val location: List<SourceCodeInfo.Location>

    fun hasLocation(): Boolean

    interface Location : Message<Location, MutableSourceCodeInfo.MutableLocation> {
        val path: List<Int>

        val span: List<Int>

        val leadingComments: String

        val trailingComments: String

        val leadingDetachedComments: List<String>

        fun hasPath(): Boolean

        fun hasSpan(): Boolean

        fun hasLeadingComments(): Boolean

        fun hasTrailingComments(): Boolean

        fun hasLeadingDetachedComments(): Boolean

        companion object : SourceCodeInfoSupport.LocationSupport()
    }

    companion object : SourceCodeInfoSupport()
}
