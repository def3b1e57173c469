/*
 * Declares the read-only description of one field in a type: its kind, cardinality, number, names,
 * type URL, oneof index, packing and options, each paired with a has method that reports presence.
 * Kind and Cardinality are open enums whose instances come only from their companions' value
 * calls. FieldDescriptorProto instead uses closed Kotlin enums for the same ideas.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import com.daldario.sisyphus.protobuf.OpenEnum
import com.daldario.sisyphus.protobuf.OpenEnumCompanion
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

    /**
     * The private constructor is passed as ::Kind to OpenEnumCompanion, so new instances come only
     * from that companion. The numbers 1 to 18 match FieldDescriptorProto.Type, with TYPE_UNKNOWN
     * added at 0.
     */
    class Kind private constructor(number: Int, name: String) : OpenEnum(number, name) {
        companion object : OpenEnumCompanion<Kind>(::Kind) {
            val TYPE_UNKNOWN = value(0, "TYPE_UNKNOWN")
            val TYPE_DOUBLE = value(1, "TYPE_DOUBLE")
            val TYPE_FLOAT = value(2, "TYPE_FLOAT")
            val TYPE_INT64 = value(3, "TYPE_INT64")
            val TYPE_UINT64 = value(4, "TYPE_UINT64")
            val TYPE_INT32 = value(5, "TYPE_INT32")
            val TYPE_FIXED64 = value(6, "TYPE_FIXED64")
            val TYPE_FIXED32 = value(7, "TYPE_FIXED32")
            val TYPE_BOOL = value(8, "TYPE_BOOL")
            val TYPE_STRING = value(9, "TYPE_STRING")
            val TYPE_GROUP = value(10, "TYPE_GROUP")
            val TYPE_MESSAGE = value(11, "TYPE_MESSAGE")
            val TYPE_BYTES = value(12, "TYPE_BYTES")
            val TYPE_UINT32 = value(13, "TYPE_UINT32")
            val TYPE_ENUM = value(14, "TYPE_ENUM")
            val TYPE_SFIXED32 = value(15, "TYPE_SFIXED32")
            val TYPE_SFIXED64 = value(16, "TYPE_SFIXED64")
            val TYPE_SINT32 = value(17, "TYPE_SINT32")
            val TYPE_SINT64 = value(18, "TYPE_SINT64")
        }
    }

    /**
     * Follows the same pattern as Kind: CARDINALITY_UNKNOWN takes 0, and the other three reuse the
     * numbers 1 to 3 of FieldDescriptorProto.Label.
     */
    class Cardinality private constructor(number: Int, name: String) : OpenEnum(number, name) {
        companion object : OpenEnumCompanion<Cardinality>(::Cardinality) {
            val CARDINALITY_UNKNOWN = value(0, "CARDINALITY_UNKNOWN")
            val CARDINALITY_OPTIONAL = value(1, "CARDINALITY_OPTIONAL")
            val CARDINALITY_REQUIRED = value(2, "CARDINALITY_REQUIRED")
            val CARDINALITY_REPEATED = value(3, "CARDINALITY_REPEATED")
        }
    }

    companion object : FieldSupport()
}
