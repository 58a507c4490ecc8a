/*
 * On creation, shows the loading text while a MediaScanTask runs, and only on its completion
 * builds the four tabs over a ViewPager with an XTabLayout strip. The fragments list doubles as a
 * built-once flag. onDestroy cancels a scan that may still be running.
 */
package com.cyrelor.word.modules.main.deepclean;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.adapter.FragmentAdapter;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.MediaScanTask;

/**
 * Deep clean screen (images, videos, audio and files). It first reads the media store into
 * MediaListCache (MediaScanTask), then shows one tab per kind: the image and video grids
 * (DeepCleanImageFrag) and the audio and file lists (DeepCleanFileFrag), where the user selects
 * items and deletes them.
 */
public class DeepCleanManagerAct2 extends AbstractBaseActivity {

    /**
     * The order must match the fragments added in showTabs: images, videos, audio, files.
     */
    public String[] tabTitles = {"图片", "视频", "音频", "文件"};
    public List<Fragment> fragments = new ArrayList<>();
    public MediaScanTask scanTask;
    public ViewPager viewPager;
    public XTabLayout tabLayout;
    public TextView loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_clean_manager2);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.h4_title_deep_clean);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tabLayout);
        loadingView = findViewById(R.id.tv_loading);
        scanTask = new MediaScanTask(this);
        scanTask.setListener(new MediaScanTask.ScanListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {
                showTabs();
            }

            @Override
            public void onCancelled() {
            }
        });
        scanTask.execute();
    }

    public final void showTabs() {
        // Returns early if the screen is closing, or if the tabs were already built, so a second
        // completion adds no duplicate pages.
        if (isFinishing() || !fragments.isEmpty()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        // Each factory is called once with false and once with true, in the order that matches
        // tabTitles: image, video, audio, file.
        fragments.add(DeepCleanImageFrag.newInstance(false));
        fragments.add(DeepCleanImageFrag.newInstance(true));
        fragments.add(DeepCleanFileFrag.newInstance(false));
        fragments.add(DeepCleanFileFrag.newInstance(true));
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // A limit equal to the page count (4) keeps every tab alive while the user swipes, so no
        // list is rebuilt.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanTask != null) {
            // cancel(true) also asks a running task to stop; showTabs' isFinishing check covers a
            // completion that still arrives.
            scanTask.cancel(true);
        }
    }
}
