/*
 * A final generic AbstractBase subclass constructed from an ObservableSource2.
 */
package app.core;

public final class SourceWrapper<T> extends AbstractBase<T>
{

    public SourceWrapper(ObservableSource2<T> source) {
    }
}
