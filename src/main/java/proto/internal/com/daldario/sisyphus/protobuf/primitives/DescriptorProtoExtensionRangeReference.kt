/*
 * A singleton reference standing for the extensionRange property of DescriptorProto, usable
 * wherever a KProperty1 is expected. get performs the read directly instead of going through
 * reflection.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Property reference to DescriptorProto.extensionRange
internal object DescriptorProtoExtensionRangeReference : PropertyReference1() {
    override val name: String
        get() = "extensionRange"

    /**
     * The getter name and List return descriptor must match the compiled accessor, or reflective
     * resolution of extensionRange fails.
     */
    override fun getSignature(): String {
        return "getExtensionRange()Ljava/util/List;"
    }

    override fun getOwner(): KDeclarationContainer {
        // Owner is the Kotlin class wrapping DescriptorProto's Java class, so reflection searches
        // that type for the getter named in the signature.
        return Reflection.getOrCreateKotlinClass(DescriptorProto::class.java)
    }

    /**
     * A null receiver or a non-DescriptorProto receiver makes this cast throw.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as DescriptorProto).extensionRange
    }
}
