/*
 * A CodeProvider whose code is always 0 and whose clear does nothing.
 */
package app.core

internal object EmptyCodeProvider : CodeProvider {
    private const val defaultCode = 0
    override val code: Int
        get() = defaultCode
    override fun clear() {
    }
}
