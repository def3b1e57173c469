/*
 * Declares a writable view of an Enum type description. Name, source context and syntax are
 * settable. The enumvalue and option collections stay read-only Lists with their own clear
 * methods.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.Enum
import com.daldario.sisyphus.protobuf.primitives.EnumValue
import com.daldario.sisyphus.protobuf.primitives.Option
import com.daldario.sisyphus.protobuf.primitives.SourceContext
import com.daldario.sisyphus.protobuf.primitives.Syntax

public interface MutableEnum : MutableMessage<Enum, MutableEnum>, Enum {
    public override var name: String

    public override val enumvalue: List<EnumValue>

    public override val options: List<Option>

    /**
     * sourceContext is the only nullable property here; syntax is non-null even though clearSyntax
     * returns Syntax?.
     */
    public override var sourceContext: SourceContext?

    public override var syntax: Syntax

    public fun clearName(): String?

    public fun clearEnumvalue(): List<EnumValue>

    public fun clearOptions(): List<Option>

    public fun clearSourceContext(): SourceContext?

    public fun clearSyntax(): Syntax?
}
