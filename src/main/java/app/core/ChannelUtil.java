package app.core;

/**
 * The distribution channel the app was built for (the part of the CHANNEL meta-data before
 * "-", see {@link AppInfoHelper#getChannelName()}).
 */
public final class ChannelUtil {

    private ChannelUtil() {
    }

    public static String getChannel() {
        return AppInfoHelper.getChannelName();
    }
}
