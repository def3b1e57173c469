/*
 * Declares a read-only mixin: a name and a root string, each with a has method that reports
 * presence.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MixinSupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableMixin

interface Mixin : Message<Mixin, MutableMixin> {
    val name: String

    val root: String

    fun hasName(): Boolean

    fun hasRoot(): Boolean

    companion object : MixinSupport()
}
