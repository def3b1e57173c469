/*
 * Implements the mutable protobuf Value message, whose six fields form one oneof named kind. Every
 * field property delegates to a single KindDelegate that stores one Kind wrapper, so assigning any
 * field replaces whichever was set before, and reading an inactive field yields its default.
 * Generic accessors map camelCase names, snake_case names and field numbers 1 to 6 onto the typed
 * properties, and fall back to extension handlers for anything else. Mutators call invalidCache so
 * the cached hash stays in step, and writeFields and readField translate the active branch to and
 * from the wire format.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.OneOfDelegate
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.ListValue
import com.daldario.sisyphus.protobuf.primitives.Value.Kind
import proto.internal.com.daldario.sisyphus.protobuf.primitives.MutableValue
import com.daldario.sisyphus.protobuf.primitives.NullValue
import com.daldario.sisyphus.protobuf.primitives.Struct
import com.daldario.sisyphus.protobuf.primitives.Value
import kotlin.reflect.KProperty

/**
 * Implements both Value and MutableValue, so clone and cloneMutable both return a ValueImpl
 * instance.
 */
internal class ValueImpl : AbstractMutableMessage<Value, MutableValue>(Value), MutableValue {
    // Must be initialized before the properties delegated to it.
    private val _kindDelegate: KindDelegate = KindDelegate()

    /**
     * Reads and writes the raw Kind wrapper itself; assigning null clears whichever branch is set.
     */
    override var kind: Value.Kind<*>? by _kindDelegate

    /**
     * has and clear pass the property reference so the delegate can branch on its name.
     */
    override fun hasKind() = _kindDelegate.has(this, ::kind)

    override fun clearKind(): Value.Kind<*>? = _kindDelegate.clear(this, ::kind)

    /**
     * Reading this while another branch is active returns NullValue() rather than failing; use
     * hasNullValue to tell the two cases apart.
     */
    override var nullValue: NullValue by _kindDelegate

    override fun hasNullValue() = _kindDelegate.has(this, ::nullValue)

    override fun clearNullValue(): NullValue? = _kindDelegate.clear(this, ::nullValue)

    /**
     * Reads 0.0 when inactive, so a stored 0.0 and an unset field look the same; only
     * hasNumberValue distinguishes them.
     */
    override var numberValue: Double by _kindDelegate

    override fun hasNumberValue() = _kindDelegate.has(this, ::numberValue)

    override fun clearNumberValue(): Double? = _kindDelegate.clear(this, ::numberValue)

    override var stringValue: String by _kindDelegate

    override fun hasStringValue() = _kindDelegate.has(this, ::stringValue)

    override fun clearStringValue(): String? = _kindDelegate.clear(this, ::stringValue)

    override var boolValue: Boolean by _kindDelegate

    override fun hasBoolValue() = _kindDelegate.has(this, ::boolValue)

    override fun clearBoolValue(): Boolean? = _kindDelegate.clear(this, ::boolValue)

    /**
     * Assigning null does not just unset this branch: the delegate sets the whole oneof to null,
     * which also clears any other active branch.
     */
    override var structValue: Struct? by _kindDelegate

    override fun hasStructValue() = _kindDelegate.has(this, ::structValue)

    override fun clearStructValue(): Struct? = _kindDelegate.clear(this, ::structValue)

    override var listValue: ListValue? by _kindDelegate

    override fun hasListValue() = _kindDelegate.has(this, ::listValue)

    override fun clearListValue(): ListValue? = _kindDelegate.clear(this, ::listValue)

    /**
     * Copies each set branch from other in field order, and because all six share one slot the
     * last set branch wins. When other is a ValueImpl, only its single active branch lands here
     * and replaces ours. Struct and ListValue references are assigned as they are, not merged
     * field by field.
     */
    override fun mergeWith(other: Value?) {
        if (other == null) {
            return
        }

        if (other.hasNullValue()) {
            nullValue = other.nullValue
        }   
        
        if (other.hasNumberValue()) {
            numberValue = other.numberValue
        }   
        
        if (other.hasStringValue()) {
            stringValue = other.stringValue
        }   
        
        if (other.hasBoolValue()) {
            boolValue = other.boolValue
        }   
        
        if (other.hasStructValue()) {
            structValue = other.structValue
        }   
        
        if (other.hasListValue()) {
            listValue = other.listValue
        }   
        

        // Unknown fields from other are added to ours through plusAssign rather than replacing
        // them.
        this.unknownFields().plusAssign(other.unknownFields())
    }

