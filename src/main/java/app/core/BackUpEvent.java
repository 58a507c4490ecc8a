package app.core;

/**
 * Posted when an app's APK has been backed up; the message is the package name.
 */
public class BackUpEvent {
    public final String message;

    public BackUpEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
