/*
 * Abstract record bound to a collection, carrying a version that defaults to 1.
 */
package app.core;

public abstract class Box extends BaseRecord implements RecordInterface {
    public int version = 1;

    public Box(String collection) {
        super(collection);
    }

    public void setVersion(int version) { this.version = version; }
}
