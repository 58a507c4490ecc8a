package app.core;

@Deprecated
public final class LegacyWrapper extends LegacyBase {
    /**
     * Only forwards to the base constructor.
     */
    public LegacyWrapper(RawHttpResponse<?> $attributes) {
        super($attributes);
    }
}
