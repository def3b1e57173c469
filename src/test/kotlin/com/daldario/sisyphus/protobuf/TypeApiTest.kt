/*
 * Compares hand-built messages of type.proto and api.proto with protoc's encodings, kept as
 * resources, byte for byte and after parsing back. It also checks that proto3 enums keep numbers
 * they do not declare, and that message-typed fields set to null write nothing. Finally it checks
 * that an Option's Any value that is not unpacked is written back exactly as read, while
 * Int32Value and BoolValue option values come back as their own types.
 */
package com.daldario.sisyphus.protobuf

import com.daldario.sisyphus.protobuf.primitives.Any
import com.daldario.sisyphus.protobuf.primitives.Api
import com.daldario.sisyphus.protobuf.primitives.BoolValue
import com.daldario.sisyphus.protobuf.primitives.Enum
import com.daldario.sisyphus.protobuf.primitives.EnumValue
import com.daldario.sisyphus.protobuf.primitives.Field
import com.daldario.sisyphus.protobuf.primitives.Int32Value
import com.daldario.sisyphus.protobuf.primitives.Method
import com.daldario.sisyphus.protobuf.primitives.Mixin
import com.daldario.sisyphus.protobuf.primitives.Option
import com.daldario.sisyphus.protobuf.primitives.SourceContext
import com.daldario.sisyphus.protobuf.primitives.Syntax
import com.daldario.sisyphus.protobuf.primitives.Type
import com.daldario.sisyphus.protobuf.primitives.Value
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * wkt/type.pb, enum.pb and api.pb: protoc --encode of the .txtpb beside them, with wrappers.proto
 * loaded for the values of the options.
 */
class TypeApiTest {
    /**
     * One SourceContext is shared by the builds below. Inside the blocks, this@TypeApiTest is
     * needed because the receiver has its own sourceContext property.
     */
    private val sourceContext = SourceContext { fileName = "sample.proto" }

    @Test
    fun `a type writes and parses the bytes of protoc`() {
        val type = Type {
            name = "sample.Shape"
            this["fields"] = listOf(
                Field {
                    kind = Field.Kind.TYPE_STRING; cardinality = Field.Cardinality.CARDINALITY_OPTIONAL
                    number = 1; name = "name"; jsonName = "title"
                },
                Field {
                    kind = Field.Kind.TYPE_INT32; cardinality = Field.Cardinality.CARDINALITY_REPEATED
                    number = 2; name = "sizes"; packed = true; jsonName = "sizes"; oneofIndex = 1
                },
            )
            this["oneofs"] = listOf("body")
            // The value is given as an Int32Value, and the last assertion shows that parsing
            // returns it as Int32Value again, not as a raw Any.
            this["options"] = listOf(Option { name = "weight"; value = Int32Value { value = 7 } })
            sourceContext = this@TypeApiTest.sourceContext
            syntax = Syntax.SYNTAX_PROTO3
        }
        val bytes = resource("wkt/type.pb")
        // Comparing hex strings rather than arrays makes a failure print the differing bytes.
        assertEquals(bytes.hex(), type.toProto().hex())
        val parsed = Type.parse(bytes)
        assertEquals(type, parsed)
        assertEquals(Int32Value { value = 7 }, parsed.options.single().value)
    }

    @Test
    fun `an enum writes and parses the bytes of protoc`() {
        val enum = Enum {
            name = "sample.Color"
            // The proto field is named enumvalue, written as one word, and that is the name the
            // setter takes.
            this["enumvalue"] = listOf(
                EnumValue { name = "COLOR_UNSPECIFIED" },
                EnumValue {
                    name = "RED"; number = 1
                    this["options"] = listOf(Option { name = "deprecated"; value = BoolValue { value = true } })
                },
            )
            this["options"] = listOf(Option { name = "allow_alias"; value = BoolValue { value = true } })
            sourceContext = this@TypeApiTest.sourceContext
            syntax = Syntax.SYNTAX_PROTO3
        }
        val bytes = resource("wkt/enum.pb")
        assertEquals(bytes.hex(), enum.toProto().hex())
        assertEquals(enum, Enum.parse(bytes))
    }

