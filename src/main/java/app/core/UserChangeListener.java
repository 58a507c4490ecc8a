package app.core;

/**
 * Listener of a change of the user (such as its coins), registered with {@link UserManager}
 * under an event name and a tag that identifies the listener.
 */
public abstract class UserChangeListener {

    public final String event;
    public final String tag;

    public UserChangeListener(String event, String tag) {
        this.event = event;
        this.tag = tag;
    }

    public abstract void onChanged();
}
