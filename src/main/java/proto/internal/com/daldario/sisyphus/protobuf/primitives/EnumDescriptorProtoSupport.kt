/*
 * Builds EnumDescriptorProto messages and their nested EnumReservedRange messages, and finds a
 * descriptor for each. Each invoke returns a fresh mutable implementation, and the block form lets
 * the caller set fields before it is returned as the read-only type.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.EnumDescriptorProto

abstract class EnumDescriptorProtoSupport : ProtoSupport<EnumDescriptorProto, MutableEnumDescriptorProto>(
    "google.protobuf.EnumDescriptorProto"
) {
    /**
     * Resolved lazily on first access by name from the descriptor file metadata; first throws if
     * no type has this name.
     */
    override val descriptor: DescriptorProto by lazy {
        DescriptorFileMeta.descriptor.messageType.first {
            it.name == "EnumDescriptorProto"
        }
    }

    @InternalProtoApi
    override fun newMutable(): MutableEnumDescriptorProto {
        return EnumDescriptorProtoImpl()
    }

    operator fun invoke(): EnumDescriptorProto {
        return newMutable()
    }

    /**
     * Runs the block on the new mutable instance, then returns that same instance.
     */
    operator fun invoke(block: (MutableEnumDescriptorProto) -> Unit): EnumDescriptorProto {
        return newMutable().also(block)
    }

    abstract class EnumReservedRangeSupport : ProtoSupport<EnumDescriptorProto.EnumReservedRange, MutableEnumDescriptorProto.MutableEnumReservedRange>(
        "google.protobuf.EnumDescriptorProto.EnumReservedRange"
    ) {
        /**
         * Found among the parent's nestedType entries rather than the file's top-level types, so
         * reading it also triggers the parent's lazy lookup.
         */
        override val descriptor: DescriptorProto by lazy {
            EnumDescriptorProto.descriptor.nestedType.first {
                it.name == "EnumReservedRange"
            }
        }

        @InternalProtoApi
        override fun newMutable(): MutableEnumDescriptorProto.MutableEnumReservedRange {
            return EnumDescriptorProtoImpl.EnumReservedRangeImpl()
        }

        operator fun invoke(): EnumDescriptorProto.EnumReservedRange {
            return newMutable()
        }

        operator fun invoke(block: (MutableEnumDescriptorProto.MutableEnumReservedRange) -> Unit): EnumDescriptorProto.EnumReservedRange {
            return newMutable().also(block)
        }
    }
}
