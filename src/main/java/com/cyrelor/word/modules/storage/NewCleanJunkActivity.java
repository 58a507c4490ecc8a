package com.cyrelor.word.modules.storage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.junkclean.LeritasService;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;
import com.cyrelor.word.view.JunkCleanView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.JunkItem;
import app.core.JunkNameListener;
import app.core.PrefsHelper;
import app.core.SettingStore;
import app.core.SizeFormatter;

/**
 * Cleaning page the scan page moves on to: deletes the junk left selected on the scan page (the
 * items the scan holds in LeritasService), shows each path as it is released and the selected
 * size ("scanSize"), plays the junk clean animation with the icons of the selected items, and then
 * opens JunkTransActivity with the freed size, as the scan page's own clean does.
 */
public class NewCleanJunkActivity extends AbstractBaseActivity {

    private long scanSize;
    private final Handler handler = new Handler();
    private TextView pathView;
    private JunkCleanView cleanView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_clean_junk);
        setTitle(R.string.h4_title_new_clean_junk);
        scanSize = getIntent().getLongExtra("scanSize", 0);
        String[] size = SizeFormatter.splitSizeGb(scanSize);
        ((TextView) findViewById(R.id.tv_clean_size)).setText(size[0]);
        ((TextView) findViewById(R.id.tv_clean_unit)).setText(size[1]);
        pathView = (TextView) findViewById(R.id.tv_clean_path);
        cleanView = (JunkCleanView) findViewById(R.id.junkCleanView);

        // The icons are taken before the clean empties the lists.
        cleanView.setLogoList(selectedLogos());
        cleanView.setStateListenr(new JunkCleanView.StateListener() {
            @Override
            public void onFinished() {
                openTransPage();
            }
        });
        LeritasService.cleanJunkItems(new JunkNameListener() {
            @Override
            public void onJunkName(final String path) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(path)) {
                            pathView.setText(getString(R.string.release, path));
                        }
                    }
                });
            }
        });
        cleanView.resetState();
    }

    /** At most 15 icons of the selected items, as the scan page's clean shows. */
    private List<Bitmap> selectedLogos() {
        List<Bitmap> logos = new CopyOnWriteArrayList<>();
        List<JunkItem> all = new ArrayList<>();
        all.addAll(LeritasService.appCacheJunk);
        all.addAll(LeritasService.adCacheJunk);
        all.addAll(LeritasService.obsoleteApkJunk);
        all.addAll(LeritasService.residualJunk);
        all.addAll(LeritasService.memoryJunk);
        for (JunkItem item : all) {
            if (logos.size() >= 15) {
                break;
            }
            if (item.isReady() && item.getBitmap() != null) {
                logos.add(item.getBitmap());
            }
        }
        return logos;
    }

    private void openTransPage() {
        if (isFinishing()) {
            return;
        }
        PrefsHelper.putLong("Bar_SAVED_TOTAL", PrefsHelper.getLong("Bar_SAVED_TOTAL", 0L) + scanSize);
        long cleanSize = SettingStore.getInstance().getLong("clean_size", 0);
        SettingStore.getInstance().putLong("clean_size", cleanSize + scanSize);
        Intent intent = new Intent(this, JunkTransActivity.class);
        intent.putExtra("resultSize", SizeFormatter.splitSizeGb(scanSize));
        intent.putExtra("resultSizeMB", SizeFormatter.splitSizeMb(scanSize));
        intent.putExtra("resultSizeAppScore", scanSize);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        cleanView.setStateListenr(null);
        cleanView.release();
    }
}
