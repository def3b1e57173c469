/*
 * Supplies factories and descriptor lookup for DescriptorProto messages and their nested
 * ExtensionRange and ReservedRange messages. Each support class resolves its descriptor lazily by
 * name, from the file metadata for the outer type or from the outer descriptor's nested types for
 * the inner ones. newMutable creates the backing implementation, and both invoke overloads build
 * on it, the second applying a builder block before returning.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto

public abstract class DescriptorProtoSupport : ProtoSupport<DescriptorProto, MutableDescriptorProto>("google.protobuf.DescriptorProto") {
    /**
     * Lazy, so the name search runs on first access only and the result is cached; first throws
     * NoSuchElementException if no message type has this name.
     */
    override val descriptor: DescriptorProto by lazy {
        DescriptorFileMeta.descriptor.messageType.first { it.name == "DescriptorProto" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableDescriptorProto {
        return DescriptorProtoImpl()
    }

    /**
     * Returns an empty new instance, typed as the read-only interface though it is mutable
     * underneath.
     */
    public operator fun invoke(): DescriptorProto {
        return newMutable()
    }

    /**
     * The block runs on the new mutable instance and configures it before it is handed back.
     */
    public inline operator fun invoke(block: MutableDescriptorProto.() -> Unit): DescriptorProto {
        return newMutable().also(block)
    }

    public abstract class ExtensionRangeSupport :
        ProtoSupport<DescriptorProto.ExtensionRange, MutableDescriptorProto.MutableExtensionRange>("google.protobuf.DescriptorProto.ExtensionRange") {
        override val descriptor: DescriptorProto by lazy {
            // Searches the nested types of the descriptor reached through DescriptorProto, not the
            // file's top-level types, and throws the same way if none matches.
            DescriptorProto.descriptor.nestedType.first { it.name == "ExtensionRange" }
        }

        @InternalProtoApi
        override fun newMutable(): MutableDescriptorProto.MutableExtensionRange {
            return DescriptorProtoImpl.ExtensionRangeImpl()
        }

        public operator fun invoke(): DescriptorProto.ExtensionRange {
            return newMutable()
        }

        public inline operator fun invoke(block: MutableDescriptorProto.MutableExtensionRange.() -> Unit): DescriptorProto.ExtensionRange {
            return newMutable().also(block)
        }
    }

    public abstract class ReservedRangeSupport :
        ProtoSupport<DescriptorProto.ReservedRange, MutableDescriptorProto.MutableReservedRange>("google.protobuf.DescriptorProto.ReservedRange") {
        override val descriptor: DescriptorProto by lazy {
            // Same nested lookup as ExtensionRange, keyed on the name ReservedRange.
            DescriptorProto.descriptor.nestedType.first { it.name == "ReservedRange" }
        }

        @InternalProtoApi
        override fun newMutable(): MutableDescriptorProto.MutableReservedRange {
            return DescriptorProtoImpl.ReservedRangeImpl()
        }

        public operator fun invoke(): DescriptorProto.ReservedRange {
            return newMutable()
        }

        public inline operator fun invoke(block: MutableDescriptorProto.MutableReservedRange.() -> Unit): DescriptorProto.ReservedRange {
            return newMutable().also(block)
        }
    }
}
