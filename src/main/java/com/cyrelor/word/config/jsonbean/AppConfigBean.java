/*
 * Holds a tree of configuration settings: each top-level public field holds one section object,
 * and each section is a non-static inner class whose public fields start with built-in defaults.
 * Most section getters on the outer class create and store an empty section when the field is
 * null. Many getters inside the sections swap in a default for zero, null or too-short values,
 * often writing it back into the field. isValid only asks whether the interval section is present,
 * so it must be called before getInterval, which fills that field. A few getters ignore their
 * field and return a fixed number.
 */
package com.cyrelor.word.config.jsonbean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Implements BaseConfigBean through getVersion and isValid; all other state sits in public,
 * non-final fields that any code holding the bean can assign directly, bypassing the getters'
 * defaults.
 */
public class AppConfigBean implements BaseConfigBean {

    /**
     * Starts at 1 and is returned unchanged by getVersion; nothing in this class changes it.
     */
    public long version = 1;

    /**
     * The only field isValid inspects. getInterval assigns a fresh Interval when this is null, so
     * after any getInterval call isValid returns true even if no interval data was ever set.
     */
    public Interval interval;

    /**
     * Unlike most sections, getIgnoreList returns this field as is, so callers may receive null.
     */
    public IgnoreList ignoreList;

    public ResultCard resultCard;

    public Consts consts;

    /**
     * Left null here; getAppScoreConfig creates an AppScore with its own defaults on first access.
     */
    public AppScore appScoreConfig = null;

    public GpScore gpScore;

    public FacebookLike facebookLike;

    /**
     * Null until getVipDialog fills it with four default entries; a map assigned here with other
     * keys is returned untouched, with any of those four keys missing.
     */
    public HashMap<String, Integer> vipDialog;

    public AutoClean autoClean;

    public FloatButton floatButton;

    public AppIcon appIcon;

    public LowConfigPhone lowConfigPhone = null;

    public Photo photo;

    public AutoStartToast autoStartToast = null;

    public BatteryDraining batteryDraining = null;

    public BatteryRemain batteryRemain = null;

    public BatteryStatus batteryStatus = null;

    public CPUDialog cpuDialog = null;

    public WindowDialog windowDialog = null;

    public ShowRecommendBigFile showRecommendBigFile = null;

    public Recommend recommend = null;

    public BuyAgainDialog buyAgainDialog = null;

    public FunctionControl functionControl = null;

    public HomeCardShowTime controlHomeCardShowTime = null;

    public ProtectControl protectControl = null;

    /**
     * getSegmentId reports "1" while this stays null, without storing that value.
     */
    public String segmentId;

    /**
     * getCleanRulePatches replaces null with a stored zero-length array, so callers can loop
     * without a null check.
     */
    public CleanRulePatch[] cleanRulePatches;

    @Override
    public long getVersion() {
        return version;
    }

