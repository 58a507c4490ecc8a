package com.cyrelor.word.modules.powerOptimize.activities;

import android.os.Bundle;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

/**
 * Battery saver screen. Only its title is shown so far.
 */
public class BatteryActivity extends AbstractBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery);
        setTitle(R.string.h4_title_battery);
    }
}
