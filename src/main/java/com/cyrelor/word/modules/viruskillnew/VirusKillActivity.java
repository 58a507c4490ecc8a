package com.cyrelor.word.modules.viruskillnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;
import com.cyrelor.word.modules.main.viruskiller.VirusDetailAct;
import com.cyrelor.word.modules.main.viruskiller.VirusSettingAct;
import com.cyrelor.word.modules.result.NewResultActivity;
import com.cyrelor.word.modules.viruskillnew.fragment.VirusScanResultFragment;
import com.cyrelor.word.modules.viruskillnew.presenter.VirusScanPresenter;

import java.util.ArrayList;
import java.util.List;

import app.core.ApkListItemView;
import app.core.DateUtils;
import app.core.RiskItem;
import app.core.ResultItem;
import app.core.SharedPrefs;
import app.core.VirusAppAdapter;
import app.core.VirusCleanPrefs;
import app.core.VirusKillController;
import app.core.VirusScanAdapter;
import app.core.VirusScanInfo;
import app.core.VirusScanView;
import app.core.VirusScanner;
import app.core.VirusWhiteItem;

/**
 * Virus scan screen. The scan steps through positions 0..LAST_POSITION, one every STEP_MILLIS,
 * and the presenter turns each position into a phase: privacy checks, the installed apps (checked
 * against antivirus.db by VirusScanner), network checks, then the result. Apps found are listed
 * with a way to their detail page (uninstall or white list); the privacy and network risks go to
 * VirusScanResultFragment. fromExternal tells whether it was opened from outside the app (a
 * notification, the float ball), as createIntent marks when the context is not an activity.
 */
public class VirusKillActivity extends AbstractBaseActivity implements VirusScanView, VirusKillController {

    public static final String EXTRA_FROM_EXTERNAL = "from_external";
    public static final int LAST_POSITION = 97;
    public static final long STEP_MILLIS = 40;

    public boolean fromExternal;

