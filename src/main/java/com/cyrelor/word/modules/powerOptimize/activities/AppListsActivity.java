package com.cyrelor.word.modules.powerOptimize.activities;

import android.os.Bundle;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

/**
 * List of the running apps found by the boost (extra "type" 7) or cooling (type 1, with the CPU
 * temperature in "temp") scan. Only its title is shown so far.
 */
public class AppListsActivity extends AbstractBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lists);
        setTitle(R.string.h4_title_app_lists);
    }
}