    /**
     * Leaves this unchanged because the merge runs on a fresh copy; a null other yields a plain
     * copy.
     */
    override fun unionOf(other: Value?): Value = this.cloneMutable().apply {
        if (other != null) {
            this.mergeWith(other)
        }
    }

    override fun clone(): Value = this.cloneMutable()

    @InternalProtoApi
    override fun cloneMutable(): MutableValue = ValueImpl().apply {
        this.mergeWith(this@ValueImpl)
    }

    /**
     * At most one of these six calls finds its branch active; the others return null without
     * touching state.
     */
    override fun clear() {
        clearNullValue()
        clearNumberValue()
        clearStringValue()
        clearBoolValue()
        clearStructValue()
        clearListValue()

        this.clearAllFieldInExtensions()

        unknownFields().clear()

        // Called last so the cached hash is dropped even when only extensions or unknown fields
        // changed.
        invalidCache()
    }

    /**
     * Accepts both the camelCase property name and the proto snake_case name; any other name goes
     * to the extension lookup.
     */
    override fun clearFieldInCurrent(fieldName: String): Any? {
        return when (fieldName) {
            "nullValue", "null_value" -> clearNullValue()
            "numberValue", "number_value" -> clearNumberValue()
            "stringValue", "string_value" -> clearStringValue()
            "boolValue", "bool_value" -> clearBoolValue()
            "structValue", "struct_value" -> clearStructValue()
            "listValue", "list_value" -> clearListValue()
            else -> clearFieldInExtensions(fieldName)
        }
    }

    /**
     * Field numbers follow the proto definition, from 1 for null_value through 6 for list_value.
     */
    override fun clear(fieldNumber: Int): Any? {
        return when (fieldNumber) {
            1 -> clearNullValue()
            2 -> clearNumberValue()
            3 -> clearStringValue()
            4 -> clearBoolValue()
            5 -> clearStructValue()
            6 -> clearListValue()
            else -> clearFieldInExtensions(fieldNumber)
        }
    }

    /**
     * The cast to T is unchecked, so a wrong T fails only where the caller uses the result. An
     * inactive branch yields its default: asking for number_value while string_value is set
     * returns 0.0.
     */
    override fun <T> getFieldInCurrent(fieldName: String): T {
        return when (fieldName) {
            "nullValue", "null_value" -> nullValue
            "numberValue", "number_value" -> numberValue
            "stringValue", "string_value" -> stringValue
            "boolValue", "bool_value" -> boolValue
            "structValue", "struct_value" -> structValue
            "listValue", "list_value" -> listValue
            else -> getFieldInExtensions(fieldName) 
        } as T
    }

    override fun <T> get(fieldNumber: Int): T {
        return when (fieldNumber) {
            1 -> nullValue 
            2 -> numberValue 
            3 -> stringValue 
            4 -> boolValue 
            5 -> structValue 
            6 -> listValue 
            else -> getFieldInExtensions(fieldNumber)
        } as T
    }

    /**
     * Returns properties of the Value interface rather than of this class, so the references work
     * on any Value.
     */
    override fun getProperty(fieldName: String): kotlin.reflect.KProperty<*>? {
        return when (fieldName) {
            "nullValue", "null_value" -> Value::nullValue
            "numberValue", "number_value" -> Value::numberValue
            "stringValue", "string_value" -> Value::stringValue
            "boolValue", "bool_value" -> Value::boolValue
            "structValue", "struct_value" -> Value::structValue
            "listValue", "list_value" -> Value::listValue
            else -> getPropertyInExtensions(fieldName) 
        }
    }

    override fun getProperty(fieldNumber: Int): kotlin.reflect.KProperty<*>? {
        return when (fieldNumber) {
            1 -> Value::nullValue
            2 -> Value::numberValue
            3 -> Value::stringValue
            4 -> Value::boolValue
            5 -> Value::structValue
            6 -> Value::listValue
            else -> getPropertyInExtensions(fieldNumber)
        }
    }

