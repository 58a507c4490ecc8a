package app.core

/**
 * toString returns the wrapped text unchanged, so the holder prints as its string.
 */
class StringHolder (val text: String) {
    override fun toString(): String {
        return text
    }
}
