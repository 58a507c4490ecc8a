/*
 * Serializable holder for BottomItem groups; getItems returns the same list.
 */
package app.core;

import java.io.Serializable;
import java.util.List;

public class MoreItems implements Serializable {
    public List<List<BottomItem>> groups;

    public List<List<BottomItem>> getItems() {
        return groups;
    }

}
