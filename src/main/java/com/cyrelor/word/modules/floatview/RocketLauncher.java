/*
 * Inflates the launcher layout and reports the image's position and width, read from the laid-out
 * view; before layout these are 0.
 */
package com.cyrelor.word.modules.floatview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.many.happy.weather.R;

public class RocketLauncher extends LinearLayout {

    public ImageView launcherImage;

    public RocketLauncher(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.launcher, this);
        launcherImage = findViewById(R.id.launcher_img);
        int launcherWidth = launcherImage.getLayoutParams().width;
        int launcherHeight = launcherImage.getLayoutParams().height;
    }

    public void setActive(boolean isActive) {
    }

    /**
     * Position relative to the image's parent, including any translation, truncated to int.
     */
    public int getImgParX() {
        return (int) launcherImage.getX();
    }

    public int getImgParY() {
        return (int) launcherImage.getY();
    }

    public int getImgWidth() {
        return launcherImage.getWidth();
    }
}
