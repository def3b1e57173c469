/*
 * Keeps unrecognized wire data so it round-trips: Reader.skipField supplies the bytes after each
 * tag, and writeTo puts each tag and its bytes back in the order read.
 */
package com.daldario.sisyphus.protobuf

import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.Writer

/**
 * Fields kept from the wire as they came: each entry is its tag and the raw bytes that followed it.
 */
class UnknownFields {
    private val fields = mutableListOf<Pair<Int, ByteArray>>()

    val size: Int get() = fields.size

    operator fun plusAssign(other: UnknownFields) {
        // Appends the other's entries after these ones; duplicates are kept.
        fields += other.fields
    }

    fun clear() {
        fields.clear()
    }

    internal fun read(tag: Int, reader: Reader) {
        fields += tag to reader.skipField(tag)
    }

    internal fun writeTo(writer: Writer) {
        for ((tag, data) in fields) {
            writer.tag(tag).raw(data)
        }
    }
}
