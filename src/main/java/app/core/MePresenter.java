package app.core;

/**
 * Presenter of the "me" page.
 */
public class MePresenter extends BaseLoader<PermissionHelperContract> {
}
