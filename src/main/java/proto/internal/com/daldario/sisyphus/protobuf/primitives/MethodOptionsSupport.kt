/*
 * Provides the MethodOptions support object. Its descriptor is looked up lazily, once, by name in
 * the descriptor file's message types, and first throws if the name is absent. Invoke creates a
 * fresh MethodOptionsImpl, optionally applies a configuration block to it, and returns it as the
 * read-only type.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.MethodOptions

abstract class MethodOptionsSupport : ProtoSupport<MethodOptions, MutableMethodOptions>("google.protobuf.MethodOptions") {
    override val descriptor: DescriptorProto by lazy {
        DescriptorFileMeta.descriptor.messageType.first { it.name == "MethodOptions" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableMethodOptions = MethodOptionsImpl()

    operator fun invoke(): MethodOptions = newMutable()

    inline operator fun invoke(block: MutableMethodOptions.() -> Unit): MethodOptions = newMutable().apply(block)
}
