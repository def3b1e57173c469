/*
 * Lets each .proto file expose its descriptor; ProtoTypes indexes these by name for findFileMeta.
 */
package com.daldario.sisyphus.protobuf

import com.daldario.sisyphus.protobuf.primitives.FileDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorSet

/**
 * One .proto file of the library: its name and its descriptor.
 */
interface ProtoFileMeta {
    /**
     * The file's path as protoc names it, such as google/protobuf/any.proto.
     */
    val name: String

    val descriptor: FileDescriptorProto

    /**
     * Reads the descriptor that protoc wrote for this file: the resource at the .proto path with
     * .pb in place of .proto, holding a FileDescriptorSet.
     */
    fun readDescriptor(): FileDescriptorProto {
        // Example: google/protobuf/any.proto is read from the resource google/protobuf/any.pb,
        // found through the implementing class's loader.
        val path = name.removeSuffix(".proto") + ".pb"
        val data = javaClass.classLoader.getResourceAsStream(path)?.use { it.readBytes() }
            ?: throw IllegalStateException("Descriptor resource '$path' not found.")
        // Throws NoSuchElementException if the set holds no file of exactly this name.
        return FileDescriptorSet.parse(data).file.first { it.name == name }
    }
}
