/*
 * Stand-in for StickyHeaderLayoutManager of the stickyheaders library (org.zakariya.stickyheaders,
 * not served): lays the rows out as a plain vertical list; section headers scroll with their rows
 * instead of sticking to the top.
 */
package org.zakariya.stickyheaders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class StickyHeaderLayoutManager extends LinearLayoutManager {

    public StickyHeaderLayoutManager() {
        super(null, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }
}
