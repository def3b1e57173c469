/*
 * Declares the read-only per-field options: C type, packing, JS type, the lazy, deprecated and
 * weak flags, and uninterpreted options, each paired with a has method. Both nested enums number
 * their entries from 0.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.FieldOptionsSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableFieldOptions

interface FieldOptions : Message<FieldOptions, MutableFieldOptions> {
    val ctype: FieldOptions.CType

    val packed: Boolean

    val jstype: FieldOptions.JSType

    val lazy: Boolean

    val deprecated: Boolean

    val weak: Boolean

    val uninterpretedOption: List<UninterpretedOption>

    fun hasCtype(): Boolean

    fun hasPacked(): Boolean

    fun hasJstype(): Boolean

    fun hasLazy(): Boolean

    fun hasDeprecated(): Boolean

    fun hasWeak(): Boolean

    fun hasUninterpretedOption(): Boolean

    /**
     * STRING holds 0, so CType(0) and CType() both return STRING, while CType(3) finds no entry
     * with that number.
     */
    enum class CType(val number: Int) {
        STRING(0),
        CORD(1),
        STRING_PIECE(2);

        companion object {
            /**
             * The default, the first value declared.
             */
            operator fun invoke(): CType = STRING

            /**
             * Throws NoSuchElementException for a number that this enum does not declare.
             */
            operator fun invoke(number: Int): CType = entries.first { it.number == number }
        }
    }

    /**
     * JSType(2) checks each entry in order and returns JS_NUMBER. The default, JS_NORMAL, is also
     * the entry for 0.
     */
    enum class JSType(val number: Int) {
        JS_NORMAL(0),
        JS_STRING(1),
        JS_NUMBER(2);

        companion object {
            /**
             * The default, the first value declared.
             */
            operator fun invoke(): JSType = JS_NORMAL

            /**
             * Throws NoSuchElementException for a number that this enum does not declare.
             */
            operator fun invoke(number: Int): JSType = entries.first { it.number == number }
        }
    }

    companion object : FieldOptionsSupport()
}
