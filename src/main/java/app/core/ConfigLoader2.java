/*
 * Declares no members of its own, so its behaviour comes from BaseLoader and ConfigLoadable.
 */
package app.core;

public class ConfigLoader2 extends BaseLoader<PermissionHelperContract> implements ConfigLoadable{

}
