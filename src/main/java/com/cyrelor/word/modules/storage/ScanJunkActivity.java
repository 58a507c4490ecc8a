package com.cyrelor.word.modules.storage;

import android.content.Intent;
import android.os.Bundle;

import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

/**
 * Entry of the junk clean from the function card, the notification bar and the floating views:
 * opens the scan page (ScanDetialJunkActivity) with the caller's extras ("source", "clearbar",
 * the notification's click extras) and leaves the back stack to it.
 */
public class ScanJunkActivity extends AbstractBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, ScanDetialJunkActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
