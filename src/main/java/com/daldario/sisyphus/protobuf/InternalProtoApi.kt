/*
 * Binary retention keeps the mark in class files but hides it from reflection at run time.
 */
package com.daldario.sisyphus.protobuf

/**
 * Marks members that generated code and the runtime call on each other; user code should not.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.LOCAL_VARIABLE,
)
annotation class InternalProtoApi
