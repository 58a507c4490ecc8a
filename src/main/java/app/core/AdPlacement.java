package app.core;

/**
 * A coin ad placement by its id.
 */
public class AdPlacement {
    public String id;

    public AdPlacement(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
