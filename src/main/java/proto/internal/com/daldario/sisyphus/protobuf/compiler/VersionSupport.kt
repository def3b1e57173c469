/*
 * Supplies the descriptor and factory for google.protobuf.compiler.Version messages. The
 * descriptor is looked up lazily by name in PluginFileMeta's file descriptor, and each invoke
 * builds a fresh VersionImpl.
 */
package proto.internal.com.daldario.sisyphus.protobuf.compiler

import com.daldario.sisyphus.protobuf.ProtoSupport
import com.daldario.sisyphus.protobuf.compiler.Version
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto

@Suppress("RedundantVisibilityModifier")
public abstract class VersionSupport : ProtoSupport<Version, MutableVersion>("google.protobuf.compiler.Version") {
  public override val descriptor: DescriptorProto by lazy {
    // first throws NoSuchElementException if that file declares no message named Version.
    PluginFileMeta.descriptor.messageType.first {
      it.name == "Version"
    }
  }

  @com.daldario.sisyphus.protobuf.InternalProtoApi
  public override fun newMutable(): MutableVersion = VersionImpl()

  public operator fun invoke(): Version = newMutable()

  public inline operator fun invoke(block: MutableVersion.() -> Unit): Version = newMutable().apply(block)
}
