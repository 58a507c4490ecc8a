/*
 * Request type whose code is always the fixed string passed to the base constructor.
 */
package app.core;

public class MediaRequestType extends RequestType {
    public MediaRequestType() {
        super("mdia");
    }
}
