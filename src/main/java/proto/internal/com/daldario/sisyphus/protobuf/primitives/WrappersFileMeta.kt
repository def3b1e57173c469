/*
 * Registers the wrapper messages with ProtoTypes when the object is first initialized: first the
 * file meta itself, then each wrapper's full proto name mapped to its Kotlin class. Kotlin runs
 * property initializers and init blocks in source order, so the descriptor is read eagerly and is
 * ready before init hands this object to the registry. StringValue is not among the names
 * registered here, and ProtoTypesTest expects a lookup of it to return null.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.ProtoFileMeta
import com.daldario.sisyphus.protobuf.ProtoTypes
import com.daldario.sisyphus.protobuf.primitives.BoolValue
import com.daldario.sisyphus.protobuf.primitives.BytesValue
import com.daldario.sisyphus.protobuf.primitives.DoubleValue
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.FloatValue
import com.daldario.sisyphus.protobuf.primitives.Int32Value
import com.daldario.sisyphus.protobuf.primitives.Int64Value
import com.daldario.sisyphus.protobuf.primitives.UInt32Value
import com.daldario.sisyphus.protobuf.primitives.UInt64Value

/**
 * Meta information of `google/protobuf/wrappers.proto`: its descriptor, read from the resource protoc made, and its types.
 */
object WrappersFileMeta : ProtoFileMeta {
    override val name: String = "google/protobuf/wrappers.proto"

    override val descriptor: FileDescriptorProto = readDescriptor()

    init {
        ProtoTypes.registerFileMeta(this)

        // Keys are full proto names with the package, the form that findProtoType is called with.
        ProtoTypes.registerProtoType("google.protobuf.DoubleValue", DoubleValue::class)
        ProtoTypes.registerProtoType("google.protobuf.FloatValue", FloatValue::class)
        ProtoTypes.registerProtoType("google.protobuf.Int64Value", Int64Value::class)
        ProtoTypes.registerProtoType("google.protobuf.UInt64Value", UInt64Value::class)
        ProtoTypes.registerProtoType("google.protobuf.Int32Value", Int32Value::class)
        ProtoTypes.registerProtoType("google.protobuf.UInt32Value", UInt32Value::class)
        ProtoTypes.registerProtoType("google.protobuf.BoolValue", BoolValue::class)
        ProtoTypes.registerProtoType("google.protobuf.BytesValue", BytesValue::class)
    }
}
