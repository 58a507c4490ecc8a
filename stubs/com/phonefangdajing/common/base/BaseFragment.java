/*
 * Stand-in for com.phonefangdajing.common.base.BaseFragment of the maker's shared "common" library
 * (not in this repository, not served). The app manager pages that extend it use the support
 * Fragment lifecycle and ask whether their view is ready before touching it.
 */
package com.phonefangdajing.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment {

    private boolean viewReady;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
    }

    @Override
    public void onDestroyView() {
        viewReady = false;
        super.onDestroyView();
    }

    /** True between onViewCreated and onDestroyView. */
    public boolean isViewReady() {
        return viewReady && getView() != null;
    }

    public boolean isViewPrepared() {
        return isViewReady();
    }
}
