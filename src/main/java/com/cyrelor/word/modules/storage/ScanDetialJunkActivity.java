/*
 * Scans for junk and then cleans it, all on one screen. onCreate finds the views, and initData
 * builds the result groups, starts the scan with a 30-second timeout and loads storage totals. The
 * nested ScanCallback fills groups by position as results arrive. Either the scan-finished
 * callback or the timeout then calls showScanResult. When its button animation ends, the page
 * either hands the checked total to NewCleanJunkActivity, or plays its own cleaning view and opens
 * JunkTransActivity. Group positions, the scanning and cleaning flags and the checked-size total
 * are shared between the UI thread and callbacks that switch to it with runOnUiThread.
 */
package com.cyrelor.word.modules.storage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.many.happy.weather.R;
import com.cyrelor.word.junkclean.LeritasService;
import com.cyrelor.word.junkclean.view.JunkCleanProgressBar;
import com.cyrelor.word.junkclean.view.PinnedHeaderExpandableListView;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.view.JunkCleanView;
import com.cyrelor.word.view.bubble.BubbleView;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.AsyncLoader;
import app.core.Analytics;
import app.core.AppContext;
import app.core.AppEventBus;
import app.core.BackgroundExecutor;
import app.core.CleanExitHelper;
import app.core.ConfirmDialog;
import app.core.DeviceCheck;
import app.core.DialogUtils;
import app.core.EventMessage;
import app.core.FileSizeUtil;
import app.core.FontHelper;
import app.core.JunkExpandableAdapter;
import app.core.JunkItem;
import app.core.JunkNameListener;
import app.core.JunkType;
import app.core.Logger2;
import app.core.MessageEvent;
import app.core.PrefsHelper;
import app.core.ProgressListener;
import app.core.ScanListener;
import app.core.SettingReader;
import app.core.SettingStore;
import app.core.SizeFormatter;
import app.core.FileSizeFormatter;

/**
 * 垃圾清理结果页面
 */
