/*
 * Android screen for a month calendar: picking a date fills in the title, the Gregorian and lunar
 * dates, a days-from-today label and the almanac panels. Almanac data for the chosen date is read
 * from a local repository, and network results arrive through the OkHttp Callback methods. Both
 * are posted to messageHandler, which updates the views on the main thread. onCreate must run
 * initViews first, because the holiday setup, the listeners and the time picker all use the view
 * fields it assigns. It also loads a native ad, sets the holiday marks and bumps a daily counter
 * kept in SpHelper.
 */
package com.cyrelor.word.modules.mirror;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import com.google.gson.Gson;
import com.many.happy.weather.R;
import com.necer.calendar.Miui10Calendar;
import com.cyrelor.word.bean.HolidayJson;
import com.cyrelor.word.bean.LunarEntity;
import com.cyrelor.word.modules.main.view.MyPrintTextView;
import com.phonefangdajing.common.base.BaseActivity;
import com.zendeza.mediation.AdParam;
import com.zendeza.mediation.MediationAdShowListener;
import com.zendeza.mediation.nativer.MediationNativerAdResponse;
import com.zendeza.mediation.nativer.NativeLoadListener;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.core.LunarDate;
import app.core.CalendarPainter;
import app.core.DensityUtil;
import app.core.LunarConverter;
import app.core.WeekUtil;
import app.core.HolidayLoader;
import app.core.HuangLi;
import app.core.TimePickerView;
import app.core.GoldCoinRewardDialog;
import app.core.AdLoader2;
import app.core.Analytics;
import app.core.StatusBarHelper;
import app.core.ServerConfig;
import app.core.DateUtils;
import app.core.TimePickerBuilder;
import app.core.HuangLiRepository;
import app.core.SpHelper;

import mobi.melvono.mediation.ZytNativeAd;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

/**
 * 万年历页面
 *
 */
public class CalendarActivity extends BaseActivity implements Callback {

    /**
     * Week text built by the calendar change listener and appended by message cases 0 and 2; null
     * until the first date is selected.
     */
    public String selectedDateInfo;
    public Miui10Calendar calendarView;
    public LinearLayout titleLayout;
    public TextView titleText, yearText, lunarText, dateDiffText,
            wuxingText, chongshaText, pengzuText,
            yiText, jiText, jishenText, xiongshenText;
    public MyPrintTextView printView;
    public TimePickerView pickerView;
    public TimePickerBuilder timePickerBuilder;
    public ImageView backImage, statusImage;
    /**
     * Static, so the picker's lunar or solar choice is shared by all instances and outlives this
     * activity; toggled by the picker's lunar button.
     */
    public static boolean isLunarMode = false;

    public Handler handler = new Handler();

    public RelativeLayout adContainer;

