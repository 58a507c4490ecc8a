package com.cyrelor.word.modules.mirror;

import android.os.Bundle;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

/**
 * Start screen of the fortune test. Only its title is shown so far.
 */
public class TestStartActivity extends AbstractBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_start);
        setTitle(R.string.h4_title_test_start);
    }
}
