/*
 * Registers google/protobuf/descriptor.proto with ProtoTypes when the object is first initialized,
 * starting with the file meta itself. Each message and enum type of that file then follows under
 * its fully qualified protobuf name. Nested types use dotted names that include their containing
 * message, so google.protobuf.DescriptorProto.ExtensionRange maps to
 * DescriptorProto.ExtensionRange. All of this runs in init, so nothing here is registered until
 * some code first touches DescriptorFileMeta.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.ProtoFileMeta
import com.daldario.sisyphus.protobuf.ProtoTypes
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.EnumDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.EnumOptions
import com.daldario.sisyphus.protobuf.primitives.EnumValueDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.EnumValueOptions
import com.daldario.sisyphus.protobuf.primitives.ExtensionRangeOptions
import com.daldario.sisyphus.protobuf.primitives.FieldDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.FieldOptions
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorSet
import com.daldario.sisyphus.protobuf.primitives.FileOptions
import com.daldario.sisyphus.protobuf.primitives.GeneratedCodeInfo
import com.daldario.sisyphus.protobuf.primitives.MessageOptions
import com.daldario.sisyphus.protobuf.primitives.MethodDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.MethodOptions
import com.daldario.sisyphus.protobuf.primitives.OneofDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.OneofOptions
import com.daldario.sisyphus.protobuf.primitives.ServiceDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.ServiceOptions
import com.daldario.sisyphus.protobuf.primitives.SourceCodeInfo
import com.daldario.sisyphus.protobuf.primitives.UninterpretedOption

/**
 * Meta information of `google/protobuf/descriptor.proto`: its descriptor, read from the resource protoc made, and its types.
 */
object DescriptorFileMeta : ProtoFileMeta {
    /**
     * Path-style name of the proto file, distinct from the dotted package used in the type names
     * below.
     */
    override val name: String = "google/protobuf/descriptor.proto"

    /**
     * Built eagerly while the object initializes, before the init block runs. Kotlin runs property
     * initializers and init blocks in declaration order, so registerFileMeta below sees a ready
     * descriptor.
     */
    override val descriptor: FileDescriptorProto = readDescriptor()

    init {
        // Registering the file first means the registry holds the file's descriptor before any of
        // its type names.
        ProtoTypes.registerFileMeta(this)

        // Each type is keyed by package plus message name, google.protobuf here, not by the file
        // path above.
        ProtoTypes.registerProtoType("google.protobuf.FileDescriptorSet", FileDescriptorSet::class)
        ProtoTypes.registerProtoType("google.protobuf.FileDescriptorProto", FileDescriptorProto::class)
        ProtoTypes.registerProtoType("google.protobuf.DescriptorProto", DescriptorProto::class)
        // Nested messages join their parent's name with a dot, matching the Kotlin nesting
        // DescriptorProto.ExtensionRange.
        ProtoTypes.registerProtoType("google.protobuf.DescriptorProto.ExtensionRange", DescriptorProto.ExtensionRange::class)
        ProtoTypes.registerProtoType("google.protobuf.DescriptorProto.ReservedRange", DescriptorProto.ReservedRange::class)
        ProtoTypes.registerProtoType("google.protobuf.ExtensionRangeOptions", ExtensionRangeOptions::class)
        ProtoTypes.registerProtoType("google.protobuf.FieldDescriptorProto", FieldDescriptorProto::class)
        // Enums are registered through the same call as messages, with their KClass.
        ProtoTypes.registerProtoType("google.protobuf.FieldDescriptorProto.Type", FieldDescriptorProto.Type::class)
        ProtoTypes.registerProtoType("google.protobuf.FieldDescriptorProto.Label", FieldDescriptorProto.Label::class)
        ProtoTypes.registerProtoType("google.protobuf.OneofDescriptorProto", OneofDescriptorProto::class)
        ProtoTypes.registerProtoType("google.protobuf.EnumDescriptorProto", EnumDescriptorProto::class)
        // EnumReservedRange lives inside EnumDescriptorProto, so both segments appear in the key.
        ProtoTypes.registerProtoType("google.protobuf.EnumDescriptorProto.EnumReservedRange", EnumDescriptorProto.EnumReservedRange::class)
        ProtoTypes.registerProtoType("google.protobuf.EnumValueDescriptorProto", EnumValueDescriptorProto::class)
        ProtoTypes.registerProtoType("google.protobuf.ServiceDescriptorProto", ServiceDescriptorProto::class)
        ProtoTypes.registerProtoType("google.protobuf.MethodDescriptorProto", MethodDescriptorProto::class)
        // Options messages are registered alongside their nested enums, each enum right after its
        // containing message.
        ProtoTypes.registerProtoType("google.protobuf.FileOptions", FileOptions::class)
        ProtoTypes.registerProtoType("google.protobuf.FileOptions.OptimizeMode", FileOptions.OptimizeMode::class)
        ProtoTypes.registerProtoType("google.protobuf.MessageOptions", MessageOptions::class)
        ProtoTypes.registerProtoType("google.protobuf.FieldOptions", FieldOptions::class)
        ProtoTypes.registerProtoType("google.protobuf.FieldOptions.CType", FieldOptions.CType::class)
        ProtoTypes.registerProtoType("google.protobuf.FieldOptions.JSType", FieldOptions.JSType::class)
        ProtoTypes.registerProtoType("google.protobuf.OneofOptions", OneofOptions::class)
        ProtoTypes.registerProtoType("google.protobuf.EnumOptions", EnumOptions::class)
        ProtoTypes.registerProtoType("google.protobuf.EnumValueOptions", EnumValueOptions::class)
        ProtoTypes.registerProtoType("google.protobuf.ServiceOptions", ServiceOptions::class)
        ProtoTypes.registerProtoType("google.protobuf.MethodOptions", MethodOptions::class)
        // IdempotencyLevel is keyed under MethodOptions, the message that declares it.
        ProtoTypes.registerProtoType("google.protobuf.MethodOptions.IdempotencyLevel", MethodOptions.IdempotencyLevel::class)
        ProtoTypes.registerProtoType("google.protobuf.UninterpretedOption", UninterpretedOption::class)
        ProtoTypes.registerProtoType("google.protobuf.UninterpretedOption.NamePart", UninterpretedOption.NamePart::class)
        ProtoTypes.registerProtoType("google.protobuf.SourceCodeInfo", SourceCodeInfo::class)
        ProtoTypes.registerProtoType("google.protobuf.SourceCodeInfo.Location", SourceCodeInfo.Location::class)
        ProtoTypes.registerProtoType("google.protobuf.GeneratedCodeInfo", GeneratedCodeInfo::class)
        ProtoTypes.registerProtoType("google.protobuf.GeneratedCodeInfo.Annotation", GeneratedCodeInfo.Annotation::class)
    }
}
