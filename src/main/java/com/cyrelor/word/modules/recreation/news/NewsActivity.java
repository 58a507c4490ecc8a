/*
 * Shows the news screen, which has a toolbar with no title text and a fragment container, using
 * views that are bound from activity_news into the annotated fields.
 */
package com.cyrelor.word.modules.recreation.news;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.many.happy.weather.R;
import com.cyrelor.word.mvpbase.BaseActivity;

public class NewsActivity extends BaseActivity {
    @BindView(R.id.fragment_news)
    public FrameLayout fragmentNews;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @Override
    public void initViews() {
        BaseActivity.setStatusBarStyle(this, false);
        // The toolbar's own title is blanked; the layout has a separate tvTitle view.
        toolbar.setTitle("");
        setupToolbar(toolbar, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }
}
