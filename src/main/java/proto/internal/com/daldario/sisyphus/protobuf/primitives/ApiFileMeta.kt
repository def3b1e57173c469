/*
 * Holds the descriptor of the API proto file. The first time the object is used, it registers that
 * file and its three message types with ProtoTypes.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.ProtoFileMeta
import com.daldario.sisyphus.protobuf.ProtoTypes
import com.daldario.sisyphus.protobuf.primitives.Api
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.Method
import com.daldario.sisyphus.protobuf.primitives.Mixin

/**
 * Meta information of `google/protobuf/api.proto`: its descriptor, read from the resource protoc made, and its types.
 */
object ApiFileMeta : ProtoFileMeta {
    override val name: String = "google/protobuf/api.proto"

    override val descriptor: FileDescriptorProto = readDescriptor()

    /**
     * Runs after descriptor is set, because Kotlin initializes properties and init blocks in
     * declaration order, so registerFileMeta sees a filled descriptor.
     */
    init {
        ProtoTypes.registerFileMeta(this)

        ProtoTypes.registerProtoType("google.protobuf.Api", Api::class)
        ProtoTypes.registerProtoType("google.protobuf.Method", Method::class)
        ProtoTypes.registerProtoType("google.protobuf.Mixin", Mixin::class)
    }
}
