package app.core

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.internal.MainDispatcherFactory

// 为 true 时缺少主调度器返回占位调度器，而不是直接抛出异常
private val fastServiceLoader: Boolean = true

fun createMissingDispatcher(
    cause: Throwable? = null,
    hintMessage: String? = null
): MissingMainCoroutineDispatcher {
    if (fastServiceLoader) {
        return MissingMainCoroutineDispatcher(cause, hintMessage)
    }
    // Reached only when fastServiceLoader is false: it rethrows the given cause, or, with no
    // cause, fails with the missing-module message.
    if (cause != null) throw cause
    missingMainDispatcher()
}
private fun missingMainDispatcher(): Nothing {
    error(
        "Module with the Main dispatcher is missing. " +
                "Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' " +
                "and ensure it has the same version as 'kotlinx-coroutines-core'"
    )
}
@InternalCoroutinesApi
internal fun MainDispatcherFactory.fetchDispatcher(factories: List<MainDispatcherFactory>): MainCoroutineDispatcher {
    return try {
        createDispatcher(factories)
    } catch (cause: Throwable) {
        createMissingDispatcher(cause, hintOnError())
    }
}
