package app.core;

/**
 * An enum based singleton consumer that will call
 * request(Long.MAX_VALUE) on the handle it is given.
 * 
 * <p>
 * The singleton consumer is provided via {@link #INSTANCE}.
 */
public enum RequestMaxConsumer implements Consumer<RequestHandle> {
    INSTANCE;

    @Override
    public void accept(RequestHandle s) throws Exception {
        // Long.MAX_VALUE is the usual request for an unbounded number of items.
        s.request(Long.MAX_VALUE);
    }
}
