/*
 * Lets Kotlin reflection treat oneofDecl as a one-receiver property. The name, owner and JVM
 * signature together pin down the compiled getter, and get reads the list from whatever
 * DescriptorProto it is handed.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Property reference to DescriptorProto.oneofDecl
internal object DescriptorProtoOneofDeclReference : PropertyReference1() {
    override val name: String
        get() = "oneofDecl"

    /**
     * This must match the JVM getter name and descriptor. Reflection locates oneofDecl through
     * this string.
     */
    override fun getSignature(): String {
        return "getOneofDecl()Ljava/util/List;"
    }

    override fun getOwner(): KDeclarationContainer {
        // Resolving against DescriptorProto's Kotlin class ties this reference to that type's
        // members.
        return Reflection.getOrCreateKotlinClass(DescriptorProto::class.java)
    }

    /**
     * The cast throws if the receiver is null or is not a DescriptorProto.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as DescriptorProto).oneofDecl
    }
}
