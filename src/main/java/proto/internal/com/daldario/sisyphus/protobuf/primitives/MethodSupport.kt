/*
 * Provides the Method support object. Its descriptor is fetched lazily by name from the api file's
 * message types, and first throws when no entry matches. Invoke returns a new MethodImpl,
 * optionally configured by a block run on the mutable form.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.Method

abstract class MethodSupport : ProtoSupport<Method, MutableMethod>("google.protobuf.Method") {
    override val descriptor: DescriptorProto by lazy {
        ApiFileMeta.descriptor.messageType.first { it.name == "Method" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableMethod = MethodImpl()

    operator fun invoke(): Method = newMutable()

    inline operator fun invoke(block: MutableMethod.() -> Unit): Method = newMutable().apply(block)
}
