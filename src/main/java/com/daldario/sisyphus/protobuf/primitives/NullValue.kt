/*
 * Declares an open enum with the single member NULL_VALUE at 0, created only through its
 * companion's value call.
 */
package com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.OpenEnum
import com.daldario.sisyphus.protobuf.OpenEnumCompanion

class NullValue private constructor(number: Int, name: String) : OpenEnum(number, name) {
    companion object : OpenEnumCompanion<NullValue>(::NullValue) {
        val NULL_VALUE = value(0, "NULL_VALUE")
    }
}
