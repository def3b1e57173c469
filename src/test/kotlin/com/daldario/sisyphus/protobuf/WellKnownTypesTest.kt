/*
 * Checks each well-known type's support object against protoc. Every message in the table must
 * encode to the recorded hex and parse back equal through its support. Every support's descriptor
 * must be the embedded message of the same short name. The table holds the companion objects of
 * the message classes, used through the ProtoSupport type.
 */
package com.daldario.sisyphus.protobuf

import com.daldario.sisyphus.protobuf.primitives.Any
import com.daldario.sisyphus.protobuf.primitives.BoolValue
import com.daldario.sisyphus.protobuf.primitives.BytesValue
import com.daldario.sisyphus.protobuf.primitives.DoubleValue
import com.daldario.sisyphus.protobuf.primitives.Duration
import com.daldario.sisyphus.protobuf.primitives.Empty
import com.daldario.sisyphus.protobuf.primitives.FieldMask
import com.daldario.sisyphus.protobuf.primitives.FloatValue
import com.daldario.sisyphus.protobuf.primitives.Int32Value
import com.daldario.sisyphus.protobuf.primitives.Int64Value
import com.daldario.sisyphus.protobuf.primitives.SourceContext
import com.daldario.sisyphus.protobuf.primitives.UInt32Value
import com.daldario.sisyphus.protobuf.primitives.UInt64Value
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class WellKnownTypesTest {
    /**
     * Each hex is what protoc --encode=google.protobuf.<Type> makes of the values set here.
     */
    private val cases: List<Triple<ProtoSupport<*, *>, Message<*, *>, String>> = listOf(
        Triple(Duration, Duration { seconds = -5; nanos = -500000000 }, "08fbffffffffffffffff011080b6ca91feffffffff01"),
        Triple(Int64Value, Int64Value { value = -1 }, "08ffffffffffffffffff01"),
        Triple(UInt32Value, UInt32Value { value = -1 }, "08ffffffff0f"),
        Triple(UInt64Value, UInt64Value { value = -1 }, "08ffffffffffffffffff01"),
        Triple(FloatValue, FloatValue { value = 1.5f }, "0d0000c03f"),
        Triple(DoubleValue, DoubleValue { value = -2.25 }, "0900000000000002c0"),
        Triple(Int32Value, Int32Value { value = -7 }, "08f9ffffffffffffffff01"),
        Triple(BoolValue, BoolValue { value = true }, "0801"),
        Triple(BytesValue, BytesValue { value = byteArrayOf(0x61, 0, 0x62) }, "0a03610062"),
        Triple(FieldMask, FieldMask { this["paths"] = listOf("a.b", "c") }, "0a03612e620a0163"),
        Triple(
            Any,
            Any { typeUrl = "type.googleapis.com/google.protobuf.Duration"; value = byteArrayOf(8, 5) },
            "0a2c747970652e676f6f676c65617069732e636f6d2f676f6f676c652e70726f746f6275662e4475726174696f6e12020805",
        ),
        Triple(Empty, Empty(), ""),
        Triple(SourceContext, SourceContext { fileName = "sample.proto" }, "0a0c73616d706c652e70726f746f"),
    )

    @Test
    fun `each type writes and parses the bytes of protoc`() {
        for ((support, message, bytes) in cases) {
            assertEquals(bytes, message.toProto().hex(), support.fullName)
            assertEquals(message, support.parse(hex(bytes)), support.fullName)
        }
        // The uint32 and uint64 bits are kept in signed Kotlin types.
        assertEquals(-1, UInt32Value.parse(hex("08ffffffff0f")).value)
        assertEquals(-1L, UInt64Value.parse(hex("08ffffffffffffffffff01")).value)
    }

    @Test
    fun `each descriptor is its message in the embedded descriptor`() {
        // The destructuring takes only the first element of each triple.
        for ((support) in cases) {
            // Descriptor names are short, so the full name is cut after its last dot;
            // google.protobuf.Duration gives Duration.
            assertEquals(support.fullName.substringAfterLast('.'), support.descriptor.name)
        }
        assertEquals(listOf("seconds", "nanos"), Duration.descriptor.field.map { it.name })
    }
}