    /**
     * Built on the thread that creates the activity (the main thread), so handleMessage may touch
     * views even when postMessage is called from an OkHttp worker thread. Codes: 0 is a parsed
     * LunarEntity, 1 is an error text shown as a toast, 2 is a local HuangLi, and 3 means no local
     * data (log only).
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    LunarEntity entity = (LunarEntity) msg.obj;
                    LunarEntity.ResultBean.HuangliBean huangLi = entity.getResult().getHuangli();
                    // Suici items are joined by "\r" (or "无数据" if empty), followed by another "\r"
                    // and the week text from selectedDateInfo.
                    String content = formatList(huangLi.getSuici())+"\r"+getSelectedDateInfo();
                    getPrintView().setText(content);
                    getWuxingText().setText(huangLi.getWuxing());
                    // Chong and sha are joined with no separator.
                    getChongshaText().setText(huangLi.getChong() + huangLi.getSha());
                    getPengzuText().setText(huangLi.getTaishen());
                    String content1 = formatList(huangLi.getYi());
                    getYiText().setText(content1);
                    String content2 = formatList(huangLi.getJi());
                    getJiText().setText(content2);
                    getJishenText().setText(huangLi.getJishenyiqu());
                    getXiongshenText().setText(huangLi.getXiongshen());
                    break;
                case 1:
                    String msgText = (String) msg.obj;
                    Toast.makeText(CalendarActivity.this, msgText, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    HuangLi huangLi1 = (HuangLi) msg.obj;
                    // The print view is stopped before new text is set, so an animation still
                    // running for the previous date is replaced rather than mixed in.
                    String content3 = huangLi1.year + "年 " + huangLi1.month + "月 " + huangLi1.day + "日 \r" + getSelectedDateInfo();
                    getPrintView().stopPrinting();
                    getPrintView().setPrintText(content3);
                    getPrintView().startPrinting();
                    getWuxingText().setText(huangLi1.ganZhiYear + " " + huangLi1.ganZhiMonth + " " + huangLi1.ganZhiDay);
                    getChongshaText().setText(huangLi1.chongsha);
                    getPengzuText().setText(huangLi1.pengzu);
                    getYiText().setText(huangLi1.yi);
                    getJiText().setText(huangLi1.ji);
                    getJishenText().setText(huangLi1.jishenyiqu);
                    getXiongshenText().setText(huangLi1.xiongshen);
                    break;
                case 3:
                    Log.d("CalendarActivity", "handleMessage: huangLi==null 未查到数据或手机读取写权限未开启");

            }

        }
    };

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newmiulayout);
        // Only launches carrying a non-empty "from" extra count as external entries; only then is
        // the interstitial shown, and only if showAd is also true.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            boolean showAd = getIntent().getBooleanExtra("showAd", false);
            if (showAd) {
                AdLoader2.loadInterstitialAd(ServerConfig.CodeConstants.codeSix);
            }
            // 上报外部场景跳转事件
            Analytics.trackEvent("external_click", Pair.create("scenes_window_scenes_app", "外部场景手机加速进入app"));

        }
        Analytics.trackEvent("page_show", Pair.create("page_show", "万年历页"));
        // 沉浸式状态栏
        StatusBarHelper statusBarHelper = StatusBarHelper.getInstance(this);
        statusBarHelper.setLightStatusBar(true);
        statusBarHelper.setStatusBarColor(R.color.calendarColor);
        statusBarHelper.apply();
        // Must run before initHolidays, setListeners and initTimePicker, which dereference
        // calendarView, titleLayout, statusImage and the other fields assigned here.
        initViews();
        initHolidays();

        // The support action bar is hidden and R.id.toolbar is installed as the framework action
        // bar, but only when a support action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
            setActionBar((Toolbar) findViewById(R.id.toolbar));
        }
        setListeners();
        initTimePicker();
        // Every onCreate may add one to the daily counter; see updateGoldCount.
        updateGoldCount();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops messages queued at this point, so pending view updates don't run against a
        // destroyed activity. A network callback arriving later can still post a new message.
        handler.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 请求网络失败返回该方法
     *
     * @param call
     * @param e
     */
    @Override
    public void onFailure(@NotNull Call call, @NotNull IOException e) {
        // Runs on an OkHttp thread, so the error text goes through code 1 to show a toast on the
        // main thread.
        Log.d("CalendarActivity", "onFailure: " + e.getMessage());
        postMessage(1, e.getMessage());

    }

    /**
     * 请求网络成功返回该方法
     *
     * @param call
     * @param response
     */
    @Override
    public void onResponse(@NotNull Call call, @NotNull Response response) {
        // Any HTTP code other than 200 posts response.message() as code 1. On 200 the body is
        // parsed with Gson: status 0 posts the entity as code 0, and any other status posts its
        // msg. A null parse result posts nothing. Any exception, from reading, parsing or a null
        // body, is posted as code 1 with the exception's message.
        try {
            if (response.code() == 200) {
                ResponseBody body = response.body();
                String string = body.string();
                Gson gson = new Gson();
                LunarEntity lunarEntity = gson.fromJson(string, LunarEntity.class);
                if (lunarEntity != null) {
                    if (lunarEntity.getStatus() == 0) {
                        postMessage(0, lunarEntity);
                    } else {
                        postMessage(1, lunarEntity.getMsg());
                    }
                }
            } else {
                postMessage(1, response.message());
            }
        } catch (Exception e) {
            postMessage(1, e.getMessage());
        }
    }

