/*
 * Defines the editable view of a file descriptor message. It extends both the read-only
 * FileDescriptorProto and MutableMessage, which is parameterized by that type and by this
 * interface, so one object can be read through the base type and changed through this one. Scalar
 * fields and nested-message fields become var properties. Repeated fields stay val but widen to
 * MutableList, so they are edited in place rather than replaced. Each field has a paired clear
 * method, and callers must handle its nullable or list return type.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.EnumDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.FieldDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.FileOptions
import com.daldario.sisyphus.protobuf.primitives.ServiceDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.SourceCodeInfo

public interface MutableFileDescriptorProto :
    MutableMessage<FileDescriptorProto, MutableFileDescriptorProto>,
    FileDescriptorProto {
  public override var name: String

  public override var `package`: String

  /**
   * Kept as val, so callers add or remove entries on this list; the list reference itself cannot
   * be reassigned through this interface.
   */
  public override val dependency: MutableList<String>

  public override val publicDependency: MutableList<Int>

  public override val weakDependency: MutableList<Int>

  public override val messageType: MutableList<DescriptorProto>

  public override val enumType: MutableList<EnumDescriptorProto>

  public override val service: MutableList<ServiceDescriptorProto>

  public override val extension: MutableList<FieldDescriptorProto>

  public override var options: FileOptions?

  public override var sourceCodeInfo: SourceCodeInfo?

  public override var syntax: String

  public fun clearName(): String?

  public fun clearPackage(): String?

  public fun clearDependency(): List<String>

  public fun clearPublicDependency(): List<Int>

  public fun clearWeakDependency(): List<Int>

  public fun clearMessageType(): List<DescriptorProto>

  public fun clearEnumType(): List<EnumDescriptorProto>

  public fun clearService(): List<ServiceDescriptorProto>

  public fun clearExtension(): List<FieldDescriptorProto>

  public fun clearOptions(): FileOptions?

  public fun clearSourceCodeInfo(): SourceCodeInfo?

  public fun clearSyntax(): String?
}
