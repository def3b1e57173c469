/*
 * Declares the mutable view of Type. name, sourceContext and syntax become writable, while fields,
 * oneofs and options stay read-only lists. Each of the six fields has a clear method, which
 * returns a list for the repeated fields and a nullable value for the rest.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.Field
import com.daldario.sisyphus.protobuf.primitives.Option
import com.daldario.sisyphus.protobuf.primitives.SourceContext
import com.daldario.sisyphus.protobuf.primitives.Syntax
import com.daldario.sisyphus.protobuf.primitives.Type

interface MutableType : MutableMessage<Type, MutableType>, Type {
    override var name: String

    override val fields: List<Field>

    override val oneofs: List<String>

    override val options: List<Option>

    override var sourceContext: SourceContext?

    override var syntax: Syntax

    fun clearName(): String?

    fun clearFields(): List<Field>

    fun clearOneofs(): List<String>

    fun clearOptions(): List<Option>

    fun clearSourceContext(): SourceContext?

    fun clearSyntax(): Syntax?
}
