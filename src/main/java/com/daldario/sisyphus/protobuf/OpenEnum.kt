/*
 * Values compare by class and number only, so a declared value equals an undeclared one made for
 * the same number; the companion keeps the declared values and builds the others on demand.
 */
package com.daldario.sisyphus.protobuf

/**
 * A value of a proto3 enum. Proto3 enums are open: a number that the enum does not declare is kept
 * as a value of its own, named by its number, and written back unchanged. Two values of one enum
 * are equal when their numbers are.
 */
abstract class OpenEnum(val number: Int, val name: String) {
    override fun equals(other: Any?): Boolean =
        other != null && other::class == this::class && (other as OpenEnum).number == number

    /**
     * Matches equals, which ignores name.
     */
    override fun hashCode(): Int = number

    override fun toString(): String = name
}

/**
 * The companion of an open enum: its named values, in the order declared, and its factories.
 */
abstract class OpenEnumCompanion<E : OpenEnum>(private val create: (Int, String) -> E) {
    /**
     * Filled by value() as the companion's declarations run, so invoke() throws
     * NoSuchElementException if none has been declared yet.
     */
    private val declared = mutableListOf<E>()

    /**
     * When two declared values share a number, invoke(number) returns the earlier one.
     */
    protected fun value(number: Int, name: String): E = create(number, name).also { declared += it }

    /**
     * The default, the first value declared.
     */
    operator fun invoke(): E = declared.first()

    /**
     * The named value of the number, or a value of its own for a number that the enum does not declare.
     */
    operator fun invoke(number: Int): E = declared.firstOrNull { it.number == number } ?: create(number, number.toString())
}
