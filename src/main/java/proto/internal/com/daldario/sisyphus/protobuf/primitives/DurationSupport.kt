/*
 * Base for Duration's companion. It looks up the Duration descriptor from DurationFileMeta lazily
 * and makes new DurationImpl instances, either empty or filled by a builder block through the
 * invoke operators.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.Duration

abstract class DurationSupport : ProtoSupport<Duration, MutableDuration>("google.protobuf.Duration") {
    override val descriptor: DescriptorProto by lazy {
        // Touching DurationFileMeta here also runs its registering init block, if the object was
        // not already initialized.
        DurationFileMeta.descriptor.messageType.first { it.name == "Duration" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableDuration = DurationImpl()

    operator fun invoke(): Duration = newMutable()

    inline operator fun invoke(block: MutableDuration.() -> Unit): Duration = newMutable().apply(block)
}