    /**
     * 设置日历监听
     */
    public final void setListeners() {
        // Runs on each calendar selection and fills the header fields directly. The almanac lookup
        // is synchronous on this callback's thread, keyed as "yyyy-MM-dd 00:00:00", and its result
        // is handed to messageHandler as code 2 or 3.
        calendarView.setOnCalendarChangedListener((baseCalendar, year, month, localDate) -> {
            Log.d("CalendarActivity", "   当前页面选中 " + (localDate));
            if (localDate != null) {
                LunarDate lunarDate = LunarConverter.convert(localDate).lunar;
                String dateString = localDate.toString("yyyy-MM-dd");
                titleText.setText(localDate.toString("yyyy年MM月"));
                yearText.setText(localDate.toString("yyyy年MM月dd日"));
                lunarText.setText(lunarDate.lunarMonth + lunarDate.lunarDay);
                dateDiffText.setText(formatDaysAgo(dateString));
                // Assigned before postMessage, so the case 2 handler can append it to the dated
                // text.
                selectedDateInfo = WeekUtil.getWeekName(dateString) + " " + WeekUtil.getWeekName(localDate.toDate());
                // Shows the week text at once; it is replaced when the code 2 message is handled.
                printView.setText(selectedDateInfo);
                //根据选中日期查询黄历数据
                HuangLi huangLi = HuangLiRepository.query(this, localDate.toString("yyyy-MM-dd 00:00:00"));

                if (huangLi != null) {
                    postMessage(2, huangLi);
                } else {
                    postMessage(3, null);
                }
                Log.d("CalendarActivity", "onCalendarChange: " + localDate.toString("yyyy年MM月dd日"));
                Log.d("CalendarActivity", "onCalendarChange: " + lunarDate.zodiac + lunarDate.ganZhiYear + "年" + lunarDate.lunarMonth + lunarDate.lunarDay);
            }

        });

        titleLayout.setOnClickListener(v -> {
            // Opens the picker only if it is not already showing and flips the arrow to "up"; the
            // dismiss listener set in initTimePicker flips it back.
            if (!pickerView.isShowing()) {

                statusImage.setImageResource(R.drawable.up);
                pickerView.show();
            }
        });
        backImage.setOnClickListener(v -> finish());
    }

    public final void initTimePicker() {
        // The picked Date is formatted as yyyy-MM-dd and passed to jumpDate, so the calendar moves
        // to the chosen day.
        TimePickerBuilder tp = new TimePickerBuilder(this, (date, v) -> calendarView.jumpDate(formatDate(date)));
        tp.setLayoutRes(R.layout.mypickerview_custom_lunar, v -> {
            final TextView tvTime = (TextView) v.findViewById(R.id.timeshow_tv);
            final TextView week_tv = (TextView) v.findViewById(R.id.week_tv);
            TextView tvLunar = (TextView) v.findViewById(R.id.changelauar_tv);
            TextView ivCancel = (TextView) v.findViewById(com.zendeza.mediation.tt.R.id.cancel_tv);
            TextView ivSubmit = (TextView) v.findViewById(com.zendeza.mediation.tt.R.id.confirm_tv);
            // Uses the field timePickerBuilder, which holds tp only after the assignment below; it
            // is null until then.
            timePickerBuilder.setOnDateChangeListener(date -> {
                week_tv.setText(WeekUtil.getWeekName(date));
                tvTime.setText(formatDate(date));
            });


            ivCancel.setOnClickListener(v1 -> pickerView.dismiss());
            ivSubmit.setOnClickListener(v1 -> {
                // confirm() is called before dismiss(), so the selection is delivered while the
                // picker is still open.
                pickerView.confirm();
                pickerView.dismiss();
            });

            // Flips the static isLunarMode and mirrors the new value into the picker, so each tap
            // alternates between the two modes.
            tvLunar.setOnClickListener(v1 -> {
                if (isLunarMode) {
                    isLunarMode = false;
                    pickerView.setLunarMode(false);
                } else {
                    isLunarMode = true;
                    pickerView.setLunarMode(true);
                }
            });
        });
        tp.setType(new boolean[]{true, true, true, false, false, false});
        tp.setCancelable(false);
        tp.setDividerColor(Color.parseColor("#DDDDDD"));
        tp.setOutSideCancelable(true);
        timePickerBuilder = tp;
        pickerView = timePickerBuilder.build();
        pickerView.setOnDismissListener(dialog -> statusImage.setImageResource(R.drawable.down));
    }

