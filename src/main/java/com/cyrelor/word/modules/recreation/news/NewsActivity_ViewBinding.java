/*
 * Fills and clears the three view fields of a NewsActivity. The constructor looks up each view
 * under the given root by id and type through ViewFinder, and unbind sets the fields to null again
 * so the activity no longer holds its views.
 */
package com.cyrelor.word.modules.recreation.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.many.happy.weather.R;

import app.core.ViewFinder;

public class NewsActivity_ViewBinding implements Unbinder {
    public NewsActivity target;

    @UiThread
    public NewsActivity_ViewBinding(NewsActivity newsActivity, View view) {
        this.target = newsActivity;
        newsActivity.fragmentNews = ViewFinder.findViewAs(view, R.id.fragment_news, "field 'fragmentNews'", FrameLayout.class);
        newsActivity.tvTitle = ViewFinder.findViewAs(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        newsActivity.toolbar = ViewFinder.findViewAs(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        NewsActivity newsActivity = this.target;
        // target also marks whether the fields are bound: the first unbind sets it to null, so a
        // second call throws instead of clearing twice.
        if (newsActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        newsActivity.fragmentNews = null;
        newsActivity.tvTitle = null;
        newsActivity.toolbar = null;
    }
}
