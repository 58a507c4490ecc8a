/*
 * Stand-in for com.azhon.appupdate.config.UpdateConfiguration of the appupdate library (not
 * served on Maven Central): the update prompt's settings, only the members the code reads. -1
 * means "keep the layout's own look".
 */
package com.azhon.appupdate.config;

import com.azhon.appupdate.listener.OnButtonClickListener;

public class UpdateConfiguration {
    private boolean forceUpdate;
    private OnButtonClickListener listener;
    private int headerImageRes = -1;
    private int buttonTextColor = -1;
    private int buttonColor = -1;

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public OnButtonClickListener getListener() {
        return listener;
    }

    public int getHeaderImageRes() {
        return headerImageRes;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public int getButtonColor() {
        return buttonColor;
    }
}
