/*
 * Holds two ListItem lists in public fields. Only the first list has a setter. The constructor
 * stores both references as given, and no copy is made.
 */
package app.core;

import java.util.List;

public class ListPair {

    public List<ListItem> first;
    public List<ListItem> second;

    public ListPair(List<ListItem> first, List<ListItem> second) {
        this.first = first;
        this.second = second;
    }

    public void setFirst(List<ListItem> list) {
        first = list;
    }

    public List<ListItem> getFirst() {
        return first;
    }

    public List<ListItem> getSecond() {
        return second;
    }
}
