/*
 * Stand-in for com.phonefangdajing.common.base.BaseActivity of the maker's shared "common" library
 * (not in this repository, not served). The screens that extend it (big files, ignore list, photo
 * viewer, calendar, app manager) only use what AppCompatActivity gives them: the support action
 * bar, setContentView and the lifecycle.
 */
package com.phonefangdajing.common.base;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
