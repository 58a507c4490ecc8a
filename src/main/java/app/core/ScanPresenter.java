package app.core;

/**
 * What the virus scan screen asks of its presenter: set up the scanners, then one call per step
 * of the scan progress.
 */
public interface ScanPresenter {

    void onCreate();

    void onItemClick(int position);
}
