package app.core;

/**
 * The threats found by the last virus scan, as the result page shows them.
 */
public class ThreatManager {

    /**
     * The risks the last virus scan found, as the scan's result screen stores them
     * ({@link VirusCleanPrefs#getKillVirusNum()}; 3 before any scan, 0 after the user optimised).
     */
    public static int getThreatCount() {
        return VirusCleanPrefs.getKillVirusNum();
    }
}
