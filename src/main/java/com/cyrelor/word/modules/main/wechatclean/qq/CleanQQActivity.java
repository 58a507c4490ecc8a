package com.cyrelor.word.modules.main.wechatclean.qq;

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

import app.core.Analytics;

/**
 * Manual clean of QQ files, the QQ counterpart of CleanChatActivity: one tab per category
 * (pictures, videos, emoji, voice, files) over the lists QQCleanActivity's scan filled. The list
 * fragments tell it apart from WeChat by cleanType.
 */
public class CleanQQActivity extends AbstractBaseActivity {

    public static String labelExtra = "label";

    public static String cleanType = "clean_qq";

    public ViewPager viewPager;
    public XTabLayout tabLayout;
    public String[] tabTitles = {"图片", "视频", "表情", "语音", "文件"};
    public int[] tabTypes = {1, 4, 16, 2, 8};
    public List<Fragment> fragments = new ArrayList<>();

    /** Opens on the tab of a category type (1 pictures, 4 videos, 16 emoji, 2 voice, 8 files). */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, CleanQQActivity.class);
        int[] types = {1, 4, 16, 2, 8};
        for (int i = 0; i < types.length; i++) {
            if (types[i] == type) {
                intent.putExtra(labelExtra, i);
            }
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_clean_detail);
        Toolbar toolbar = findViewById(R.id.toolbar_report);
        TextView titleView = findViewById(R.id.tv_page_title);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.view_pager);
        titleView.setText("QQ手动清理");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        for (int type : tabTypes) {
            Bundle arguments = new Bundle();
            arguments.putInt("type", type);
            arguments.putString("clean_type", cleanType);
            // Voice and files are lists of names, the others grids of thumbnails.
            fragments.add(type == 2 || type == 8 ? WeChatFileFragment.newInstance(arguments) : WeChatImageFragment.newInstance(arguments));
        }
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(getIntent().getIntExtra(labelExtra, 0), false);
        viewPager.setOffscreenPageLimit(5);
        Analytics.logEvent("qq_manual_clean_page_show");
    }
}
