package com.cyrelor.word.modules.mirror;

import android.os.Bundle;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

/**
 * Screen for a screenshot to be magnified; the image path comes in the "SCREENSHOT_URI" extra.
 * Only its title is shown so far.
 */
public class PictureMagnifyActivity extends AbstractBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_magnify);
        setTitle(R.string.h4_title_picture_magnify);
    }
}
