package com.cyrelor.word.mvpbase;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * A fragment for a ViewPager page: views are set up when created, and loadData runs once, the
 * first time the page is both created and visible to the user.
 */
public abstract class LazyLoadFragment<P> extends BaseFragment<P> {

    public boolean viewPrepared = false;
    public boolean dataLoaded = false;

    public abstract void initViews(View view);

    public abstract void initListeners(View view);

    public abstract void loadData();

    @Override
    public void initViews() {
        initViews(rootView);
        initListeners(rootView);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPrepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    public final void lazyLoad() {
        if (viewPrepared && getUserVisibleHint() && !dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        viewPrepared = false;
        super.onDestroyView();
    }
}
