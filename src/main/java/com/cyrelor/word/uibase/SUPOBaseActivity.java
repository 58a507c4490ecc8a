/*
 * Every battery-saver screen gets one fixed layout holding a toolbar and a content frame. onCreate
 * fills the frame from createContentView and makes the toolbar the action bar. It then calls
 * initToolbar and afterwards sets the back arrow, so the arrow and its handler always replace any
 * navigation set by the subclass.
 */
package com.cyrelor.word.uibase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.many.happy.weather.R;

/**
 * Base of the battery saver screens: a toolbar with a back arrow above the content the subclass
 * creates in createContentView; initToolbar lets the subclass set the title.
 */
public abstract class SUPOBaseActivity extends AppCompatActivity {

    public Toolbar toolbar;

    public abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract void initToolbar(Toolbar toolbar);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supo_base);
        toolbar = (Toolbar) findViewById(R.id.supo_toolbar);
        FrameLayout container = (FrameLayout) findViewById(R.id.supo_content);
        // The frame is passed only as a parent for layout params; inflate with attachToRoot false,
        // because the returned view is added below.
        View content = createContentView(getLayoutInflater(), container, savedInstanceState);
        if (content != null) {
            container.addView(content);
        }
        // The toolbar becomes the action bar before initToolbar, so a subclass may use
        // getSupportActionBar there.
        setSupportActionBar(toolbar);
        initToolbar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
