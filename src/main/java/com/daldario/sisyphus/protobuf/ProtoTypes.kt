/*
 * A process-wide registry keyed by file path and by full type name. It fills during this object's
 * own initialization, because loading each listed class runs its static initializer, which calls
 * back into the register methods.
 */
package com.daldario.sisyphus.protobuf

import kotlin.reflect.KClass

/**
 * The registry of the library's .proto files and their message and enum types. Each file meta
 * registers its file and types when it starts; the first use of this object starts every file meta
 * that a META-INF/sisyphus/protobuf-file-metas resource on the class path names, one class a line.
 */
object ProtoTypes {
    private const val FILE_METAS = "META-INF/sisyphus/protobuf-file-metas"

    /**
     * These maps must stay above init: Kotlin runs property initializers and init blocks in text
     * order, and file metas register into these maps while init runs.
     */
    private val fileMetas = mutableMapOf<String, ProtoFileMeta>()

    private val protoTypes = mutableMapOf<String, KClass<*>>()

    init {
        val loader = ProtoTypes::class.java.classLoader
        for (resource in loader.getResources(FILE_METAS)) {
            resource.openStream().bufferedReader().useLines { lines ->
                lines.map { it.trim() }.filter { it.isNotEmpty() }.forEach { Class.forName(it, true, loader) }
            }
        }
    }

    /**
     * Does nothing itself: calling it makes sure every file meta has started.
     */
    internal fun ensureLoaded() {}

    fun registerFileMeta(fileMeta: ProtoFileMeta) {
        // A later registration under the same name replaces the earlier one.
        fileMetas[fileMeta.name] = fileMeta
    }

    fun registerProtoType(fullName: String, type: KClass<*>) {
        protoTypes[fullName] = type
    }

    /**
     * The file meta of a .proto file by its path, such as google/protobuf/struct.proto.
     */
    fun findFileMeta(fileName: String): ProtoFileMeta? = fileMetas[fileName]

    /**
     * The message or enum class of a full type name, such as google.protobuf.Duration.
     */
    fun findProtoType(fullName: String): KClass<*>? = protoTypes[fullName]

    /**
     * The Support of a message type by its full name: the companion object of its interface.
     */
    fun findSupport(fullName: String): ProtoSupport<*, *>? =
        findProtoType(fullName)?.java?.fields?.firstOrNull { it.name == "Companion" }?.get(null) as? ProtoSupport<*, *>
}
