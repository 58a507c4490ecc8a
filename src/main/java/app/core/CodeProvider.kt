package app.core

/**
 * Provides a numeric code that can be cleared.
 */
internal interface CodeProvider {
    val code: Int

    fun clear()
}
