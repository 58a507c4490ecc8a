/*
 * Runs the main home page: it shows the weather that NewMainPresenter loads, scans chat-app and
 * media storage into shared static beans and totals, and drives the balance, sign-in, countdown
 * and gold reward controls along with native and interstitial ads. initViews is the entry point.
 * It registers with the event bus, builds fresh clean beans and resets the scan totals. It then
 * requests the weather and starts the media scan and the six-category WeChat scan, whose callbacks
 * start the six-category QQ scan once all of them have reported. Ads are also requested from
 * EventBus messages, and several controls are hidden or skipped unless ServerConfig.isDebugMode()
 * returns true. onDestroy cancels the timers, leaves the bus and drops the balance listener that
 * refreshBalance registers.
 */
package com.cyrelor.word.modules.main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.many.happy.weather.R;
import com.seltalia.coin.wallet.WalletActivity;
import com.cyrelor.word.MyApp;
import com.cyrelor.word.bean.CurrentTimeStampBean;
import com.cyrelor.word.bean.QQCleanBean;
import com.cyrelor.word.bean.SvCleanBean;
import com.cyrelor.word.bean.WeatherListBean;
import com.cyrelor.word.bean.WechatCleanBean;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.mvpbase.BaseFragment;
import com.cyrelor.word.view.TopCleanView;
import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.InterstitialAdListener;
import com.zendeza.mediation.InterstitialAdResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.ActivityUtils;
import app.core.AdConfigItem;
import app.core.AdConfigManager;
import app.core.AdDailyLimit;
import app.core.AdManager;
import app.core.Analytics;
import app.core.ServerTimeClient;
import app.core.AppContext;
import app.core.AppLogger;
import app.core.BatteryStatsHolder;
import app.core.CacheFileInfo;
import app.core.CoinFormatter;
import app.core.DayFormatter;
import app.core.DayWeatherAdapter;
import app.core.DensityUtil;
import app.core.EventBusHelper;
import app.core.FeatureAccessChecker;
import app.core.HourWeatherAdapter;
import app.core.IoScheduler;
import app.core.LoginChecker;
import app.core.MainThreadScheduler;
import app.core.MediaItem;
import app.core.MediaListCache;
import app.core.MediaScanTask;
import app.core.MessageEvent;
import app.core.BalanceChangeListener;
import app.core.NewMainPresenter;
import app.core.PopupHelper;
import app.core.PrefsUtil;
import app.core.QqScanLoader;
import app.core.RandomUtils;
import app.core.RedPacketStarter;
import app.core.ResultCallback;
import app.core.RewardDialog;
import app.core.ScanCallback;
import app.core.ServerConfig;
import app.core.SignManager;
import app.core.SpHelper;
import app.core.StoragePermissionChecker;
import app.core.DateUtils;
import app.core.ToastUtils;
import app.core.WalletBalance;
import app.core.WeatherView;
import app.core.WeChatCacheScanner;

