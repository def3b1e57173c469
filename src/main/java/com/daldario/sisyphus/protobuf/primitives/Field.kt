package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.FieldSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableField

interface Field : Message<Field, MutableField> {
    val kind: Field.Kind

    val cardinality: Field.Cardinality

    val number: Int

    val name: String

    val typeUrl: String

    val oneofIndex: Int

    val packed: Boolean

    val options: List<Option>

    val jsonName: String

    val defaultValue: String

    fun hasKind(): Boolean

    fun hasCardinality(): Boolean

    fun hasNumber(): Boolean

    fun hasName(): Boolean

    fun hasTypeUrl(): Boolean

    fun hasOneofIndex(): Boolean

    fun hasPacked(): Boolean

    fun hasOptions(): Boolean

    fun hasJsonName(): Boolean

    fun hasDefaultValue(): Boolean

    enum class Kind(val number: Int) {
        TYPE_UNKNOWN(0),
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
            operator fun invoke(): Kind = TYPE_UNKNOWN

            /**
             * Throws NoSuchElementException for a number that this enum does not declare.
             */
            operator fun invoke(number: Int): Kind = entries.first { it.number == number }
        }
    }

    enum class Cardinality(val number: Int) {
        CARDINALITY_UNKNOWN(0),
        CARDINALITY_OPTIONAL(1),
        CARDINALITY_REQUIRED(2),
        CARDINALITY_REPEATED(3);

        companion object {
            /**
             * The default, the first value declared.
             */
            operator fun invoke(): Cardinality = CARDINALITY_UNKNOWN

            /**
             * Throws NoSuchElementException for a number that this enum does not declare.
             */
            operator fun invoke(number: Int): Cardinality = entries.first { it.number == number }
        }
    }

    companion object : FieldSupport()
}
