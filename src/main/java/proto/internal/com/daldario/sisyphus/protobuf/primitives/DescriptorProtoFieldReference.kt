/*
 * Stands for the field property of DescriptorProto as a reusable property reference object. Name,
 * signature and owner describe the property to reflection, and get returns its List by a direct
 * getter call.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Property reference to DescriptorProto.field
internal object DescriptorProtoFieldReference : PropertyReference1() {
    override val name: String
        get() = "field"

    /**
     * This must give the exact JVM getter name and descriptor. Reflection resolves the property
     * through this string.
     */
    override fun getSignature(): String {
        return "getField()Ljava/util/List;"
    }

    /**
     * Returns the KClass for DescriptorProto, naming it as the declaring class of field.
     */
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(DescriptorProto::class.java)
    }

    /**
     * The cast throws on a null receiver or on any receiver that is not a DescriptorProto.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as DescriptorProto).field
    }
}
