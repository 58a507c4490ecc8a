package com.cyrelor.word.modules.storage;

import android.os.Bundle;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

/**
 * Junk cleaning screen; the size to clean comes in the "scanSize" extra. Only its title is shown
 * so far.
 */
public class NewCleanJunkActivity extends AbstractBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_clean_junk);
        setTitle(R.string.h4_title_new_clean_junk);
    }
}
