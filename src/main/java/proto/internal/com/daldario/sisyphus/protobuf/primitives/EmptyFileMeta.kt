/*
 * Singleton metadata for the empty proto file. First access loads the descriptor and registers
 * both the file and the Empty type with ProtoTypes.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.ProtoFileMeta
import com.daldario.sisyphus.protobuf.ProtoTypes
import com.daldario.sisyphus.protobuf.primitives.Empty
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorProto

/**
 * Meta information of `google/protobuf/empty.proto`: its descriptor, read from the resource protoc made, and its types.
 */
object EmptyFileMeta : ProtoFileMeta {
    override val name: String = "google/protobuf/empty.proto"

    override val descriptor: FileDescriptorProto = readDescriptor()

    /**
     * Initializers run top to bottom, so descriptor is already set when this registers the object.
     */
    init {
        ProtoTypes.registerFileMeta(this)

        ProtoTypes.registerProtoType("google.protobuf.Empty", Empty::class)
    }
}
