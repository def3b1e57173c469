/*
 * A message type with no fields; its instances still carry support() and unknownFields() like any
 * other message.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.Message
import proto.internal.com.daldario.sisyphus.protobuf.primitives.EmptySupport
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableEmpty

interface Empty : Message<Empty, MutableEmpty> {
    companion object : EmptySupport()
}