    public VirusScanPresenter presenter;
    public VirusScanAdapter scanAdapter = new VirusScanAdapter();
    public List<VirusScanInfo> viruses = new ArrayList<>();
    public List<VirusWhiteItem> virusItems = new ArrayList<>();
    public VirusAppAdapter virusAdapter;
    public TextView statusText;
    public TextView dangerCountText;
    public TextView virusTitle;
    public ProgressBar progressBar;
    public RecyclerView scanList;
    public RecyclerView virusList;
    public int position;
    public boolean appsListed;
    public boolean finished;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Started from a non-activity context the intent gets a new task and is marked external.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, VirusKillActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_FROM_EXTERNAL, true);
        }
        return intent;
    }

    public static Intent newIntent(Context context) {
        return createIntent(context);
    }

    public final Runnable stepRunnable = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virus_kill);
        fromExternal = getIntent().getBooleanExtra(EXTRA_FROM_EXTERNAL, false);
        statusText = findViewById(R.id.tv_scan_status);
        dangerCountText = findViewById(R.id.tv_danger_count);
        virusTitle = findViewById(R.id.tv_virus_title);
        progressBar = findViewById(R.id.pb_scan);
        progressBar.setMax(LAST_POSITION + 1);
        scanList = findViewById(R.id.rv_scan);
        scanList.setLayoutManager(new LinearLayoutManager(this));
        scanList.setAdapter(scanAdapter);
        virusList = findViewById(R.id.rv_virus_apps);
        virusList.setLayoutManager(new LinearLayoutManager(this));
        virusAdapter = new VirusAppAdapter(this, virusItems, new VirusAppAdapter.OnUninstallListener() {
            @Override
            public void onUninstall(VirusWhiteItem app) {
                openDetail(app.packageName);
            }
        });
        virusList.setAdapter(virusAdapter);
        findViewById(R.id.iv_virus_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VirusKillActivity.this, VirusSettingAct.class));
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        presenter = new VirusScanPresenter(this);
        presenter.onCreate();
        handler.post(stepRunnable);
    }

    /** One step of the scan: the presenter handles the position, then the next is scheduled. */
    public final void step() {
        if (finished || isFinishing()) {
            return;
        }
        presenter.onItemClick(position);
        progressBar.setProgress(position);
        if (position > LAST_POSITION) {
            return;
        }
        position++;
        handler.postDelayed(stepRunnable, STEP_MILLIS);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the detail page an app may be gone or on the white list now.
        if (finished) {
            loadViruses();
            showViruses();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(stepRunnable);
    }

    public final void loadViruses() {
        viruses = VirusScanner.scan(this);
        virusItems.clear();
        for (VirusScanInfo info : viruses) {
            VirusWhiteItem item = new VirusWhiteItem();
            item.packageName = info.packageName;
            item.name = info.appName;
            item.md5 = info.md5;
            virusItems.add(item);
        }
    }

    public final void showViruses() {
        virusAdapter.notifyDataSetChanged();
        virusTitle.setText(viruses.isEmpty() ? "未发现病毒应用" : "发现 " + viruses.size() + " 个病毒应用");
        virusList.setVisibility(viruses.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public final void openDetail(String packageName) {
        for (VirusScanInfo info : viruses) {
            if (info.packageName.equals(packageName)) {
                startActivity(new Intent(this, VirusDetailAct.class).putExtra("scanInfo", info));
                return;
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setStatusText(String text) {
        statusText.setText(text);
    }

    @Override
    public void showPrivacyDetail(RiskItem risk) {
        scanAdapter.addItem(new ResultItem(risk.name, risk.dangerous));
    }

    @Override
    public void updateDangerousCount(int count) {
        dangerCountText.setText("发现 " + count + " 项风险");
    }

    @Override
    public void showPrivacyDone() {
        scanAdapter.updateScanState();
    }

    @Override
    public void showVirusList(ArrayList<ApkListItemView> apps) {
        // The presenter asks for the app list at each position of the virus phase; it is listed once.
        if (appsListed) {
            return;
        }
        appsListed = true;
        scanAdapter.updateScanState();
        loadViruses();
        for (ApkListItemView app : apps) {
            boolean infected = false;
            for (VirusScanInfo info : viruses) {
                infected |= info.packageName.equals(app.packageName);
            }
            scanAdapter.addItem(new ResultItem("扫描 " + (app.name == null || app.name.isEmpty() ? app.packageName : app.name), infected));
        }
        scanAdapter.updateScanState();
    }

    @Override
    public void showVirusScanStart() {
        scanAdapter.updateScanState();
    }

    @Override
    public void showNetworkScanStart() {
        scanAdapter.updateScanState();
    }

    @Override
    public void showNetworkDetail(RiskItem risk) {
        scanAdapter.addItem(new ResultItem(risk.name, risk.dangerous));
    }

    @Override
    public void showScanResult(ArrayList<RiskItem> privacyRisks, ArrayList<RiskItem> networkRisks) {
        if (finished) {
            return;
        }
        finished = true;
        // The float window shows the virus item as done on the day of the last finished scan.
        SharedPrefs.getPrefs(this).edit().putString("virus_scan_finished", DateUtils.formatNow(DateUtils.COMPACT_DATE_FORMAT)).apply();
        scanAdapter.updateScanState();
        findViewById(R.id.ll_scanning).setVisibility(View.GONE);
        findViewById(R.id.ll_result).setVisibility(View.VISIBLE);
        showViruses();
        VirusScanResultFragment fragment = new VirusScanResultFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("P_LIST", privacyRisks);
        args.putParcelableArrayList("N_LIST", networkRisks);
        fragment.setArguments(args);
        fragment.setKillController(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_result, fragment).commitAllowingStateLoss();
    }

    /**
     * The privacy and network risks are settings only the user can change; the count is cleared
     * and the scan ends on the antivirus result page (type 8).
     */
    @Override
    public void startOptimization(ArrayList<RiskItem> privacyRisks, ArrayList<RiskItem> networkRisks) {
        int count = (privacyRisks == null ? 0 : privacyRisks.size()) + (networkRisks == null ? 0 : networkRisks.size());
        VirusCleanPrefs.setKillVirusNum(0);
        startActivity(new Intent(this, NewResultActivity.class).putExtra("type", 8)
                .putExtra("virus_Complete", true).putExtra("result_tip", "已处理" + count + "项风险"));
        finish();
    }
}
