package com.cyrelor.word.modules.shortvideo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.adapter.FragmentAdapter;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;
import com.cyrelor.word.modules.main.wechatclean.fragment.WeChatImageFragment;

import java.util.ArrayList;
import java.util.List;

import app.core.Analytics;

/**
 * Manual clean of short videos, the short-video counterpart of CleanChatActivity: a "taken" and a
 * "saved" tab over the lists ShortVideoCleanAct's scan filled. The list fragments tell it apart
 * from WeChat and QQ by the clean type: CLEAN_TYPE for both apps (types 102 taken, 103 saved),
 * CLEAN_TYPE_DOUYIN (105 taken) and CLEAN_TYPE_KUAISHOU (106 taken) for one app.
 */
public class CleanShortVideoAct extends AbstractBaseActivity {

    public static final String CLEAN_TYPE = "clean_short_video";
    public static final String CLEAN_TYPE_DOUYIN = "clean_short_video_douyin";
    public static final String CLEAN_TYPE_KUAISHOU = "clean_short_video_kuaishou";
    public static final String EXTRA_CLEAN_TYPE = "clean_type";

    public String cleanType;
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_short_video);
        setTitle("短视频手动清理");
        cleanType = getIntent().getStringExtra(EXTRA_CLEAN_TYPE);
        if (TextUtils.isEmpty(cleanType)) {
            cleanType = CLEAN_TYPE;
        }
        String[] titles = {"已拍摄", "已保存"};
        int takenType = CLEAN_TYPE_DOUYIN.equals(cleanType) ? 105 : CLEAN_TYPE_KUAISHOU.equals(cleanType) ? 106 : 102;
        int[] types = {takenType, 103};
        for (int type : types) {
            Bundle arguments = new Bundle();
            arguments.putInt("type", type);
            arguments.putString("clean_type", cleanType);
            fragments.add(WeChatImageFragment.newInstance(arguments));
        }
        ViewPager viewPager = findViewById(R.id.vp_clean_short_video);
        TabLayout tabLayout = findViewById(R.id.tl_clean_short_video);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
        Analytics.logEvent("sv_manual_clean_page_show");
    }
}
