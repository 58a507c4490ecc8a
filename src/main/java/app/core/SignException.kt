/*
 * An open unchecked exception without a message or extra fields; subclasses may extend it.
 */
package app.core

open class SignException : RuntimeException()
