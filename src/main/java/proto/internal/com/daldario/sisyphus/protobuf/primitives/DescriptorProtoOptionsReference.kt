/*
 * Exposes DescriptorProto's options getter as a reflective one-receiver property. The name, owner
 * and signature let reflection find the compiled accessor, and get fetches the MessageOptions
 * value from a receiver.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Property reference to DescriptorProto.options
internal object DescriptorProtoOptionsReference : PropertyReference1() {
    /**
     * This is the Kotlin property name; only the signature carries the get prefix of the JVM
     * getter.
     */
    override val name: String
        get() = "options"

    /**
     * Unlike the list properties, this descriptor returns MessageOptions. It must match the
     * getter's compiled return type exactly.
     */
    override fun getSignature(): String {
        return "getOptions()Lcom/daldario/sisyphus/protobuf/primitives/MessageOptions;"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(DescriptorProto::class.java)
    }

    /**
     * A null receiver or a non-DescriptorProto receiver throws at the cast.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as DescriptorProto).options
    }
}
