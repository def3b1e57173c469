package com.daldario.sisyphus.protobuf

import kotlin.reflect.KClass

/**
 * The registry of the library's .proto files and their message and enum types. Each file meta
 * registers its file and types when it starts.
 */
object ProtoTypes {
    private val fileMetas = mutableMapOf<String, ProtoFileMeta>()

    private val protoTypes = mutableMapOf<String, KClass<*>>()

    fun registerFileMeta(fileMeta: ProtoFileMeta) {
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
