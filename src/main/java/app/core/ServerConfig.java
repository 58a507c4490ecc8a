package app.core;

/**
 * Build-time switches and the ad slot ids of the app.
 * <p>
 * Debug mode (which also switches on the ad placements that are checked through
 * {@link #isDebugMode()}) and test mode are both off: this is the release behaviour.
 * No ad network key is shipped, so {@link #appId} and {@link #secretKey} are empty.
 */
public final class ServerConfig {

    /** Off unless the system property "debug.mode" is "true"; a test may switch it on. */
    public static volatile boolean DEBUG_MODE = Boolean.getBoolean("debug.mode");
    private static final boolean TEST_MODE = false;

    public static String appId = "";
    public static String secretKey = "";

    public static final CodeConstants CODE_CONSTANTS = new CodeConstants();
    public static final CodeConstants codeConstants = CODE_CONSTANTS;

    private ServerConfig() {
    }

    public static boolean isDebugMode() {
        return DEBUG_MODE;
    }

    public static boolean isTestMode() {
        return TEST_MODE;
    }

    /**
     * Ad slot ids by placement. The fields are static, so the code may read them through a
     * typed null or an instance alike.
     */
    public static class CodeConstants {
        /** Splash of a new user, or of a launch from outside the app. */
        public static String codeOne = "code_one";
        public static String codeTwo = "code_two";
        public static String codeFour = "code_four";
        /** Splash of a returning user. */
        public static String codeFive = "code_five";
        public static String codeSix = "code_six";
        public static String codeNine = "code_nine";
        public static String codeTwelve = "code_twelve";
        public static String codeThirteen = "code_thirteen";
        public static String codeSixteen = "code_sixteen";
        /** A placement with no slot: loading it never fills. */
        public static String null_code_twelve = "";
    }

    public static class Codes {
        public static String codeTwo = CodeConstants.codeTwo;
        public static String codeTwelve = CodeConstants.codeTwelve;
    }

    public static class InternalConfig {
        public static String codeTwelve = CodeConstants.codeTwelve;
        public static String codeFifteen = "code_fifteen";
    }

    public static class AdPlaces {
        public static String clean = "clean";
        public static String placesNewWidget = "new_widget";
    }
}
