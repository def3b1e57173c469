/*
 * Builds google.protobuf.SourceCodeInfo messages and their nested Location messages. Each level
 * has its own descriptor: the outer one is taken by name from DescriptorFileMeta's file
 * descriptor, and Location's from SourceCodeInfo's nested types. Each creates mutable Impl
 * instances and returns them read-only, either empty or filled by a block.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.SourceCodeInfo

abstract class SourceCodeInfoSupport : ProtoSupport<SourceCodeInfo, MutableSourceCodeInfo>("google.protobuf.SourceCodeInfo") {
    /**
     * The first lookup throws if no message type has this name; the lookup runs only on first
     * access.
     */
    override val descriptor: DescriptorProto by lazy {
        DescriptorFileMeta.descriptor.messageType.first { it.name == "SourceCodeInfo" }
    }

    @InternalProtoApi
    override fun newMutable(): MutableSourceCodeInfo {
        return SourceCodeInfoImpl()
    }

    operator fun invoke(): SourceCodeInfo {
        return newMutable()
    }

    inline operator fun invoke(block: (MutableSourceCodeInfo) -> Unit): SourceCodeInfo {
        val mutable = newMutable()
        block(mutable)
        return mutable
    }

    /**
     * Support for the nested google.protobuf.SourceCodeInfo.Location message, which follows the
     * same pattern one level down.
     */
    abstract class LocationSupport : ProtoSupport<SourceCodeInfo.Location, MutableSourceCodeInfo.MutableLocation>("google.protobuf.SourceCodeInfo.Location") {
        override val descriptor: DescriptorProto by lazy {
            // Resolved through the parent's descriptor rather than the file's top-level types, so
            // reading it also initializes SourceCodeInfo's descriptor.
            SourceCodeInfo.descriptor.nestedType.first { it.name == "Location" }
        }

        @InternalProtoApi
        override fun newMutable(): MutableSourceCodeInfo.MutableLocation {
            return SourceCodeInfoImpl.LocationImpl()
        }

        operator fun invoke(): SourceCodeInfo.Location {
            return newMutable()
        }

        inline operator fun invoke(block: (MutableSourceCodeInfo.MutableLocation) -> Unit): SourceCodeInfo.Location {
            val mutable = newMutable()
            block(mutable)
            return mutable
        }
    }
}
