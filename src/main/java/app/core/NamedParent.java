package app.core;

/**
 * Base for types identified by a name.
 */
public abstract class NamedParent {
    public final String name;

    public NamedParent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
