/*
 * Holds the descriptor of type.proto. When the object is first used, it registers the file with
 * ProtoTypes, along with the full name of each of its messages and enums, including the nested
 * Field.Kind and Field.Cardinality.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.ProtoFileMeta
import com.daldario.sisyphus.protobuf.ProtoTypes
import com.daldario.sisyphus.protobuf.primitives.Enum
import com.daldario.sisyphus.protobuf.primitives.EnumValue
import com.daldario.sisyphus.protobuf.primitives.Field
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.Option
import com.daldario.sisyphus.protobuf.primitives.Syntax
import com.daldario.sisyphus.protobuf.primitives.Type

/**
 * Meta information of `google/protobuf/type.proto`: its descriptor, read from the resource protoc made, and its types.
 */
object TypeFileMeta : ProtoFileMeta {
    override val name: String = "google/protobuf/type.proto"

    /**
     * Kotlin runs initializers in declaration order, so this is assigned before the init block,
     * and the file passed to registerFileMeta already has its descriptor.
     */
    override val descriptor: FileDescriptorProto = readDescriptor()

    init {
        ProtoTypes.registerFileMeta(this)

        ProtoTypes.registerProtoType("google.protobuf.Type", Type::class)
        ProtoTypes.registerProtoType("google.protobuf.Field", Field::class)
        // Nested enums are registered under their dotted full name, with the enclosing message
        // name between the package and the enum name.
        ProtoTypes.registerProtoType("google.protobuf.Field.Kind", Field.Kind::class)
        ProtoTypes.registerProtoType("google.protobuf.Field.Cardinality", Field.Cardinality::class)
        ProtoTypes.registerProtoType("google.protobuf.Enum", Enum::class)
        ProtoTypes.registerProtoType("google.protobuf.EnumValue", EnumValue::class)
        ProtoTypes.registerProtoType("google.protobuf.Option", Option::class)
        ProtoTypes.registerProtoType("google.protobuf.Syntax", Syntax::class)
    }
}
