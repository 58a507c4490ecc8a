package app.core;

/**
 * A request of the request queue (the name the HTTP stack and the file download use).
 */
public abstract class Destination<T> extends Request<T> {

    public Destination(int method, String url, Transition.ErrorListener errorListener) {
        super(method, url, errorListener);
    }
}
