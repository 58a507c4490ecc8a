package app.core

/**
 * Root of the project's dispatcher classes.
 */
public abstract class ScopeBase
