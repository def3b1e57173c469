/*
 * Supports a message type with no fields of its own, whose descriptor collects the enum file's
 * extensions of EnumValueOptions. Its invoke operators create fresh mutable instances, which a
 * builder block can optionally fill.
 */
package proto.internal.com.daldario.sisyphus.protobuf

import com.daldario.sisyphus.protobuf.EnumValueOptionsExtensionsInEnum
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto

abstract class EnumValueOptionsExtensionsInEnumSupport :
    ProtoSupport<EnumValueOptionsExtensionsInEnum, MutableEnumValueOptionsExtensionsInEnum>(
        "sisyphus.protobuf.EnumValueOptionsExtensionsInEnum"
    ) {
    /**
     * enum.proto declares no message of this name: its descriptor holds the file's extensions of
     * google.protobuf.EnumValueOptions.
     */
    override val descriptor: DescriptorProto by lazy {
        DescriptorProto {
            name = "EnumValueOptionsExtensionsInEnum"
            // Keeps only extensions whose extendee is the fully qualified EnumValueOptions name
            // with its leading dot. Because this runs inside by lazy, EnumFileMeta is read only
            // when descriptor is first used.
            this["extension"] = EnumFileMeta.descriptor.extension.filter { it.extendee == ".google.protobuf.EnumValueOptions" }
        }
    }

    @InternalProtoApi
    override fun newMutable(): MutableEnumValueOptionsExtensionsInEnum = EnumValueOptionsExtensionsInEnumImpl()

    operator fun invoke(): EnumValueOptionsExtensionsInEnum = newMutable()

    inline operator fun invoke(block: MutableEnumValueOptionsExtensionsInEnum.() -> Unit): EnumValueOptionsExtensionsInEnum =
        newMutable().apply(block)
}
