/*
 * Wraps DescriptorProto.reservedRange as a reflective property reference. Code holding it can ask
 * for the name, owning class and JVM signature, or call get on a DescriptorProto to read the range
 * list.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Property reference to DescriptorProto.reservedRange
internal object DescriptorProtoReservedRangeReference : PropertyReference1() {
    /**
     * The name stays in Kotlin form, while the signature uses the getter's JVM name.
     */
    override val name: String
        get() = "reservedRange"

    /**
     * The getter name and List return descriptor must match the compiled accessor for
     * reservedRange to resolve.
     */
    override fun getSignature(): String {
        return "getReservedRange()Ljava/util/List;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(DescriptorProto::class.java)
    }

    /**
     * The cast throws for a null receiver or any receiver that is not a DescriptorProto.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as DescriptorProto).reservedRange
    }
}
