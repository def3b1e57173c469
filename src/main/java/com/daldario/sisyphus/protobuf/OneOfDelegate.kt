/*
 * One holder is shared by all member properties of a oneof, so at most one member is set at a
 * time; the property argument tells which member a call is about.
 */
package com.daldario.sisyphus.protobuf

import kotlin.reflect.KProperty

/**
 * Holds the one member of a oneof that is set, as value (T, or null when none is). Each member
 * property of the message M delegates to it; setting a member replaces the one set before.
 */
interface OneOfDelegate<T, M : Message<*, *>> {
    var value: T?

    operator fun <V> getValue(message: M, property: KProperty<*>): V

    operator fun <V> setValue(message: M, property: KProperty<*>, value: V)

    /**
     * Clears the member named by property when it is the one set, and returns its value; else null.
     */
    fun <V> clear(message: M, property: KProperty<*>): V?

    fun has(message: M, property: KProperty<*>): Boolean
}
