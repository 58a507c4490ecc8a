package app.core;

/**
 * The channel the app was built for: the whole CHANNEL meta-data (for example "store-42"), or
 * only its channel name ("store").
 */
public final class ChannelNames {

    private ChannelNames() {
    }

    public static String resolve(boolean full) {
        if (full) {
            return AppInfoHelper.readMetaChannel(AppContext.getContext());
        }
        return AppInfoHelper.getChannelName();
    }
}
