package com.cyrelor.word.mvpbase;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.core.BaseContract;
import app.core.BaseLoader;

/**
 * Base of the MVP fragments: the presenter comes from createPresenter and, when it is a loader and
 * the fragment its contract, gets the fragment attached until the fragment is destroyed. The view
 * comes from getLayoutId, and initViews runs once the ButterKnife fields are bound.
 */
public abstract class BaseFragment<P> extends Fragment {

    public P presenter;
    public View rootView;
    public Unbinder unbinder;

    public abstract P createPresenter();

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter instanceof BaseLoader && this instanceof BaseContract) {
            ((BaseLoader) presenter).attachView((BaseContract) this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public void showToast(String msg) {
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter instanceof BaseLoader) {
            ((BaseLoader) presenter).detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
