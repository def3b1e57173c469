/*
 * Its Support is registered as an extension on the Support of EnumValueOptions, so an
 * EnumValueOptions message lazily holds one instance of this type and routes the string field
 * there, by name or by number.
 */
package com.daldario.sisyphus.protobuf

import proto.internal.com.daldario.sisyphus.protobuf.EnumValueOptionsExtensionsInEnumSupport
import proto.internal.com.daldario.sisyphus.protobuf.MutableEnumValueOptionsExtensionsInEnum

/**
 * The fields that sisyphus/protobuf/enum.proto adds to google.protobuf.EnumValueOptions; an
 * EnumValueOptions reaches them by name and number once EnumFileMeta has registered them.
 */
interface EnumValueOptionsExtensionsInEnum :
    Message<EnumValueOptionsExtensionsInEnum, MutableEnumValueOptionsExtensionsInEnum> {
    val string: String

    fun hasString(): Boolean

    companion object : EnumValueOptionsExtensionsInEnumSupport()
}
