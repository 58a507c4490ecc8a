/*
 * One way of showing a guide; show reports whether the guide appeared.
 */
package mobi.melvono.permissionguide;

public interface GuidePresenter {
    boolean show();
}
