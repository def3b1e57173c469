/*
 * Declares the read-only set of file descriptions: one list of FileDescriptorProto entries, with
 * hasFile reporting whether the field is present.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.FileDescriptorSetSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableFileDescriptorSet

interface FileDescriptorSet : Message<FileDescriptorSet, MutableFileDescriptorSet> {
    val file: List<FileDescriptorProto>

    fun hasFile(): Boolean

    companion object : FileDescriptorSetSupport()
}
