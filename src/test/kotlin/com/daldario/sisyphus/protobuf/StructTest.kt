/*
 * Tests the Struct, Value and ListValue messages. A struct holding every kind of value must match
 * protoc's encoding. The kind oneof of Value holds one member at a time when set through the
 * reflective setters. A list's hash must follow a replacement made by field name. JUnit makes a
 * new instance for each test method, so the shared struct is built fresh every time.
 */
package com.daldario.sisyphus.protobuf

import com.daldario.sisyphus.protobuf.primitives.ListValue
import com.daldario.sisyphus.protobuf.primitives.NullValue
import com.daldario.sisyphus.protobuf.primitives.Struct
import com.daldario.sisyphus.protobuf.primitives.Value
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class StructTest {
    private val struct = Struct {
        fields["none"] = Value { nullValue = NullValue.NULL_VALUE }
        fields["number"] = Value { numberValue = 2.5 }
        fields["text"] = Value { stringValue = "x" }
        fields["flag"] = Value { boolValue = true }
        fields["nested"] = Value { structValue = Struct { fields["k"] = Value { stringValue = "v" } } }
        fields["list"] = Value {
            listValue = ListValue {
                values += Value { numberValue = 1.0 }
                values += Value { stringValue = "two" }
            }
        }
    }

    /**
     * wkt/struct.pb: protoc --encode=google.protobuf.Struct google/protobuf/struct.proto < struct.txtpb
     */
    @Test
    fun `a struct of every kind matches the one protoc encodes`() {
        val encoded = Struct.parse(resource("wkt/struct.pb"))
        assertEquals(struct, encoded)
        assertEquals(struct, Struct.parse(struct.toProto()))
        // Only the size is compared with protoc's bytes; equality after parsing covers the
        // content.
        assertEquals(struct.toProto().size, resource("wkt/struct.pb").size)
        assertEquals(NullValue.NULL_VALUE, encoded.fields["none"]!!.nullValue)
        // NULL_VALUE is the enum's default, so hasNullValue is what tells a set null member apart
        // from an absent kind.
        assertTrue(encoded.fields["none"]!!.hasNullValue())
    }

    @Test
    fun `setting one member of kind replaces the member before`() {
        val value = Value { numberValue = 1.0 } as MutableMessage<*, *>
        // Setting string_value replaces the number member, so numberValue then reads its default
        // 0.0.
        value["string_value"] = "s"
        value as Value
        assertFalse(value.hasNumberValue())
        assertEquals(0.0, value.numberValue)
        assertEquals("s", (value.kind as Value.Kind.StringValue).value)
        // Number 3 is string_value, as clear(3) returning s below also shows.
        assertTrue(value.has(3))

        // Clearing a member that is not the one set changes nothing.
        assertNull(value.clear("bool_value"))
        assertEquals("s", value.clear(3))
        assertFalse(value.hasKind())

        // Number 5 is struct_value. Setting it and then assigning null by name clears the whole
        // kind, not just that member.
        value[5] = Struct()
        assertTrue(value.has("structValue"))
        value["struct_value"] = null
        assertFalse(value.hasKind())
    }

    @Test
    fun `a hash code follows a change of a list by name`() {
        val list = ListValue { values += Value { numberValue = 1.0 } } as MutableMessage<*, *>
        // The hash is computed once before the change, so equal hashes afterwards show that
        // hashCode sees the list replaced by name.
        list.hashCode()
        list["values"] = listOf(Value { stringValue = "x" })
        val fresh = ListValue { values += Value { stringValue = "x" } }
        assertEquals(fresh, list)
        assertEquals(fresh.hashCode(), list.hashCode())
    }
}
