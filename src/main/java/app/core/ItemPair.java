/*
 * Holds two lists of AppInfo together as one value.
 */
package app.core;

import java.util.List;

public class ItemPair {
    public List<AppInfo> first;
    public List<AppInfo> second;

    public ItemPair(List<AppInfo> first, List<AppInfo> second) {
        this.first = first;
        this.second = second;
    }

    public List<AppInfo> getFirst() {
        return first;
    }


    /**
     * The copy is shallow: it shares both list references with this pair.
     */
    @Override
    public ItemPair clone(){
        return new ItemPair(first,second);
    }
}
