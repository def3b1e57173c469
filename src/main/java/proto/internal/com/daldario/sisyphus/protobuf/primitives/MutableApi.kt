/*
 * Declares a writable view of an Api message. Name, version, source context and syntax become
 * settable vars. The method, option and mixin collections stay read-only List vals, so they cannot
 * be reassigned through this interface.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.Api
import com.daldario.sisyphus.protobuf.primitives.Method
import com.daldario.sisyphus.protobuf.primitives.Mixin
import com.daldario.sisyphus.protobuf.primitives.Option
import com.daldario.sisyphus.protobuf.primitives.SourceContext
import com.daldario.sisyphus.protobuf.primitives.Syntax

public interface MutableApi : MutableMessage<Api, MutableApi>, Api {
    public override var name: String

    public override val methods: List<Method>

    public override val options: List<Option>

    public override var version: String

    public override var sourceContext: SourceContext?

    public override val mixins: List<Mixin>

    public override var syntax: Syntax

    /**
     * Clear methods for scalar and message fields return nullable types, whereas the three list
     * clear methods return a non-null List.
     */
    public fun clearName(): String?

    public fun clearMethods(): List<Method>

    public fun clearOptions(): List<Option>

    public fun clearVersion(): String?

    public fun clearSourceContext(): SourceContext?

    public fun clearMixins(): List<Mixin>

    public fun clearSyntax(): Syntax?
}
