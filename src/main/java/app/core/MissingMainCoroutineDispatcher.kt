/*
 * Takes the place of a Main dispatcher that could not be had: every call that would check for or
 * run a dispatch throws IllegalStateException from missing(), so the failure shows at first use.
 */
package app.core

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * Stands for Dispatchers.Main when no module provides it: any use fails with the reason it is
 * missing.
 */
public class MissingMainCoroutineDispatcher(
    private val cause: Throwable?,
    private val errorHint: String? = null
) : MainCoroutineDispatcher() {
    /**
     * Returns itself, so the immediate dispatcher fails the same way.
     */
    override val immediate: MainCoroutineDispatcher get() = this

    override fun isDispatchNeeded(context: CoroutineContext): Boolean = missing()

    override fun dispatch(context: CoroutineContext, block: Runnable): Nothing = missing()

    private fun missing(): Nothing {
        if (cause == null) {
            throw IllegalStateException(
                "Module with the Main dispatcher is missing. " +
                        "Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' " +
                        "and ensure it has the same version as 'kotlinx-coroutines-core'"
            )
        } else {
            // With a hint "x" the message ends ". x"; without one nothing is added, and the
            // original failure stays as the cause.
            val message = "Module with the Main dispatcher had failed to initialize" + (errorHint?.let { ". $it" } ?: "")
            throw IllegalStateException(message, cause)
        }
    }

    override fun toString(): String = "Dispatchers.Main[missing${if (cause != null) ", cause=$cause" else ""}]"
}
