/*
 * Declares the read-only and mutable message contracts that AbstractMutableMessage implements;
 * MutableMessage adds setters, clears, merging and nested reads on top of every read-only
 * accessor.
 */
package com.daldario.sisyphus.protobuf

import com.daldario.sisyphus.protobuf.coded.Reader
import kotlin.reflect.KProperty

/**
 * Read-only view of a protobuf message. T is the message's own interface, TM its mutable form.
 * Fields are reached by property, or by name (Kotlin camelCase or proto snake_case) and number.
 */
interface Message<T : Message<T, TM>, TM : MutableMessage<T, TM>> {
    /**
     * The Support of this message's type: its full name, descriptor and factory.
     */
    fun support(): ProtoSupport<T, TM>

    operator fun <F> get(fieldName: String): F

    /**
     * Takes the number declared in the .proto file, not a position.
     */
    operator fun <F> get(fieldNumber: Int): F

    fun has(fieldName: String): Boolean

    fun has(fieldNumber: Int): Boolean

    /**
     * AbstractMutableMessage reads a non-null result from an extension message as meaning that
     * extension declares the field, so null must mean no such field.
     */
    fun getProperty(fieldName: String): KProperty<*>?

    fun getProperty(fieldNumber: Int): KProperty<*>?

    /**
     * A copy of this message with the fields set in other merged over it; this message is unchanged.
     */
    fun unionOf(other: T?): T

    fun clone(): T

    @InternalProtoApi
    fun cloneMutable(): TM

    /**
     * Fields read from the wire that neither this type nor a registered extension knows; they are
     * written back as they came.
     */
    fun unknownFields(): UnknownFields

    /**
     * This message in protobuf's binary wire format.
     */
    fun toProto(): ByteArray
}

interface MutableMessage<T : Message<T, TM>, TM : MutableMessage<T, TM>> : Message<T, TM> {
    operator fun <F> set(fieldName: String, value: F)

    /**
     * AbstractMutableMessage uses this to store an extension's field on that extension's message
     * by number.
     */
    operator fun <F> set(fieldNumber: Int, value: F)

    /**
     * Returns the previous value, or null when the field was not set.
     */
    fun clear(fieldName: String): Any?

    fun clear(fieldNumber: Int): Any?

    fun clear()

    fun mergeWith(other: T?)

    /**
     * Reads a length-delimited message, as nested messages are written, into this one.
     */
    fun readFrom(reader: Reader)
}
