package com.cyrelor.word.modules.mirror;

import android.os.Bundle;
import android.widget.ImageView;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

/**
 * Magnifier screen. CircleMagnifySurfaceView reads circlePhotoView (where the captured frame is
 * shown) and circleFlashButton from it. Only its title is shown so far.
 */
public class MagnifyActivity extends AbstractBaseActivity {

    public ImageView circlePhotoView;
    public ImageView circleFlashButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magnify);
        setTitle(R.string.h4_title_magnify);
        circlePhotoView = findViewById(R.id.circle_photo_view);
        circleFlashButton = findViewById(R.id.circle_flash_button);
    }
}
