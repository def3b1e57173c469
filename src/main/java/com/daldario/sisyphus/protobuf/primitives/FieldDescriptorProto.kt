/*
 * Declares the read-only description of one field: name, number, label, type, type and extendee
 * names, default, oneof index, JSON name, options and a proto3 optional flag, each with a has
 * method. Type and Label are closed Kotlin enums whose companions map numbers back to entries by
 * scanning them in order.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.FieldDescriptorProtoSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableFieldDescriptorProto

interface FieldDescriptorProto : Message<FieldDescriptorProto, MutableFieldDescriptorProto> {
    val name: String

    val number: Int

    val label: FieldDescriptorProto.Label

    val type: FieldDescriptorProto.Type

    val typeName: String

    val extendee: String

    val defaultValue: String

    val oneofIndex: Int

    val jsonName: String

    /**
     * Nullable, because options is a message field that may be absent, unlike the plain String and
     * Int fields around it.
     */
    val options: FieldOptions?

    val proto3Optional: Boolean

    fun hasName(): Boolean

    fun hasNumber(): Boolean

    fun hasLabel(): Boolean

    fun hasType(): Boolean

    fun hasTypeName(): Boolean

    fun hasExtendee(): Boolean

    fun hasDefaultValue(): Boolean

    fun hasOneofIndex(): Boolean

    fun hasJsonName(): Boolean

    fun hasOptions(): Boolean

    fun hasProto3Optional(): Boolean

    /**
     * Numbers run from 1 to 18 with no entry for 0, so Type() gives TYPE_DOUBLE but Type(0) finds
     * no match. For example, Type(11) walks the entries in order and returns TYPE_MESSAGE.
     */
    enum class Type(val number: Int) {
        TYPE_DOUBLE(1),
        TYPE_FLOAT(2),
        TYPE_INT64(3),
        TYPE_UINT64(4),
        TYPE_INT32(5),
        TYPE_FIXED64(6),
        TYPE_FIXED32(7),
        TYPE_BOOL(8),
        TYPE_STRING(9),
        TYPE_GROUP(10),
        TYPE_MESSAGE(11),
        TYPE_BYTES(12),
        TYPE_UINT32(13),
        TYPE_ENUM(14),
        TYPE_SFIXED32(15),
        TYPE_SFIXED64(16),
        TYPE_SINT32(17),
        TYPE_SINT64(18);

        companion object {
            /**
             * The default, the first value declared.
             */
            operator fun invoke(): Type = TYPE_DOUBLE

            /**
             * Throws NoSuchElementException for a number that this enum does not declare.
             */
            operator fun invoke(number: Int): Type = entries.first { it.number == number }
        }
    }

    /**
     * Label(3) returns LABEL_REPEATED, while any number outside 1 to 3, such as 0, leaves first
     * with no match.
     */
    enum class Label(val number: Int) {
        LABEL_OPTIONAL(1),
        LABEL_REQUIRED(2),
        LABEL_REPEATED(3);

        companion object {
            /**
             * The default, the first value declared.
             */
            operator fun invoke(): Label = LABEL_OPTIONAL

            /**
             * Throws NoSuchElementException for a number that this enum does not declare.
             */
            operator fun invoke(number: Int): Label = entries.first { it.number == number }
        }
    }

    companion object : FieldDescriptorProtoSupport()
}
