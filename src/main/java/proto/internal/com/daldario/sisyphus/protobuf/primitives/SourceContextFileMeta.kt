/*
 * Metadata for google/protobuf/source_context.proto. The descriptor property is initialized before
 * the init block runs, which then registers this file meta and maps SourceContext's full type name
 * to its class in ProtoTypes.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.ProtoFileMeta
import com.daldario.sisyphus.protobuf.ProtoTypes
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.SourceContext

object SourceContextFileMeta : ProtoFileMeta {
    override val name: String = "google/protobuf/source_context.proto"

    override val descriptor: FileDescriptorProto = readDescriptor()

    init {
        ProtoTypes.registerFileMeta(this)
        ProtoTypes.registerProtoType("google.protobuf.SourceContext", SourceContext::class)
    }
}
