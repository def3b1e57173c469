/*
 * Exercises the descriptor messages end to end. It parses a descriptor set written by protoc and
 * writes it back, finds descriptors embedded in the library, and uses the reflective access by
 * field name or number. It also checks that merge, clone, equality and hashing take presence into
 * account, that assigning null clears message fields, that unknown fields are kept, and several
 * wire-format edge cases. Messages built with the invoke block are cast to MutableMessage to reach
 * the indexed set and clear operators. Malformed input is expected to fail with
 * IllegalStateException, and an undeclared enum number with NoSuchElementException.
 */
package com.daldario.sisyphus.protobuf

import com.daldario.sisyphus.protobuf.compiler.CodeGeneratorRequest
import com.daldario.sisyphus.protobuf.compiler.Version
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.EnumDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.EnumOptions
import com.daldario.sisyphus.protobuf.primitives.EnumValueDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.EnumValueOptions
import com.daldario.sisyphus.protobuf.primitives.ExtensionRangeOptions
import com.daldario.sisyphus.protobuf.primitives.FieldDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.FieldOptions
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorSet
import com.daldario.sisyphus.protobuf.primitives.FileOptions
import com.daldario.sisyphus.protobuf.primitives.MessageOptions
import com.daldario.sisyphus.protobuf.primitives.MethodDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.MethodOptions
import com.daldario.sisyphus.protobuf.primitives.OneofDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.OneofOptions
import com.daldario.sisyphus.protobuf.primitives.ServiceDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.ServiceOptions
import com.daldario.sisyphus.protobuf.primitives.SourceCodeInfo
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class DescriptorTest {
    /**
     * descriptor/sample.pb: protoc -I/usr/include -I. --include_imports --include_source_info
     * --descriptor_set_out=sample.pb sample.proto
     */
    @Test
    fun `a descriptor set that protoc wrote parses and writes back`() {
        val bytes = resource("descriptor/sample.pb")
        val set = FileDescriptorSet.parse(bytes)
        // The imported descriptor.proto comes before sample.proto, and index 1 below relies on
        // that order.
        assertEquals(listOf("google/protobuf/descriptor.proto", "sample.proto"), set.file.map { it.name })

        val sample = set.file[1]
        val shape = sample.messageType.single()
        assertEquals("Shape", shape.name)
        // Fields keep their declaration order, so field[0] is name and field[1] is sizes in the
        // checks below.
        assertEquals(listOf("name", "sizes", "points", "kind", "raw", "weight", "colors"), shape.field.map { it.name })
        assertEquals(listOf("Point", "ColorsEntry"), shape.nestedType.map { it.name })
        // _weight is the synthetic oneof that protoc adds for the proto3 optional field weight,
        // which proto3Optional confirms below.
        assertEquals(listOf("body", "_weight"), shape.oneofDecl.map { it.name })
        // A reserved range pairs an inclusive start with an exclusive end, so 10 to 13 covers
        // fields 10, 11 and 12.
        assertEquals(listOf(10 to 13, 20 to 21), shape.reservedRange.map { it.start to it.end })
        assertTrue(shape.field.single { it.name == "weight" }.proto3Optional)
        assertEquals(FieldDescriptorProto.Label.LABEL_REPEATED, shape.field[1].label)
        // The json name differs from what the field name would give, so it was read from the file
        // and not derived.
        assertEquals("title", shape.field[0].jsonName)
        assertEquals(listOf("COLOR_UNSPECIFIED", "RED", "CRIMSON"), sample.enumType.single().value.map { it.name })
        assertEquals(MethodOptions.IdempotencyLevel.NO_SIDE_EFFECTS, sample.service.single().method.single().options?.idempotencyLevel)
        // sourceCodeInfo is nullable, and the !! fails the test with an exception if the set
        // carries none.
        assertTrue(sample.sourceCodeInfo!!.location.first().span.isNotEmpty())

        val written = set.toProto()
        // Only the length is compared with protoc's bytes; parsing the written bytes must still
        // give a set equal to the original.
        assertEquals(bytes.size, written.size)
        assertEquals(set, FileDescriptorSet.parse(written))
        // The custom option (label) = "shape name" is no field of FieldOptions: it is kept unknown.
        assertEquals(1, shape.field[0].options!!.unknownFields().size)
    }

    @Test
    fun `descriptors come from the embedded descriptor of descriptor proto`() {
        assertEquals("DescriptorProto", DescriptorProto.descriptor.name)
        assertTrue(DescriptorProto.descriptor.field.any { it.name == "nested_type" })
        // assertSame shows that the nested descriptor is the same object held in the outer
        // descriptor's nestedType list.
        assertSame(DescriptorProto.descriptor.nestedType.single { it.name == "ExtensionRange" }, DescriptorProto.ExtensionRange.descriptor)
    }

    @Test
    fun `fields are reached by name and by number`() {
        val field = FieldDescriptorProto { jsonName = "title" } as MutableMessage<*, *>
        // A field is found by its proto name, by its Kotlin property name, or by its number;
        // json_name is number 10.
        assertEquals("title", field.get<String>("json_name"))
        assertEquals("title", field.get<String>("jsonName"))
        assertEquals("title", field.get<String>(10))
        // getProperty maps a field number to the Kotlin property reference.
        assertEquals(FieldDescriptorProto::jsonName, field.getProperty(10))

        // Number 3 is the field named number, as the has and clear calls by name confirm.
        field[3] = 7
        assertTrue(field.has("number"))
        // clear returns the value it removed, and null when the field was not set.
        assertEquals(7, field.clear("number"))
        assertFalse(field.has(3))
        assertNull(field.clear(3))

        // An enum value is built from its number: 3 gives LABEL_REPEATED, read back here through
        // field number 4.
        field["label"] = FieldDescriptorProto.Label(3)
        assertEquals(FieldDescriptorProto.Label.LABEL_REPEATED, field.get<FieldDescriptorProto.Label>(4))

        val message = DescriptorProto { name = "M" } as MutableMessage<*, *>
        message["field"] = listOf(FieldDescriptorProto { name = "a" })
        // Assigning a repeated field replaces the whole list, so after this assignment by number 2
        // only b and c remain and a is gone.
        message[2] = listOf(FieldDescriptorProto { name = "b" }, FieldDescriptorProto { name = "c" })
        assertEquals(listOf("b", "c"), (message as DescriptorProto).field.map { it.name })

        // An unknown name makes get throw IllegalArgumentException with the name in its message,
        // while getProperty returns null for the same name.
        val error = assertThrows<IllegalArgumentException> { field.get<Any>("no_such_field") }
        assertTrue("no_such_field" in error.message!!)
        assertThrows<IllegalArgumentException> { field[99] = 1 }
        assertNull(field.getProperty("no_such_field"))
    }

    @Test
    fun `merge, union, clone, equality and hash follow presence`() {
        // reservedName here and reserved_name below reach the same field through its Kotlin name
        // and its proto name.
        val base = DescriptorProto { name = "A"; this["reservedName"] = listOf("x") }
        val other = DescriptorProto { this["reserved_name"] = listOf("y") }

        // unionOf returns a new message: a singular field set only in base stays, repeated fields
        // are joined base first, and base is left unchanged.
        val union = base.unionOf(other)
        assertEquals("A", union.name)
        assertEquals(listOf("x", "y"), union.reservedName)
        assertEquals(listOf("x"), base.reservedName)

        // Changing the clone's name leaves base at A, so the clone does not share its state with
        // base.
        val clone = base.clone()
        assertEquals(base, clone)
        assertEquals(base.hashCode(), clone.hashCode())
        (clone as MutableMessage<*, *>)["name"] = "B"
        assertNotEquals(base, clone)
        assertNotEquals(base.hashCode(), clone.hashCode())
        assertEquals("A", base.name)

        // An unset field differs from one set to its default, also in the hash.
        val unset = FieldDescriptorProto()
        val zero = FieldDescriptorProto { number = 0 }
        assertNotEquals(unset, zero)
        assertNotEquals(unset.hashCode(), zero.hashCode())
        assertEquals(FieldDescriptorProto { number = 0 }, zero)
        // equals also compares the message type, so two empty messages of different types are
        // unequal.
        assertFalse(DescriptorProto().equals(FieldDescriptorProto()))
    }

    @Test
    fun `a message field set back to null is absent again`() {
        // Assigning null after a value removes the field, so the message writes no bytes and
        // equals a fresh one, hash included.
        val method = MethodDescriptorProto { options = MethodOptions { deprecated = true }; options = null }
        assertFalse(method.hasOptions())
        assertEquals("", method.toProto().hex())
        assertEquals(MethodDescriptorProto(), method)
        assertEquals(MethodDescriptorProto().hashCode(), method.hashCode())

        // The same through the setters by name and by number, in each message with such a field.
        val messages = listOf(
            MethodDescriptorProto { this["options"] = MethodOptions() } to 4,
            ServiceDescriptorProto { this["options"] = ServiceOptions() } to 3,
            FileDescriptorProto { options = FileOptions() } to 8,
            FileDescriptorProto { sourceCodeInfo = SourceCodeInfo() } to 9,
            DescriptorProto { options = MessageOptions() } to 7,
            DescriptorProto.ExtensionRange { options = ExtensionRangeOptions() } to 3,
            FieldDescriptorProto { options = FieldOptions() } to 8,
            OneofDescriptorProto { options = OneofOptions() } to 2,
            EnumDescriptorProto { it.options = EnumOptions() } to 3,
            EnumValueDescriptorProto { options = EnumValueOptions() } to 3,
            CodeGeneratorRequest { compilerVersion = Version() } to 3,
        )
        // Each pair is a message with one message-typed field set, and that field's number.
        // support().fullName labels the failing type.
        for ((message, number) in messages) {
            (message as MutableMessage<*, *>)[number] = null
            assertFalse(message.has(number), message.support().fullName)
            assertEquals("", message.toProto().hex(), message.support().fullName)
        }
        // Clearing by proto name instead of number must give the same absence.
        val service = ServiceDescriptorProto { options = ServiceOptions() } as MutableMessage<*, *>
        service["options"] = null
        assertFalse(service.has("options"))
    }

    @Test
    fun `unknown fields of every wire type survive parse and write`() {
        // name "A", then unknown fields 100 (varint), 101 (fixed64), 102 (bytes), 103 (group
        // holding field 1 varint) and 104 (fixed32).
        val bytes = hex("0a0141" + "a00696" + "01a9060102030405060708" + "b206026869" + "bb06080cbc06" + "c50601020304")
        val message = DescriptorProto.parse(bytes)
        assertEquals("A", message.name)
        // Five unknown fields are counted, so the group with its inner field counts as one entry.
        assertEquals(5, message.unknownFields().size)
        // Unknown fields are written back in the order they were read, and clone copies them, so
        // both writes return the input exactly.
        assertArrayEquals(bytes, message.toProto())
        assertArrayEquals(bytes, message.clone().toProto())
    }

    /**
     * Label comes from descriptor.proto, a proto2 file, so an undeclared number makes the parse
     * fail, whereas the proto3 enums in TypeApiTest keep such numbers.
     */
    @Test
    fun `wire format rules`() {
        // A negative int32 is written as ten bytes.
        assertEquals("18ffffffffffffffffff01", FieldDescriptorProto { number = -1 }.toProto().hex())

        // A repeated scalar reads both unpacked and packed, and path is written packed.
        val unpacked = SourceCodeInfo.Location.parse(hex("0801" + "0896" + "01"))
        // Both encodings give the same path list, and writing it back uses the packed form.
        val packed = SourceCodeInfo.Location.parse(hex("0a03019601"))
        assertEquals(listOf(1, 150), unpacked.path)
        assertEquals(unpacked, packed)
        assertEquals("0a03019601", unpacked.toProto().hex())

        // number (field 3) as fixed32 is no int32 encoding.
        assertThrows<IllegalStateException> { FieldDescriptorProto.parse(hex("1d01000000")) }
        // A string cut short.
        assertThrows<IllegalStateException> { FieldDescriptorProto.parse(hex("0a0541")) }
        // label (field 4) 99 is no value of the enum Label.
        assertThrows<NoSuchElementException> { FieldDescriptorProto.parse(hex("2063")) }
    }
}
