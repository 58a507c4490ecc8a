package app.core;

/**
 * A kind of request, named by a short tag.
 */
public class RequestType {
    public final String tag;

    public RequestType(String tag) {
        this.tag = tag;
    }
}
