package app.core;

/**
 * Marker interface that inherits everything from BaseContract and declares no members of its own.
 */
public interface PermissionHelperContract extends BaseContract {
}
