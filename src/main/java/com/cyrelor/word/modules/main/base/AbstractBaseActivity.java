package com.cyrelor.word.modules.main.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Common base of the plain (non-MVP) screens; each subclass sets its own layout in onCreate.
 * TAG is the subclass's simple name, for its log lines.
 */
public abstract class AbstractBaseActivity extends AppCompatActivity {

    public final String TAG = getClass().getSimpleName();
}
