package app.core;

public class ClassProvider extends ProviderBase implements DataStore {
    /**
     * Shared instance. The target class it reports is the ReadablePeriod interface.
     */
    public static final ClassProvider INSTANCE = new ClassProvider();
    @Override
    public Class<?> getTargetClass() {
        return ReadablePeriod.class;
    }
}
