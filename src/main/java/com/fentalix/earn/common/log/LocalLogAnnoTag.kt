/*
 * Runtime-retained annotation holding one string, applicable to classes, annotations, functions
 * and property accessors.
 */
package com.fentalix.earn.common.log

@Target(
    AnnotationTarget.ANNOTATION_CLASS,
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER
)
@Retention(AnnotationRetention.RUNTIME)
annotation class LocalLogAnnoTag(val value: String)
