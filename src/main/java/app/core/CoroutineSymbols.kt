/*
 * Shared marker values, each told apart by its label text.
 */
package app.core

@JvmField
internal val reusableClaimed = StringHolder("REUSABLE_CLAIMED")
internal val UNDEFINED: StringHolder = StringHolder("UNDEFINED")
