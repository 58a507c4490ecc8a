package app.core;

/**
 * A member of a described type, identified by its id.
 */
public class AdField {
    public final String id;

    public AdField(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AdField && id.equals(((AdField) obj).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
