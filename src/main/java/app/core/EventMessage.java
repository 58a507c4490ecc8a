package app.core;

/**
 * Event posted on the app's bus with a type code (e.g. 102 junk size parts, 105 card flipped) and
 * an optional payload.
 */
public class EventMessage {
    public final int type;
    public final Object data;

    public EventMessage(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
