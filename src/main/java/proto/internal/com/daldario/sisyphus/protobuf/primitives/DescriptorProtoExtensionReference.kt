/*
 * Represents DescriptorProto.extension as a property reference object. It combines a fixed name, a
 * JVM signature, the DescriptorProto owner class and a get that reads extension from the cast
 * receiver.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Property reference to DescriptorProto.extension
internal object DescriptorProtoExtensionReference : PropertyReference1() {
    /**
     * Matches the property name extension, which the getter in the signature spells as
     * getExtension.
     */
    override val name: String
        get() = "extension"

    /**
     * This must match the JVM getter name and descriptor. Reflection uses this string to locate
     * the extension property.
     */
    override fun getSignature(): String {
        return "getExtension()Ljava/util/List;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(DescriptorProto::class.java)
    }

    /**
     * The cast throws if the receiver is null or is not a DescriptorProto.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as DescriptorProto).extension
    }
}
