/*
 * Declares the mutable views of SourceCodeInfo and its nested Location, which SourceCodeInfoImpl
 * and LocationImpl implement. Repeated fields stay read-only lists here, while the two comment
 * strings become writable. Every clear method hands back what was held before.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.SourceCodeInfo

interface MutableSourceCodeInfo : MutableMessage<SourceCodeInfo, MutableSourceCodeInfo>, SourceCodeInfo {
    override val location: List<SourceCodeInfo.Location>

    fun clearLocation(): List<SourceCodeInfo.Location>

    interface MutableLocation : MutableMessage<SourceCodeInfo.Location, MutableLocation>, SourceCodeInfo.Location {
        override val path: List<Int>

        override val span: List<Int>

        override var leadingComments: String

        override var trailingComments: String

        override val leadingDetachedComments: List<String>

        fun clearPath(): List<Int>

        fun clearSpan(): List<Int>

        // Returns null, not an empty string, when no leading comment was set.
        fun clearLeadingComments(): String?

        fun clearTrailingComments(): String?

        fun clearLeadingDetachedComments(): List<String>
    }
}
