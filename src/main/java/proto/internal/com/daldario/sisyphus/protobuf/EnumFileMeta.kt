/*
 * Holds the file-level metadata for sisyphus/protobuf/enum.proto: its name and the descriptor from
 * readDescriptor. When the object is first accessed, it registers itself with ProtoTypes and
 * registers EnumValueOptionsExtensionsInEnum as an extension of EnumValueOptions.
 */
package proto.internal.com.daldario.sisyphus.protobuf

import com.daldario.sisyphus.protobuf.EnumValueOptionsExtensionsInEnum
import com.daldario.sisyphus.protobuf.ProtoFileMeta
import com.daldario.sisyphus.protobuf.ProtoTypes
import com.daldario.sisyphus.protobuf.primitives.EnumValueOptions
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorProto

/**
 * Generated meta information of `sisyphus/protobuf/enum.proto`
 */
internal object EnumFileMeta : ProtoFileMeta {

    override val name: String = "sisyphus/protobuf/enum.proto"

    /**
     * Property initializers run before the init block, so descriptor is already set when this
     * object is passed to registerFileMeta.
     */
    override val descriptor: FileDescriptorProto = readDescriptor()

    init {
        ProtoTypes.registerFileMeta(this)

        EnumValueOptions.registerExtension(EnumValueOptionsExtensionsInEnum)
    }
}
