/*
 * Checks the compiler plugin messages against protoc. A saved plugin request parses into the
 * files, parameter and compiler version that protoc sent. A response encodes to the bytes protoc
 * makes and parses back equal. The plugin descriptors are read from the embedded plugin proto,
 * with field names compared in declaration order.
 */
package com.daldario.sisyphus.protobuf

import com.daldario.sisyphus.protobuf.compiler.CodeGeneratorRequest
import com.daldario.sisyphus.protobuf.compiler.CodeGeneratorResponse
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class PluginTest {
    /**
     * plugin/request.pb: the standard input of a plugin that saved it, run by
     * protoc -I/usr/include -I. --plugin=protoc-gen-save=./save --save_out=lang=kotlin,lite:out sample.proto
     */
    @Test
    fun `a request that protoc sends to a plugin parses`() {
        val request = CodeGeneratorRequest.parse(resource("plugin/request.pb"))
        assertEquals(listOf("sample.proto"), request.fileToGenerate)
        assertEquals("lang=kotlin,lite", request.parameter)
        // protoFile carries the imported descriptor.proto before sample.proto, while
        // fileToGenerate lists only the file named on the command line.
        assertEquals(listOf("google/protobuf/descriptor.proto", "sample.proto"), request.protoFile.map { it.name })
        assertEquals("Shape", request.protoFile[1].messageType.single().name)
        // compilerVersion is nullable, and the !! fails the test if protoc sent none.
        val version = request.compilerVersion!!
        assertEquals(listOf(3, 21, 12), listOf(version.major, version.minor, version.patch))
    }

    /**
     * The hex is what protoc --encode=google.protobuf.compiler.CodeGeneratorResponse makes of the
     * same values.
     */
    @Test
    fun `a response writes the bytes protoc makes of it`() {
        val error = CodeGeneratorResponse { error = "sample.proto: unsupported" }
        assertEquals("0a1973616d706c652e70726f746f3a20756e737570706f72746564", error.toProto().hex())

        val files = CodeGeneratorResponse {
            // ULong.MAX_VALUE sets every bit of the uint64 field, which gives the longest varint;
            // parsing must return the same unsigned value.
            supportedFeatures = ULong.MAX_VALUE
            file += CodeGeneratorResponse.File { name = "sample.kt"; insertionPoint = "imports"; content = "import a.B\n" }
            file += CodeGeneratorResponse.File { name = "notes.txt"; content = "hello" }
        }
        val bytes = hex(
            "10ffffffffffffffffff01" +
                "7a210a0973616d706c652e6b741207696d706f7274737a0b696d706f727420612e420a" +
                "7a120a096e6f7465732e7478747a0568656c6c6f"
        )
        assertEquals(bytes.hex(), files.toProto().hex())
        assertEquals(files, CodeGeneratorResponse.parse(bytes))
        assertEquals(ULong.MAX_VALUE, CodeGeneratorResponse.parse(bytes).supportedFeatures)
    }

    @Test
    fun `plugin descriptors come from the embedded plugin proto`() {
        assertEquals("CodeGeneratorRequest", CodeGeneratorRequest.descriptor.name)
        assertEquals(listOf("file_to_generate", "parameter", "proto_file", "compiler_version"),
            CodeGeneratorRequest.descriptor.field.map { it.name })
        assertEquals("File", CodeGeneratorResponse.File.descriptor.name)
    }
}
