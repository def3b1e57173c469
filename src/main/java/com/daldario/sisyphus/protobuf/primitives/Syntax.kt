/*
 * Declares an open enum for proto syntax with two members: SYNTAX_PROTO2 at 0 and SYNTAX_PROTO3 at
 * 1.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.OpenEnum
import com.daldario.sisyphus.protobuf.OpenEnumCompanion

class Syntax private constructor(number: Int, name: String) : OpenEnum(number, name) {
    companion object : OpenEnumCompanion<Syntax>(::Syntax) {
        val SYNTAX_PROTO2 = value(0, "SYNTAX_PROTO2")
        val SYNTAX_PROTO3 = value(1, "SYNTAX_PROTO3")
    }
}
