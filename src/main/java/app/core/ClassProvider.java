package app.core;

public class ClassProvider extends ProviderBase implements DataStore {
    /**
     * Shared instance. The target class it reports is the ReadableInterval interface.
     */
    public static final ClassProvider INSTANCE = new ClassProvider();
    @Override
    public Class<?> getTargetClass() {
        return ReadableInterval.class;
    }
}
