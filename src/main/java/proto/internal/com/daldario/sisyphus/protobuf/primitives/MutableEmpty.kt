/*
 * Declares a writable Empty message type; it adds no properties or methods.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.protobuf.MutableMessage
import com.daldario.sisyphus.protobuf.primitives.Empty

public interface MutableEmpty : MutableMessage<Empty, MutableEmpty>, Empty
