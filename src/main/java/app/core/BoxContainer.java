package app.core;

import java.util.List;

/**
 * A box that holds child boxes after its own fields.
 */
public interface BoxContainer {
    List<RecordInterface> getBoxes();
}
