/*
 * Abstract subclass of NamedParent that only passes the name on.
 */
package app.core;

public abstract class NamedBase extends NamedParent {

    public NamedBase(String name) {
        super(name);
    }
}
