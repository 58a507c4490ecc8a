package app.core;

/**
 * Check state of a tree node: all checked, none checked, or some of its children checked.
 */
public enum CheckState {
    CHECKED,
    UNCHECKED,
    NOTALL
}
