package com.cyrelor.word.junkclean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.many.happy.weather.R;

import app.core.Logger2;

/**
 * An ExpandableListView that draws a pinned header for the group at the top of the list
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {


    /**
     * Interface used to add a pinned header on each group in the child ExpandableListView
     */
    public interface PinnedHeaderAdapter {
        /**
         * Get the header state for the pinned header at the given group and child positions
         * 
         * @param groupPosition int: The group position
         * @param childPosition int: The child position in the given group.  May be -1, in which case the header refers to the group itself
         * @return int the header state, which can be:
         *          0: header gone;
         *          1: header visible;
         *          2: header pushed up by the next group.
        */
        public int getHeaderState(int groupPosition, int childPosition);
        /**
         * Configure the pinned header view.  Called when the header becomes visible on the screen
         * 
         * @param header View: The pinned header view to configure
         * @param groupPosition int: The group at the screen top
         * @param childPosition int: The child position in the given group. <br>  May be -1, in which case the header refers to the group itself.
         * @param alpha int: An alpha value (between 0 and 255) that can be set on the header view, according to how much the header is being pushed up.
        */
        public void configureHeader(View header, int groupPosition, int childPosition, int alpha);

        public void onHeaderClick(View mHeaderView, int groupPosition);

        /**
         * @return 0 if the group is collapsed, 1 if it is expanded
         */
        public int getGroupState(int groupPosition);

        /**
         * @param state 0 for collapsed, 1 for expanded
         */
        public void setGroupState(int groupPosition, int state);
    }

    public View headerView;
    public int headerWidth;
    public int headerHeight;
    public boolean headerVisible;
    public PinnedHeaderAdapter adapter;
    public int headerState = -1;
    public float downX = 0;
    public float downY = 0;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        initListeners();
    }
    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }
    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    public final void initListeners() {
        setOnScrollListener(this);
        setOnGroupClickListener(this);
    }

    @Override
    public void dispatchDraw(Canvas aCanvas) {
        super.dispatchDraw(aCanvas);

        // Drawn after the list items so the pinned header sits on top of them.
        if (headerVisible) drawChild(aCanvas, headerView, getDrawingTime());
    }

    /**
     * Toggle the clicked group between collapsed and expanded and store the new state in the adapter
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        //now handle the expand/collapse
        if (((PinnedHeaderAdapter) adapter).getGroupState(groupPosition)
                == 0) {
            ((PinnedHeaderAdapter) adapter).setGroupState(groupPosition,
                    1);
            parent.expandGroup(groupPosition);
        } else if(((PinnedHeaderAdapter) adapter).getGroupState(groupPosition)
                == 1) {
            ((PinnedHeaderAdapter) adapter).setGroupState(groupPosition,
                    0);
            parent.collapseGroup(groupPosition);
        }
        Logger2.log("Group clicked "+groupPosition);
        return true;
    }

    /**
     * Intercept touches on the visible pinned header, except a release right of the selector view
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(headerVisible) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();

                    // Coordinates are compared against the header size only, which assumes the
                    // header is laid out at the top-left corner (0,0).
                    if (downX <= headerWidth && downY <= headerHeight) {
                        return true;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    float x1 = ev.getX();
                    float y1 = ev.getY();
                    float distanceX = Math.abs(x1 - downX);
                    float distanceY = Math.abs(y1 - downY);

                    if (x1 <= headerWidth && y1 <= headerHeight
                            && distanceX <= headerWidth
                            && distanceY <= headerHeight) {
                        View headerContent = null;
                        if (headerView != null) {
                            headerContent = headerView.findViewById(R.id.selector);
                            int left = headerContent.getLeft();
                            Logger2.logMessage("mHeaderView left==" + left);
                            // A press and release both right of the selector's left edge are not
                            // intercepted, so the child view under the selector receives the tap.
                            if (downX > left && x1 > left) {
                                return false;
                            } else {
                                return true;
                            }
                        }
                    }
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Update the position and the state of the pinned header
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        long pos = getExpandableListPosition(getFirstVisiblePosition());
        int groupPosition = (ExpandableListView.getPackedPositionGroup(pos));
        int childPosition = (ExpandableListView.getPackedPositionChild(pos));

        if (adapter != null) {
            // A new state triggers a fresh header layout at the top; updateHeader then applies any
            // push-up offset.
            int newHeaderState = ((PinnedHeaderAdapter) adapter).getHeaderState(groupPosition, childPosition);

            if (headerView != null && adapter != null && newHeaderState != headerState) {
                headerState = newHeaderState;
                headerView.layout(0, 0, headerWidth, headerHeight);
            }
        }
        updateHeader(groupPosition, childPosition);
    }

    /**
     * Measure the list to its full content height and measure the header view
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with a huge AT_MOST height so the list reports its full content height, for
        // placing inside a scrolling parent; the shift keeps the size within the bits MeasureSpec
        // can hold.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));                 
        ViewGroup.LayoutParams params = getLayoutParams();           
        // Writes the measured height back into the layout params; getLayoutParams() must be
        // non-null here, so the view has to be attached to a parent.
        params.height = getMeasuredHeight();

        if (headerView != null) {
            // The header is not an adapter child, so it must be measured by hand for headerWidth
            // and headerHeight to be set.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        long pos = getExpandableListPosition(firstVisibleItem);
        int groupPosition = (ExpandableListView.getPackedPositionGroup(pos));
        int childPosition = (ExpandableListView.getPackedPositionChild(pos));           
        updateHeader(groupPosition, childPosition);
    }

    /**
     * Remember whether the user is dragging the list
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // While dragging, a release over the header is not treated as a header click.
        this.touchScrolling =
                scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(headerVisible) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY=event.getY();
                    if (downX <= headerWidth && downY <= headerHeight) {
                        return true;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    float x1 = event.getX();
                    float y1 = event.getY();
                    float distanceX = Math.abs(x1 - downX);
                    float distanceY = Math.abs(y1 - downY);

                    if (x1 <= headerWidth && y1 <= headerHeight
                            && distanceX <= headerWidth
                            && distanceY <= headerHeight) {
                        // When touch-scrolling, the event falls through to the list's own handling
                        // instead of being consumed.
                        if (!touchScrolling) {
                            View headerContent = null;
                            if (headerView != null) {
                                headerContent = headerView.findViewById(R.id.selector);
                                int left = headerContent.getLeft();
                                // Releases right of the selector go to the adapter's
                                // onHeaderClick; elsewhere the header toggles the group itself.
                                if (downX > left && x1 > left) {
                                    handleHeaderClick(headerView, true);
                                } else {
                                    handleHeaderClick(headerView, false);
                                }
                            }
                            return true;
                        }
                        break;
                    }
            }

        }

        return super.onTouchEvent(event);
    }

    /**
     * Keep track and cache the adapter
     */
    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Throws ClassCastException unless the adapter also implements PinnedHeaderAdapter.
        this.adapter = (PinnedHeaderAdapter) adapter;
        Logger2.logMessage("ExpandableListAdapter");
    }

    /**
     * Set the pinned header view and request a new layout
     * @param header the header view, or null for none
     */
    public void setHeaderView(View header) {
        headerView = header;

        if (headerView != null) {
            // Fading edges would blend into the pinned header drawn over the list top, so they are
            // turned off.
            setFadingEdgeLength(0);
        }

        requestLayout();
    }

    public boolean touchScrolling = false;

    public final void handleHeaderClick(View mHeaderView, boolean force) {
        long pos = getExpandableListPosition(getFirstVisiblePosition());
        int groupPosition = (ExpandableListView.getPackedPositionGroup(pos));
        Logger2.logMessage("headerView clicked");
        try {
            if (force) {
                ((PinnedHeaderAdapter) adapter).onHeaderClick(mHeaderView, groupPosition);
            } else {
                // Stored group state decides the toggle, not the list's own expanded flag, so the
                // two must be kept in step.
                if (adapter.getGroupState(groupPosition)==1){
                    collapseGroup(groupPosition);
                    adapter.setGroupState(groupPosition, 0);
                }else {
                    this.expandGroup(groupPosition);
                    adapter.setGroupState(groupPosition, 1);
                }
                // Scrolls back to the group so a collapsed group's header row is in view.
                setSelectedGroup(groupPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void expandGroupWithState(int groupPosition){
        ((PinnedHeaderAdapter) adapter).setGroupState(groupPosition,
                1);
        expandGroup(groupPosition);
    }

    public void updateHeader(int groupPosition, int childPosition) {
        // With no groups, the packed position from getExpandableListPosition does not point at a
        // real group, so the adapter is not asked for a state.
        if (headerView != null && adapter != null &&
                ((ExpandableListAdapter) adapter).getGroupCount() != 0) {
            int state = ((PinnedHeaderAdapter) adapter).getHeaderState(
                    groupPosition, childPosition);

            switch (state) {
                case 0: // header gone
                    headerVisible = false;
                    break;
                case 1: // header visible
                    ((PinnedHeaderAdapter) adapter).configureHeader(headerView,
                            groupPosition, childPosition, 255);

                    if (headerView.getTop() != 0) {
                        headerView.layout(0, 0, headerWidth, this.headerHeight);
                    }
                    headerVisible = true;
                    break;
                case 2: // header pushed up
                    View firstView = getChildAt(0);
                    // The first visible row's bottom edge is where the next group begins pushing
                    // the header.
                    int bottom = firstView.getBottom();
                    // Uses the laid-out height, which can differ from the measured headerHeight
                    // field used for the layout bottom.
                    int headerHeight = headerView.getHeight();
                    int y;  
                    int alpha;

                    if (bottom < headerHeight) {
                        y = (bottom - headerHeight);
                        // Fades with the visible part of the header: e.g. height 100, bottom 40
                        // gives y = -60 and alpha = 255*40/100 = 102.
                        alpha = 255 * (headerHeight + y) / headerHeight;
                    } else {
                        y = 0;
                        alpha = 255;
                    }

                    ((PinnedHeaderAdapter) adapter).configureHeader(headerView,
                            groupPosition, childPosition, alpha);

                    if (headerView.getTop() != y) {
                        // Shifts the header up by y so it is pushed off by the next group instead
                        // of overlapping it.
                        headerView.layout(0, y, headerWidth, this.headerHeight + y);
                    }
                    headerVisible = true;
                    break;
            }
        }
    }

}