    @Test
    fun `an api writes and parses the bytes of protoc`() {
        val api = Api {
            name = "sample.Drawing"
            this["methods"] = listOf(
                Method {
                    name = "Draw"; requestTypeUrl = "type.googleapis.com/sample.Shape"
                    responseTypeUrl = "type.googleapis.com/sample.Shape"; responseStreaming = true
                },
                Method {
                    name = "Watch"; requestTypeUrl = "type.googleapis.com/google.protobuf.Empty"; requestStreaming = true
                    responseTypeUrl = "type.googleapis.com/sample.Shape"; responseStreaming = true; syntax = Syntax.SYNTAX_PROTO3
                },
            )
            version = "v1"
            sourceContext = this@TypeApiTest.sourceContext
            this["mixins"] = listOf(Mixin { name = "google.storage.AccessControl"; root = "acls" })
            syntax = Syntax.SYNTAX_PROTO3
        }
        val bytes = resource("wkt/api.pb")
        assertEquals(bytes.hex(), api.toProto().hex())
        assertEquals(api, Api.parse(bytes))
    }

    /**
     * protoc --encode=google.protobuf.Type of
     * `name: "T" fields { kind: 99 cardinality: 4 number: 1 name: "f" } syntax: 2`; the Value is made
     * by hand: null_value 5.
     */
    @Test
    fun `proto3 enums keep a number they do not declare`() {
        val bytes = hex("0a015412090863100418012201663002")
        val type = Type.parse(bytes)
        val field = type.fields.single()
        // number returns the raw value even when no constant is declared for it.
        assertEquals(99, field.kind.number)
        assertEquals(4, field.cardinality.number)
        assertEquals(2, type.syntax.number)
        // Building from an undeclared number gives a value equal to the parsed one, while a
        // declared number such as 9 gives the named constant.
        assertEquals(Field.Kind(99), field.kind)
        assertEquals(Field.Kind.TYPE_STRING, Field.Kind(9))
        // The undeclared numbers are written back unchanged, so the output equals the input.
        assertEquals(bytes.hex(), type.toProto().hex())
        val value = Value.parse(hex("0805"))
        // NullValue keeps its undeclared 5 in the same way and writes it back.
        assertEquals(5, value.nullValue.number)
        assertEquals("0805", value.toProto().hex())
    }

    @Test
    fun `a source context or option value set back to null is absent again`() {
        // Assigning null after a value leaves the field absent, so the type encodes to nothing and
        // equals an empty Type.
        val type = Type { sourceContext = this@TypeApiTest.sourceContext; sourceContext = null }
        assertFalse(type.hasSourceContext())
        assertEquals("", type.toProto().hex())
        assertEquals(Type(), type)
        val messages = listOf(
            Enum { sourceContext = this@TypeApiTest.sourceContext } to 4,
            Api { sourceContext = this@TypeApiTest.sourceContext } to 5,
            Option { value = Int32Value { value = 7 } } to 2,
        )
        // The pairs give source_context as number 4 in Enum and 5 in Api, and value as 2 in
        // Option; clearing each by number must leave no bytes.
        for ((message, number) in messages) {
            (message as MutableMessage<*, *>)[number] = null
            assertFalse(message.has(number), message.support().fullName)
            assertEquals("", message.toProto().hex(), message.support().fullName)
        }
    }

    /**
     * The first two inputs are protoc --encode=google.protobuf.Option of
     * `name: "a" value { type_url: "example.com/pkg/google.protobuf.Int32Value" value: "\010\007" }` and
     * `name: "b" value { [type.googleapis.com/google.protobuf.Any] { [type.googleapis.com/google.protobuf.Int32Value] { value: 7 } } }`.
     */
    @Test
    fun `an option keeps as it came an Any that it does not unpack`() {
        val otherPrefix = hex("0a016112300a2a6578616d706c652e636f6d2f706b672f676f6f676c652e70726f746f6275662e496e74333256616c756512020807")
        val anyInAny = hex(
            "0a0162125f0a27747970652e676f6f676c65617069732e636f6d2f676f6f676c652e70726f746f6275662e416e7912340a2e" +
                "747970652e676f6f676c65617069732e636f6d2f676f6f676c652e70726f746f6275662e496e74333256616c756512020807",
        )
        // Neither Any is unpacked into its content, and both are written back exactly as they were
        // read.
        assertEquals(otherPrefix.hex(), Option.parse(otherPrefix).toProto().hex())
        assertEquals(anyInAny.hex(), Option.parse(anyInAny).toProto().hex())
        // The outer value stays an Any rather than being replaced by what it holds.
        assertTrue(Option.parse(anyInAny).value is Any)

        // A type URL with no registered type survives a write and parse as the same Any, bytes
        // included.
        val unknown = Any { typeUrl = "type.googleapis.com/sample.Unknown"; value = byteArrayOf(8, 1) }
        assertEquals(unknown, Option.parse(Option { value = unknown }.toProto()).value)
    }
}
