/*
 * Reads a serialized descriptor set and walks it depth first: main visits each file's top-level
 * messages, and printMessage prints a message and its fields, then recurses into nested messages
 * with two more spaces of indent.
 */
package example

import com.daldario.sisyphus.protobuf.primitives.DescriptorProto
import com.daldario.sisyphus.protobuf.primitives.FieldDescriptorProto
import com.daldario.sisyphus.protobuf.primitives.FileDescriptorSet
import java.io.File

/**
 * Prints each file's messages, nested ones too, with their fields, from a descriptor set that protoc
 * wrote: protoc --include_imports --descriptor_set_out=set.pb your.proto
 */
fun main(args: Array<String>) {
    val set = FileDescriptorSet.parse(File(args[0]).readBytes())
    for (file in set.file) {
        println(file.name)
        file.messageType.forEach { printMessage(it, "  ") }
    }
}

private fun printMessage(message: DescriptorProto, indent: String) {
    println("$indent${message.name}")
    for (field in message.field) {
        val repeated = if (field.label == FieldDescriptorProto.Label.LABEL_REPEATED) "repeated " else ""
        // Message and enum fields carry a type name, while scalar fields fall back to the enum
        // constant's name, so TYPE_SINT32 prints as sint32.
        val type = field.typeName.ifEmpty { field.type.name.removePrefix("TYPE_").lowercase() }
        println("$indent  $repeated$type ${field.name} = ${field.number}")
    }
    message.nestedType.forEach { printMessage(it, "$indent  ") }
}
