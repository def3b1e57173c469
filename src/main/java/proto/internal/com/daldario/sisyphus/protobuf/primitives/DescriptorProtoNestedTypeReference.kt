/*
 * Provides the nestedType property of DescriptorProto as a property reference singleton. Name,
 * signature and owner identify the property, and get reads it from a receiver cast to
 * DescriptorProto.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Property reference to DescriptorProto.nestedType
internal object DescriptorProtoNestedTypeReference : PropertyReference1() {
    /**
     * The name reported for the reference; it must agree with the getNestedType accessor in the
     * signature.
     */
    override val name: String
        get() = "nestedType"

    /**
     * The getter name and List return descriptor must stay in step with the property's compiled
     * accessor.
     */
    override fun getSignature(): String {
        return "getNestedType()Ljava/util/List;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(DescriptorProto::class.java)
    }

    /**
     * The cast throws for a null receiver or a receiver of any other type.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as DescriptorProto).nestedType
    }
}