public class ScanDetialJunkActivity extends AbstractBaseActivity implements
        View.OnClickListener, ProgressListener{

    private List<String> releasedPaths;
    private JunkExpandableAdapter mAdapter;
    /**
     * Result groups in display order. Positions must match the group indexes the scan callbacks
     * write to, and initData fixes them by the order in which it adds groups. Copy-on-write, so
     * each loop over it walks a fixed snapshot.
     */
    private List<JunkGroup> mGroups = new CopyOnWriteArrayList<>();
    private PinnedHeaderExpandableListView mListView;
    private ConfirmDialog mConfirmDialog;
    private JunkCleanProgressBar mProgress;
    private TextView mUnitView;
    private TextView mStatusView;//路径显示
    private TextView leftTxt;
    private Toolbar toolbar;
    private JunkCleanView mJunkCleanView;
    private BubbleView mBubbleView;
    /**
     * Sum of checked item sizes in bytes. onSelectionChanged and showScanResult recompute it, and
     * it is later passed on as the cleaned amount.
     */
    private long scannedSize = 0;
    private TextView usablesizeTextView;
    private long scanStartTime = 0;
    /**
     * Set true once the scan starts, and false by the timeout task or the finish callback. It is
     * volatile because it is read from scan callbacks that may run off the main thread.
     */
    private volatile boolean scanning = false;
    /**
     * Set when the user leaves during a scan, so a late finish callback does not show results.
     */
    private boolean canceled = false;
    private CleanTask cleanTask = null;
    private int coin = 0;
    private Handler handler;
    private TextView textsize;
    /**
     * Byte total passed in as the "totalSize" extra. It is shown in the header and in the
     * back-press prompt, and it is added to the stored clean_size when cleaning ends.
     */
    private long totalSize = 0;
    /**
     * Summed over every storage path on a background thread. Used for the header text and as the
     * divisor of the cleaned percentage.
     */
    private long storageTotalSize = 0;
    private long storageAvailableSize = 0;
    /**
     * Static, so every instance shares it. showScanResult starts the final bar animation from it
     * when the startup animation is still running.
     */
    public static int lastProgress = 0;
    private boolean cleaning = false;
    private String source;
    /**
     * True when opened with the "clearbar" extra. It keeps the bar visible and stops
     * showScanResult from moving on to the clean screen by itself.
     */
    private boolean fromClearBar = false;
    private boolean appCacheAdded = false;
    /**
     * Static copy of the "isShowGroupItem" extra. A value of 0 gives the full group layout; 1
     * drops the APK and memory groups, which moves the resource group to position 2.
     */
    public static int showGroupItem = 0;
    /**
     * Static time the page opened. Both the stay time reported on exit and the scan finish time
     * are measured from it.
     */
    public static long pageStartTime = 0;
    private Random random = new Random();

    /**
     * Extras are read before setContentView. showGroupItem must be set before initData runs,
     * because initData uses it to decide which groups exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coin = getIntent().getIntExtra("CLEAN_DIALOG_COIN", 0);
        pageStartTime = System.currentTimeMillis();
        source = getIntent().getStringExtra("source");
        showGroupItem = getIntent().getIntExtra("isShowGroupItem",0);
        Analytics.trackPageOpen("OpenCleanerView");
        setContentView(R.layout.cl_activity_layout);

        // 设置Toolbar
        toolbar = findViewById(R.id.id_toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0f);
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        handler = new Handler();
        View v = findViewById(R.id.main_clean_layout);

        textsize = (TextView) findViewById(R.id.total_size_view);
        textsize.setTypeface(FontHelper.getDefaultTypeface());
        textsize.setText("0");
        mUnitView = (TextView) findViewById(R.id.size_unit_view);

        mListView = (PinnedHeaderExpandableListView) findViewById(R.id.pinnedheaderlistview);//列表
        mListView.setLayoutAnimation(createListAnimation(0));//列表动画

        mStatusView = (TextView) findViewById(R.id.junkpath);//扫描显示路径
        usablesizeTextView = (TextView) findViewById(R.id.usablesize);

        leftTxt = (TextView) findViewById(R.id.tv_scan_content);

        NestedScrollView scroll = (NestedScrollView) findViewById(R.id.scrollView);//总扫描框
        View infoLayout = findViewById(R.id.info_layout);//信息文字框
        mProgress = (JunkCleanProgressBar) findViewById(R.id.junk_clean_bar);//按钮
        mBubbleView = (BubbleView) findViewById(R.id.bbv);//扫描点点跳动画

        mJunkCleanView = (JunkCleanView) findViewById(R.id.junkCleanView);

        // Without the extra, the bar keeps whatever visibility the layout gives it.
        fromClearBar = getIntent().getBooleanExtra("clearbar", false);
        if (fromClearBar) {
            mProgress.setVisibility(View.VISIBLE);
        }
        // initData reads the "totalSize" extra itself and starts the scan, so it must run after
        // every view field is found. parseIntent then only sets the source and logs notification
        // events.
        initData();
        parseIntent(getIntent());

        Analytics.trackShow("CleanResultViewShow");
    }

    /**
     * Releases each item, drops pending handler work (the scan timeout and the delayed path
     * texts), and stops the adapter, cleaning view, bar and bubble animations, so no queued
     * runnable drives them after the page ends.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        for (JunkGroup group : mGroups) {
            for (JunkItem item : group.items) {
                item.release();
            }
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mAdapter != null) {
            mAdapter.clearReferences();
        }
        if (mJunkCleanView != null) {
            mJunkCleanView.release();
        }
        if (mProgress != null) {
            mProgress.cancelAnimation();//停止按钮动画
        }
        // Once mBubbleView is null, the posted setup in initData and the check in showScanResult
        // skip it.
        if (mBubbleView != null) {//取消动画以及删除小球
            mBubbleView.cancelAnimations();
            mBubbleView = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routes the toolbar home button to the same prompt as the back key and reports the item
        // as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {

        // The prompt quotes totalSize formatted by SizeFormatter. The first callback does nothing,
        // so the page stays open; the second records the stage the user left from and exits.
        DialogUtils.showTipDialog(this,
                R.drawable.ic_junk_back_icon,
                "还有<font color=#E42D15>" + SizeFormatter.formatSize(totalSize) + "</font>垃圾未处理，是否继续处理，释放本地空间？"
                , new Runnable() {
                    @Override
                    public void run() {
                    }
                },

                new Runnable() {
                    @Override
                    public void run() {
                        // A running scan is cancelled with canceled set first, so
                        // onAllScanFinished ignores a finish that still arrives. Otherwise the
                        // event name tells the result screen apart from cleaning, using the
                        // cleaning flag.
                        if (scanning) {
                            canceled = true;
                            LeritasService.cancelScan();
                            Analytics.trackEvent("CleanRubbish_Scan");
                        } else if (!cleaning) {
                            Analytics.trackEvent("CleanRubbish_Scan_Result");
                        } else {
                            Analytics.trackEvent("CleanRubbish_Cleaning");
                        }
                        Analytics.trackValue("CleanCancelPageStayTime", (System.currentTimeMillis() - pageStartTime) / 1000 + "");
                        CleanExitHelper.exit(ScanDetialJunkActivity.this);
                        Analytics.trackEvent("Back_CleanRubbish", null, null);
                        returnToMain();
                    }
                });
    }

    /**
     * Starts MainActivity only when its isCreated flag is false, so the user always has a screen
     * to return to, then closes this page.
     */
    private void returnToMain() {
        if (!MainActivity.isCreated) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // While scanning, the text button is only dimmed and disabled. Otherwise the visible rows
        // slide out, the cleaning view starts and the service begins cleaning.
        if (v.getId() == R.id.tv_scan_content) {
            Analytics.trackAction("page_click_btn", Pair.create("features_return_result_page_bnt_click", "refuse_scan_result_clear"));

            if (scanning) {//扫描中的时候
                leftTxt.setEnabled(false);
                leftTxt.setAlpha(0.8f);//alpha不透明度设置为0.8
            } else {//扫描结束或未扫描时
                leftTxt.setEnabled(true);//将控制设为有效状态
                leftTxt.setAlpha(1f);//不透明度设为1

                // Only on-screen rows exist as child views, so getChildAt uses the offset from the
                // first visible position. Each row waits 100 ms more than the one above: the third
                // visible row waits 200 ms, then slides four widths left over 1300 ms.
                int start = mListView.getFirstVisiblePosition();
                int end = mListView.getLastVisiblePosition();
                for (int i = start; i <= end; i++) {
                    final View view = mListView.getChildAt(i - start);
                    if (view != null) {
                        ViewCompat.animate(view).translationX(-view.getWidth() * 4)
                                .alpha(0)
                                .setDuration(1300)
                                .setStartDelay((i - start) * 100)
                                .start();
                        //退出消失屏幕
                    }
                }

                startCleaning();
                LeritasService.cleanJunkItems(new JunkNameListener() {
                    long delay = 1200;

                    @Override
                    public void onJunkName(final String path) {
                        // Each reported path is shown 100 ms after the previous one, starting at
                        // 1300 ms, so names appear in sequence rather than all at once. Empty
                        // paths are skipped, and onDestroy removes any still queued.
                        delay += 100;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(path) && ScanDetialJunkActivity.this.mStatusView != null) {
                                    ScanDetialJunkActivity.this.mStatusView.setText(getString(R.string.release, path));

                                }
                            }
                        }, delay);
                    }
                });
            }
        }
    }


    /**
     * Shows the passed-in size, fixes the check flags and groups, then starts the scan, its
     * timeout and storage loading. The header takes the value part and the unit part from
     * splitSizeGb in two separate views.
     */
    private void initData() {
        long size = getIntent().getLongExtra("totalSize", 0);

        totalSize = size;
        String[] reuslt = SizeFormatter.splitSizeGb(size);
        textsize.setText(reuslt[0]);
        mUnitView.setText(reuslt[1]);

        mProgress.setEnabled(false);//显示垃圾处理按钮不可用
        mProgress.setAlpha(0.8f);//设置不透明度，数值越大越明显

        // Every type index up to MEMORYJUNK starts checked. The branches below switch off the APK
        // and memory types when their groups are not shown, so the flags handed to startScanJunk
        // match the list.
        for (int i = 0; i < JunkType.MEMORYJUNK.ordinal() + 1; i++) {
            checkedStates.put(i, true);
        }

        mGroups.add(new JunkGroup(getString(R.string.app_cache_junk)));//应用缓存垃圾
        mGroups.add(new JunkGroup(getString(R.string.ad_cache_junk)));//其它广告缓存

        // The order of the add calls fixes the positions. App cache is 0 and ad cache is 1; APK is
        // 2 and resources 3 when showGroupItem is 0, or resources is 2 when it is 1.
        if (showGroupItem == 0) {
            mGroups.add(new JunkGroup(getString(R.string.apk_cache_junk)));//安装包垃圾
        } else {
            checkedStates.put(JunkType.OBSOLUTEAPK.ordinal(), false);
        }

        mGroups.add(new JunkGroup(getString(R.string.res_cache_junk)));//无效资源垃圾

        //运行内存垃圾
        boolean isAddMemGroup = false;
        // The memory group is added only below Android O, in the full layout, and when
        // isRamCleanDue says the last RAM clean was over 30 minutes ago. When present it sits at
        // position 4, which onGroup4Scanned checks by list size.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && showGroupItem == 0 && isRamCleanDue()) {
            mGroups.add(new JunkGroup(getString(R.string.mem_cache_junk)));
            isAddMemGroup = true;
        }

        if (!isAddMemGroup) {
            checkedStates.put(JunkType.MEMORYJUNK.ordinal(), false);//停止了内存加速的勾选
        }

        // The adapter shares mGroups itself, so changes made by the scan callbacks show after
        // notifyDataSetChanged. The list stays disabled until showScanResult enables it.
        mAdapter = new JunkExpandableAdapter(this, mGroups, mListView);
        mListView.setAdapter(mAdapter);
        mListView.setEnabled(false);//垃圾列表暂不可点击

        mAdapter.setSelectionListener(this);

        if (showGroupItem == 1) {
            for (int i = 0; i < mGroups.size(); i++) {
                mListView.expandGroupWithState(i);
            }
            Analytics.trackClick("FirClnActShow");
        }


        // The bounds checks cover positions that no longer exist, since CleanTask removes items
        // after deletion. Returning false leaves the list's default click handling in place.
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View v, int groupPostion, int childPosition, long id) {
                if (groupPostion >= mGroups.size()) {
                    return false;
                }
                JunkGroup group = mGroups.get(groupPostion);
                if (childPosition >= group.items.size()) {
                    return false;
                }
                JunkItem item = group.items.get(childPosition);
                if (!isFinishing()) {
                    showConfirmDialog(item, groupPostion);
                }
                return false;
            }
        });

        // Posted so it runs on a later pass of the main loop, after onCreate returns. The null
        // check covers a destroy that happens before the post runs.
        mBubbleView.post(new Runnable() {
            @Override
            public void run() {
                if (mBubbleView != null) {
                    mBubbleView.setCenterView(findViewById(R.id.ll));
                    mBubbleView.addBubbleAnimations(50);
                }
            }
        });

        initProgressBar();

        //启动定时器
        postScanTimeout();
        //启动扫描工具
        LeritasService.startScanJunk(checkedStates, new ScanCallback());
        // showScanResult reports the scan duration from this start time.
        scanStartTime = System.currentTimeMillis();
        scanning = true;

        loadStorageSize();
    }

    //在后台统计存储空间大小并显示
    private void loadStorageSize() {
        // Totals accumulate into the fields rather than being reset, so this must run once per
        // page; only initData calls it. The text is then set on the UI thread.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (String path : FileSizeFormatter.getStoragePaths()) {
                    storageTotalSize += FileSizeUtil.getTotalSize(path);
                    storageAvailableSize += FileSizeUtil.getAvailableSize(path);
                }
                final String sizeText = SizeFormatter.formatSize(storageAvailableSize)
                        + "/" + SizeFormatter.formatSize(storageTotalSize);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        usablesizeTextView.setText(sizeText);
                        // checkCleanEnabled reads a stored boolean on another background task and
                        // writes it into cleaning, which onBackPressed uses to choose its event
                        // name.
                        checkCleanEnabled();
                    }
                });
            }
        });
    }

    //运行内存上次清理是否超过30分钟
    private static boolean isRamCleanDue() {
        // Thirty minutes is 1,800,000 ms. A clean stored 20 minutes ago gives 1,200,000, which is
        // not greater, so the memory group is left out. With no stored time, the default of 0
        // makes it due.
        long last_time = PrefsHelper.getLong("ram_junk_cleaned_time", 0);
        long curTime = System.currentTimeMillis();
        long exceed_minutes = (curTime - last_time);
        return exceed_minutes > 1000 * 60 * 30;
    }

    private void initProgressBar() {//设置按钮图形
        // The bar runs from 0 to 95 over 30 seconds, the same length as the scan timeout.
        // onSelectionChanged cancels it early, and showScanResult replaces it.
        mProgress.startAnimation(0, 95, 30000);//开始动画
        mProgress.setOnClickListener(new View.OnClickListener() {//点击事件开启
            @Override
            public void onClick(View v) {
                onCleanClicked();
            }
        });

    }


    private void checkCleanEnabled() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean enable = SettingReader.readBoolean(AppContext.getContext(), false);
                cleaning = enable;
            }
        });
    }

    /**
     * The source extra replaces the stored one only when present, so a later intent without it
     * keeps the source that is forwarded to JunkTransActivity.
     */
    private void parseIntent(Intent intent) {
        if (intent != null) {
            if (intent.getBooleanExtra("Notification", false)) {
                Analytics.trackEvent(intent.getStringExtra("clickAction"), null, null);
                Analytics.trackAction("real_active", null, null, null);
                Analytics.trackEvent("Enter_App", null, null);
            }

            String src = intent.getStringExtra("source");
            if (src != null) {
                this.source = src;
            }
        }
    }

    /**
     * Per-type scan flags keyed by JunkType ordinal. The field initializer runs at construction,
     * so the array exists before onCreate calls initData.
     */
    SparseBooleanArray checkedStates = new SparseBooleanArray(5);

    /**
     * Recomputes the checked total over every group instead of adjusting for the changed item,
     * then stops the startup bar animation. For example, if splitSizeGb returns "12" and "MB",
     * parsing gives 12.0 and the label reads clean_now followed by "12.0MB".
     */
    @Override
    public void onSelectionChanged(boolean check) {
        long size = 0;
        for (JunkGroup group : mGroups) {
            for (JunkItem item : group.items) {
                if (item.isChecked()) {
                    size += item.getSize();
                }
            }
        }

        scannedSize = size;

        if (mProgress.isAnimating()) {//按钮：垃圾清理
            mProgress.cancelAnimation();
        }

        String[] result = SizeFormatter.splitSizeGb(size);
        float unitsize = Float.parseFloat(result[0]);
        String unit = result[1];
        String txt = String.format(
                "%s %s", getString(R.string.clean_now), unitsize + unit);
        mProgress.setShowText(txt);//垃圾清理 0kb

    }

    /**
     * Runs 30 s after initData. A scan still in progress is cancelled and scanning is cleared, so
     * a later finish callback returns early. Results are then shown with whatever the groups hold
     * so far.
     */
    private Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            Logger2.log("stop scan");
            if (scanning) {
                scanning = false;
                LeritasService.cancelScan();
            }
            showScanResult();
        }
    };

    private void postScanTimeout() {//扫描超时
        handler.postDelayed(scanTimeoutTask, 30 * 1000);//30秒然后取消
    }

    /**
     * Reached once per scan: onAllScanFinished removes this timeout before calling it, and the
     * timeout clears scanning so onAllScanFinished returns early.
     */
    private void showScanResult() {

        Analytics.trackEvent("JunkClean_Scan_Duration", null, (System.currentTimeMillis() - scanStartTime) / 1000);

        StringBuilder builder = new StringBuilder();
        builder.append("(");
        long allJunk = 0;
        long select = 0;
        for (final JunkGroup group : mGroups) {
            group.expanded = true;
            allJunk += group.size;
            builder.append(group.size / 1024);
            builder.append(",");
            for (JunkItem item : group.items) {
                if (item.isChecked()) {
                    select += item.getSize();
                }
            }
        }
        // The event label lists the total in KB, then each group's KB. Groups of 2048 and 1024
        // bytes build "(2,1,"; the last comma becomes ")" and the total is prefixed, giving
        // "3(2,1)". A trailing comma always exists because initData adds at least four groups.
        builder.replace(builder.length() - 1, builder.length(), ")");
        builder.insert(0, allJunk / 1024);
        Analytics.trackEvent("JunkClean_Scan_JunkSize", builder.toString(), 0L);

        // The GB-style parts feed the button label and event 102; the MB parts feed only the
        // analytics value.
        final String[] sizeParts = SizeFormatter.splitSizeGb(select);
        final String[] scanSizeParts = SizeFormatter.splitSizeMb(select);
        Analytics.trackValue("CleanScanResult", scanSizeParts[0] + scanSizeParts[1]);

        scannedSize = select;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Analytics.trackEvent("CleanRubbish_Scan");
                Analytics.trackAction("CleanRubbish_Scan_Result");

                mListView.setEnabled(true);

                mAdapter.notifyDataSetChanged();
                mStatusView.setText(R.string.junk_search_finish);

                // If the startup animation is still running, it is cancelled and the final run
                // starts from lastProgress. Otherwise it starts at 65 plus 22 * random()
                // truncated, so 65 to 86. Either way it runs to 100 in 800 ms.
                int st = lastProgress;
                if (!mProgress.isAnimating()) {
                    st = 65 + (int) (22 * Math.random());
                } else {
                    mProgress.cancelAnimation();
                }
                mProgress.startAnimation(st, 100, 800);

                mProgress.setAnimaEndListener(new JunkCleanProgressBar.AnimEndListener() {
                    @Override
                    public void onAnimationEnd2(final boolean isEnd) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only a completed animation enables the button, expands every
                                // group and stops the bubbles. Unless the page came from the clear
                                // bar, it then goes straight on to onCleanClicked.
                                if (isEnd) {
                                    float unitsize = Float.parseFloat(sizeParts[0]);
                                    String unit = sizeParts[1];

                                    AppEventBus.getDefault().post(new EventMessage(102, sizeParts));

                                    String txt = String.format(
                                            "%s %s", getString(R.string.clean_now), (unitsize + unit));
                                    mProgress.setShowText(txt);
                                    mProgress.setEnabled(true);
                                    mProgress.setAlpha(1f);
                                    for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                                        mListView.expandGroup(i);
                                    }
                                    if (mBubbleView != null) {
                                        mBubbleView.cancelAnimations();
                                    }

                                    if (!fromClearBar) {
                                        onCleanClicked();
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Receives results by group position. Each group callback replaces that group's item list and
     * size, then refreshes the adapter on the UI thread.
     */
    private class ScanCallback extends ScanListener {

        @Override
        public void onScanningPath(final String path) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Paths that arrive after the timeout or the finish are dropped, so the
                    // finished status text stays.
                    if (!scanning) {
                        Logger2.log("not scan, return");
                        return;
                    }
                    mStatusView.setText(getString(R.string.scan, path));//扫描中的文字效果
                }
            });
        }

        @Override
        public void onGroup0Scanned(int progress, List<JunkItem> junks) {
            int groupPosition = 0;
            applyGroupItems(groupPosition, progress, junks);

            refreshGroupSizes();
        }

        @Override
        public void onGroup1Scanned(int progress, List<JunkItem> junks) {
            int groupPosition = 1;
            applyGroupItems(groupPosition, progress, junks);

            refreshGroupSizes();
        }

        @Override
        public void onGroup2Scanned(int progress, List<JunkItem> junks) {
            int groupPosition = 2;

            applyGroupItems(groupPosition, progress, junks);

            refreshGroupSizes();

        }

        @Override
        public void onGroupScanned(int progress, List<JunkItem> junks) {
            int groupPosition = 3;
            // The short layout has no APK group, so resource results go to position 2. The size
            // check returns early if that group does not exist.
            if (1 == showGroupItem) {

                if (mGroups.size() <= 2) {
                    return;
                }

                groupPosition = 2;
            }

            // The synthetic cache entry is appended only once per page, guarded by appCacheAdded,
            // even if this callback fires repeatedly. Its size is whatever
            // NewMainFragment.defaultCacheBytes holds at the time, and deleting it does nothing.
            if (!DeviceCheck.isRestricted() && !appCacheAdded) {
                appCacheAdded = true;//添加一次系统缓存
                //系统缓存
                JunkItem item = new JunkItem() {
                    @Override
                    public String getTitle() {
                        return "APP缓存";
                    }


                    @Override
                    public long getSize() {
                        return NewMainFragment.defaultCacheBytes;
                    }

                    @Override
                    public void delete() {

                    }


                    @Override
                    public String getPath() {
                        return null;
                    }


                    @Override
                    public Drawable getIcon() {
                        return getResources().getDrawable(R.mipmap.system);
                    }

                    @Override
                    public boolean isSelectable() {
                        return true;
                    }

                    @Override
                    public Bitmap getBitmap() {
                        return BitmapFactory.decodeResource(ScanDetialJunkActivity.this.getResources(), R.mipmap.system);
                    }
                };
                item.setChecked(true);
                junks.add(item);

            }

            applyGroupItems(groupPosition, progress, junks);

            refreshGroupSizes();

        }

        /**
         * The scanner's list becomes the group's list directly, so later removals in CleanTask act
         * on that same list. Check flags are cached only at progress 100; before that, allChecked
         * and noneChecked keep their earlier values.
         */
        private void applyGroupItems(int groupPosition, int progress, List<JunkItem> junks) {
            mGroups.get(groupPosition).items = junks;
            mGroups.get(groupPosition).size = sumItemSizes(junks);

            if (progress >= 100) {
                mGroups.get(groupPosition).scanned = true;
                mGroups.get(groupPosition).allChecked = mGroups.get(groupPosition).isAllChecked();
                mGroups.get(groupPosition).noneChecked = mGroups.get(groupPosition).isNoneChecked();
            }
        }

        /**
         * Adds up the group sizes and passes the total to SizeFormatter.formatSize, then posts a
         * notifyDataSetChanged so the list shows the new group contents.
         */
        private void refreshGroupSizes() {

            long size = 0;
            for (JunkGroup mGroup : mGroups) {
                size += mGroup.size;
            }

            SizeFormatter.formatSize(size);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });

        }

        @Override
        public void onAllScanFinished() {
            // Returns if the timeout already showed results or the user backed out. Otherwise it
            // removes the timeout first, so showScanResult cannot run twice. The reported time
            // counts from page open, not from scan start.
            if (!scanning || canceled) {
                return;
            }

            handler.removeCallbacks(scanTimeoutTask);
            scanning = false;
            Logger2.log("All Scan Finish.");
            long scan_duration = System.currentTimeMillis() - pageStartTime;
            Analytics.trackValue("CleanScanFinishTime", scan_duration / 1000 + "");
            showScanResult();
        }

        @Override
        public void onGroup4Scanned(int progress, List<JunkItem> junks) {
            // Position 4 exists only when initData added the memory group.
            if (mGroups.size() <= 4) {
                return;
            }
            int groupPosition = 4;
            applyGroupItems(groupPosition, progress, junks);

            refreshGroupSizes();
        }
    }

    /**
     * Sum in bytes; an empty list gives 0.
     */
    private long sumItemSizes(List<JunkItem> items) {
        long size = 0;
        for (JunkItem item : items) {
            size += item.getSize();
        }
        return size;
    }

    //显示删除确认对话框
    private void showConfirmDialog(final JunkItem item, final int groupIndex) {
        // A new dialog is built for each row click and kept in mConfirmDialog so CleanTask can
        // dismiss it after deleting. Cancelling also stops a delete task that is still running.
        mConfirmDialog = new ConfirmDialog(this, R.style.DialogActivity);
        mConfirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                startDeleteTask(item, groupIndex);
            }

            @Override
            public void onCancel() {
                if (mConfirmDialog != null) {
                    mConfirmDialog.dismiss();
                }

                if (cleanTask != null && !cleanTask.isCancelled()) {
                    cleanTask.cancel();
                    cleanTask = null;
                }
            }
        });
        mConfirmDialog.setItem(item);
        mConfirmDialog.show();
    }

    private void startDeleteTask(JunkItem item, int groupIndex) {
        cleanTask = new CleanTask(item, groupIndex);
        cleanTask.execute();//删除文件或者清理值
    }

    /**
     * Deletes one item in the background. On completion it removes the item from its group,
     * recomputes the group size and check flags, hands the groups to the adapter and recomputes
     * the checked total. groupIndex is the position at click time, and doInBackground returns true
     * in every case.
     */
    private class CleanTask extends AsyncLoader<Void, Integer, Boolean> {

        JunkItem item;
        int groupIndex;

        CleanTask(JunkItem item, int groupIndex) {
            this.item = item;
            this.groupIndex = groupIndex;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            item.delete();//删除文件

            return true;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {

            if (mConfirmDialog != null) {
                mConfirmDialog.dismiss();
            }
            Toast.makeText(ScanDetialJunkActivity.this, R.string.junk_clean_complete, Toast.LENGTH_SHORT).show();

            JunkGroup group = mGroups.get(groupIndex);
            List<JunkItem> items = group.items;
            items.remove(item);
            group.size = sumItemSizes(items);
            group.allChecked = group.isAllChecked();
            group.noneChecked = group.isNoneChecked();
            mAdapter.setGroups(mGroups);

            onSelectionChanged(true);
        }
    }

    /**
     * During a scan the button is only dimmed. Otherwise rows slide out as in onClick, and the
     * checked total goes to NewCleanJunkActivity as "scanSize". Event 80028 is posted and this
     * page closes, so startCleaning's view is not used on this path.
     */
    private void onCleanClicked() {
        if (scanning) {
            mProgress.setEnabled(false);
            mProgress.setAlpha(0.8f);
        } else {
            if (showGroupItem == 1) {
                Analytics.trackClick("FirClnBtnCli");
            }

            Analytics.trackClick("CleanButtonCli");
            mProgress.setEnabled(true);
            mProgress.setAlpha(1f);

            int start = mListView.getFirstVisiblePosition();
            int end = mListView.getLastVisiblePosition();

            for (int i = start; i <= end; i++) {
                final View view = mListView.getChildAt(i - start);
                if (view != null) {
                    ViewCompat.animate(view).translationX(-view.getWidth() * 4).alpha(0).setDuration(1300).setStartDelay((i - start) * 100).start();
                }
            }

            SizeFormatter.convertSize(scannedSize, 3);
            Intent intent = new Intent(ScanDetialJunkActivity.this, NewCleanJunkActivity.class);
            intent.putExtra("scanSize", scannedSize);
            startActivity(intent);
            MessageEvent<Boolean> event = new MessageEvent<>(80028);
            AppEventBus.getDefault().post(event);
            finish();
        }
    }

    /**
     * Sets cleaning so a back press reports the cleaning stage, then collects icons of checked
     * items for the cleaning view.
     */
    private void startCleaning() {
        this.cleaning = true;
        Analytics.trackEvent("CleanRubbish_Scan_Result");
        Analytics.trackAction("CleanRubbish_Cleaning");
        List<Bitmap> logos = new CopyOnWriteArrayList<>();
        int count = 0;
        for (int i = 0; i < mGroups.size(); i++) {
            JunkGroup group = mGroups.get(i);
            for (int j = 0; j < group.items.size(); j++) {
                JunkItem item = group.items.get(j);
                if (item.isChecked()) {
                    // The count keeps rising past 15, so once it passes 15 every later checked
                    // item breaks at once, in this group and in each later one. That limits the
                    // icons to 15 in all.
                    if (++count > 15) break;

                    if (item.getBitmap() != null) {
                        logos.add(item.getBitmap());
                    }

                }
            }
        }

        mJunkCleanView.setLogoList(logos);
        mJunkCleanView.resetState();
        // When the animation ends, scannedSize is added to the Bar_SAVED_TOTAL preference and
        // totalSize to clean_size. The two can differ when items were unchecked.
        mJunkCleanView.setStateListenr(new JunkCleanView.StateListener() {
            @Override
            public void onFinished() {
                PrefsHelper.putLong("Bar_SAVED_TOTAL", PrefsHelper.getLong("Bar_SAVED_TOTAL", 0L) + scannedSize);
                cleaning = false;
                Analytics.trackEvent("CleanRubbish_Cleaning");

                Intent toTransIntent = new Intent(ScanDetialJunkActivity.this, JunkTransActivity.class);
                long cleanSize = SettingStore.getInstance().getLong("clean_size", 0);
                SettingStore.getInstance().putLong("clean_size", totalSize + cleanSize);


                if (coin != 0)
                    toTransIntent.putExtra("CLEAN_DIALOG_COIN", coin);

                toTransIntent.putExtra("source", source);
                toTransIntent.putExtra("resultSize", SizeFormatter.splitSizeGb(scannedSize));
                toTransIntent.putExtra("resultSizeMB", SizeFormatter.splitSizeMb(scannedSize));
                toTransIntent.putExtra("resultSizeAppScore", scannedSize);

                // For example, 512 MB cleaned of 64 GB storage is 0.78 percent, rounded up to 1.0
                // and sent as "1.0%". If the storage totals have not loaded, the divisor is 0, and
                // float division gives Infinity or NaN instead of throwing.
                double percent = Math.ceil((scannedSize * 1f * 100f) / (storageTotalSize * 1f));
                toTransIntent.putExtra("resultPercent", percent + "%");

                startActivity(toTransIntent);
                overridePendingTransition(0, 0);
                finish();
            }
        });

    }

    /**
     * Type 0 fades in while sliding in from one own width to the right; type 1 fades out while
     * sliding one width to the left; any other value gives an empty set. The controller delays
     * each child by half the set's duration, which is its longest animation, so with the 500 ms
     * slide each row starts 250 ms after the last.
     */
    private LayoutAnimationController createListAnimation(int animType) {
        AnimationSet set = new AnimationSet(true);
        if (animType == 0) {
            Animation animationAlpha = new AlphaAnimation(0.0f, 1.0f);
            animationAlpha.setDuration(300);
            set.addAnimation(animationAlpha);
            Animation animationTranslate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            animationTranslate.setDuration(500);
            set.addAnimation(animationTranslate);
        } else if (animType == 1) {
            Animation animationAlpha = new AlphaAnimation(1.0f, 0.0f);
            animationAlpha.setDuration(300);
            set.addAnimation(animationAlpha);
            Animation animationTranslate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            animationTranslate.setDuration(500);
            set.addAnimation(animationTranslate);
        }

        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        return controller;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view on every resume, not just the first.
        Analytics.trackAction("page_show", Pair.create("reuse", "垃圾清理结果页"));
    }




    @Override
    public void onStop() {
        super.onStop();
        Analytics.trackPageLeave("rubbish_scan_finish_return_click");
    }


    /**
     * Per-group state read by the adapter. size is in bytes and is only recomputed when callers
     * reassign it from items. The two check methods refresh their cached fields as well as
     * returning them, and on an empty list both return true.
     */
    public static class JunkGroup {
        public boolean allChecked = true;
        public String title;
        public long size;
        public List<JunkItem> items = new CopyOnWriteArrayList<>();
        public boolean scanned = false;
        public boolean expanded = false;
        public boolean noneChecked = false;

        public JunkGroup(String title) {
            this.title = title;
        }


        public boolean isNoneChecked() {
            boolean result = true;
            for (JunkItem item : items) {
                if (item.isChecked()) {
                    result = false;
                    break;
                }
            }
            noneChecked = result;
            return result;
        }


        public boolean isAllChecked() {
            boolean result = true;
            for (JunkItem item : items) {
                if (!item.isChecked()) {
                    result = false;
                    break;
                }
            }

            allChecked = result;
            return result;
        }

    }


}
