package app.core;

/**
 * What the app hands to TaskSdk.init so the task system can report on its behalf.
 */
public interface ReportProvider {
}