    @Override
    public boolean isValid() {
        // Only the interval section decides validity; every other section may be null because its
        // getter builds a default on demand.
        return interval != null;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing AppConfigBean, which
     * getFacebookLike supplies as this. The show flag defaults to false, the opposite of GpScore.
     */
    public class FacebookLike {
        public boolean showFacebookLike = false;

        public int check_fbLike_version_interval;

        public int[] index_fbLike_interval;

        public int getCheck_fbLike_version_interval() {
            // A zero value reads as 3 without being stored, so 0 gives 3 and 5 gives 5; negative
            // values pass through.
            return check_fbLike_version_interval == 0 ? 3 : check_fbLike_version_interval;
        }

        public int[] getIndex_fbLike_interval() {
            if (index_fbLike_interval == null) {
                // The default is stored in the field, so every later call returns this same array
                // and any change a caller makes to its entries stays visible to other callers.
                index_fbLike_interval = new int[]{2, 2, 4, 8, 8, 8, 8, 8};
            }
            return index_fbLike_interval;
        }

        public boolean isShowFacebookLike() {
            return showFacebookLike;
        }
    }

    /**
     * Same layout as FacebookLike, but shown by default and with a larger default step array.
     */
    public class GpScore {
        public boolean showGpScore = true;

        public int check_gpScore_version_interval;

        public int[] index_gpScore_interval;

        public int getCheck_gpScore_version_interval() {
            // 0 reads as 3 without being stored; any non-zero value, negatives included, passes
            // through.
            return check_gpScore_version_interval == 0 ? 3 : check_gpScore_version_interval;
        }

        public int[] getIndex_gpScore_interval() {
            if (index_gpScore_interval == null) {
                // Stored on the first null read, so later calls share one array instance.
                index_gpScore_interval = new int[]{5, 10, 100, 100, 100, 100, 100, 100};
            }
            return index_gpScore_interval;
        }

        public boolean isShowGpScore() {
            return showGpScore;
        }
    }

    /**
     * Plain defaults with no getters; code reads the fields directly, so a value set to zero
     * elsewhere is used as zero.
     */
    public class CPUDialog {
        public boolean open = true;

        public int tempInterval = 10;

        public int temp = 65;

        public int frequency = 1;
    }

    public class FunctionControl {
        public boolean firstCleanSwitch = false;
    }

    public class HomeCardShowTime {
        // 首页卡片出现周期配置
        public int boostFinised = 5;
        public int cleanFinished = 5;
    }

    /**
     * Its getters do not read CpuProtectTime at all; getJunkScanInterval reads BatteryProtectTime
     * instead.
     */
    public class ProtectControl {
        public long CpuProtectTime;

        public long BatteryProtectTime;

        public long getJunkScanInterval() {
            // Returns BatteryProtectTime, or 3,600,000 when that field is 0; the default is not
            // stored.
            return (BatteryProtectTime == 0 ? 3600000L : BatteryProtectTime);
        }

        public int getCpuProtectTime() {
            // Always returns 5, whatever CpuProtectTime holds.
            return 5;
        }
    }

    public class BuyAgainDialog {
        /**
         * Five default entries; no getter exists, so callers read the field and get whatever array
         * was assigned, null included.
         */
        public int[] showDays = new int[]{1, 3, 5, 7, 9};

        public int timesPerDay = 1;
    }

    public class Recommend {
        public boolean enable = true; // 推荐总开关

        public boolean bigFile = true; // 大文件推荐开关

        public boolean appManager = true;// 卸载管理推荐开关

        public int interval = 7; // 以天为单位

    }

    /**
     * Read through its fields only; no getter supplies a fallback for zero values.
     */
    public class ShowRecommendBigFile {
        public int maxShowPerDay = 2;

        public int useTimes = 3;

        public int useInterval = 10;

        /**
         * 30 * 60 * 1000 is computed in int as 1,800,000 and then widened to long.
         */
        public long showDialogInterval = 30 * 60 * 1000;
    }

    public class WindowDialog {
        public boolean touchOutside = true; // 点击dialog外可消失

        public boolean countDown = false; // 是否需要数秒自动消失

        public int countDownTime = 5; // 数秒自动消失时间
    }

    public class BatteryRemain {
        public boolean open = true;

        /**
         * Four default entries; with no getter, a replacement array is used exactly as given.
         */
        public int[] batteryInterval = new int[]{5, 10, 15, 20};
    }

    public class BatteryStatus {
        public boolean open = true;

        public int chargeInterval = 5;

        public int batteryInterval = 1;

        public float rate = 0.333f;

        public int frequency = 3;

        public long getChargeInterval() {
            // chargeInterval * 60 is an int product, and the trailing 1000L moves the last step
            // into long; the default 5 gives 300,000.
            return chargeInterval * 60 * 1000L;
        }
    }

    public class BatteryDraining {
        public boolean open = true;

        public int screenOffInterval = 10;

        public float rate = 0.2f;

        public int frequency = 3;

        public long getScreenOffInterval() {
            // Same scaling as BatteryStatus: the default 10 gives 10 * 60 * 1000 = 600,000.
            return screenOffInterval * 60 * 1000L;
        }
    }

    /**
     * Getters return the fields unchanged, so a null frequency array reaches the caller as null.
     */
    public class AutoStartToast {
        public boolean open = true;

        public int[] frequency = new int[]{1, 3, 5};

        public int[] getFrequency() {
            return frequency;
        }

        public boolean isOpen() {
            return open;
        }
    }

    /**
     * getInterval returns 7200 by default with no zero fallback and no unit conversion applied
     * here.
     */
    public class AutoClean {
        public boolean open = true;

        public int[] frequency = new int[]{1, 10, 20, 30};

        public long interval = 7200;

        public int[] getFrequency() {
            return frequency;
        }

        public long getInterval() {
            return interval;
        }

        public boolean isOpen() {
            return open;
        }
    }

    /**
     * Thresholds with units given in the trailing comments; every getter returns its raw value
     * with no fallback for zero.
     */
    public class FloatButton {
        public int junkSize = 200; // MB

        public int phonePercent = 80; // %

        public int antiVirusScanDays = 3; // 天

        public int batteryLevel = 20; // %

        public int backgroundApps = 15; // 个

        public int cpuTemp = 55; // 度

        public int newPhotos = 50; // 张

        public int getAntiVirusScanDays() {
            return antiVirusScanDays;
        }

        public int getBackgroundApps() {
            return backgroundApps;
        }

        public int getBatteryLevel() {
            return batteryLevel;
        }

        public int getCpuTemp() {
            return cpuTemp;
        }

        public int getJunkSize() {
            return junkSize;
        }

        public int getNewPhotos() {
            return newPhotos;
        }

        public int getPhonePercent() {
            return phonePercent;
        }
    }

    /**
     * A single threshold, returned by getAddPhotoNum without any fallback.
     */
    public class Photo {
        public int addPhotoNum = 50; // 新增图片阀值

        public int getAddPhotoNum() {
            return addPhotoNum;
        }
    }

    public class AppIcon {
        public boolean hide = false;

        public String[] ignoredBrands;

        public int showAfterHour = 12;// show the app icon after installed 12 hours.

        public String[] getIgnoredBrands() {
            // Only null is replaced; an empty array assigned elsewhere is kept and returned as
            // empty.
            if (ignoredBrands == null) {
                // Four default brands, stored in the field so later calls share this array.
                ignoredBrands = new String[]{"HONOR", "OPPO", "VIVO", "XIAOMI"};
            }
            return ignoredBrands;
        }

        public int getShowAfterHour() {
            return showAfterHour;
        }

        public boolean isHide() {
            return hide;
        }
    }

    /**
     * Each getter treats 0 as unset and substitutes a default without writing it back, so the
     * fields themselves stay 0.
     */
    public class LowConfigPhone {
        public int apiLevel;

        public double screenPixel;// 720*720

        public int ramSize;// 512MB

        public int getApiLevel() {
            // 0 gives 18; any other value passes through.
            return apiLevel == 0 ? 18 : apiLevel;
        }

        public int getRamSize() {
            // 0 gives 512.
            return ramSize == 0 ? 512 : ramSize;
        }

        public double getScreenPixel() {
            // 720 * 720 is evaluated in int as 518,400 and widened to double by the conditional; a
            // configured 921600.0 passes through unchanged.
            return screenPixel == 0 ? 720 * 720 : screenPixel;
        }
    }

    // 推荐管理功能推荐相关配置
    public class ResultCard {
        /**
         * Every getter in this section returns its field unchanged; only the outer getResultCard
         * supplies an instance when the section is missing.
         */
        public boolean show_junkclean_card = true;
        public int junkclean_maxvalue = 150; // MB

        public boolean show_CPUcooler_card = true;
        public int CPUcooler_maxvalue = 55; // 度

        public boolean show_phoneboost_card = true;
        public int phoneboost_maxvalue = 60; // %

        public boolean show_powerboost_card = true;
        public int powerboost_maxvalue = 15; // 若电量小于此值时，不推荐

        public boolean show_security_card = true;
        public int security_maxvalue = 2; // 天数，若天数比此值大

        public boolean show_photocleaner_card = true;
        public int photocleaner_maxvalue = 50; // 增量图片

        /**
         * Unlike the other thresholds here, this one has no show flag paired with it.
         */
        public int battery_maxvalue = 20; // 小于此电量时，出现省电加速推荐

        public boolean show_app_manager_card = true;
        public int app_manager_maxvalue = 5; // MB

        /**
         * This card has a show flag but no threshold value.
         */
        public boolean show_notification_card = true;

        public int getApp_manager_maxvalue() {
            return app_manager_maxvalue;
        }

        public int getBattery_maxvalue() {
            return battery_maxvalue;
        }

        public int getCPUcooler_maxvalue() {
            return CPUcooler_maxvalue;
        }

        public int getJunkclean_maxvalue() {
            return junkclean_maxvalue;
        }

        public int getPhoneboost_maxvalue() {
            return phoneboost_maxvalue;
        }

        public int getPhotocleaner_maxvalue() {
            return photocleaner_maxvalue;
        }

        public int getPowerboost_maxvalue() {
            return powerboost_maxvalue;
        }

        public int getSecurity_maxvalue() {
            return security_maxvalue;
        }

        public boolean isShow_CPUcooler_card() {
            return show_CPUcooler_card;
        }

        public boolean isShow_app_manager_card() {
            return show_app_manager_card;
        }

        public boolean isShow_junkclean_card() {
            return show_junkclean_card;
        }

        public boolean isShow_notification_card() {
            return show_notification_card;
        }

        public boolean isShow_phoneboost_card() {
            return show_phoneboost_card;
        }

        public boolean isShow_photocleaner_card() {
            return show_photocleaner_card;
        }

        public boolean isShow_powerboost_card() {
            return show_powerboost_card;
        }

        public boolean isShow_security_card() {
            return show_security_card;
        }

    }

    public class IgnoreList {
        /**
         * Both arrays start null and their getters return them unchanged.
         */
        public String[] no_show_pkg;

        public String[] getNo_show_pkg() {
            return no_show_pkg;
        }

        public String[] sys_process;

        public String[] getSys_process() {
            return sys_process;
        }
    }

    /**
     * Holds subsections and two scalar intervals; each subsection getter creates and stores an
     * empty instance on the first null read, so repeated calls return the same object.
     */
    public class Interval {
        public ScanerNotification notification;

        public JunkClean junkClean;

        public CpuCondition cpuCondition;

        public PhoneBoost phoneBoost;

        public DeepCleanSaver deepCleanSaver;

        public WechatSaver wechatSaver;

        public QQSaver qqSaver;

        public VirusSaver virusSaver;

        public BatterySaver batterySaver;

        public ResultAdGuide resultAdGuide;

        public ScanSecurity scanSecurity;

        /**
         * 0 means unset; getCheckConfig then writes 7,200,000 into this field.
         */
        public long checkConfig;

        public FloatingBallParameter floatingBallParameter;

        /**
         * 2 * 60 * 1000 = 120,000 milliseconds.
         */
        public int boostProtect = 2 * 60 * 1000; // millisecond

        public BatterySaver getBatterySaver() {
            if (batterySaver == null) {
                batterySaver = new BatterySaver();
            }
            return batterySaver;
        }

        public int getBoostProtect() {
            // 0 reads as 120,000 without being stored; negative values pass through.
            return boostProtect == 0 ? 2 * 60 * 1000 : boostProtect;
        }

        public long getCheckConfig() {
            if (checkConfig == 0) {
                // Stored, so the field itself reads 7,200,000 after the first call.
                checkConfig = 7200000L;
            }
            return checkConfig;
        }

        public CpuCondition getCpuCondition() {
            if (cpuCondition == null) {
                cpuCondition = new CpuCondition();
            }
            return cpuCondition;
        }

        public DeepCleanSaver getDeepCleanSaver() {
            if (deepCleanSaver == null) {
                deepCleanSaver = new DeepCleanSaver();
            }
            return deepCleanSaver;
        }

        public FloatingBallParameter getFloatingBallParameter() {
            if (floatingBallParameter == null) {
                floatingBallParameter = new FloatingBallParameter();
            }
            return floatingBallParameter;
        }

        public JunkClean getJunkClean() {
            if (junkClean == null) {
                junkClean = new JunkClean();
            }
            return junkClean;
        }

        public ScanerNotification getNotification() {
            if (notification == null) {
                notification = new ScanerNotification();
            }
            return notification;
        }

        public PhoneBoost getPhoneBoost() {
            if (phoneBoost == null) {
                phoneBoost = new PhoneBoost();
            }
            return phoneBoost;
        }

        public QQSaver getQQSaver() {
            if (qqSaver == null) {
                qqSaver = new QQSaver();
            }
            return qqSaver;
        }

        public ResultAdGuide getResultAdGuide() {
            if (resultAdGuide == null) {
                resultAdGuide = new ResultAdGuide();
            }
            return resultAdGuide;
        }

        public ScanSecurity getScanSecurity() {
            if (scanSecurity == null) {
                scanSecurity = new ScanSecurity();
            }
            return scanSecurity;
        }

        public VirusSaver getVirusSaver() {
            if (virusSaver == null) {
                virusSaver = new VirusSaver();
            }
            return virusSaver;
        }

        public WechatSaver getWechatSaver() {
            if (wechatSaver == null) {
                wechatSaver = new WechatSaver();
            }
            return wechatSaver;
        }
    }

    /**
     * Settings for numbered push entries 1 to 19; each entry has an open flag, a mutual_open int,
     * a mutual_num list, a priority and a day_times array, some with extra thresholds. Getters
     * repair missing data unevenly: some replace null or arrays shorter than two, some only null
     * or empty arrays, and the push19 getters repair nothing. Most repairs are written back to the
     * field.
     */
    public class ScanerNotification {
        /**
         * 0 means unset; getCheckTimeInterval stores 30 * 60 * 1000 = 1,800,000 here on first
         * read.
         */
        public int checkTimeInterval;

        /**
         * 0 means unset; getScanTimeInterval stores 120 * 60 * 1000 = 7,200,000 here on first
         * read.
         */
        public int scanTimeInterval;

        /**
         * getNewStylePercent reads 0 as 50 without storing it.
         */
        public int newStylePercent; // 50

        public boolean push1_open = true;

        /**
         * Three entries; getPush1_junktime swaps in the same three values when this is null or
         * empty.
         */
        public int[] push1_junktime = new int[]{3, 5, 7}; // 天

        public int push1_junksize = 100; // MB

        /**
         * Defaults to 0, while push2 to push6, push8, push9, push16, push17 and push19 default to
         * 1.
         */
        public int push1_mutual_open;

        /**
         * A mutable ArrayList, unlike the fixed lists of the later entries, so add and remove work
         * on it.
         */
        public List<Integer> push1_mutual_num = new ArrayList<>();

        public int push1_priority = 5;

        public int[] push1_day_times = new int[]{1, 1};

        public boolean push2_open = true;

        public int push2_junksize = 500; // MB

        public int push2_percent = 80;

        public int push2_mutual_open = 1;

        /**
         * Arrays.asList gives a fixed-size list: set works, but add or remove throws
         * UnsupportedOperationException.
         */
        public List<Integer> push2_mutual_num = Arrays.asList(3, 4);

        public int push2_priority = 7;

        public int[] push2_day_times = new int[]{3, 1};

        public boolean push3_open = true;

        public int push3_junksize = 500; // MB

        public int push3_percent = 80;

        public int push3_mutual_open = 1;

        public List<Integer> push3_mutual_num = Arrays.asList(2, 4);

        public int push3_priority = 1;

        public int[] push3_day_times = new int[]{3, 1};

        public boolean push4_open = true;

        public int push4_percent = 10;

        public int push4_mutual_open = 1;

        public List<Integer> push4_mutual_num = Arrays.asList(2, 3);

        public int push4_priority = 11;

        public int[] push4_day_times = new int[]{2, 1};

        public boolean push5_open = true;

        public int push5_backgroundapps = 10;// 个

        public int push5_ram_percent = 40;

        public int push5_mutual_open = 1;

        public List<Integer> push5_mutual_num = Arrays.asList(6);

        public int push5_priority = 2;

        public int[] push5_day_times = new int[]{2, 1};

        public boolean push6_open = true;

        public int push6_consume_ram = 500; // 500MB

        public int push6_ram_percent = 70;

        public int push6_mutual_open = 1;

        public List<Integer> push6_mutual_num = Arrays.asList(5);

        public int push6_priority = 4;

        public int[] push6_day_times = new int[]{1, 1};

        public boolean push7_open = true;

        public int push7_ram_percent_remain = 15;// 百分比

        public int push7_mutual_open;

        /**
         * Collections.emptyList is immutable, so adding to it throws
         * UnsupportedOperationException.
         */
        public List<Integer> push7_mutual_num = Collections.emptyList();

        public int push7_priority = 8;

        public int[] push7_day_times = new int[]{1, 2};

        public boolean push8_open = true;

        public int push8_cpu_temperate = 55; // 55 度

        public int push8_mutual_open = 1;

        public List<Integer> push8_mutual_num = Arrays.asList(9);

        public int push8_priority = 3;

        public int[] push8_day_times = new int[]{2, 1};

        public boolean push9_open = true;

        public int push9_cpu_temperate = 55; // 55 度

        public int push9_mutual_open = 1;

        public List<Integer> push9_mutual_num = Arrays.asList(8);

        public int push9_priority = 9;

        public int[] push9_day_times = new int[]{2, 1};

        /**
         * Null until getPush_rest_time fills in two hour ranges.
         */
        public int[][] push_rest_time;

        public boolean push10_open = true;

        public int push10_background_apps = 20; // 20 个

        public int push10_mutual_open;

        public List<Integer> push10_mutual_num = Collections.emptyList();

        public int push10_priority = 12;

        public int[] push10_day_times = new int[]{3, 1};

        public boolean push11_open = true;

        public int[] push11_night_time = new int[]{21, 22};

        public int push11_mutual_open;

        public List<Integer> push11_mutual_num = Collections.emptyList();

        public int push11_priority = 13;

        public int[] push11_day_times = new int[]{2, 1};

        public boolean push12_open = true;

        public int push12_ram_percent = 50;// 50%

        public int push12_cpu_temperate = 50; // 50

        public int push12_mutual_open;

        public List<Integer> push12_mutual_num = Collections.emptyList();

        public int push12_priority = 6;

        public int[] push12_day_times = new int[]{3, 1};

        public boolean push13_open = true;

        public int push13_battery_percent = 20;// 20%

        public int push13_background_apps = 10;

        public int push13_mutual_open;

        public List<Integer> push13_mutual_num = Collections.emptyList();

        public int push13_priority = 10;

        public int[] push13_day_times = new int[]{3, 1};

        public boolean push14_open = false;

        public int push14_mutual_open;

        public List<Integer> push14_mutual_num = Collections.emptyList();

        public int push14_priority = 3;

        /**
         * Starts null; getPush14_day_times stores {1, 1} when it is null or empty.
         */
        public int[] push14_day_times;

        /**
         * Starts null; getPush14_scan_interval stores four default entries when it is null or
         * empty.
         */
        public int[] push14_scan_interval;

        public boolean push15_open = false;

        public int push15_mutual_open;

        public List<Integer> push15_mutual_num = Collections.emptyList();

        public int push15_priority = 5;

        /**
         * Starts null; getPush15_day_times stores {7, 1} when it is null or empty.
         */
        public int[] push15_day_times;

        public boolean push16_open = true;

        public int push16_mutual_open = 1;

        public List<Integer> push16_mutual_num = Collections.emptyList();

        public int push16_priority = 3;

        public int[] push16_day_times = new int[]{7, 1};

        public boolean push17_open = true;

        public int push17_mutual_open = 1;

        public List<Integer> push17_mutual_num = Collections.emptyList();

        public int push17_priority = 1;

        public int[] push17_day_times = new int[]{7, 1};

        public boolean push18_open = true;

        public int push18_battery_percent = 20; // 20%

        public int push18_mutual_open;

        public List<Integer> push18_mutual_num = Collections.emptyList();

        public int push18_priority = 18;

        /**
         * Starts null; getPush18_day_times stores {1, 1} when it is null or empty.
         */
        public int[] push18_day_times;

        public boolean push19_open = true;

        public int push19_mutual_open = 1;

        public int push19_priority = 19;

        /**
         * getPush19_day_times returns this field as is, with no fallback.
         */
        public int[] push19_day_times = new int[]{7, 1};

        public int push19_day_no_use = 7;

        public List<Integer> push19_mutual_num = Collections.emptyList();

        /**
         * Starts null; getDayMax hands out a default without storing it.
         */
        public int[] dayMax;

        public List<Integer> getPush10_mutual_num() {
            // Null is replaced with an immutable empty list and stored.
            if (push10_mutual_num == null) {
                push10_mutual_num = Collections.emptyList();
            }
            return push10_mutual_num;
        }

        public boolean isPush10_open() {
            return push10_open;
        }

        public List<Integer> getPush11_mutual_num() {
            if (push11_mutual_num == null) {
                push11_mutual_num = Collections.emptyList();
            }
            return push11_mutual_num;
        }

        public boolean isPush11_open() {
            return push11_open;
        }

        public int[] getPush12_day_times() {
            // Arrays shorter than two are replaced, so callers may read indexes 0 and 1: {5}
            // becomes {3, 1}, while {4, 2, 9} is kept.
            if (push12_day_times == null || push12_day_times.length < 2) {
                push12_day_times = new int[]{3, 1};
            }
            return push12_day_times;
        }

        public List<Integer> getPush12_mutual_num() {
            if (push12_mutual_num == null) {
                push12_mutual_num = Collections.emptyList();
            }
            return push12_mutual_num;
        }

        public boolean isPush12_open() {
            return push12_open;
        }

        public List<Integer> getPush13_mutual_num() {
            if (push13_mutual_num == null) {
                push13_mutual_num = Collections.emptyList();
            }
            return push13_mutual_num;
        }

        public int getPush18_battery_percent() {
            // 0 reads as 20 without being stored; the field's own default is also 20.
            return push18_battery_percent == 0 ? 20 : push18_battery_percent;
        }

        public List<Integer> getPush18_mutual_num() {
            if (push18_mutual_num == null) {
                push18_mutual_num = Collections.emptyList();
            }
            return push18_mutual_num;
        }

        public boolean isPush18_open() {
            return push18_open;
        }

        public List<Integer> getPush1_mutual_num() {
            if (push1_mutual_num == null) {
                // Null becomes a new mutable ArrayList, matching the field's initial type.
                push1_mutual_num = new ArrayList<>();
            }
            return push1_mutual_num;
        }

        public List<Integer> getPush2_mutual_num() {
            if (push2_mutual_num == null) {
                // Null falls back to the same fixed-size list the field starts with.
                push2_mutual_num = Arrays.asList(3, 4);
            }
            return push2_mutual_num;
        }

        public List<Integer> getPush3_mutual_num() {
            if (push3_mutual_num == null) {
                push3_mutual_num = Arrays.asList(2, 4);
            }
            return push3_mutual_num;
        }

        public List<Integer> getPush4_mutual_num() {
            if (push4_mutual_num == null) {
                push4_mutual_num = Arrays.asList(2, 3);
            }
            return push4_mutual_num;
        }

        public List<Integer> getPush5_mutual_num() {
            if (push5_mutual_num == null) {
                push5_mutual_num = Arrays.asList(6);
            }
            return push5_mutual_num;
        }

        public List<Integer> getPush6_mutual_num() {
            if (push6_mutual_num == null) {
                push6_mutual_num = Arrays.asList(5);
            }
            return push6_mutual_num;
        }

        public List<Integer> getPush7_mutual_num() {
            if (push7_mutual_num == null) {
                push7_mutual_num = Collections.emptyList();
            }
            return push7_mutual_num;
        }

        public List<Integer> getPush8_mutual_num() {
            if (push8_mutual_num == null) {
                push8_mutual_num = Arrays.asList(9);
            }
            return push8_mutual_num;
        }

        public List<Integer> getPush9_mutual_num() {
            if (push9_mutual_num == null) {
                push9_mutual_num = Arrays.asList(8);
            }
            return push9_mutual_num;
        }

        public boolean isPush1_open() {
            return push1_open;
        }

        public boolean isPush2_open() {
            return push2_open;
        }

        public boolean isPush3_open() {
            return push3_open;
        }

        public boolean isPush4_open() {
            return push4_open;
        }

        public boolean isPush5_open() {
            return push5_open;
        }

        public boolean isPush6_open() {
            return push6_open;
        }

        public boolean isPush7_open() {
            return push7_open;
        }

        public boolean isPush8_open() {
            return push8_open;
        }

        public boolean isPush9_open() {
            return push9_open;
        }

        public int[] getPush10_day_times() {
            if (push10_day_times == null || push10_day_times.length < 2) {
                push10_day_times = new int[]{3, 1};
            }
            return push10_day_times;
        }

        public int[] getPush11_day_times() {
            if (push11_day_times == null || push11_day_times.length < 2) {
                push11_day_times = new int[]{2, 1};
            }
            return push11_day_times;
        }

        public int[] getPush13_day_times() {
            if (push13_day_times == null || push13_day_times.length < 2) {
                push13_day_times = new int[]{3, 1};
            }
            return push13_day_times;
        }

        public int[] getPush18_day_times() {
            // Only null or empty arrays are replaced here, so a one-element array reaches the
            // caller unchanged, unlike the two-entry checks of the push1 to push13 getters.
            if (push18_day_times == null || push18_day_times.length == 0) {
                push18_day_times = new int[]{1, 1};
            }
            return push18_day_times;
        }

        public int[] getPush1_day_times() {
            if (push1_day_times == null || push1_day_times.length < 2) {
                push1_day_times = new int[]{1, 1};
            }
            return push1_day_times;
        }

        public int[] getPush2_day_times() {
            if (push2_day_times == null || push2_day_times.length < 2) {
                push2_day_times = new int[]{3, 1};
            }
            return push2_day_times;
        }

        public int[] getPush3_day_times() {
            if (push3_day_times == null || push3_day_times.length < 2) {
                push3_day_times = new int[]{3, 1};
            }
            return push3_day_times;
        }

        public int[] getPush4_day_times() {
            if (push4_day_times == null || push4_day_times.length < 2) {
                push4_day_times = new int[]{2, 1};
            }
            return push4_day_times;
        }

        public int[] getPush5_day_times() {
            if (push5_day_times == null || push5_day_times.length < 2) {
                push5_day_times = new int[]{2, 1};
            }
            return push5_day_times;
        }

        public int[] getPush6_day_times() {
            if (push6_day_times == null || push6_day_times.length < 2) {
                push6_day_times = new int[]{1, 1};
            }
            return push6_day_times;
        }

        public int[] getPush7_day_times() {
            if (push7_day_times == null || push7_day_times.length < 2) {
                push7_day_times = new int[]{1, 2};
            }
            return push7_day_times;
        }

        public int[] getPush8_day_times() {
            if (push8_day_times == null || push8_day_times.length < 2) {
                push8_day_times = new int[]{2, 1};
            }
            return push8_day_times;
        }

        public int[] getPush9_day_times() {
            if (push9_day_times == null || push9_day_times.length < 2) {
                push9_day_times = new int[]{2, 1};
            }
            return push9_day_times;
        }

        public int getPush10_mutual_open() {
            return push10_mutual_open;
        }

        public int getPush11_mutual_open() {
            return push11_mutual_open;
        }

        public int getPush12_mutual_open() {
            return push12_mutual_open;
        }

        public int getPush13_mutual_open() {
            return push13_mutual_open;
        }

        public int getPush18_mutual_open() {
            return push18_mutual_open;
        }

        public int getPush1_mutual_open() {
            return push1_mutual_open;
        }

        public int getPush2_mutual_open() {
            return push2_mutual_open;
        }

        public int getPush3_mutual_open() {
            return push3_mutual_open;
        }

        public int getPush4_mutual_open() {
            return push4_mutual_open;
        }

        public int getPush5_mutual_open() {
            return push5_mutual_open;
        }

        public int getPush6_mutual_open() {
            return push6_mutual_open;
        }

        public int getPush7_mutual_open() {
            return push7_mutual_open;
        }

        public int getPush8_mutual_open() {
            return push8_mutual_open;
        }

        public int getPush9_mutual_open() {
            return push9_mutual_open;
        }

        public int getPush10_priority() {
            return push10_priority;
        }

        public int getPush11_priority() {
            return push11_priority;
        }

        public int getPush12_priority() {
            return push12_priority;
        }

        public int getPush13_priority() {
            return push13_priority;
        }

        public int getPush18_priority() {
            return push18_priority;
        }

        public int getPush1_priority() {
            return push1_priority;
        }

        public int getPush2_priority() {
            return push2_priority;
        }

        public int getPush3_priority() {
            return push3_priority;
        }

        public int getPush4_priority() {
            return push4_priority;
        }

        public int getPush5_priority() {
            return push5_priority;
        }

        public int getPush6_priority() {
            return push6_priority;
        }

        public int getPush7_priority() {
            return push7_priority;
        }

        public int getPush8_priority() {
            return push8_priority;
        }

        public int getPush9_priority() {
            return push9_priority;
        }

        public int getPush10_background_apps() {
            return push10_background_apps;
        }

        public int getPush12_cpu_temperate() {
            return push12_cpu_temperate;
        }

        public int getPush12_ram_percent() {
            return push12_ram_percent;
        }

        public int getPush13_background_apps() {
            return push13_background_apps;
        }

        public int getPush13_battery_percent() {
            return push13_battery_percent;
        }

        public int getPush1_junksize() {
            return push1_junksize;
        }

        /**
         * The brackets after the parameter list make the return type int[]; this legal older form
         * means the same as declaring int[] getPush1_junktime().
         */
        public int getPush1_junktime()[] {

            if (push1_junktime == null || push1_junktime.length == 0) {
                // Null or empty falls back to three entries, stored for later calls; a one-element
                // array is kept.
                push1_junktime = new int[]{3, 5, 7};
            }

            return push1_junktime;
        }

        public int getPush2_junksize() {
            return push2_junksize;
        }

        public int getPush2_percent() {
            // Unlike getPush3_percent, a zero here is replaced and stored as 80.
            if (push2_percent == 0) {
                push2_percent = 80;
            }
            return push2_percent;
        }

        public int getPush3_junksize() {
            return push3_junksize;
        }

        public int getPush3_percent() {
            return push3_percent;
        }

        public int getPush4_percent() {
            return push4_percent;
        }

        public int getPush5_backgroundapps() {
            return push5_backgroundapps;
        }

        public int getPush5_ram_percent() {
            return push5_ram_percent;
        }

        public int getPush6_consume_ram() {
            return push6_consume_ram;
        }

        public int getPush6_ram_percent() {
            return push6_ram_percent;
        }

        public int getPush7_ram_percent_remain() {
            return push7_ram_percent_remain;
        }

        public int getPush8_cpu_temperate() {
            return push8_cpu_temperate;
        }

        public int getPush9_cpu_temperate() {
            return push9_cpu_temperate;
        }

        public int[] getPush11_night_time() {
            // Needs at least two entries, so {21} becomes {21, 22}.
            if (push11_night_time == null || push11_night_time.length < 2) {
                push11_night_time = new int[]{21, 22};
            }
            return push11_night_time;
        }

        public int[][] getPush_rest_time() {
            if (push_rest_time == null || push_rest_time.length < 2) {
                // Needs at least two rows; null or a single row becomes the two default ranges.
                // Inner rows are not checked, so a short row passes through.
                push_rest_time = new int[][]{{22, 24}, {0, 8}};
            }
            return push_rest_time;
        }

        public boolean isPush13_open() {
            return push13_open;
        }

        public int getCheckTimeInterval() {
            if (checkTimeInterval == 0) {
                // 1,800,000 fits in int and is stored, so the zero test succeeds only on the first
                // call.
                checkTimeInterval = 30 * 60 * 1000;
            }
            return checkTimeInterval;
        }

        public int getScanTimeInterval() {
            if (scanTimeInterval == 0) {
                // 7,200,000 also fits in int and is stored the same way.
                scanTimeInterval = 120 * 60 * 1000;
            }
            return scanTimeInterval;
        }

        public int getNewStylePercent() {
            return newStylePercent == 0 ? 50 : newStylePercent;
        }

        public int[] getDayMax() {
            // Needs four entries; the default is a new array on every call and is not stored, so
            // changes a caller makes to it are lost.
            if (dayMax == null || dayMax.length < 4) {
                return new int[]{0, 2, 4, 6};
            }
            return dayMax;
        }

        public int[] getPush14_day_times() {
            if (push14_day_times == null || push14_day_times.length == 0) {
                push14_day_times = new int[]{1, 1};
            }
            return push14_day_times;
        }

        public int[] getPush14_scan_interval() {
            if (push14_scan_interval == null || push14_scan_interval.length == 0) {
                push14_scan_interval = new int[]{3, 5, 7, 9};
            }
            return push14_scan_interval;
        }

        public int[] getPush15_day_times() {
            if (push15_day_times == null || push15_day_times.length == 0) {
                push15_day_times = new int[]{7, 1};
            }
            return push15_day_times;
        }

        /**
         * Uses a get prefix, as push15 does, while the other entries' open flags use is.
         */
        public boolean getPush14_open() {
            return push14_open;
        }

        public int getPush14_mutual_open() {

            return push14_mutual_open;
        }

        public List<Integer> getPush14_mutual_num() {
            if (push14_mutual_num == null) {
                push14_mutual_num = Collections.emptyList();
            }
            return push14_mutual_num;
        }

        public int getPush14_priority() {
            return push14_priority;
        }

        public boolean getPush15_open() {
            return push15_open;
        }

        public int getPush15_mutual_open() {

            return push15_mutual_open;
        }

        public List<Integer> getPush15_mutual_num() {
            if (push15_mutual_num == null) {
                push15_mutual_num = Collections.emptyList();
            }
            return push15_mutual_num;
        }

        public int getPush15_priority() {
            return push15_priority;
        }

        public int[] getPush16_day_times() {
            // Same two-entry rule as the push1 to push13 getters.
            if (push16_day_times == null || push16_day_times.length < 2) {
                push16_day_times = new int[]{7, 1};
            }
            return push16_day_times;
        }

        public boolean isPush16_open() {
            return push16_open;
        }

        public int getPush16_mutual_open() {

            return push16_mutual_open;
        }

        public List<Integer> getPush16_mutual_num() {
            if (push16_mutual_num == null) {
                push16_mutual_num = Collections.emptyList();
            }
            return push16_mutual_num;
        }

        public int getPush16_priority() {
            return push16_priority;
        }

        public boolean isPush17_open() {
            return push17_open;
        }

        public int[] getPush17_day_times() {
            if (push17_day_times == null || push17_day_times.length < 2) {
                push17_day_times = new int[]{7, 1};
            }
            return push17_day_times;
        }

        public int getPush17_mutual_open() {

            return push17_mutual_open;
        }

        public List<Integer> getPush17_mutual_num() {
            if (push17_mutual_num == null) {
                push17_mutual_num = Collections.emptyList();
            }
            return push17_mutual_num;
        }

        public int getPush17_priority() {
            return push17_priority;
        }

        public boolean isPush19_open() {
            return push19_open;
        }

        /**
         * No fallback: the field starts as {7, 1}, but a null assigned elsewhere is returned as
         * null.
         */
        public int[] getPush19_day_times() {

            return push19_day_times;
        }

        public int getPush19_mutual_open() {
            return push19_mutual_open;
        }

        /**
         * Returned as is, unlike the other mutual_num getters, which replace null.
         */
        public List<Integer> getPush19_mutual_num() {

            return push19_mutual_num;
        }

        public int getPush19_priority() {

            return push19_priority;
        }

        public int getPush19_day_no_use() {
            return push19_day_no_use;
        }
    }

    public class ScanSecurity {
        public long scanInterval;

        public long getScanInterval() {
            // 5 * 24 * 60 * 60 * 1000 is computed in int as 432,000,000, below the int limit, then
            // widened to long; the default is not stored.
            return scanInterval == 0 ? 5 * 24 * 60 * 60 * 1000 : scanInterval;
        }
    }

    /**
     * Getters treat 0 or null as unset and return defaults without storing them, except
     * getCPUCool_time, which overwrites its field.
     */
    public class CpuCondition {
        public long CPUCool_time;

        public long CPUCool_boost_time;

        public int CPUCool_temp;

        public int CPUCool_temp_Min;

        public int CPUCool_temp_Max;

        /**
         * C-style array declaration; the field's type is float[].
         */
        public float CPUCool_temp_random[];

        public long getCPUCool_boost_time() {
            // 2 * 60 * 1000 = 120,000.
            return CPUCool_boost_time == 0 ? 2 * 60 * 1000 : CPUCool_boost_time;
        }

        public int getCPUCool_temp() {
            return CPUCool_temp == 0 ? 45 : CPUCool_temp;
        }

        public int getCPUCool_temp_Max() {
            return CPUCool_temp_Max == 0 ? 65 : CPUCool_temp_Max;
        }

        public int getCPUCool_temp_Min() {
            // 0 reads as 50, above the 45 that getCPUCool_temp returns for an unset value.
            return CPUCool_temp_Min == 0 ? 50 : CPUCool_temp_Min;
        }

        public float[] getCPUCool_temp_random() {
            // A new two-element array on each null read, not stored.
            return CPUCool_temp_random == null ? new float[]{0.5f, 4f} : CPUCool_temp_random;
        }

        public long getCPUCool_time() {
            // Overwrites the field with 1,200,000 and returns 1,200,000, so any loaded
            // CPUCool_time is replaced on every call.
            CPUCool_time = 20 * 60 * 1000;
            return 20 * 60L * 1000L;
        }
    }

    public class JunkClean {
        /**
         * A compile-time constant, 10 * 60 * 1000 = 600,000, which an inner class may declare
         * static.
         */
        public static final int CONST_JUNK_SCAN_INTERVAL = 10 * 60 * 1000;

        public long junkScanInterval;

        public long junkCleanInterval;

        public long getJunkCleanInterval() {
            // Overwrites the field and returns 24 * 60 * 1000 = 1,440,000 whatever was loaded.
            junkCleanInterval = 24 * 60 * 1000;
            return 24 * 60L * 1000L;
        }

        public long getJunkScanInterval() {
            // 0 reads as 600,000 without being stored.
            return junkScanInterval == 0 ? CONST_JUNK_SCAN_INTERVAL : junkScanInterval;
        }
    }

    public class PhoneBoost {
        public long Boost_time;

        public long Boost_scan_time;

        public long Boost_clean_time;

        public long getBoost_clean_time() {
            // Always stores and returns 1,200,000, replacing the loaded value.
            Boost_clean_time = 20 * 60 * 1000;
            return 20 * 60L * 1000L;
        }

        public long getBoost_time() {
            // 0 reads as 3,600,000.
            return Boost_time == 0 ? 60 * 60 * 1000 : Boost_time;
        }

        public long getBoost_scan_time() {
            // 0 reads as 600,000.
            return Boost_scan_time == 0 ? 10 * 60 * 1000 : Boost_scan_time;
        }
    }

    public class DeepCleanSaver {
        public long saverInterval;

        public long getDeepClean_time() {
            // Overwrites saverInterval with 1,200,000 and returns that constant.
            saverInterval = 20 * 60 * 1000;
            return 20 * 60L * 1000L;
        }
    }

    public class WechatSaver {
        public long saverInterval;

        public long getWechat_time() {
            saverInterval = 20 * 60 * 1000;
            // The field was just set to 1,200,000, so the zero branch cannot run and the result is
            // always 1,200,000.
            return saverInterval == 0 ? 20 * 60L * 1000L : saverInterval;
        }
    }

    public class QQSaver {
        public long saverInterval;

        public long getQQ_time() {
            saverInterval = 20 * 60 * 1000;
            // As in WechatSaver, the assignment above makes the zero test false, so this always
            // returns 1,200,000.
            return saverInterval == 0 ? 20 * 60L * 1000L : saverInterval;
        }
    }

    public class VirusSaver {
        public long getVirus_time() {
            // The int product 1,200,000 is widened to long; no field backs this value.
            return 20 * 60 * 1000;
        }
    }

    public class BatterySaver {
        public long saverInterval;

        public long getBattery_time() {
            // Always 1,200,000 ms; saverInterval is left to getSaverInterval.
            return 20 * 60L * 1000L;
        }

        public long getSaverInterval() {
            // After the 60L the arithmetic runs in long, giving 432,000,000 for an unset field;
            // the default is not stored.
            return saverInterval == 0 ? 5 * 24 * 60 * 60L * 1000L : saverInterval;
        }
    }

    /**
     * Every getter returns its raw field; the intervals are in seconds per the trailing comments.
     */
    public class ResultAdGuide {
        public boolean closeBtnShow = false;

        public boolean slideUpShow = false;

        public int realCloseInterval = 10; // s

        public int slideUpShowInterval = 2; // s

        public int closeBtnShowInterval = 2; // s

        public int admobInterval = 2; // s

        public int fbInterval = 2; // s

        public int mobPubInterval = 2; // s

        public int getAdmobInterval() {
            return admobInterval;
        }

        public int getCloseBtnShowInterval() {
            return closeBtnShowInterval;
        }

        public int getFbInterval() {
            return fbInterval;
        }

        public int getMobPubInterval() {
            return mobPubInterval;
        }

        public int getRealCloseInterval() {
            return realCloseInterval;
        }

        public int getSlideUpShowInterval() {
            return slideUpShowInterval;
        }

        public boolean isCloseBtnShow() {
            return closeBtnShow;
        }

        public boolean isSlideUpShow() {
            return slideUpShow;
        }
    }

    /**
     * A plain holder; the getters return fields unchanged, and nothing here checks from against to
     * or the url for null.
     */
    public class CleanRulePatch {
        public int minVersion;
        public int from;
        public int to;
        public String url;

        public int getFrom() {
            return from;
        }

        public int getMinVersion() {
            return minVersion;
        }

        public int getTo() {
            return to;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Getters return fields unchanged; overlayDialogShowByBoostTimes is the one value that starts
     * null.
     */
    public class Consts {
        public boolean showUsageAccessSetting = true;
        public int checkUsageAccessCount = 3;
        public int showUsageAccessDialogCount = 3;

        public boolean showSmartLock = true;

        public boolean showFastCharge = false;
        public boolean showClean = true;
        public boolean showLaunchBoosting = false;
        public boolean showNotificationBar = false;
        public boolean showNotificationFunction = false;
        public boolean showNotificationManagement = true;
        public boolean enableLonglive = true;
        public boolean showAppManager = false;
        public boolean showBigFile = false;
        public boolean showBigFileResultCard = false;
        public boolean showFloatingBall = false;
        public boolean showFloatingBallFunction = false;

        public boolean showOverlayDialog = true;
        public boolean overlayDialogBackCancel = true;
        /**
         * Null by default, and getOverlayDialogShowByBoostTimes returns it unchanged.
         */
        public int[] overlayDialogShowByBoostTimes;

        public int getCheckUsageAccessCount() {
            return checkUsageAccessCount;
        }

        public int[] getOverlayDialogShowByBoostTimes() {
            return overlayDialogShowByBoostTimes;
        }

        public int getShowUsageAccessDialogCount() {
            return showUsageAccessDialogCount;
        }

        public boolean isEnableLonglive() {
            return enableLonglive;
        }

        /**
         * Declared among the getters, but initialised like the other fields when a Consts is
         * created.
         */
        public boolean openMainPageNotiRedPoint = true;
        public boolean isOpenMainPageNotiRedPoint() {
            return openMainPageNotiRedPoint;
        }

        public boolean isOverlayDialogBackCancel() {
            return overlayDialogBackCancel;
        }

        public boolean isShowAppManager() {
            return showAppManager;
        }

        public boolean isShowBigFile() {
            return showBigFile;
        }

        public boolean isShowBigFileResultCard() {
            return showBigFileResultCard;
        }

        public boolean isShowClean() {
            return showClean;
        }

        public boolean isShowFastCharge() {
            return showFastCharge;
        }

        public boolean isShowFloatingBall() {
            return showFloatingBall;
        }

        public boolean isShowFloatingBallFunction() {
            return showFloatingBallFunction;
        }

        public boolean isShowLaunchBoosting() {
            return showLaunchBoosting;
        }

        public boolean isShowNotificationBar() {
            return showNotificationBar;
        }

        public boolean isShowNotificationFunction() {
            return showNotificationFunction;
        }

        public boolean isShowNotificationManagement() {
            return showNotificationManagement;
        }

        public boolean isShowOverlayDialog() {
            return showOverlayDialog;
        }

        public boolean isShowSmartLock() {
            return showSmartLock;
        }

        public boolean isShowUsageAccessSetting() {
            return showUsageAccessSetting;
        }
    }

    public class FloatingBallParameter {
        public int maxShowCounts = 3;

        public long getFloatBallInterval() {
            // Reads floatBallInterval, declared further down; field order inside a class does not
            // limit method access.
            int interval = this.floatBallInterval;
            // Only 1 to 24 are accepted; 0, negatives and values above 24 give 14,400,000, the
            // same result as the default 4.
            if (interval <= 0 || interval > 24) {
                return 14400000L;
            }
            // int arithmetic: 24 gives 86,400,000, still below the int limit, and 4 gives
            // 14,400,000 before widening to long.
            return interval * 60 * 60 * 1000;
        }

        public int getMaxHlgCounts() {
            // Reads maxShowCounts; 0 reads as 3 without being stored.
            return maxShowCounts == 0 ? 3 : maxShowCounts;
        }

        public int floatBallInterval = 4;
    }

    /**
     * The only section with setters and a toString; disabled by default.
     */
    public class AppScore {
        public boolean enable = false;

        public boolean countryEnable = false;

        public String[] openCountryArray;

        public long showTime = 7200000L;

        public int showCount = 1;

        public String[] getOpenCountryArray() {
            // Null becomes four country codes and is stored; the setter can put null back, which
            // the next call replaces again.
            if (openCountryArray == null) {
                openCountryArray = new String[]{"MY", "HK", "ID", "IN"};
            }
            return openCountryArray;
        }

        public int getShowCount() {
            return showCount;
        }

        public long getShowTime() {
            return showTime;
        }

        public boolean isCountryEnable() {
            return countryEnable;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setOpenCountryArray(String[] openCountryArray) {
            this.openCountryArray = openCountryArray;
        }

        public void setShowCount(int showCount) {
            this.showCount = showCount;
        }

        public void setShowTime(long showTime) {
            this.showTime = showTime;
        }

        @Override
        public String toString() {
            // Arrays.toString prints "null" for a null array, so toString works before
            // getOpenCountryArray has run.
            return "AppScore{" +
                    "enable=" + enable +
                    ", countryEnable=" + countryEnable +
                    ", openCountryArray=" + Arrays.toString(openCountryArray) +
                    ", showTime=" + showTime +
                    ", showCount=" + showCount +
                    '}';
        }
    }

    /**
     * The new Interval carries its own defaults and is stored, so from then on isValid returns
     * true.
     */
    public Interval getInterval() {
        if (interval == null) {
            interval = new Interval();
        }
        return interval;
    }

    /**
     * No fallback: returns null when the section is missing.
     */
    public IgnoreList getIgnoreList() {
        return ignoreList;
    }

    /**
     * Created on the first null read and stored; the other section getters below follow the same
     * pattern.
     */
    public ResultCard getResultCard() {
        if (resultCard == null) {
            resultCard = new ResultCard();
        }
        return resultCard;
    }

    /**
     * @Description 获取配置的控制显示项.
     */
    public Consts getConsts() {
        if (consts == null) {
            consts = new Consts();
        }
        return consts;
    }

    /**
     * @Description 获取评分配置.
     */
    public AppScore getAppScoreConfig() {
        if (appScoreConfig == null) {
            appScoreConfig = new AppScore();
        }
        return appScoreConfig;
    }

    /**
     * @Description 应用桌面图标配置.
     */
    public AppIcon getAppIcon() {
        if (appIcon == null) {
            appIcon = new AppIcon();
        }
        return appIcon;
    }

    /**
     * @Description GpScore配置.
     */
    public GpScore getGpScore() {
        if (gpScore == null) {
            gpScore = new GpScore();
        }
        return gpScore;
    }

    /**
     * @Description FacebookLike 配置.
     */
    public FacebookLike getFacebookLike() {
        if (facebookLike == null) {
            facebookLike = new FacebookLike();
        }
        return facebookLike;
    }

    /**
     * @Description 点击应用桌面图标的提升体验弹窗.
     */
    public HashMap<String, Integer> getVipDialog() {
        if (vipDialog == null) {
            // The default map is stored, so entries a caller puts or removes persist for later
            // calls.
            vipDialog = new HashMap<>();
            vipDialog.put("limit3", 0);
            vipDialog.put("limit7", 1);
            vipDialog.put("limitMore", 3);
            vipDialog.put("limitTotal", 5);
        }
        return vipDialog;
    }

    /**
     * @Description 自动加速配置.
     */
    public AutoClean getAutoClean() {
        if (autoClean == null) {
            autoClean = new AutoClean();
        }
        return autoClean;
    }

    /**
     * @Description 悬浮按钮配置.
     */
    public FloatButton getFloatButton() {
        if (floatButton == null) {
            floatButton = new FloatButton();
        }
        return floatButton;
    }

    /**
     * @Description 低配手机配置.
     */
    public LowConfigPhone getLowConfigPhone() {
        if (lowConfigPhone == null) {
            lowConfigPhone = new LowConfigPhone();
        }
        return lowConfigPhone;
    }

    /**
     * @Description 相册配置.
     */
    public Photo getPhoto() {
        if (photo == null) {
            photo = new Photo();
        }
        return photo;
    }

    /**
     * Created on demand like the others; its own getters pass fields through with no fallback.
     */
    public AutoStartToast getAutoStartToast() {
        if (autoStartToast == null) {
            autoStartToast = new AutoStartToast();
        }
        return autoStartToast;
    }

    /**
     * @Description 电池充满.
     */
    public BatteryStatus getBatteryStatus() {
        if (batteryStatus == null) {
            batteryStatus = new BatteryStatus();
        }
        return batteryStatus;
    }

    public BatteryDraining getBatteryDraining() {
        if (batteryDraining == null) {
            batteryDraining = new BatteryDraining();
        }
        return batteryDraining;
    }

    /**
     * @Description 电池电量状态的配置.
     */
    public BatteryRemain getBatteryRemain() {
        if (batteryRemain == null) {
            batteryRemain = new BatteryRemain();
        }
        return batteryRemain;
    }

    /**
     * @Description CPU dialog 的配置.
     */
    public CPUDialog getCpuDialog() {
        if (cpuDialog == null) {
            cpuDialog = new CPUDialog();
        }
        return cpuDialog;
    }

    /**
     * @Description 弹窗控制.
     */
    public WindowDialog getWindowDialog() {
        if (windowDialog == null) {
            windowDialog = new WindowDialog();
        }
        return windowDialog;
    }

    public ShowRecommendBigFile getShowRecommendBigFile() {
        if (showRecommendBigFile == null) {
            showRecommendBigFile = new ShowRecommendBigFile();
        }
        return showRecommendBigFile;
    }

    public Recommend getRecommend() {
        if (recommend == null) {
            recommend = new Recommend();
        }
        return recommend;
    }

    public BuyAgainDialog getBuyAgainDialog() {
        if (buyAgainDialog == null) {
            buyAgainDialog = new BuyAgainDialog();
        }
        return buyAgainDialog;
    }

    public FunctionControl getFunctionControl() {
        if (functionControl == null) {
            functionControl = new FunctionControl();
        }
        return functionControl;
    }

    public HomeCardShowTime getControlHomeCardShowTime() {
        if (controlHomeCardShowTime == null) {
            controlHomeCardShowTime = new HomeCardShowTime();
        }
        return controlHomeCardShowTime;
    }

    public String getSegmentId() {
        // Not stored: the field stays null and every call builds the answer again.
        return segmentId == null ? "1" : segmentId;
    }

    public CleanRulePatch[] getCleanRulePatches() {
        if (cleanRulePatches == null) {
            // A zero-length array is stored, so later calls return the same empty instance.
            cleanRulePatches = new CleanRulePatch[0];
        }
        return cleanRulePatches;
    }

    public ProtectControl getProtectControl() {
        if (protectControl == null) {
            protectControl = new ProtectControl();
        }
        return protectControl;
    }
}