    /**
     * The calendar is switched to month view with stretching enabled even when no holiday data
     * loads. A null result returns early, leaving the painter with no holiday lists.
     */
    public final void initHolidays() {
        calendarView.toMonth();
        calendarView.setMonthStretchEnable(true);
        CalendarPainter dp = (CalendarPainter) calendarView.getCalendarPainter();
        HolidayJson entity = HolidayLoader.loadHolidays(this);
        if (entity == null) {
            return;
        }
        List<String> holidayList = new ArrayList<>(), workDayList = new ArrayList<>();
        // Each entry goes to exactly one list: isHoliday() true means a day off, and false means a
        // working day, so the painter can mark both kinds.
        for (HolidayJson.HolidayBean day : entity.getHoliday()) {
            if (day.isHoliday()) {
                holidayList.add(day.getDate());
            } else {
                workDayList.add(day.getDate());
            }
        }
        dp.setHolidays(holidayList, workDayList);
    }


    public final void initViews() {
        calendarView = findViewById(R.id.miui10Calendar);
        titleLayout = findViewById(R.id.calendarTitle_ln);
        titleText = findViewById(R.id.title_tv);
        backImage = findViewById(R.id.back_img);
        statusImage = findViewById(R.id.status_img);
        yearText = findViewById(R.id.year_tv);
        lunarText = findViewById(R.id.lunar_tv);
        dateDiffText = findViewById(R.id.dimdd_tv);
        printView = findViewById(R.id.oldtext_tv);
        wuxingText = findViewById(R.id.wxinfo_tv);
        chongshaText = findViewById(R.id.csinfo_tv);
        pengzuText = findViewById(R.id.pzinfo_tv);
        yiText = findViewById(R.id.yiinfo_tv);
        jiText = findViewById(R.id.jiinfo_tv);
        jishenText = findViewById(R.id.jsinfo_tv);
        xiongshenText = findViewById(R.id.xsinfo_tv);
        adContainer = findViewById(R.id.adView);
        // The ad request starts as soon as the container view is found.
        loadAd(adContainer, ServerConfig.CodeConstants.codeFour);
    }

    /**
     * Keeps a per-day counter in SpHelper under function_gold_date and function_gold_num, and does
     * nothing once GoldCoinRewardDialog reports its limit reached. On the first run today's date
     * is stored. On the same day the count rises only while below function_gold_limit (default 0):
     * limit 3 with count 2 gives 3, while count 3 stays 3. On a new day the date is reset and the
     * count set to 1.
     */
    public final void updateGoldCount() {
        if (GoldCoinRewardDialog.isDoubleLimitReached()) {
            return;
        }
        String today = DateUtils.formatNow(DateUtils.COMPACT_DATE_FORMAT);
        String savedDate = SpHelper.getString("function_gold_date", null);
        if (TextUtils.isEmpty(savedDate)) {
            SpHelper.put("function_gold_date", today);
            savedDate = today;
        }
        int limitNum = SpHelper.getInt("function_gold_limit", 0);
        int existNum = SpHelper.getInt("function_gold_num", 0);

        if (today.equals(savedDate)) {
            if (limitNum > existNum) {
                SpHelper.put("function_gold_num", existNum + 1);
            }
        } else {
            SpHelper.put("function_gold_date", today);
            SpHelper.put("function_gold_num", 1);
        }

    }

