/*
 * Declares the read-only description of a whole proto file: its name and package, its
 * dependencies, the message, enum, service and extension descriptions it holds, optional options
 * and source information, and its syntax string.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.FileDescriptorProtoSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableFileDescriptorProto

interface FileDescriptorProto : Message<FileDescriptorProto, MutableFileDescriptorProto> {
    val name: String

    /**
     * Backticks are needed because package is a Kotlin keyword.
     */
    val `package`: String

    val dependency: List<String>

    val publicDependency: List<Int>

    val weakDependency: List<Int>

    val messageType: List<DescriptorProto>

    val enumType: List<EnumDescriptorProto>

    val service: List<ServiceDescriptorProto>

    val extension: List<FieldDescriptorProto>

    /**
     * options and sourceCodeInfo are message fields typed as nullable. syntax, by contrast, is a
     * plain String rather than the Syntax open enum that Method uses.
     */
    val options: FileOptions?

    val sourceCodeInfo: SourceCodeInfo?

    val syntax: String

    fun hasName(): Boolean

    fun hasPackage(): Boolean

    fun hasDependency(): Boolean

    fun hasPublicDependency(): Boolean

    fun hasWeakDependency(): Boolean

    fun hasMessageType(): Boolean

    fun hasEnumType(): Boolean

    fun hasService(): Boolean

    fun hasExtension(): Boolean

    fun hasOptions(): Boolean

    fun hasSourceCodeInfo(): Boolean

    fun hasSyntax(): Boolean

    companion object : FileDescriptorProtoSupport()
}
