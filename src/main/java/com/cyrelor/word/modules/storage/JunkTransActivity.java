package com.cyrelor.word.modules.storage;

import android.os.Bundle;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

/**
 * Screen shown after the junk cleaning animation, before the result ("resultSize", "source"
 * extras). Only its title is shown so far.
 */
public class JunkTransActivity extends AbstractBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_trans);
        setTitle(R.string.h4_title_junk_trans);
    }
}
