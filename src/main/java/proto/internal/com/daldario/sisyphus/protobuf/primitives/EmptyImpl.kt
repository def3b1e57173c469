/*
 * Implements the mutable form of the message that declares no fields, so all state is its unknown
 * fields plus whatever the extension helpers hold. Every by-name and by-number accessor sends the
 * request straight to the extension helpers. Copies come from cloneMutable, which builds a fresh
 * instance and merges this one into it, so clone and unionOf never change the receiver.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.Empty
import kotlin.reflect.KProperty

internal class EmptyImpl : AbstractMutableMessage<Empty, MutableEmpty>(Empty), MutableEmpty {
    override fun mergeWith(other: Empty?) {
        // A null source makes the merge a no-op.
        other ?: return
        // Appends the other message's unknown fields to this one's, since there are no declared
        // fields to merge.
        this.unknownFields() += other.unknownFields()
    }

    override fun unionOf(other: Empty?): Empty {
        // Builds the result on a copy, so this message stays unchanged and a null other yields a
        // plain copy.
        return this.cloneMutable().apply {
            if (other != null) mergeWith(other)
        }
    }

    override fun clone(): Empty {
        return this.cloneMutable()
    }

    @InternalProtoApi
    override fun cloneMutable(): MutableEmpty {
        // The copy gets only what mergeWith carries over, which is the unknown fields.
        return EmptyImpl().also {
            it.mergeWith(this)
        }
    }

    override fun clear() {
        // Extensions and unknown fields are wiped first, and the cache is invalidated after, so
        // any value cached from the old contents is not reused.
        this.clearAllFieldInExtensions()
        this.unknownFields().clear()
        this.invalidCache()
    }

    override fun clearFieldInCurrent(fieldName: String): Any? {
        // With no declared fields, the only branch is else, so every name goes to the extension
        // helpers; the by-number and the other accessors below work the same way.
        return when (fieldName) {
            else -> {
                this.clearFieldInExtensions(fieldName)
            }
        }
    }

    override fun clear(fieldNumber: Int): Any? {
        return when (fieldNumber) {
            else -> {
                this.clearFieldInExtensions(fieldNumber)
            }
        }
    }

    override fun <T> getFieldInCurrent(fieldName: String): T {
        return when (fieldName) {
            else -> {
                this.getFieldInExtensions(fieldName)
            }
        }
    }

    override fun <T> get(fieldNumber: Int): T {
        return when (fieldNumber) {
            else -> {
                this.getFieldInExtensions(fieldNumber)
            }
        }
    }

    override fun getProperty(fieldName: String): KProperty<*>? {
        return when (fieldName) {
            else -> {
                this.getPropertyInExtensions(fieldName)
            }
        }
    }

    override fun getProperty(fieldNumber: Int): KProperty<*>? {
        return when (fieldNumber) {
            else -> {
                this.getPropertyInExtensions(fieldNumber)
            }
        }
    }

    override fun <T> setFieldInCurrent(fieldName: String, value: T): Unit {
        return when (fieldName) {
            else -> {
                this.setFieldInExtensions(fieldName, value)
            }
        }
    }

    override fun <T> set(fieldNumber: Int, value: T): Unit {
        return when (fieldNumber) {
            else -> {
                this.setFieldInExtensions(fieldNumber, value)
            }
        }
    }

    override fun hasFieldInCurrent(fieldName: String): Boolean {
        return when (fieldName) {
            else -> {
                this.hasFieldInExtensions(fieldName)
            }
        }
    }

    override fun has(fieldNumber: Int): Boolean {
        return when (fieldNumber) {
            else -> {
                this.hasFieldInExtensions(fieldNumber)
            }
        }
    }

    /**
     * Return `true` if [other] and current message is same or all fields are equal.
     * Otherwise, return `false`.
     */
    override fun equals(other: Empty): Boolean {
        // Gives true for every other Empty, with no look at unknown fields or extensions.
        return true
    }

    /**
     * Return shared hash code number for current message if all fields is empty.
     * Otherwise, return hash code number calculate from all fields.
     */
    override fun computeHashCode(): Int {
        var result = 0
        // With no fields to mix in, the result is 0 * 31 plus the class hash, so all instances of
        // this class hash alike.
        result = result * 31 + javaClass.hashCode()
        return result
    }

    /**
     * Nothing to write, because the message declares no fields.
     */
    override fun writeFields(writer: Writer) {
    }

    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        // Returns false for every field number, reporting that none was read by this message.
        return when (field) {
            else -> false
        }
    }
}
