/*
 * Looks up types, file metas and support objects by name in a JVM where none of them has been used
 * yet, so the lookups themselves must reach the registrations. Nested types are named with dots,
 * and files by their proto path.
 */
package com.daldario.sisyphus.protobuf

import com.daldario.sisyphus.protobuf.compiler.CodeGeneratorResponse
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.Duration
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

/**
 * Surefire runs each test class in a JVM of its own, so no file meta has started before.
 */
class ProtoTypesTest {
    @Test
    fun `types and files are found by name in a fresh JVM`() {
        val duration = ProtoTypes.findProtoType("google.protobuf.Duration")
        val file = ProtoTypes.findProtoType("google.protobuf.compiler.CodeGeneratorResponse.File")
        val descriptor = ProtoTypes.findProtoType("google.protobuf.DescriptorProto")
        val struct = ProtoTypes.findFileMeta("google/protobuf/struct.proto")
        assertEquals(Duration::class, duration)
        assertEquals(CodeGeneratorResponse.File::class, file)
        assertEquals(DescriptorProto::class, descriptor)
        assertEquals("google.protobuf", struct!!.descriptor.`package`)
        // assertSame shows that the support found by name is the Duration companion object itself.
        assertSame(Duration, ProtoTypes.findSupport("google.protobuf.Duration"))
        // A name with no registered type yields null rather than throwing.
        assertNull(ProtoTypes.findProtoType("google.protobuf.StringValue"))
    }
}
