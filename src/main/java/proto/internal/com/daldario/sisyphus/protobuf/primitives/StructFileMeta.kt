/*
 * Holds the descriptor of struct.proto. When the object is first used, it registers the file and
 * the full names of its four types with ProtoTypes, so each name maps to its Kotlin class.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.ProtoFileMeta
import com.daldario.sisyphus.protobuf.ProtoTypes
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.ListValue
import com.daldario.sisyphus.protobuf.primitives.NullValue
import com.daldario.sisyphus.protobuf.primitives.Struct
import com.daldario.sisyphus.protobuf.primitives.Value

/**
 * Meta information of `google/protobuf/struct.proto`: its descriptor, read from the resource protoc made, and its types.
 */
object StructFileMeta : ProtoFileMeta {
    override val name: String = "google/protobuf/struct.proto"

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so descriptor is
     * already set when registerFileMeta receives this.
     */
    override val descriptor: FileDescriptorProto = readDescriptor()

    init {
        ProtoTypes.registerFileMeta(this)

        ProtoTypes.registerProtoType("google.protobuf.Struct", Struct::class)
        ProtoTypes.registerProtoType("google.protobuf.Value", Value::class)
        ProtoTypes.registerProtoType("google.protobuf.ListValue", ListValue::class)
        ProtoTypes.registerProtoType("google.protobuf.NullValue", NullValue::class)
    }
}