    /**
     * Each cast throws ClassCastException for a mismatched type. Passing null for struct_value or
     * list_value clears the oneof entirely.
     */
    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "nullValue", "null_value" -> nullValue = value as com.daldario.sisyphus.protobuf.primitives.NullValue 
            "numberValue", "number_value" -> numberValue = value as Double 
            "stringValue", "string_value" -> stringValue = value as String 
            "boolValue", "bool_value" -> boolValue = value as Boolean 
            "structValue", "struct_value" -> structValue = value as com.daldario.sisyphus.protobuf.primitives.Struct? 
            "listValue", "list_value" -> listValue = value as com.daldario.sisyphus.protobuf.primitives.ListValue? 
            else -> setFieldInExtensions(fieldName, value) 
        }
    }

    /**
     * Uses the same mapping as setFieldInCurrent, keyed by number. set(2, 1) throws because a
     * boxed Int 1 is not a Double, while set(2, 1.0) works.
     */
    override fun <T> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            1 -> nullValue = value as com.daldario.sisyphus.protobuf.primitives.NullValue 
            2 -> numberValue = value as Double 
            3 -> stringValue = value as String 
            4 -> boolValue = value as Boolean 
            5 -> structValue = value as com.daldario.sisyphus.protobuf.primitives.Struct? 
            6 -> listValue = value as com.daldario.sisyphus.protobuf.primitives.ListValue? 
            else -> setFieldInExtensions(fieldNumber, value)
        }
    }

    override fun hasFieldInCurrent(fieldName: String): Boolean {
        return when (fieldName) {
            "nullValue", "null_value" -> hasNullValue()
            "numberValue", "number_value" -> hasNumberValue()
            "stringValue", "string_value" -> hasStringValue()
            "boolValue", "bool_value" -> hasBoolValue()
            "structValue", "struct_value" -> hasStructValue()
            "listValue", "list_value" -> hasListValue()
            else -> hasFieldInExtensions(fieldName) 
        }
    }

    /**
     * Each number maps to the matching typed has check, so only the active branch reports true.
     */
    override fun has(fieldNumber: Int): Boolean {
        return when (fieldNumber) {
            1 -> hasNullValue() 
            2 -> hasNumberValue() 
            3 -> hasStringValue() 
            4 -> hasBoolValue() 
            5 -> hasStructValue() 
            6 -> hasListValue() 
           else -> hasFieldInExtensions(fieldNumber)
       }
    }

    /**
     * Checks presence before value for each branch, so an unset branch's default never matches a
     * set one. An unset number and a number set to 0.0 both read 0.0, but they differ in
     * hasNumberValue, so they are unequal.
     */
    override fun equals(other: Value): Boolean {

        if (hasNullValue() != other.hasNullValue()) {
            return false
        }

        if (hasNullValue() && nullValue != other.nullValue) {
            return false
        }
        
        if (hasNumberValue() != other.hasNumberValue()) {
            return false
        }

        if (hasNumberValue() && numberValue != other.numberValue) {
            return false
        }
        
        if (hasStringValue() != other.hasStringValue()) {
            return false
        }

        if (hasStringValue() && stringValue != other.stringValue) {
            return false
        }
        
        if (hasBoolValue() != other.hasBoolValue()) {
            return false
        }

        if (hasBoolValue() && boolValue != other.boolValue) {
            return false
        }
        
        if (hasStructValue() != other.hasStructValue()) {
            return false
        }

        if (hasStructValue() && structValue != other.structValue) {
            return false
        }
        
        if (hasListValue() != other.hasListValue()) {
            return false
        }

        if (hasListValue() && listValue != other.listValue) {
            return false
        }
        

        return true
    }

    /**
     * Seeds with the class hash, then folds in each set branch's field number by 37 and its value
     * by 31. With only numberValue set to d, the result is (seed*37 + 2)*31 + d.hashCode(), so
     * equal values under different branches hash differently.
     */
    override fun computeHashCode(): Int {
        var result = javaClass.hashCode()
        if (hasNullValue()) {
            result = result * 37 + 1
            result = result * 31 + (nullValue.hashCode())
        }
        
        if (hasNumberValue()) {
            result = result * 37 + 2
            result = result * 31 + (numberValue.hashCode())
        }
        
        if (hasStringValue()) {
            result = result * 37 + 3
            result = result * 31 + (stringValue.hashCode())
        }
        
        if (hasBoolValue()) {
            result = result * 37 + 4
            result = result * 31 + (boolValue.hashCode())
        }
        
        if (hasStructValue()) {
            result = result * 37 + 5
            result = result * 31 + (structValue.hashCode())
        }
        
        if (hasListValue()) {
            result = result * 37 + 6
            result = result * 31 + (listValue.hashCode())
        }
        

        return result
    }

    /**
     * Each tag is the field number shifted left three bits and ORed with the wire type. 8 and 32
     * are fields 1 and 4 as varint, 17 is field 2 as 64-bit, and 26, 42 and 50 are fields 3, 5 and
     * 6 as length-delimited.
     */
    override fun writeFields(writer: Writer) {
        if (hasNullValue()) {
            // The enum goes out as its numeric number field.
            writer.tag(8).int32(nullValue.number)
        }
        
        if (hasNumberValue()) {
            writer.tag(17).double(numberValue)
        }
        
        if (hasStringValue()) {
            writer.tag(26).string(stringValue)
        }
        
        if (hasBoolValue()) {
            writer.tag(32).bool(boolValue)
        }
        
        if (hasStructValue()) {
            writer.tag(42).message(structValue)
        }
        
        if (hasListValue()) {
            writer.tag(50).message(listValue)
        }
        
    }

    /**
     * Returns false for a field number it does not handle, so the caller can deal with it
     * elsewhere. Each accepted field assigns through the delegate, so it replaces any branch read
     * earlier from the same stream.
     */
    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        when (field) {
            // Builds NullValue from the raw int32 read off the wire.
            1 -> nullValue = NullValue(reader.int32())
            2 -> numberValue = reader.double()
            
            3 -> stringValue = reader.string()
            // Accepts both a plain varint and the packed form. In packed form it reads the byte
            // length, then decodes bools until readBytes has advanced by that many bytes. Only the
            // last one is kept: a length of 3 holding three one-byte bools leaves the third as
            // boolValue.
            4 -> if (wire == WireType.VARINT.ordinal) {
                        boolValue = reader.bool()
                    } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                        val length = reader.int32()
                        val current = reader.readBytes
                        while (length > reader.readBytes - current) {
                            boolValue = reader.bool()
                        }
                    } else {
                        // Any other wire type stops the read with an IllegalStateException from
                        // error.
                        error("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                    }
            
            // A fresh mutable Struct is filled from the reader and stored, replacing any struct
            // read earlier rather than merging with it.
            5 -> structValue = Struct.newMutable().apply { readFrom(reader) }
            6 -> listValue = ListValue.newMutable().apply { readFrom(reader) }
            
            else -> return false
        }
        return true
    }


    /**
     * Holds the single active Kind for all six fields and dispatches on property.name. The
     * property names in ValueImpl must therefore match these strings exactly; an unlisted name
     * throws IllegalArgumentException.
     */
    class KindDelegate: OneOfDelegate<Value.Kind<*>, ValueImpl> {
        /**
         * Null means no branch is set.
         */
        override var value: Value.Kind<*>? = null

        /**
         * Each branch downcasts with as?, so a mismatched kind falls back to a default:
         * NullValue(), 0.0, "", false, or null for struct and list.
         */
        override operator fun <T> getValue(message: ValueImpl, property: KProperty<*>): T {
            return when (property.name) {
                "nullValue" -> (value as? Kind.NullValue)?.value ?: NullValue() 
                "numberValue" -> (value as? Kind.NumberValue)?.value ?: 0.0 
                "stringValue" -> (value as? Kind.StringValue)?.value ?: "" 
                "boolValue" -> (value as? Kind.BoolValue)?.value ?: false 
                "structValue" -> (value as? Kind.StructValue)?.value 
                "listValue" -> (value as? Kind.ListValue)?.value 
                "kind" -> value 
                else -> {
                    throw IllegalArgumentException("Message not contains field definition of '${property.name}'")
                }
            } as T
        }

        /**
         * Every branch wraps the value in its own Kind and invalidates the message cache; struct
         * and list wrap only non-null values.
         */
        override operator fun <T> setValue(message: ValueImpl, property: KProperty<*>, value: T) {
            when (property.name) {
                "nullValue" -> {
                    this.value = Kind.NullValue(value as com.daldario.sisyphus.protobuf.primitives.NullValue)
                    message.invalidCache()
                }
                "numberValue" -> {
                    this.value = Kind.NumberValue(value as Double)
                    message.invalidCache()
                }
                "stringValue" -> {
                    this.value = Kind.StringValue(value as String)
                    message.invalidCache()
                }
                "boolValue" -> {
                    this.value = Kind.BoolValue(value as Boolean)
                    message.invalidCache()
                }
                "structValue" -> {
                    this.value = (value as com.daldario.sisyphus.protobuf.primitives.Struct?)?.let { Kind.StructValue(it) }
                    message.invalidCache()
                }
                "listValue" -> {
                    this.value = (value as com.daldario.sisyphus.protobuf.primitives.ListValue?)?.let { Kind.ListValue(it) }
                    message.invalidCache()
                }
                "kind" -> {
                    // A value that is not a Kind is stored as null through the safe cast, which
                    // clears the oneof instead of throwing.
                    this.value = value as? Kind<*>
                    message.invalidCache()
                }
                else -> {
                    throw IllegalArgumentException("Message not contains field definition of '${property.name}'")
                }
             }
        }

        /**
         * Clears only when the active kind matches the requested property, and returns the old
         * unwrapped value. Otherwise it leaves state untouched and returns null. The final as? T
         * turns a type mismatch into null.
         */
        override fun <T> clear(message: ValueImpl, property: KProperty<*>): T? {
            val result = value 
            return if (result != null) {
                when (property.name) {
                    "nullValue" -> {
                        if (result is Kind.NullValue) {
                            value = null
                            message.invalidCache()
                            result.value
                        } else {
                            null
                        }
                    }
                    "numberValue" -> {
                        if (result is Kind.NumberValue) {
                            value = null
                            message.invalidCache()
                            result.value
                        } else {
                            null
                        }
                    }
                    "stringValue" -> {
                        if (result is Kind.StringValue) {
                            value = null
                            message.invalidCache()
                            result.value
                        } else {
                            null
                        }
                    }
                    "boolValue" -> {
                        if (result is Kind.BoolValue) {
                            value = null
                            message.invalidCache()
                            result.value
                        } else {
                            null
                        }
                    }
                    "structValue" -> {
                        if (result is Kind.StructValue) {
                            value = null
                            message.invalidCache()
                            result.value
                        } else {
                            null
                        }
                    }
                    "listValue" -> {
                        if (result is Kind.ListValue) {
                            value = null
                            message.invalidCache()
                            result.value
                        } else {
                            null
                        }
                    }
                    "kind" -> {
                        // Clearing kind drops whichever branch is active and returns the wrapper
                        // itself, not its inner value.
                        value = null
                        message.invalidCache()
                        result
                    }
                    else -> {
                        throw IllegalArgumentException("Message not contains field definition of '${property.name}'")
                    }
                }
            } else {
                null
            } as? T
        }

        /**
         * Answers by the runtime type of the stored Kind; kind counts as present whenever any
         * branch is set.
         */
        override fun has(message: ValueImpl, property: KProperty<*>): Boolean {
            return when (property.name) {
                "nullValue" -> value is Kind.NullValue 
                "numberValue" -> value is Kind.NumberValue 
                "stringValue" -> value is Kind.StringValue 
                "boolValue" -> value is Kind.BoolValue 
                "structValue" -> value is Kind.StructValue 
                "listValue" -> value is Kind.ListValue 
                "kind" -> value != null 
                else -> {
                    throw IllegalArgumentException("Message not contains field definition of '${property.name}'")
                }
            }
        }
    }
}
