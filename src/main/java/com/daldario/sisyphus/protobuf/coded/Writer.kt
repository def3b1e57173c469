/*
 * Accumulates bytes in a ByteArrayOutputStream; every writer returns this so calls chain, and
 * AbstractMutableMessage.toProto takes the result with toByteArray.
 */
package com.daldario.sisyphus.protobuf.coded

import com.daldario.sisyphus.protobuf.Message
import java.io.ByteArrayOutputStream

/**
 * Writes protobuf's binary wire format. Each field is a tag, (number shl 3) or wire type, then its
 * value.
 */
class Writer {
    private val output = ByteArrayOutputStream()

    /**
     * Emits the low seven bits with the continuation bit until no higher bits remain; ushr shifts
     * in zeros, so a negative value ends after ten bytes. Example: 300 becomes 0xAC 0x02.
     */
    private fun varint(value: Long): Writer {
        var rest = value
        while (rest and 0x7FL.inv() != 0L) {
            output.write(((rest and 0x7F) or 0x80).toInt())
            rest = rest ushr 7
        }
        output.write(rest.toInt())
        return this
    }

    /**
     * Little-endian, matching Reader.fixed.
     */
    private fun fixed(value: Long, size: Int): Writer {
        for (i in 0 until size) {
            output.write((value ushr (8 * i)).toInt() and 0xFF)
        }
        return this
    }

    /**
     * Masking to 32 bits treats the tag as unsigned, so it takes at most five bytes.
     */
    fun tag(tag: Int): Writer = varint(tag.toLong() and 0xFFFFFFFFL)

    /**
     * A negative value is sign-extended and takes ten bytes, as protobuf writes int32.
     */
    fun int32(value: Int): Writer = varint(value.toLong())

    fun int64(value: Long): Writer = varint(value)

    fun uint64(value: ULong): Writer = varint(value.toLong())

    fun bool(value: Boolean): Writer = varint(if (value) 1 else 0)

    fun string(value: String): Writer = bytes(value.encodeToByteArray())

    /**
     * Writes the length prefix, then the bytes; string uses this with the UTF-8 bytes from
     * encodeToByteArray.
     */
    fun bytes(value: ByteArray): Writer {
        varint(value.size.toLong())
        return raw(value)
    }

    fun double(value: Double): Writer = fixed(value.toRawBits(), 8)

    fun float_(value: Float): Writer = fixed(value.toRawBits().toLong(), 4)

    /**
     * A nested message, length-delimited; null is written as an empty message.
     */
    fun message(value: Message<*, *>?): Writer = bytes(value?.toProto() ?: ByteArray(0))

    internal fun raw(value: ByteArray): Writer {
        output.write(value)
        return this
    }

    fun toByteArray(): ByteArray = output.toByteArray()
}
