/*
 * Loads test resources through the class loader, failing with the path if a resource is absent,
 * and converts between byte arrays and lowercase hex with two digits per byte.
 */
package com.daldario.sisyphus.protobuf

/**
 * Test inputs: protoc-made files under src/test/resources, and protoc's bytes written as hex.
 */
fun resource(path: String): ByteArray =
    requireNotNull(TestData::class.java.classLoader.getResourceAsStream(path)) { path }.use { it.readBytes() }

fun hex(text: String): ByteArray = text.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

fun ByteArray.hex(): String = joinToString("") { "%02x".format(it) }

private object TestData
