/*
 * Reader.skipField matches on these ordinals, so reordering the entries changes what is read.
 */
package com.daldario.sisyphus.protobuf.coded

/**
 * Protobuf wire types, declared in wire-number order so that each ordinal is its wire number.
 */
enum class WireType {
    VARINT,
    FIXED64,
    LENGTH_DELIMITED,
    START_GROUP,
    END_GROUP,
    FIXED32,
}
