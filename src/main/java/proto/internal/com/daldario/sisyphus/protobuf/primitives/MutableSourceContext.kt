/*
 * Declares the mutable view of SourceContext, making fileName writable and adding clearFileName,
 * whose result is nullable.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.SourceContext

interface MutableSourceContext : MutableMessage<SourceContext, MutableSourceContext>, SourceContext {
    override var fileName: String

    fun clearFileName(): String?
}
