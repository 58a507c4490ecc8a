package app.core;

/**
 * What the device reports name the app by: PRODUCT is the app key of the config-server protocol
 * (ApiConfig's setting), CHANNEL the full channel the app was built for.
 */
public final class ReportConfig {
    public static final String PRODUCT = ApiConfig.get().appKey;
    public static final String CHANNEL = ChannelNames.resolve(true);
}
