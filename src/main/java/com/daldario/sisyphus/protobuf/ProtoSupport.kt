/*
 * A per-type companion holding the factory, the descriptor and the registered extensions;
 * AbstractMutableMessage reads the extension list to route fields, and parse builds a mutable
 * instance and fills it.
 */
package com.daldario.sisyphus.protobuf

import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.primitives.DescriptorProto

/**
 * What a message type offers besides its instances: its full name, its descriptor, new mutable
 * instances, parsing, and the extensions registered on it. Each read-only message interface has
 * its Support as companion object.
 */
abstract class ProtoSupport<T : Message<T, TM>, TM : MutableMessage<T, TM>>(val fullName: String) {
    abstract val descriptor: DescriptorProto

    @InternalProtoApi
    abstract fun newMutable(): TM

    /**
     * registerExtension drops duplicates; the list keeps registration order, which decides which
     * extension is asked first for a field.
     */
    private val registeredExtensions = mutableListOf<ProtoSupport<*, *>>()

    /**
     * The extensions of this type, once every file of the library has registered its own.
     */
    internal val extensions: List<ProtoSupport<*, *>>
        get() {
            ProtoTypes.ensureLoaded()
            return registeredExtensions
        }

    fun registerExtension(extension: ProtoSupport<*, *>) {
        if (extension !in registeredExtensions) registeredExtensions += extension
    }

    /**
     * Parses a whole message from protobuf's binary wire format.
     */
    @Suppress("UNCHECKED_CAST")
    fun parse(data: ByteArray): T {
        // Unlike readFrom, there is no length prefix: fields run to the end of data, so an empty
        // array returns newMutable's instance untouched.
        val message = newMutable()
        val reader = Reader(data)
        (message as AbstractMutableMessage<*, *>).readFields(reader) { reader.isAtEnd }
        return message as T
    }
}
