/*
 * Provides the Mixin support object. Its descriptor is resolved lazily by name from the api file's
 * message types, and first throws if the name is missing. Invoke yields a new MixinImpl,
 * optionally configured by a block applied to the mutable form.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.Mixin

abstract class MixinSupport : ProtoSupport<Mixin, MutableMixin>("google.protobuf.Mixin") {
    override val descriptor: DescriptorProto by lazy {
        ApiFileMeta.descriptor.messageType.first { it.name == "Mixin" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableMixin = MixinImpl()

    operator fun invoke(): Mixin = newMutable()

    inline operator fun invoke(block: MutableMixin.() -> Unit): Mixin = newMutable().apply(block)
}
