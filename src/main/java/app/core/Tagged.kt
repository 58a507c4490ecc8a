package app.core

/**
 * Marker interface with no members; implementers add no required behaviour.
 */
interface Tagged {
}
