/*
 * Declares read-only generated code information as a list of annotations. Each Annotation is its
 * own nested message, with its own mutable type and support companion, and holds a path, a source
 * file name and begin and end positions.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.GeneratedCodeInfoSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableGeneratedCodeInfo

interface GeneratedCodeInfo : Message<GeneratedCodeInfo, MutableGeneratedCodeInfo> {
    val annotation: List<GeneratedCodeInfo.Annotation>

    fun hasAnnotation(): Boolean

    interface Annotation : Message<Annotation, MutableGeneratedCodeInfo.MutableAnnotation> {
        val path: List<Int>

        val sourceFile: String

        val begin: Int

        val end: Int

        fun hasPath(): Boolean

        fun hasSourceFile(): Boolean

        fun hasBegin(): Boolean

        fun hasEnd(): Boolean

        companion object : GeneratedCodeInfoSupport.AnnotationSupport()
    }

    companion object : GeneratedCodeInfoSupport()
}