    /**
     * Ad width is the screen width in dp minus 30; for example, if pxToDp returns 360, the request
     * asks for 330. The -2.0F height is passed to setSize unchanged.
     */
    public final void loadAd(RelativeLayout adContainer, String codeId) {
        int screenWidth = DensityUtil.getScreenWidth();
        float contentWidthDp = DensityUtil.pxToDp(screenWidth) - 30;
        ZytNativeAd.loadAd(
                codeId,
                AdParam.create()
                        .setSize(contentWidthDp, -2.0F)
                        .build(),
                new NativeLoadListener() {
                    @Override
                    public void onAdLoaded(String adn, MediationNativerAdResponse response) {
                        // Clearing the container first means a later load replaces the ad instead
                        // of stacking a second one.
                        if (adContainer.getChildCount() > 0) {
                            adContainer.removeAllViews();
                        }
                        response.show(adContainer, new MediationAdShowListener() {
                            @Override
                            public void onAdShow(String adn) {

                            }

                            @Override
                            public void onAdClicked(String s) {

                            }

                            @Override
                            public void onClose(String s) {

                            }
                        });
                    }

                    // Load errors are ignored; the container keeps whatever it already shows.
                    @Override
                    public void onError(String adn, String msg) {

                    }
                });
    }

    /**
     * Formats as yyyy-MM-dd in the default time zone with a new formatter per call; used both for
     * jumpDate and for the picker's time label.
     */
    public final String formatDate(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    /**
     * Both dates are reparsed from yyyy-MM-dd, so each is local midnight and only whole days
     * count. The millisecond gap is divided down to days with integer truncation. For a target
     * three days before today, the gap is 259,200,000 ms, which gives 3 and returns "3天前"; three
     * days ahead gives "3天后", and equal days give "当天".
     */
    public final String formatDaysAgo(String targetDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String current = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        long currentMillis = 0;
        long targetMillis = 0;
        try {
            currentMillis = simpleDateFormat.parse(current).getTime();
            targetMillis = simpleDateFormat.parse(targetDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int days = 0;
        if (currentMillis != targetMillis) {
            days = (int) Math.abs((currentMillis - targetMillis) / 1000 / 60 / 60 / 24);
        }
        if (days == 0) {
            return "当天";
        } else if (currentMillis > targetMillis) {
            return days + "天前";
        } else {
            return days + "天后";
        }
    }

    /**
     * Takes a pooled Message and sends it to messageHandler, so it can be called from any thread,
     * including OkHttp callbacks.
     */
    public final void postMessage(int what, Object data) {
        Message message = messageHandler.obtainMessage();
        message.obj = data;
        message.what = what;
        messageHandler.sendMessage(message);
    }

    /**
     * Joins items with "\r" and adds no trailing separator, so ["a","b"] gives "a\rb". If the
     * result is empty, for an empty list or only empty strings, it returns "无数据".
     */
    public final String formatList(List<String> data) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            if (i == data.size() - 1) {
                stringBuilder.append(data.get(i));
            } else {
                stringBuilder.append(data.get(i) + "\r");
            }
        }
        return stringBuilder.length() == 0 ? "无数据" : stringBuilder.toString();
    }

    private String getSelectedDateInfo() {
        return selectedDateInfo;
    }

    private MyPrintTextView getPrintView() {
        return printView;
    }

    private TextView getWuxingText() {
        return wuxingText;
    }

    private TextView getChongshaText() {
        return chongshaText;
    }

    private TextView getPengzuText() {
        return pengzuText;
    }

    private TextView getYiText() {
        return yiText;
    }

    private TextView getJiText() {
        return jiText;
    }

    private TextView getJishenText() {
        return jishenText;
    }

    private TextView getXiongshenText() {
        return xiongshenText;
    }
}
