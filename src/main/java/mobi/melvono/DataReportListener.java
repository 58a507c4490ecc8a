package mobi.melvono;

import java.util.Map;

/**
 * Lets the app receive each ad report of the mediation layer, with its parameters.
 */
public interface DataReportListener {

    void report(String action, Map<String, String> params);
}
