package app.core;

/**
 * Presenter of the personal-info screen.
 */
public class UserInfoPresenter extends BaseLoader<ResponseData> {
}
