package app.core;

/**
 * Where the MP4 box code sends its log lines.
 */
public abstract class LogSink {
    public abstract void log(String msg);
}
