/*
 * An HttpException subclass that only passes the raw response to its parent constructor.
 */
package app.core;

@Deprecated
public final class LegacyWrapper extends HttpException {
    public LegacyWrapper(RawHttpResponse<?> response) {
        super(response);
    }
}
