package app.core;

/**
 * Event posted on the app's bus: a type code (e.g. 80028 hot start, 80030 cold start) and an
 * optional payload.
 */
public class MessageEvent<T> {
    public final int type;
    public final T data;

    public MessageEvent(int type) {
        this(type, null);
    }

    public MessageEvent(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }
}
