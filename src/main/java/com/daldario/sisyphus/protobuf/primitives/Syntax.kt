package com.daldario.sisyphus.protobuf.primitives

enum class Syntax(val number: Int) {
    SYNTAX_PROTO2(0),
    SYNTAX_PROTO3(1);

    companion object {
        /**
         * The default, the first value declared.
         */
        operator fun invoke(): Syntax = SYNTAX_PROTO2

        /**
         * Throws NoSuchElementException for a number that this enum does not declare.
         */
        operator fun invoke(number: Int): Syntax = entries.first { it.number == number }
    }
}
