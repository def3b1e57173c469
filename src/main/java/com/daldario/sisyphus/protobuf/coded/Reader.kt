/*
 * Every read advances readBytes through byte() or take(), which throw IllegalStateException past
 * the end; the typed readers build on varint and fixed reads, and skipField captures unknown
 * fields without decoding them.
 */
package com.daldario.sisyphus.protobuf.coded

/**
 * Reads protobuf's binary wire format from a byte array, front to back.
 */
class Reader(private val data: ByteArray) {
    /**
     * Bytes consumed so far.
     */
    var readBytes: Int = 0
        private set

    internal val isAtEnd: Boolean get() = readBytes >= data.size

    private fun byte(): Int {
        if (readBytes >= data.size) throw IllegalStateException("Unexpected end of protobuf data.")
        return data[readBytes++].toInt() and 0xFF
    }

    /**
     * Each byte gives seven bits, least significant group first, until a byte has no high bit.
     * Example: 0x96 0x01 gives 0x16 or (1 shl 7) = 150. More than ten bytes is malformed.
     */
    private fun varint(): Long {
        var result = 0L
        var shift = 0
        while (shift < 64) {
            val b = byte()
            result = result or ((b and 0x7F).toLong() shl shift)
            if (b and 0x80 == 0) return result
            shift += 7
        }
        throw IllegalStateException("Malformed varint.")
    }

    /**
     * Little-endian: the first byte is the lowest.
     */
    private fun fixed(size: Int): Long {
        var result = 0L
        for (i in 0 until size) {
            result = result or (byte().toLong() shl (8 * i))
        }
        return result
    }

    private fun take(length: Int): ByteArray {
        if (length < 0 || length > data.size - readBytes) throw IllegalStateException("Length out of bounds.")
        return data.copyOfRange(readBytes, readBytes + length).also { readBytes += length }
    }

    /**
     * A negative int32 arrives as a ten-byte varint; toInt keeps its low 32 bits, which restores
     * the value.
     */
    fun int32(): Int = varint().toInt()

    fun int64(): Long = varint()

    fun uint64(): ULong = varint().toULong()

    fun bool(): Boolean = varint() != 0L

    fun string(): String = bytes().decodeToString()

    fun bytes(): ByteArray = take(int32())

    fun double(): Double = Double.fromBits(fixed(8))

    fun float_(): Float = Float.fromBits(fixed(4).toInt())

    internal fun tag(): Int = int32()

    /**
     * Skips the value that follows this tag and returns its raw bytes; a group is skipped to its
     * matching end tag, which is kept.
     */
    internal fun skipField(tag: Int): ByteArray {
        val start = readBytes
        when (tag and 7) {
            WireType.VARINT.ordinal -> varint()
            WireType.FIXED64.ordinal -> fixed(8)
            WireType.LENGTH_DELIMITED.ordinal -> take(int32())
            WireType.START_GROUP.ordinal -> {
                // The end tag keeps the field number and swaps wire type 3 for 4. Example: start
                // tag 27 (field 3) ends at tag 28.
                val end = (tag and 7.inv()) or WireType.END_GROUP.ordinal
                while (true) {
                    val inner = tag()
                    if (inner == end) break
                    skipField(inner)
                }
            }
            WireType.FIXED32.ordinal -> fixed(4)
            else -> throw IllegalStateException("Unsupported wire type ${tag and 7}.")
        }
        // The bytes exclude the tag but, for a group, include the nested fields and the end tag,
        // so writing the tag and then these bytes rebuilds the field.
        return data.copyOfRange(start, readBytes)
    }
}
