/*
 * Creates google.protobuf.Api messages: both invoke forms return a fresh ApiImpl, and the block
 * form configures it before handing it back.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.Api
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto

abstract class ApiSupport : ProtoSupport<Api, MutableApi>("google.protobuf.Api") {
    override val descriptor: DescriptorProto by lazy {
        // Runs once, on first access; first throws if ApiFileMeta lists no message named Api.
        ApiFileMeta.descriptor.messageType.first { it.name == "Api" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableApi = ApiImpl()

    operator fun invoke(): Api = newMutable()

    inline operator fun invoke(block: MutableApi.() -> Unit): Api = newMutable().apply(block)
}
