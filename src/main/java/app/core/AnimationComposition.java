package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * An animation as its parsers see it: its layer models by id.
 */
public abstract class AnimationComposition {
    public final Map<Long, Layer2> layers = new HashMap<>();

    /** The layer with the id, or null when there is none. */
    public Layer2 layerModelForId(long id) {
        return layers.get(id);
    }
}
