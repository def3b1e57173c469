/*
 * A read-only view of the request a protoc plugin receives: the files to generate, the parameter
 * string, every input FileDescriptorProto and a nullable compiler Version. The has* members report
 * presence, which non-null properties such as parameter cannot show.
 */
package com.daldario.sisyphus.protobuf.compiler

import com.daldario.sisyphus.protobuf.Message
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorProto
import proto.internal.com.daldario.sisyphus.protobuf.compiler.CodeGeneratorRequestSupport
import proto.internal.com.daldario.sisyphus.protobuf.compiler.MutableCodeGeneratorRequest

interface CodeGeneratorRequest : Message<CodeGeneratorRequest, MutableCodeGeneratorRequest> {
    val fileToGenerate: List<String>

    val parameter: String

    val protoFile: List<FileDescriptorProto>

    val compilerVersion: Version?

    fun hasFileToGenerate(): Boolean

    fun hasParameter(): Boolean

    fun hasProtoFile(): Boolean

    fun hasCompilerVersion(): Boolean

    companion object : CodeGeneratorRequestSupport()
}
