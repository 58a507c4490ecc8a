/*
 * A CoordinatorLayout behavior that accepts every nested scroll and declares a dependency on every
 * sibling, while leaving the child's position untouched in all callbacks.
 */
package com.cyrelor.word.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class ScrollAnimBehavior extends CoordinatorLayout.Behavior<View> {

    public View anchorView;

    public ScrollAnimBehavior() {}
    public ScrollAnimBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes) {
        // Reads sizes only when anchorView has been assigned; the method returns true in every
        // case, so the behavior receives nested scrolls on any axis.
        if (anchorView != null) {
            int visitY = anchorView.getMeasuredHeight();
            int shopheight = target.getHeight();
        }
        return true;
    }


    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // Returning true makes the child depend on every sibling, so the coordinator calls
        // onDependentViewChanged whenever any of them changes.
        return true;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // False reports that the child's size and position were not changed.
        return false;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View abl, @NonNull View target) {

    }
}
