/*
 * Shows five tabs for manual cleaning: three pages built by WeChatImageFragment and two by
 * WeChatFileFragment. Each page gets a type code and a clean-type string. launch turns a type code
 * into a tab index in an intent extra. onCreate reads that index, then binds views, sets up the
 * toolbar and builds the pager in that order. Page selections and screen shows are logged through
 * AppLogger and Analytics.
 */
package com.cyrelor.word.modules.main.wechatclean.wechat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.adapter.FragmentAdapter;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;
import com.cyrelor.word.modules.main.wechatclean.fragment.WeChatFileFragment;
import com.cyrelor.word.modules.main.wechatclean.fragment.WeChatImageFragment;

import java.util.ArrayList;
import java.util.List;

import app.core.AppLogger;
import app.core.Analytics;

public class CleanChatActivity extends AbstractBaseActivity {

    /**
     * Intent extra key that carries the index of the tab to open first.
     */
    public static String labelExtra = "label";

    /**
     * Passed to every page under the clean_type key.
     */
    public static String cleanType = "clean_wechat";

    public Toolbar toolbar;
    public TextView titleView;

    public XTabLayout tabLayout;
    public ViewPager viewPager;

    public int initialTab = 0;
    /**
     * Tab titles must stay in the same order as the fragments added in setupViewPager.
     */
    public String[] tabTitles = {"图片", "视频", "表情", "语音", "文件"};
    public List<Fragment> fragments = new ArrayList<>();

    // Maps a clean type to the index of its tab.
    public static void launch(Context context, int type) {
        // For example, type 16 becomes tab 2, the third page, which setupViewPager builds with
        // type 16. Any other type puts no extra, so onCreate falls back to tab 0.
        Intent intent = new Intent(context, CleanChatActivity.class);
        switch (type) {
            case 1:
                intent.putExtra(labelExtra, 0);
                break;
            case 4:
                intent.putExtra(labelExtra, 1);
                break;
            case 16:
                intent.putExtra(labelExtra, 2);
                break;
            case 2:
                intent.putExtra(labelExtra, 3);
                break;
            case 8:
                intent.putExtra(labelExtra, 4);
                break;
        }
        context.startActivity(intent);
    }

    /**
     * Without a toolbar in the layout, no back handler is set.
     */
    public final void setupToolbar() {
        if (toolbar == null) {return;}

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity(CleanChatActivity.this);
            }
        });
    }

    /**
     * The layout must be set first, or the lookups return null.
     */
    public final void bindViews() {
        toolbar = findViewById(R.id.toolbar_report);
        titleView = findViewById(R.id.tv_page_title);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.view_pager);
        titleView.setText("手动清理");
    }

    /**
     * The bundles are added in tab order. Types 1, 4 and 16 go to the image fragment and types 2
     * and 8 go to the file fragment.
     */
    public final void setupViewPager() {
        Bundle arguments = new Bundle();
        arguments.putInt("type", 1);
        arguments.putString("clean_type", cleanType);

        Bundle arguments2 = new Bundle();
        arguments2.putInt("type", 4);
        arguments2.putString("clean_type", cleanType);

        Bundle arguments6 = new Bundle();
        arguments6.putInt("type", 16);
        arguments6.putString("clean_type", cleanType);

        Bundle arguments4 = new Bundle();
        arguments4.putInt("type", 2);
        arguments4.putString("clean_type", cleanType);

        Bundle arguments5 = new Bundle();
        arguments5.putInt("type", 8);
        arguments5.putString("clean_type", cleanType);

        fragments.add(WeChatImageFragment.newInstance(arguments));
        fragments.add(WeChatImageFragment.newInstance(arguments2));
        fragments.add(WeChatImageFragment.newInstance(arguments6));
        fragments.add(WeChatFileFragment.newInstance(arguments4));
        fragments.add(WeChatFileFragment.newInstance(arguments5));

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        // The listener is added before setCurrentItem, so opening on tabs 1 to 4 logs that page's
        // show through onPageSelected.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                    {
                        AppLogger.log("MM_WECHAT_FILE", "wechat_manual_image_page_show");

                        Analytics.logEvent("wechat_manual_image_page_show");
                    }
                    break;
                    case 1:
                    {
                        AppLogger.log("MM_WECHAT_FILE", "wechat_manual_video_page_show");

                        Analytics.logEvent("wechat_manual_video_page_show");
                    }
                    break;
                    case 2:
                    {
                        AppLogger.log("MM_WECHAT_FILE", "wechat_manual_expression_page_show");

                        Analytics.logEvent("wechat_manual_expression_page_show");
                    }
                    break;
                    case 3:
                    {
                        AppLogger.log("MM_WECHAT_FILE", "wechat_manual_audio_page_show");

                        Analytics.logEvent("wechat_manual_audio_page_show");
                    }
                    break;
                    case 4:
                    {
                        AppLogger.log("MM_WECHAT_FILE", "wechat_manual_file_page_show");

                        Analytics.logEvent("wechat_manual_file_page_show");
                    }
                    break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // Choosing tab 0 while the pager is already at 0 does not fire onPageSelected, so the
        // image page show is logged by hand below.
        viewPager.setCurrentItem(initialTab, false);
        if (initialTab == 0) {
            AppLogger.log("MM_WECHAT_FILE", "wechat_manual_image_page_show");

            Analytics.logEvent("wechat_manual_image_page_show");
        }
        // A limit of 5 keeps all five pages alive once created, so switching tabs does not rebuild
        // them.
        viewPager.setOffscreenPageLimit(5);
    }

    /**
     * Static helper used by the toolbar's click listener to finish this activity.
     */
    public static void closeActivity(CleanChatActivity activity) {
        activity.close();
    }

    public final void close() {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_clean_detail);
        // Must be read before setupViewPager, which uses it for the first page.
        initialTab = getIntent().getIntExtra(labelExtra, 0);
        bindViews();
        setupToolbar();
        setupViewPager();

        Analytics.logEvent("wechat_manual_clean_page_show");
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity directly instead of calling the base class.
        close();
    }

    @Override
    public void onResume() {
        super.onResume();

        AppLogger.log("MM_WECHAT_FILE", "/app/CleanChatActivity: wx_del");
    }
}
