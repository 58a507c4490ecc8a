/*
 * Runs a default-type virus scan and sends its result through ReportSender; any Throwable is
 * passed to CrashReporter instead of escaping run.
 */
package app.core;

import android.content.Context;

public class ScanRunnable implements Runnable {

    public Context context;

    public ScanRunnable(Context c) {
        context = c;
    }

    @Override
    public void run() {
        try {
            VirusScanner scanner = new VirusScanner(context);
            ReportSender.sendReport(scanner.scan(ScanType.DEFAULT), context);
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
    }
}
