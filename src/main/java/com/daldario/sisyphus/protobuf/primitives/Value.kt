/*
 * Declares a read-only dynamic value whose oneof kind holds null, a number, a string, a boolean, a
 * struct or a list. The kind property returns whichever member is set, wrapped in a sealed Kind
 * subclass. The per-member properties and has methods read each member directly.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableValue
import proto.internal.com.daldario.sisyphus.protobuf.primitives.ValueSupport

interface Value : Message<Value, MutableValue> {
    /**
     * The member of the oneof kind that is set, or null when none is.
     */
    val kind: Kind<*>?

    val nullValue: NullValue

    val numberValue: Double

    val stringValue: String

    val boolValue: Boolean

    val structValue: Struct?

    val listValue: ListValue?

    fun hasKind(): Boolean

    fun hasNullValue(): Boolean

    fun hasNumberValue(): Boolean

    fun hasStringValue(): Boolean

    fun hasBoolValue(): Boolean

    fun hasStructValue(): Boolean

    fun hasListValue(): Boolean

    /**
     * One subclass for each member of the oneof kind, holding that member's value.
     */
    sealed class Kind<T>(val value: T) {
        /**
         * Inside Kind, the nested names NullValue and ListValue shadow the top-level types, so
         * those types are written with their full package.
         */
        class NullValue(value: com.daldario.sisyphus.protobuf.primitives.NullValue) :
            Kind<com.daldario.sisyphus.protobuf.primitives.NullValue>(value)

        class NumberValue(value: Double) : Kind<Double>(value)

        class StringValue(value: String) : Kind<String>(value)

        class BoolValue(value: Boolean) : Kind<Boolean>(value)

        class StructValue(value: Struct) : Kind<Struct>(value)

        class ListValue(value: com.daldario.sisyphus.protobuf.primitives.ListValue) :
            Kind<com.daldario.sisyphus.protobuf.primitives.ListValue>(value)
    }

    companion object : ValueSupport()
}
