/*
 * Lists six compute modes as plain constants with no fields or behavior.
 */
package app.core;

public enum ComputeMode {
    PASS_THROUGH,
    FULL,
    SPECIAL,
    UNBOUNDED_IN,
    ERROR,
    NONE
}
