/*
 * Declares the read-only method options: deprecation, idempotency level and uninterpreted options,
 * each paired with a has method that reports presence.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MethodOptionsSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableMethodOptions

interface MethodOptions : Message<MethodOptions, MutableMethodOptions> {
    val deprecated: Boolean

    /**
     * Typed as the closed nested enum below, so only its three entries can appear here.
     */
    val idempotencyLevel: MethodOptions.IdempotencyLevel

    val uninterpretedOption: List<UninterpretedOption>

    fun hasDeprecated(): Boolean

    fun hasIdempotencyLevel(): Boolean

    fun hasUninterpretedOption(): Boolean

    /**
     * IDEMPOTENCY_UNKNOWN holds 0 and is also the default. IdempotencyLevel(1) returns
     * NO_SIDE_EFFECTS, while a number such as 3 matches no entry.
     */
    enum class IdempotencyLevel(val number: Int) {
        IDEMPOTENCY_UNKNOWN(0),
        NO_SIDE_EFFECTS(1),
        IDEMPOTENT(2);

        companion object {
            /**
             * The default, the first value declared.
             */
            operator fun invoke(): IdempotencyLevel = IDEMPOTENCY_UNKNOWN

            /**
             * Throws NoSuchElementException for a number that this enum does not declare.
             */
            operator fun invoke(number: Int): IdempotencyLevel = entries.first { it.number == number }
        }
    }

    companion object : MethodOptionsSupport()
}
