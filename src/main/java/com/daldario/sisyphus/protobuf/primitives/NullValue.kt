package com.daldario.sisyphus.protobuf.primitives

enum class NullValue(val number: Int) {
    NULL_VALUE(0);

    companion object {
        /**
         * The default, the first value declared.
         */
        operator fun invoke(): NullValue = NULL_VALUE

        /**
         * Throws NoSuchElementException for a number that this enum does not declare.
         */
        operator fun invoke(number: Int): NullValue = entries.first { it.number == number }
    }
}
