/*
 * Open class that only extends LoopBase with no members of its own.
 */
package app.core

open class ThreadEventLoop : LoopBase()
