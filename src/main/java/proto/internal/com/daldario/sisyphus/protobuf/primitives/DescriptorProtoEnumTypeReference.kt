/*
 * Implements a Kotlin property reference for DescriptorProto.enumType by hand. It reports the
 * property's name, JVM signature and owning class, and reads the property by casting the receiver
 * and calling its getter.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Property reference to DescriptorProto.enumType
internal object DescriptorProtoEnumTypeReference : PropertyReference1() {
    /**
     * Must equal the Kotlin property name, since KProperty.name is reported from here.
     */
    override val name: String
        get() = "enumType"

    /**
     * This must match the JVM getter name and descriptor, because reflection resolves enumType
     * through it.
     */
    override fun getSignature(): String {
        return "getEnumType()Ljava/util/List;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(DescriptorProto::class.java)
    }

    /**
     * The receiver must be a non-null DescriptorProto, or the cast throws.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as DescriptorProto).enumType
    }
}
