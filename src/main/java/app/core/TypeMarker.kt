package app.core

/**
 * Has no members, so it only carries the type T.
 */
internal interface TypeMarker<T>