import mobi.melvono.InterstitialAd;
import mobi.melvono.mediation.ZytNativeAd;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class NewMainFragment extends BaseFragment<NewMainPresenter> implements WeatherView, TopCleanView.ClickListener {

    /**
     * Results of the latest WeChat, QQ and short-video scans. They are public and static, so they
     * outlive this fragment and are shared by every instance. initViews replaces all three with
     * empty beans before new scans fill them.
     */
    public static WechatCleanBean wechatCleanBean;
    public static QQCleanBean qqCleanBean;
    public static SvCleanBean svCleanBean;

    @BindView(R.id.root_content)
    public ConstraintLayout rootContent;
    @BindView(R.id.view_topClean)
    public TopCleanView topCleanView;

    @BindView(R.id.tv_update_time)
    public TextView tvUpdateTime;
    @BindView(R.id.tv_location)
    public TextView tvLocation;
    @BindView(R.id.tv_weather_desc)
    public TextView tvWeatherDesc;
    @BindView(R.id.tv_temperature)
    public TextView tvTemperature;
    @BindView(R.id.img_weather)
    public ImageView imgWeather;
    @BindView(R.id.tv_air)
    public TextView tvAir;
    @BindView(R.id.tv_temper_max_min)
    public TextView temperMaxMin;
    @BindView(R.id.hour_recyclerView)
    public RecyclerView hourRecyclerView;
    @BindView(R.id.tv_wind)
    public TextView tvWind;
    @BindView(R.id.tv_sunrise_sunset)
    public TextView tvSunriseSunset;
    @BindView(R.id.tv_pressure)
    public TextView tvPressure;
    @BindView(R.id.tv_humidity)
    public TextView tvHumidity;
    @BindView(R.id.tv_ultraviolet)
    public TextView tvUltraviolet;
    @BindView(R.id.day_recyclerView)
    public RecyclerView dayRecyclerView;
    @BindView(R.id.con_title)
    public ConstraintLayout con_title;
    @BindView(R.id.main_active_top_icon)
    public ImageView ivMainTopActive;

    @BindView(R.id.tv_sign)
    public TextView tvSign;
    @BindView(R.id.con_withdraw)
    public ConstraintLayout con_withdraw;
    @BindView(R.id.tv_money)
    public TextView tv_money;
    @BindView(R.id.tv_withdraw)
    public TextView tv_withdraw;

    @BindView(R.id.adView4)
    public RelativeLayout adView4; //原生广告

    @BindView(R.id.viewGroup4)
    public RelativeLayout viewGroup4;

    @BindView(R.id.nestedScrollView)
    public NestedScrollView nestedScrollView;

    /**
     * All static counters here live for the whole process. The scan totals are reset in initViews
     * each time new beans are built, and scan callbacks then add up from zero.
     */
    public static boolean scanning;
    public static long remainSizeBytes = 0L;
    /**
     * totalSize sums all six WeChat categories. handTotalSize sums the same categories except the
     * type 32 cache category, which adds only to totalSize.
     */
    public static long totalSize;
    public static long handTotalSize;
    /** The last running-apps scan, which the boost screen fills. */
    public static BatteryStatsHolder scanResultHolder = com.cyrelor.word.modules.phoneBoost.NewBoostActivity.speedResultHolder;
    public static boolean qqVideoScanned;
    public static long lastScanTime;
    /**
     * Fixed once when the class loads: the value from RandomUtils.randomDelayMs() multiplied by
     * 1024 twice. A result of 5, for example, gives 5242880 bytes.
     */
    public static long defaultCacheBytes = RandomUtils.randomDelayMs() * 1024L * 1024L;
    public static long lastQqScanTime;
    public static long imageSizeBytes;
    /**
     * Instance totals summed in the media scan's onComplete. The lists map as follows: images to
     * cacheSizeBytes, audio to videoSizeBytes, video to sdCardSize and other files to qqCacheSize.
     */
    public long videoSizeBytes;
    public long cacheSizeBytes;
    public static long qqTotalSize;

    public static long lastSvScanTime;
    public static long lastCheckTime;

    public static long lastAdTime;
    public static long nextAdDelay;

    public static long scanCounter;
    public static int scanFailCount = 0;

    public static int defaultAdType = 3;
    /**
     * One of the checks in showHomeAd. It starts true and is set true again whenever a WeChat or
     * media scan starts with storage permission.
     */
    public boolean adReady = true;

    /**
     * Static copy of the last setUserVisibleHint value. showHomeAd returns early while it is
     * false, so the home ad requested from initViews only loads if the hint arrived first.
     */
    public static boolean visibleToUser;

    /**
     * Set only by the media scan's onComplete, as the sum of its four instance totals, and left
     * untouched when the host activity is finishing.
     */
    public static long totalCleanSize;
    public static long wechatCleanedSize;
    public static long qqCleanedSize;
    public static long shortVideoCleanedSize;
    /**
     * Sizes the result page (NewResultActivity) offers as next steps, set by the WeChat and QQ scans
     * below. They stay 0, and the page leaves the item out, until a scan fills them.
     */
    public static long wechatEmojiSize;
    public static long wechatVideoSize;
    public static long wechatFileSize;
    public static long qqFileSize;
    /**
     * Full length of the reward countdown, 180000 ms or three minutes. updateCountDown subtracts
     * the time already elapsed from it.
     */
    public long timeoutMs = 180000L;

    /**
     * Kept so loadWechatMedia starts at most one scan task per fragment instance. It is never
     * cleared in this class.
     */
    public MediaScanTask mediaScanTask;

    /**
     * Only one countdown runs at a time: startCountDown cancels the previous one, and onDestroy
     * cancels it along with the other two timers.
     */
    public CountDownTimer countDownTimer;
    /**
     * True from the first tick until onFinish. onCountDownClick refuses the reward while it is
     * set.
     */
    public boolean countDownBusy = false;
    public CountDownTimer redPacketTimer;

    public long qqCacheSize;
    /**
     * Each flag turns true when its category's callback arrives and is not reset in this class.
     * isWechatAllLoaded needs all six before it starts the QQ scan.
     */
    public boolean wechatCacheLoaded;
    public boolean wechatPicLoaded;
    public boolean wechatVideoLoaded;
    public boolean wechatEmojiLoaded;
    public boolean wechatAudioLoaded;
    public boolean wechatFileLoaded;

    /**
     * The QQ counterparts of the WeChat flags; isQqAllLoaded reports true only once all six are
     * set.
     */
    public boolean qqCacheLoaded;
    public boolean qqPicLoaded, qqVideoLoaded, qqEmojiLoaded, qqAudioLoaded, qqFileLoaded;
    public long sdCardSize;

    /**
     * userVisibleFlag follows setUserVisibleHint, and pageShown is true between onResume and
     * onPause.
     */
    public boolean userVisibleFlag;
    public boolean pageShown;
    public CountDownTimer goldCountDownTimer;

    public NewMainFragment() {
        new CopyOnWriteArrayList<>();
    }

    /**
     * Static bridges that let code outside this class reach the instance's members; each only
     * forwards the call or returns the field.
     */
    public static void callShowFunctionGoldBubble(NewMainFragment fragment) {
        fragment.showFunctionGoldBubble();
    }

    public static long getTimeoutMs(NewMainFragment fragment) {
        return fragment.timeoutMs;
    }

    public static void callStartCountDown(NewMainFragment fragment, long millis) {
        fragment.startCountDown(millis);
    }

    @Override
    public NewMainPresenter createPresenter() {
        return new NewMainPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_fragment_new_main;
    }

    /**
     * Order matters here. Registering first lets a sticky 80030 message reach receiveMessage. The
     * beans and static totals are reset before loadAll starts the scans whose callbacks add to
     * them, so the totals count up from zero.
     */
    @Override
    public void initViews() {
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().register(this);
        }
        wechatCleanBean = new WechatCleanBean();
        qqCleanBean = new QQCleanBean();
        svCleanBean = new SvCleanBean();
        totalSize = 0L;
        handTotalSize = 0L;
        qqTotalSize = 0L;
        presenter.loadWeather();
        loadAll();
        new ArrayList<>();
        // Routes the top view's function-gold and countdown taps to onFunctionGoldClick and
        // onCountDownClick.
        topCleanView.setClickListener(this);

        refreshTopBars();
        showHomeAd();

        // 滚动监听器
        initScrollListener();

        clearScanCache();
    }

    public void initScrollListener() {
        // mutate() gives this view its own drawable state, so changing alpha does not alter other
        // views that share the same background. The title starts fully transparent.
        con_title.getBackground().mutate().setAlpha(0);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha is half the scroll offset: scrollY 200 gives 100 and 500 gives 250. Past
                // 500 it is held at 255, fully opaque. A negative offset matches neither branch
                // and leaves alpha as it was.
                if (scrollY >= 0 && scrollY <= 500) {
                    con_title.getBackground().mutate().setAlpha(scrollY / 2);
                } else {
                    if (scrollY > 500) {
                        con_title.getBackground().mutate().setAlpha(255);
                    }
                }
            }
        });
    }

    /**
     * Both scans need storage permission and do nothing without it. The QQ scan is not started
     * here; isWechatAllLoaded starts it.
     */
    public final void loadAll() {
        loadWechatMedia();
        loadWechatScan();
    }

    public final boolean isQqAllLoaded() {
        return qqCacheLoaded && qqPicLoaded && qqVideoLoaded && qqEmojiLoaded && qqAudioLoaded && qqFileLoaded;
    }

    /**
     * Starts six QQ scans, one per type code 32, 1, 4, 16, 2 and 8, checking permission again
     * before each. Callbacks may arrive in any order. Each one adds its size to qqTotalSize and
     * rewrites the bean's total, so the bean always holds the running sum. Type 8 also copies its
     * size to qqFileSize for the result page.
     */
    public final void loadQqScan() {
        //扫描
        if (StoragePermissionChecker.hasStoragePermissions()) {
            QqScanLoader.load(getActivity(), 32, new ScanCallback() {
                @Override
                public void onBatchReady(int type, long totalSize, List<CacheFileInfo> items) {
                    // A result that arrives after the host activity is finishing is dropped. That
                    // category's flag then stays false and its size is not counted.
                    if (ActivityUtils.isFinishing(getActivity())) {
                        return;
                    }
                    qqCacheLoaded = true;
                    // qqTotalSize is static. initViews resets it to 0 with the new beans, and each
                    // category's size is added on top of it here.
                    qqTotalSize += totalSize;
                    qqCleanBean.setCacheItems(items);
                    qqCleanBean.setCacheSize(totalSize);
                    qqCleanBean.setTotalSize(qqTotalSize);
                    isQqAllLoaded();
                }
            });
        }
        if (StoragePermissionChecker.hasStoragePermissions()) {
            QqScanLoader.load(getActivity(), 1, new ScanCallback() {
                @Override
                public void onBatchReady(int type, long totalSize, List<CacheFileInfo> items) {
                    if (ActivityUtils.isFinishing(getActivity())) {
                        return;
                    }
                    qqPicLoaded = true;
                    qqTotalSize += totalSize;
                    qqCleanBean.setPicItems(items);
                    qqCleanBean.setPicSize(totalSize);
                    qqCleanBean.setTotalSize(qqTotalSize);
                    isQqAllLoaded();
                }
            });
        }
        if (StoragePermissionChecker.hasStoragePermissions()) {
            QqScanLoader.load(getActivity(), 4, new ScanCallback() {
                @Override
                public void onBatchReady(int type, long totalSize, List<CacheFileInfo> items) {
                    if (ActivityUtils.isFinishing(getActivity())) {
                        return;
                    }
                    qqVideoLoaded = true;
                    qqTotalSize += totalSize;
                    qqCleanBean.setVideoItems(items);
                    qqCleanBean.setVideoSize(totalSize);
                    qqCleanBean.setTotalSize(qqTotalSize);
                    isQqAllLoaded();
                }
            });
        }
        if (StoragePermissionChecker.hasStoragePermissions()) {
            QqScanLoader.load(getActivity(), 16, new ScanCallback() {
                @Override
                public void onBatchReady(int type, long totalSize, List<CacheFileInfo> items) {
                    if (ActivityUtils.isFinishing(getActivity())) {
                        return;
                    }
                    qqEmojiLoaded = true;
                    qqTotalSize += totalSize;
                    qqCleanBean.setEmojiItems(items);
                    qqCleanBean.setEmojiSize(totalSize);
                    qqCleanBean.setTotalSize(qqTotalSize);
                    isQqAllLoaded();
                }
            });
        }
        if (StoragePermissionChecker.hasStoragePermissions()) {
            QqScanLoader.load(getActivity(), 2, new ScanCallback() {
                @Override
                public void onBatchReady(int type, long totalSize, List<CacheFileInfo> items) {
                    if (ActivityUtils.isFinishing(getActivity())) {
                        return;
                    }
                    qqAudioLoaded = true;
                    qqTotalSize += totalSize;
                    qqCleanBean.setAudioItems(items);
                    qqCleanBean.setAudioSize(totalSize);
                    qqCleanBean.setTotalSize(qqTotalSize);
                    isQqAllLoaded();
                }
            });
        }
        if (StoragePermissionChecker.hasStoragePermissions()) {
            QqScanLoader.load(getActivity(), 8, new ScanCallback() {
                @Override
                public void onBatchReady(int type, long totalSize, List<CacheFileInfo> items) {
                    if (ActivityUtils.isFinishing(getActivity())) {
                        return;
                    }
                    qqFileLoaded = true;
                    qqTotalSize += totalSize;
                    qqCleanBean.setFileItems(items);
                    qqCleanBean.setFileSize(totalSize);
                    qqFileSize = totalSize;
                    qqCleanBean.setTotalSize(qqTotalSize);
                    isQqAllLoaded();
                }
            });
        }
    }

    // Starts the QQ scan once every WeChat category has finished loading
    public final boolean isWechatAllLoaded() {
        // Every WeChat callback calls this, so whichever callback completes the set triggers the
        // QQ scan. Until then it returns false; for example, five flags true with the file scan
        // still running returns false.
        if (wechatCacheLoaded
                && wechatPicLoaded
                && wechatVideoLoaded
                && wechatEmojiLoaded
                && wechatAudioLoaded
                && wechatFileLoaded) {
            loadQqScan();
            return true;
        }
        return false;
    }

    /**
     * Starts six WeChat scans with type codes 32, 1, 4, 16, 2 and 8. Each callback stores its
     * category's size and items in wechatCleanBean, adds to the static totals and rewrites the
     * bean's totals. Example: cache 10 MB then pictures 5 MB leaves totalSize at 15 MB and
     * handTotalSize at 5 MB.
     */
    public final void loadWechatScan() {
        if (StoragePermissionChecker.hasStoragePermissions()) {
            adReady = true;
            WeChatCacheScanner.startScan(getActivity(), 32, new ScanCallback() {
                @Override
                public void onBatchReady(int type, long totalSize, List<CacheFileInfo> items) {
                    if (ActivityUtils.isFinishing(getActivity())) {
                        return;
                    }
                    wechatCacheLoaded = true;
                    wechatCleanBean.setCacheSize(totalSize);
                    wechatCleanBean.setCacheItems(items);
                    NewMainFragment.totalSize += totalSize;
                    wechatCleanBean.setTotalSize(NewMainFragment.totalSize);
                    isWechatAllLoaded();
                }
            });
        }
        if (StoragePermissionChecker.hasStoragePermissions()) {
            WeChatCacheScanner.startScan(getActivity(), 1, new ScanCallback() {
                @Override
                public void onBatchReady(int type, long totalSize, List<CacheFileInfo> items) {
                    if (ActivityUtils.isFinishing(getActivity())) {
                        return;
                    }
                    wechatPicLoaded = true;
                    wechatCleanBean.setPicSize(totalSize);

                    wechatCleanBean.setPicItems(items);
                    NewMainFragment.totalSize += totalSize;
                    NewMainFragment.handTotalSize += totalSize;
                    wechatCleanBean.setHandTotalSize(NewMainFragment.handTotalSize);
                    wechatCleanBean.setTotalSize(NewMainFragment.totalSize);
                    isWechatAllLoaded();
                }
            });
        }
        if (StoragePermissionChecker.hasStoragePermissions()) {
            WeChatCacheScanner.startScan(getActivity(), 4, new ScanCallback() {
                @Override
                public void onBatchReady(int type, long totalSize, List<CacheFileInfo> items) {
                    if (ActivityUtils.isFinishing(getActivity())) {
                        return;
                    }
                    wechatVideoLoaded = true;
                    wechatCleanBean.setVideoSize(totalSize);
                    // Video, emoji and file sizes are also copied to the static fields that the
                    // result page reads.
                    wechatVideoSize = totalSize;
                    wechatCleanBean.setVideoItems(items);
                    NewMainFragment.totalSize += totalSize;
                    NewMainFragment.handTotalSize += totalSize;
                    wechatCleanBean.setHandTotalSize(NewMainFragment.handTotalSize);
                    wechatCleanBean.setTotalSize(NewMainFragment.totalSize);
                    isWechatAllLoaded();
                }
            });
        }
        if (StoragePermissionChecker.hasStoragePermissions()) {
            WeChatCacheScanner.startScan(getActivity(), 16, new ScanCallback() {
                @Override
                public void onBatchReady(int type, long totalSize, List<CacheFileInfo> items) {
                    if (ActivityUtils.isFinishing(getActivity())) {
                        return;
                    }
                    wechatEmojiLoaded = true;
                    wechatCleanBean.setEmojiSize(totalSize);
                    wechatEmojiSize = totalSize;
                    wechatCleanBean.setEmojiItems(items);
                    NewMainFragment.totalSize += totalSize;
                    NewMainFragment.handTotalSize += totalSize;
                    wechatCleanBean.setHandTotalSize(NewMainFragment.handTotalSize);
                    wechatCleanBean.setTotalSize(NewMainFragment.totalSize);
                    isWechatAllLoaded();
                }
            });
        }
        if (StoragePermissionChecker.hasStoragePermissions()) {
            WeChatCacheScanner.startScan(getActivity(), 2, new ScanCallback() {
                @Override
                public void onBatchReady(int type, long totalSize, List<CacheFileInfo> items) {
                    if (ActivityUtils.isFinishing(getActivity())) {
                        return;
                    }
                    wechatAudioLoaded = true;
                    wechatCleanBean.setAudioSize(totalSize);
                    wechatCleanBean.setAudioItems(items);
                    NewMainFragment.totalSize += totalSize;
                    NewMainFragment.handTotalSize += totalSize;
                    wechatCleanBean.setHandTotalSize(NewMainFragment.handTotalSize);
                    wechatCleanBean.setTotalSize(NewMainFragment.totalSize);
                    isWechatAllLoaded();
                }
            });
        }
        if (StoragePermissionChecker.hasStoragePermissions()) {
            WeChatCacheScanner.startScan(getActivity(), 8, new ScanCallback() {
                @Override
                public void onBatchReady(int type, long totalSize, List<CacheFileInfo> items) {
                    if (ActivityUtils.isFinishing(getActivity())) {
                        return;
                    }
                    wechatFileLoaded = true;
                    wechatCleanBean.setFileSize(totalSize);
                    wechatFileSize = totalSize;
                    wechatCleanBean.setFileItems(items);
                    NewMainFragment.totalSize += totalSize;
                    NewMainFragment.handTotalSize += totalSize;
                    wechatCleanBean.setHandTotalSize(NewMainFragment.handTotalSize);
                    wechatCleanBean.setTotalSize(NewMainFragment.totalSize);
                    isWechatAllLoaded();
                }
            });
        }
    }

    /**
     * 冷启动条件判断
     */
    public void skipAcWithdraw() {
        // Returns unless ServerConfig.isDebugMode() is true. A user whose newer_redpacket_received
        // flag is set goes straight to the cold-start interstitial; everyone else sees the red
        // packet first. receiveMessage makes the same choice for message 80030.
        if (!ServerConfig.isDebugMode()) {
            return;
        }
        if (SpHelper.get("newer_redpacket_received", false)) {
            showAdByType(2);

        } else {
            showRedPacket();
        }

    }

    public final void showRedPacket() {
        // The cold-start interstitial is requested from the red packet flow's onComplete, so it
        // follows the red packet rather than running beside it.
        RedPacketStarter.showRedPacket(getActivity(), new RedPacketStarter.RedPacketCallback() {
            @Override
            public void onComplete() {
                showAdByType(2);
            }
        });
    }

    public final void loadWechatMedia() {
        // The permission check comes before the task check, so a missing permission leaves
        // mediaScanTask null and a later call can still start the scan.
        if (!StoragePermissionChecker.hasStoragePermissions()) {
            return;
        }
        adReady = true;
        if (mediaScanTask != null) {
            return;
        }
        mediaScanTask = new MediaScanTask(getActivity());
        mediaScanTask.setListener(new MediaScanTask.ScanListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                // Sizes are summed from the shared MediaListCache lists once the scan has filled
                // them. The fields are added to and never reset, so a second run would count twice.
                for (MediaItem item : MediaListCache.imageList) {
                    cacheSizeBytes += item.getSize();
                }
                for (MediaItem item : MediaListCache.videoList) {
                    sdCardSize += item.getSize();//视频
                }
                for (MediaItem item : MediaListCache.audioList) {
                    videoSizeBytes += item.getSize(); //音频
                }
                for (MediaItem item : MediaListCache.otherFileList) {
                    qqCacheSize += item.getSize(); //其他文件 不是图片和视频
                }
                // The four sizes are summed even when the activity is finishing, but
                // totalCleanSize is only written otherwise.
                if (ActivityUtils.isFinishing(getActivity())) {
                    return;
                }
                totalCleanSize = cacheSizeBytes + videoSizeBytes + sdCardSize + qqCacheSize;
            }

            @Override
            public void onCancelled() {

            }
        });
        mediaScanTask.execute();

    }

    public final void clearScanCache() {
        // Called last in initViews, after the scans have been started.
        ScanCache.clear();
    }

    @SuppressLint("SetTextI18n")
    public final void refreshBalance() {
        // When ServerConfig.isDebugMode() is false, the withdraw block is made INVISIBLE, so it
        // still takes its space, and no balance listener is registered.
        if (!ServerConfig.isDebugMode()) {
            con_withdraw.setVisibility(View.INVISIBLE);
            return;
        }
        final WalletBalance walletInfo = AdConfigManager.getBalance();
        // The listener is keyed by the two strings that onDestroy passes to unregisterListener. It
        // rereads the balance on every change, so the amount shown follows later earnings.
        AdConfigManager.registerListener(new BalanceChangeListener("user_money_change", "new_main_f_g") {
            @Override
            public void onBalanceChanged() {
                final WalletBalance walletInfo = AdConfigManager.getBalance();
                tv_money.setText(CoinFormatter.format(walletInfo.amount));
            }
        });
        tv_money.setVisibility(View.VISIBLE);
        tv_money.setText(CoinFormatter.format(walletInfo.amount));
        tv_withdraw.setText(" 提现");
        con_withdraw.setVisibility(View.VISIBLE);
    }

    public final void refreshSign() {
        // Decides the sign label after an interstitial ends, fails or is over the daily limit.
        // With no sign-ins yet, the label is shown as it is. A saved date other than today runs
        // checkSign(true), which signs in without the already-signed toast. Signed today but not
        // doubled turns the label into the double action. Signed and doubled leaves it alone, and
        // the mode or dialog check failing hides it.
        if (ServerConfig.isDebugMode() && !RewardDialog.isDialogShowing()) {
            if (SignManager.INSTANCE.getSignCount(MyApp.appContext) == 0) {
                tvSign.setVisibility(View.VISIBLE);
                return;
            }
            if (!SignManager.INSTANCE.getSignDate(MyApp.appContext).equals(DayFormatter.today())) {
                checkSign(true);
            } else if (!SignManager.INSTANCE.isDoubleSign()) {
                tvSign.setText("翻倍");
                tvSign.setVisibility(View.VISIBLE);
            }
            return;
        }
        tvSign.setVisibility(View.GONE);
    }

    public final void refreshSignState() {
        // Lighter than refreshSign: it hides the label when the mode check fails or a reward
        // dialog is up, and shows it only when nothing has been signed yet. It never signs in.
        if (!ServerConfig.isDebugMode() || RewardDialog.isDialogShowing()) {
            tvSign.setVisibility(View.GONE);
        } else {
            if (SignManager.INSTANCE.getSignCount(MyApp.appContext) == 0) {
                tvSign.setVisibility(View.VISIBLE);
            }
        }

    }

    public final void updateCountDown() {
        // Resumes the reward countdown from saved timestamps: start_count_time marks when it
        // began, and update_count_time is rewritten on every tick. Example: a gap of 60000 ms
        // gives 180000 − 60000 = 120000 ms left, so a two-minute timer starts. Once the gap
        // reaches timeoutMs, nothing is shown.
        AdConfigItem adConfig = AdManager.instance.getAdConfig("10004");
        if (!ServerConfig.isDebugMode() || adConfig == null || AdConfigManager.isPlacementClosed(adConfig.getPosId())) {
            return;
        }

        // A status of 601 on the same placement hides the countdown, and no timer is started.
        if (AdManager.instance.getAdConfig("10004").getStatus() == 601) {
            topCleanView.setCountDownVisible(false);
            return;
        }

        long startCountTime = SpHelper.get("start_count_time", 0L);
        long updateCountTime = SpHelper.get("update_count_time", 0L);
        // Either timestamp at 0 means the countdown never started or onFinish removed it, so there
        // is nothing to resume.
        if (startCountTime == 0 || updateCountTime == 0) {
            return;
        }
        long countDownTime = timeoutMs;
        long timeDifference = updateCountTime - startCountTime;
        countDownTime -= timeDifference;

        if (timeDifference >= timeoutMs) {
            return;
        }
        topCleanView.setCountDownVisible(true);
        startCountDown(countDownTime);

    }

    /**
     * Ticks once per second. Each tick shows the remaining time through DateUtils.formatElapsed
     * and saves the current time as update_count_time, which is what lets updateCountDown resume
     * later. onFinish removes start_count_time and switches the label to the red-packet claim
     * text. The view stays clickable throughout; onCountDownClick checks countDownBusy instead.
     */
    public final void startCountDown(long timeDiff) {
        topCleanView.setCountDownClickable(true);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(timeDiff, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownBusy = true;
                topCleanView.setCountDownData(DateUtils.formatElapsed(millisUntilFinished));
                SpHelper.put("update_count_time", System.currentTimeMillis());
            }

            @Override
            public void onFinish() {
                countDownBusy = false;
                SpHelper.remove("start_count_time");
                topCleanView.setCountDownData("领红包");
                topCleanView.setCountDownClickable(true);
            }
        }.start();
    }

    /**
     * Stores placement 10006's limit under function_gold_limit. When the mode check fails or the
     * placement is missing or closed, it stores 0.
     */
    public final void updateFunctionGoldLimit() {
        AdConfigItem adConfigItem = AdManager.instance.getAdConfig("10006");
        if (ServerConfig.isDebugMode() && adConfigItem != null && !AdConfigManager.isPlacementClosed(adConfigItem.getPosId())) {
            SpHelper.put("function_gold_limit", adConfigItem.getLimit());
        } else {
            SpHelper.put("function_gold_limit", 0);
        }
    }

    /**
     * Refreshes the four top-bar parts in turn; none of them uses another's result.
     */
    public final void refreshTopBars() {
        refreshBalance();
        refreshSignState();
        updateCountDown();
        updateFunctionGoldLimit();
    }


    /**
     * 显示倒计时条件判断
     */
    public final void refreshCountDownVisibility() {
        // Only hides the countdown; showing it again is left to updateCountDown.
        AdConfigItem adItem = AdManager.instance.getAdConfig("10004");
        if (!ServerConfig.isDebugMode() || adItem == null || AdConfigManager.isPlacementClosed(adItem.getPosId())) {
            topCleanView.setCountDownVisible(false);
        }
    }

    public final void showFunctionGoldBubble() {
        // Only logs a debug line; onResume and the static bridge call it.
        AppLogger.logDebug("showFunctionGoldBubble");
    }

    /**
     * 构建图片广告条目
     */
    public final void loadNativeAd(RelativeLayout viewGroup, RelativeLayout container, String codeSpace, int adType) {
        // A null container ends the call before any tracking. Only ad types 2 and 3 send a request
        // event, labelled cold-start and hot-start.
        if (container == null) {
            return;
        }

        if (adType == 2) {
            Analytics.track("ad_request", Pair.create("app_inside_ad_request", "冷启动首页原生广告请求"));
        } else if (adType == 3) {
            Analytics.track("ad_request", Pair.create("app_inside_ad_request", "热启动首页原生广告请求"));
        }
        // The ad is sized to the window width minus 30. NewMainNativeAdListener receives the
        // fragment, both layouts and the type to handle the result.
        ZytNativeAd.loadAd(codeSpace, AdParam.create().setSize(DensityUtil.getWindowWidth(DensityUtil.getContext()) - 30, -2.0F).build(),
                new NewMainNativeAdListener(this, viewGroup, container, adType));
    }

    public final void loadInterstitial(final String codeSpace, final int adType) {
        // The width is the screen width minus 100, with the same −2.0F height value that
        // loadNativeAd passes.
        final int width = DensityUtil.getScreenWidth(MyApp.appContext) - 100;
        AdParam build = AdParam.create().setSize(width, -2.0F).build();
        if (adType == 2) {
            Analytics.track("ad_request", Pair.create("app_inside_ad_request", "冷启动插屏广告请求"));
        } else if (adType == 3) {
            Analytics.track("ad_request", Pair.create("app_inside_ad_request", "热启动插屏广告请求"));
        }
        // On load, the ad is shown only if the activity is still alive, and the MainAdTimes
        // preference counts each shown ad starting from 0. An error or a close both lead to
        // refreshSign, so the sign label is rechecked either way the ad ends. Types other than 2
        // and 3 send no show event.
        InterstitialAd.loadAd(codeSpace, build, new InterstitialAdListener() {
            @Override
            public void onAdLoaded(String s, InterstitialAdResponse response) {

                if (ActivityUtils.isFinishing(getActivity())) {
                    return;
                }
                response.show();

                int adTimes = (int) PrefsUtil.get(getActivity(), "MainAdTimes", 0);
                adTimes++;
                PrefsUtil.put(getActivity(), "MainAdTimes", adTimes);
                if (adType == 2) {
                    Analytics.track("ad_show", Pair.create("app_inside_ad_show", "冷启动插屏广告展示"));
                } else if (adType == 3) {
                    Analytics.track("ad_show", Pair.create("app_inside_ad_show", "热启动插屏广告展示"));
                }
            }

            @Override
            public void onError(String placementId, String s1) {
                AppLogger.logEvent("插屏", placementId + "----" + s1);
                refreshSign();
            }

            @Override
            public void onAdClosed(String placementId) {
                refreshSign();
            }

            @Override
            public void onAdClicked(String placementId) {

            }
        });
    }

    /**
     * 首页广告显示
     */
    public final void showHomeAd() {
        // Loads the home native ad with cold-start type 2. Message 80028 reloads the same slot
        // with hot-start type 3.
        if (!visibleToUser || !adReady || ServerConfig.isTestMode()) { //visibleToUser为true代表可见
            return;
        }

        loadNativeAd(viewGroup4, adView4, ServerConfig.CodeConstants.codeNine, 2);
    }

    /**
     * Registers a reward task for the gate string; NewMainRewardCallback receives the fragment,
     * the ad type and the gate. onFunctionGoldClick uses gate 10006 with type 14, and
     * onCountDownClick uses gate 10004 with type 13.
     */
    public final void showAdByType(String gate, int adType) {
        AdConfigManager.addTaskListener(gate, new NewMainRewardCallback(this, adType, gate));
    }

    public final void showAdByType(int adType) {
        // Any type other than 2 is labelled hot-start. The label appears only in the over-limit
        // event.
        String adTypeDesc = "热启动";
        if (adType == 2) {
            adTypeDesc = "冷启动";
        }

        // The daily limit is refreshed for the current day before it is checked. When today's
        // allowance is used up, no ad is requested. Instead, the sign label is refreshed at once
        // and a failure event is sent with the label and type appended; hot-start type 3, for
        // example, ends in 3.
        AdDailyLimit.refreshDate(getActivity());
        if (AdDailyLimit.canShowToday(getActivity())) {
            loadInterstitial(ServerConfig.CodeConstants.codeFour, adType);
            return;
        }
        refreshSign();
        Analytics.track("ad_request", Pair.create("app_inside_ad_request", adTypeDesc + "插屏广告发起失败次数超限" + adType));
    }

    @OnClick({R.id.con_withdraw, R.id.tv_sign})
    public void onViewClicked(View view) {
        // Both buttons return early unless FeatureAccessChecker.isFastActionAllowed() allows the
        // action.
        if (!FeatureAccessChecker.isFastActionAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.con_withdraw:
                // The wallet screen receives codeTwo as its adId extra.
                startActivity(new Intent(getActivity(), WalletActivity.class).putExtra("adId", ServerConfig.CodeConstants.codeTwo));
                Analytics.track("page_bnt_click", Pair.create("home_bnt_click", "提现"));
                break;
            case R.id.tv_sign:
                // Signed today: a pending double runs RedPacketStarter.doubleCoins, and an already
                // doubled sign-in just hides the button. Not signed today: checkSign(false) signs
                // in, or shows the already-signed toast if the server says today is done.
                if (SignManager.INSTANCE.getSignDate(MyApp.appContext).equals(DayFormatter.today())) {
                    if (!SignManager.INSTANCE.isDoubleSign()) {
                        RedPacketStarter.doubleCoins(getActivity(), 2);
                    } else {
                        tvSign.setVisibility(View.GONE);
                    }
                } else {
                    checkSign(false);
                }
                break;

        }
    }

    /**
     * 热启动条件判断
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {

        // Both subscriber methods receive every MessageEvent and filter by type; types not matched
        // here are ignored. 80028 reloads the home native ad as hot-start, and 80020 tracks the
        // broadcast and tries the hot-start interstitial.
        int type = messageEvent.getType();
        if (type == 80028) {
            loadNativeAd(viewGroup4, adView4, ServerConfig.CodeConstants.codeNine, 3);
            AppLogger.logDebug("热启动刷新首页广告");
        } else if (type == 80020) {
            Analytics.track("ad_request", Pair.create("app_inside_ad_request", "热启动插屏广告接收到广播"));
            showAdByType(3);
        }
    }

    @Override
    public void onPause() {
        pageShown = false;
        AppLogger.logEvent("M_MAIN_ACT", "NewMainFragment_onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        AppLogger.logEvent("M_MAIN_ACT", "NewMainFragment_onStop");

        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Cancelling the timers stops their callbacks from touching views after destruction.
        // Leaving the bus and removing the balance listener keys stops later events from reaching
        // this fragment.
        super.onDestroy();
        if (redPacketTimer != null) {
            redPacketTimer.cancel();
            redPacketTimer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (goldCountDownTimer != null) {
            goldCountDownTimer.cancel();
            goldCountDownTimer = null;
        }
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this);
        }
        AdConfigManager.unregisterListener("user_money_change", "new_main_f_g");
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.track("page_show", Pair.create("page_show", "首页"));
        // After page tracking, it hides the countdown when its placement is off and shows any
        // pending popup while the activity is alive.
        refreshCountDownVisibility();
        showFunctionGoldBubble();
        pageShown = true;

        if (!ActivityUtils.isFinishing(getActivity())) {
            PopupHelper.Holder.getInstance().showPopup(getActivity());
        }
        // The label is only adjusted when the saved sign date is today. It is hidden when the mode
        // check fails or the sign-in is already doubled, and shown with the double label
        // otherwise. When the user has not signed today, the label is left as it is.
        if (SignManager.INSTANCE.getSignDate(MyApp.appContext).equals(DayFormatter.today())) { //如果有签到
            if (!ServerConfig.isDebugMode()) {
                tvSign.setVisibility(View.GONE);
                return;
            }
            if (SignManager.INSTANCE.isDoubleSign()) { //如果签到翻倍
                tvSign.setText("签到");
                tvSign.setVisibility(View.GONE);
            } else {
                tvSign.setText("翻倍");
                tvSign.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) { //设置用户是否可见
        super.setUserVisibleHint(isVisibleToUser);
        // visibleToUser is static, so its value is shared across instances and read by showHomeAd.
        // The events are sent each time the page becomes visible, and home_barrage_show only when
        // the IsOpen preference is true.
        visibleToUser = isVisibleToUser;
        if (visibleToUser) { //判断是否可见
            Analytics.track("page_show", Pair.create("page_show", "首页"));
            userVisibleFlag = true;
            Analytics.trackEvent("home_page_show");
            Analytics.trackEvent("home_depth_show");
            Analytics.trackEvent("home_qq_show");
            Analytics.trackEvent("home_app_management_show");
            if ((Boolean) PrefsUtil.get(AppContext.getContext(), "IsOpen", false)) {
                Analytics.trackEvent("home_barrage_show");
            }
        } else {
            userVisibleFlag = false;
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveMessage(MessageEvent messageEvent) {
        // Sticky, so an 80030 message posted before registration is still delivered when initViews
        // registers. It makes the same choice as skipAcWithdraw between the red packet and the
        // cold-start interstitial.
        int type = messageEvent.getType();
        if (type == 80030) {
            if (!ServerConfig.isDebugMode()) {
                return;
            }
            if (SpHelper.get("newer_redpacket_received", false)) {
                showAdByType(2);

            } else {
                showRedPacket();
            }
        }

    }

    public final void checkSign(final boolean showSuccess) {
        // Signs in against the server's clock rather than the device's. Without a network, only a
        // toast is shown and nothing is requested.
        if (!LoginChecker.isNetworkAvailable(getActivity())) {
            ToastUtils.showShortToast("网络异常");
            return;
        }
        ServerTimeClient.getInstance().getServerTime()
                .subscribe(new ResultCallback<CurrentTimeStampBean, Throwable>() {
                    @Override
                    public void accept(CurrentTimeStampBean currentTimeStampBean, Throwable throwable) throws Exception {
                        // The views may be unbound or the activity finishing by the time the reply
                        // arrives, so both are checked before any view is touched.
                        if (ActivityUtils.isFinishing(getActivity()) || tvSign == null) {
                            return;
                        }
                        if (!ServerConfig.isDebugMode() || RewardDialog.isDialogShowing()) {
                            tvSign.setVisibility(View.GONE);
                            return;
                        }
                        if (throwable == null && currentTimeStampBean != null) {
                            String savedDate = SignManager.INSTANCE.getSignDate(MyApp.appContext);
                            // The server time is in seconds; multiplying by 1000 gives the
                            // milliseconds that DayFormatter.format expects.
                            String currentDate = DayFormatter.format(currentTimeStampBean.getData() * 1000L);
                            // A saved date different from the server's day means today is not
                            // signed yet. The double flag is set, the sign-in recorded, the popup
                            // dialog shown and the date saved, and then the label becomes the
                            // double action. The popup call casts the host to MainActivity, so any
                            // other host would throw ClassCastException.
                            if (!savedDate.equals(currentDate)) {
                                SignManager.INSTANCE.setDoubleSignOne();
                                SignManager.INSTANCE.signIn(MyApp.appContext);
                                ((MainActivity) getActivity()).showPopupDialog();
                                SignManager.INSTANCE.setSignDate(MyApp.appContext, currentDate);
                                tvSign.setVisibility(View.VISIBLE);
                                tvSign.setText("翻倍");
                            } else {
                                // showSuccess true, the automatic path from refreshSign,
                                // suppresses the already-signed toast. A tap passes false and gets
                                // the toast.
                                if (!showSuccess) {
                                    ToastUtils.showShortToast("今日已签到了");
                                }
                                tvSign.setVisibility(View.GONE);
                            }
                        } else {
                            // On a failed request the label stays visible, so a tap can retry
                            // through onViewClicked.
                            tvSign.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onFunctionGoldClick() {
        // Returns unless FeatureAccessChecker.isSlowActionAllowed() allows it. The function button
        // is disabled before the reward task is registered, and this method does not enable it
        // again.
        if (!FeatureAccessChecker.isSlowActionAllowed()) {
            return;
        }
        topCleanView.setFunctionClickable(false);
        showAdByType("10006", 14);
        Analytics.track("page_bnt_click", Pair.create("home_bnt_click", "功能金币"));
    }

    @Override
    public void onCountDownClick() {
        if (!FeatureAccessChecker.isSlowActionAllowed()) {
            return;
        }
        // While the countdown is ticking, a tap only shows a wait toast and registers nothing.
        if (countDownBusy) {
            ToastUtils.showShortToast("稍等幸运降临");
            return;
        }
        showAdByType("10004", 13);
        Analytics.track("page_bnt_click", Pair.create("home_bnt_click", "倒计时金币"));
    }

    @Override
    public void showWeather(WeatherListBean.DataBean weatherBean) {
        // Today is the first entry of the list. The hour list scrolls horizontally for today only,
        // and the day list scrolls vertically over every entry. Any exception, including those
        // from bindWeather, is caught and printed, so views set before it keep their new values
        // and the rest keep their old ones.
        try {
            if (weatherBean != null) {

                //天气
                final WeatherListBean.DataBean.SingleDayWeatherInfoBean todayWeatherInfo =
                        weatherBean.getData().get(0);
                bindWeather(weatherBean, todayWeatherInfo);

                final HourWeatherAdapter adapter =
                        new HourWeatherAdapter(getActivity(), todayWeatherInfo.getHours());
                final LinearLayoutManager layoutManager =
                        new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                hourRecyclerView.setLayoutManager(layoutManager);
                hourRecyclerView.setAdapter(adapter);


            }
            final DayWeatherAdapter adapter =
                    new DayWeatherAdapter(getActivity(), weatherBean.getData());
            final LinearLayoutManager layoutManager =
                    new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            dayRecyclerView.setLayoutManager(layoutManager);
            dayRecyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    public final void bindWeather(WeatherListBean.DataBean weatherListBean, WeatherListBean.DataBean.SingleDayWeatherInfoBean todayWeatherInfo) {
        //地点、最近更新时间
        tvLocation.setText(weatherListBean.getCity());
        // Only the part after the first space of update_time is shown; a value ending in " 08:30"
        // shows 08:30. A value with no space throws, and the exception ends in showWeather's
        // catch.
        tvUpdateTime.setText("上次更新时间：" + weatherListBean.getUpdate_time().split(" ")[1]);

        //描述
        tvTemperature.setText(todayWeatherInfo.getTem());
        temperMaxMin.setText("最高" + todayWeatherInfo.getTem1() + "°  " + "最低" + todayWeatherInfo.getTem2() + "°");
        String airLevel = todayWeatherInfo.getAir_level();
        // An air level of one character gets the air prefix; longer values are shown as they are.
        if (airLevel.length() > 1) {
            tvAir.setText(airLevel);
        } else {
            tvAir.setText("空气：" + airLevel);
        }
        imgWeather.setImageResource(getWeatherIcon(todayWeatherInfo.getWea_img()));
        tvWeatherDesc.setText(todayWeatherInfo.getWea());
        // Keeps the first run of digits in the wind speed and appends the level character, so
        // "3-4级" gives "3级". With no digits at all, group() throws IllegalStateException, which
        // showWeather catches.
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(todayWeatherInfo.getWin_speed());
        matcher.find();
        String windSpeed = matcher.group() + "级";
        // 0 上午 1 下午
        int ap = new GregorianCalendar().get(Calendar.AM_PM);
        if (ap == 0) {
            tvWind.setText(todayWeatherInfo.getWin().get(0) + ":" + windSpeed);
        } else {
            tvWind.setText(todayWeatherInfo.getWin().get(1) + ":" + windSpeed);
        }
        tvSunriseSunset.setText(todayWeatherInfo.getSunrise() + "/" + todayWeatherInfo.getSunset());
        tvHumidity.setText(todayWeatherInfo.getHumidity());
        tvPressure.setText(todayWeatherInfo.getPressure() + "hPa");
        // Only the level of the first index entry is shown.
        tvUltraviolet.setText(todayWeatherInfo.getIndex().get(0).getLevel());
    }

    /**
     * 获取当前控件对应的天气图标
     */
    public final int getWeatherIcon(String iconBean) {
        // Maps the icon code to a drawable. Any unknown code falls back to the same drawable as
        // "qing". A null code makes the string switch throw NullPointerException, which
        // showWeather's catch absorbs.
        switch (iconBean) {
            case "qing":
                return R.drawable.sprint_lock_weather_type_qing;
            case "yun":
                return R.drawable.sprint_lock_weather_type_duoyun;
            case "yin":
                return R.drawable.sprint_lock_weather_type_yin;
            case "lei":
                return R.drawable.sprint_lock_weather_type_leidian;
            case "shachen":
                return R.drawable.sprint_lock_weather_type_longjuanfeng;
            case "bingbao":
                return R.drawable.sprint_lock_weather_type_bingbao;
            case "xue":
                return R.drawable.sprint_lock_weather_type_xue;
            case "yu":
                return R.drawable.sprint_lock_weather_type_yu;
            case "wu":
                return R.drawable.sprint_lock_weather_type_wu;
            default:
                return R.drawable.sprint_lock_weather_type_qing;
        }
    }

}
