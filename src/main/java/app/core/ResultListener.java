/*
 * Single-method callback that hands a ReportPeriod response to its implementer.
 */
package app.core;

public interface ResultListener {
    void onResult(ReportPeriod response);
}
