package com.cyrelor.word.modules.storage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;
import com.cyrelor.word.modules.result.NewResultActivity;

/**
 * Shown after the junk clean animation: the size freed ("resultSize", number and unit) and, when
 * given, its share of the storage ("resultPercent"); a moment later it opens the junk clean result
 * page (NewResultActivity type 4) with the freed size.
 */
public class JunkTransActivity extends AbstractBaseActivity {

    /** How long the freed size stays on screen before the result page. */
    private static final long SHOW_MS = 1500;

    private final Handler handler = new Handler();
    private String freed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_trans);
        setTitle(R.string.h4_title_junk_trans);
        String[] size = getIntent().getStringArrayExtra("resultSize");
        freed = size == null || size.length < 2 ? "0B" : size[0] + size[1];
        ((TextView) findViewById(R.id.tv_trans_size)).setText(freed);
        String percent = getIntent().getStringExtra("resultPercent");
        TextView percentView = (TextView) findViewById(R.id.tv_trans_percent);
        if (!TextUtils.isEmpty(percent)) {
            percentView.setText(getString(R.string.h1_junk_trans_percent, percent));
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openResultPage();
            }
        }, SHOW_MS);
    }

    private void openResultPage() {
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, NewResultActivity.class)
                .putExtra("type", 4)
                .putExtra("typeData", freed));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
