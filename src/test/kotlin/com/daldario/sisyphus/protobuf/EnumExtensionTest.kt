/*
 * Checks that an extension field defined in another proto file is read as a known field of
 * EnumValueOptions. It is reachable by number 26051 and by name, and it has its own property
 * reference. Setting and clearing it, by name or number, rewrites the encoded bytes while the
 * deprecated field stays.
 */
package com.daldario.sisyphus.protobuf

import com.daldario.sisyphus.protobuf.primitives.EnumValueOptions
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * Surefire runs each test class in a JVM of its own, so nothing here has been touched before.
 */
class EnumExtensionTest {
    /**
     * The hex is what protoc --encode=google.protobuf.EnumValueOptions makes of
     * deprecated: true [sisyphus.protobuf.string]: "hello", with sisyphus/protobuf/enum.proto loaded.
     */
    @Test
    fun `the string extension of enum proto works on EnumValueOptions`() {
        val bytes = hex("08019adc0c0568656c6c6f")
        val options = EnumValueOptions.parse(bytes) as MutableMessage<*, *>
        assertEquals("hello", options.get<String>(26051))
        assertEquals("hello", options.get<String>("string"))
        assertTrue(options.has(26051))
        assertEquals(EnumValueOptionsExtensionsInEnum::string, options.getProperty("string"))
        // No unknown fields remain, which shows the extension was decoded into its property rather
        // than kept as raw bytes.
        assertEquals(0, options.unknownFields().size)
        assertArrayEquals(bytes, options.toProto())

        options["string"] = "world"
        assertEquals("08019adc0c05776f726c64", options.toProto().hex())
        assertEquals("world", options.clear(26051))
        assertFalse(options.has("string"))
        assertEquals("0801", options.toProto().hex())
    }
}
