/*
 * Abstract base that adds nothing to ScopeBase; subclasses supply all behavior.
 */
package app.core

public abstract class DispatcherBase : ScopeBase()
