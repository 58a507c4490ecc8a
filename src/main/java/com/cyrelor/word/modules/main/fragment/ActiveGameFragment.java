/*
 * A fragment that only supplies its layout; it creates no presenter and sets up nothing after
 * inflation.
 */
package com.cyrelor.word.modules.main.fragment;

import com.many.happy.weather.R;
import com.cyrelor.word.mvpbase.BaseFragment;

import app.core.Presenter;

public class ActiveGameFragment extends BaseFragment {
    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_active_game;
    }

    @Override
    public void initViews() {

    }

}
