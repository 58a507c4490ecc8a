/*
 * Pairs a key and value with work that subclasses define in execute().
 */
package app.core;

/**
 * 每个上屏幕要执行的任务
 */
public abstract class BaseTask extends KeyValue{

    public BaseTask(String key, String value) {
        super(key, value);
    }

    public abstract void execute();
}
