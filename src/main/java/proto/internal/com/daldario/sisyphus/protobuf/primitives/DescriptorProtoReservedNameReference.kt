/*
 * Gives reflection a one-receiver property object for reservedName. The name and signature match
 * the Kotlin property and its compiled getter, the owner is DescriptorProto, and get reads the
 * list straight off the receiver.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Property reference to DescriptorProto.reservedName
internal object DescriptorProtoReservedNameReference : PropertyReference1() {
    override val name: String
        get() = "reservedName"

    /**
     * The getter name and List descriptor must match the compiled getter exactly. Otherwise
     * reflective lookup of reservedName fails.
     */
    override fun getSignature(): String {
        return "getReservedName()Ljava/util/List;"
    }

    override fun getOwner(): KDeclarationContainer {
        // Reflection.getOrCreateKotlinClass maps the Java class to its KClass, which serves as the
        // declaring container.
        return Reflection.getOrCreateKotlinClass(DescriptorProto::class.java)
    }

    /**
     * A null receiver or a non-DescriptorProto receiver throws at the cast instead of returning
     * null.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as DescriptorProto).reservedName
    }
}
