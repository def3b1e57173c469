/*
 * Declares the mutable view of Value. kind exposes the oneof as a single nullable property, and
 * the six members expose it one at a time. Each of these seven has its own clear method with a
 * nullable result.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.ListValue
import com.daldario.sisyphus.protobuf.primitives.NullValue
import com.daldario.sisyphus.protobuf.primitives.Struct
import com.daldario.sisyphus.protobuf.primitives.Value

/**
 * Mutable form of Value. Its six members form the oneof kind: setting one replaces the member set
 * before.
 */
interface MutableValue : MutableMessage<Value, MutableValue>, Value {
    override var kind: Value.Kind<*>?

    override var nullValue: NullValue

    override var numberValue: Double

    override var stringValue: String

    override var boolValue: Boolean

    /**
     * structValue and listValue are nullable, unlike the four scalar members above.
     */
    override var structValue: Struct?

    override var listValue: ListValue?

    fun clearKind(): Value.Kind<*>?

    fun clearNullValue(): NullValue?

    fun clearNumberValue(): Double?

    fun clearStringValue(): String?

    fun clearBoolValue(): Boolean?

    fun clearStructValue(): Struct?

    fun clearListValue(): ListValue?
}
