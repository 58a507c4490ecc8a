package com.cyrelor.word.modules.storage;

import android.os.Bundle;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

/**
 * Junk scan screen. Only its title is shown so far.
 */
public class ScanJunkActivity extends AbstractBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_junk);
        setTitle(R.string.h4_title_scan_junk);
    }
}
