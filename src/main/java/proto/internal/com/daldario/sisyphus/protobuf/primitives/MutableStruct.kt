/*
 * Declares the mutable view of Struct: a string-keyed map of Value entries exposed as a
 * MutableMap, plus clearFields, which also returns a MutableMap.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.Struct
import com.daldario.sisyphus.protobuf.primitives.Value

interface MutableStruct : MutableMessage<Struct, MutableStruct>, Struct {
    /**
     * The entries can be edited in place; the map itself cannot be reassigned.
     */
    override val fields: MutableMap<String, Value>

    fun clearFields(): MutableMap<String, Value>
}
