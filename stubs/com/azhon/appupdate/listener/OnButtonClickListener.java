/*
 * Stand-in for com.azhon.appupdate.listener.OnButtonClickListener of the appupdate library (not
 * served on Maven Central): told which button of the update prompt was tapped (0 update, 1 close).
 */
package com.azhon.appupdate.listener;

public interface OnButtonClickListener {
    void onButtonClick(int id);
}
