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
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * wkt/type.pb, enum.pb and api.pb: protoc --encode of the .txtpb beside them, with wrappers.proto
 * loaded for the values of the options.
 */
class TypeApiTest {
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
            this["options"] = listOf(Option { name = "weight"; value = Int32Value { value = 7 } })
            sourceContext = this@TypeApiTest.sourceContext
            syntax = Syntax.SYNTAX_PROTO3
        }
        val bytes = resource("wkt/type.pb")
        assertEquals(bytes.hex(), type.toProto().hex())
        val parsed = Type.parse(bytes)
        assertEquals(type, parsed)
        assertEquals(Int32Value { value = 7 }, parsed.options.single().value)
    }

    @Test
    fun `an enum writes and parses the bytes of protoc`() {
        val enum = Enum {
            name = "sample.Color"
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

    @Test
    fun `an option value of a type that is not registered stays an Any`() {
        val any = Any { typeUrl = "type.googleapis.com/sample.Unknown"; value = byteArrayOf(8, 1) }
        val parsed = Option.parse(Option { value = any }.toProto())
        assertEquals(any, parsed.value)
        assertTrue(parsed.value is Any)
    }
}
