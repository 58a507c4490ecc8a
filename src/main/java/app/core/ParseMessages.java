package app.core;

/**
 * Messages for texts that cannot be parsed.
 */
public final class ParseMessages {

    private ParseMessages() {
    }

    /**
     * Names the text (cut after 32 characters past the error) and where it fails: at its start,
     * at its end ("too short") or in the middle ("malformed at" the rest).
     */
    public static String format(String text, int errorPos) {
        int sampleLen = errorPos + 32;
        String sampleText;
        if (text.length() <= sampleLen + 3) {
            sampleText = text;
        } else {
            sampleText = text.substring(0, sampleLen).concat("...");
        }
        if (errorPos <= 0) {
            return "Invalid format: \"" + sampleText + '"';
        }
        if (errorPos >= text.length()) {
            return "Invalid format: \"" + sampleText + "\" is too short";
        }
        return "Invalid format: \"" + sampleText + "\" is malformed at \"" + sampleText.substring(errorPos) + '"';
    }
}
