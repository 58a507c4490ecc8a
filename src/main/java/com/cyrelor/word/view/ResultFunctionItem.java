/*
 * A FrameLayout card that inflates result_function_item in its constructor and, through updateView
 * or setData, shows an icon, title and button text chosen by a function type from 1 to 14.
 * setShowType records which result screen hosts the card. onClick reads showType only to pick
 * which analytics event to report, then uses functionType to start the matching activity and, in
 * most branches, finish the hosting NewResultActivity. Clicks also read and write static state on
 * NewMainFragment and MyApp, and the power-saving branch lazily loads a BatteryInfo to build a
 * remaining-time text.
 */
package com.cyrelor.word.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.MyApp;
import com.cyrelor.word.modules.CleanAnimActivity;
import com.cyrelor.word.modules.NotificationFuncRelevant.NotificationListActivity;
import com.cyrelor.word.modules.bigfile.BigFileActivity;
import com.cyrelor.word.modules.main.deepclean.DeepCleanManagerAct2;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.cyrelor.word.modules.result.NewResultActivity;
import com.cyrelor.word.modules.shortvideo.ShortVideoCleanAct;
import com.cyrelor.word.modules.softmanage.SoftManageActivity;
import com.cyrelor.word.modules.videocompress.VideoCompressAct;
import com.cyrelor.word.modules.viruskillnew.VirusKillActivity;

import java.util.List;

import app.core.AppInstallChecker;
import app.core.Analytics;
import app.core.AppItem;
import app.core.ToastUtils;
import app.core.NotificationFilter;
import app.core.BatteryInfo;

public class ResultFunctionItem
        extends FrameLayout
        implements View.OnClickListener {

    /**
     * Set by updateView and read by onClick; the default 0 matches no case, so a card clicked
     * before updateView does nothing.
     */
    public int functionType;

    public ImageView iconImage;
    public TextView mainTitle;
    public TextView subTitle;
    public TextView watchText;

    /**
     * Kept from the constructor and cast to NewResultActivity in most click branches, so the card
     * must be hosted by that activity for those clicks to work.
     */
    public Context context;

    public ResultFunctionItem(Context context) {
        this(context, null);
    }

    public ResultFunctionItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Passes no button color, so the button text keeps its current color.
     */
    public void setData(int functionType, String subTitleText) {
        updateView(functionType, subTitleText, null);
    }

    public ResultFunctionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this as root attaches the layout, so the child lookups below run on the
        // card itself.
        View v = LayoutInflater.from(context).inflate(R.layout.result_function_item, this);
        mainTitle = v.findViewById(R.id.tv_main_title);
        subTitle = v.findViewById(R.id.tv_sub_title);
        iconImage = v.findViewById(R.id.img_icon);
        watchText = v.findViewById(R.id.tv_watch);
        this.setOnClickListener(this);
    }

    /**
     * Tells onClick which screen the card sits on; the default -1 matches none of the compared
     * values, so no analytics event is sent until it is set.
     */
    public int showType = -1;

    public void setShowType(int showType) {
        this.showType = showType;
    }
    public BatteryInfo battery;
    /**
     * Fills battery at most once: it first tries a clone of the app-wide data store and, if
     * cloning throws, falls back to the shared instance itself; if that also throws, battery stays
     * null.
     */
    public final void loadModel() {
        if (battery == null) {
            try {
                battery = (BatteryInfo) MyApp.getDataStore().clone();
            } catch (Exception e) {
                e.printStackTrace();

                try {
                    battery = MyApp.getDataStore();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        if (battery != null) {
            formatDuration();
        }
    }
    /**
     * Stores the type for onClick before touching the views, so the click route follows the latest
     * call even for a type this method does not style.
     */
    public void updateView(int functionType, String subTitleText, String watchColor) {
        this.functionType = functionType;
        // An empty or null subtitle keeps the previous text; a non-empty one is parsed as HTML, so
        // inline markup in it is rendered as styling.
        if (!TextUtils.isEmpty(subTitleText)) {
            subTitle.setText(Html.fromHtml(subTitleText));
        }
        // The color string goes through Color.parseColor, which accepts forms like #FF8800 and
        // throws IllegalArgumentException for text it cannot parse.
        if (!TextUtils.isEmpty(watchColor)) {
            watchText.setTextColor(Color.parseColor(watchColor));
        }
        if (functionType == 1) {
            iconImage.setImageResource(R.drawable.ic_function_cool);
            mainTitle.setText("手机降温");
            watchText.setText("马上降温");
        } else if (functionType == 3) {
            iconImage.setImageResource(R.drawable.index_batlery);
            mainTitle.setText("超强省电");
            watchText.setText("马上省电");
        } else if (functionType == 2) {
            iconImage.setImageResource(R.drawable.ic_function_speed);
            mainTitle.setText("手机加速");
            watchText.setText("马上加速");
        } else if (functionType == 4) {
            iconImage.setImageResource(R.drawable.ic_function_notification);
            mainTitle.setText("通知栏清理");
            watchText.setText("马上清理");
        } else if (functionType == 5) {
            // Types 5, 6, 7 and 11 set no button text, so the button shows whatever the layout or
            // an earlier call left there.
            iconImage.setImageResource(R.drawable.ic_function_deepclean);
            mainTitle.setText("深度清理");
        } else if (functionType == 6) {
            iconImage.setImageResource(R.drawable.ic_function_wechat);
            mainTitle.setText("微信专清");
        } else if (functionType == 7) {
            iconImage.setImageResource(R.drawable.ic_function_shortvideo);
            mainTitle.setText("短视频专清");
        } else if (functionType == 8) {
            iconImage.setImageResource(R.drawable.ic_function_vir);
            mainTitle.setText("手机杀毒");
            watchText.setText("马上处理");
        } else if (functionType == 9) {
            iconImage.setImageResource(R.drawable.ic_function_bigfile);
            mainTitle.setText("大文件清理");
            watchText.setText("马上处理");
        } else if (functionType == 10) {
            iconImage.setImageResource(R.drawable.ic_function_videocompress);
            mainTitle.setText("视频压缩");
            watchText.setText("马上压缩");
        } else if (functionType == 11) {
            iconImage.setImageResource(R.drawable.ic_function_soft);
            mainTitle.setText("软件卸载");
        } else if (functionType == 12) {
            iconImage.setImageResource(R.drawable.ic_function_soft);
            mainTitle.setText("安装包清理");
            watchText.setText("马上清理");
        } else if (functionType == 13) {
            iconImage.setImageResource(R.drawable.ic_douyin_short_clean_icon);
            mainTitle.setText("抖音清理");
            watchText.setText("马上清理");
        } else if (functionType == 14) {
            iconImage.setImageResource(R.drawable.ic_kuaishou_short_clean_icon);
            mainTitle.setText("快手清理");
            watchText.setText("马上清理");
        }
    }

    /**
     * Needs battery to be non-null and its estimate list to hold at least two entries, the first
     * an Integer, read as hours then minutes. For example, [0, 45] gives "45 分钟" and [2, 5] gives
     * "2 小时 5 分钟"; zero hours drops the hour part.
     */
    public final String formatDuration(){
        List list = battery.getEstimatedTime();
        if (( (Integer)list.get(0)).intValue() == 0) {
            return list.get(1) + " 分钟";
        }
        else {
            return  list.get(0) + " 小时 " + list.get(1) + " 分钟";
        }
    }

    /**
     * Each branch may first report an analytics event chosen by showType, then starts its target;
     * the route itself depends only on functionType.
     */
    @Override
    public void onClick(View v) {
        switch (functionType) {
            case 4:
                if (showType == 1) {
                    Analytics.reportSimpleEvent("temperature_finish_notice_click");
                }


                // When the notification listener permission is granted, opens the notification
                // list and closes the result page.
                if (NotificationFilter.Companion.getInstance().isListenerEnabled(context)) {
                    context.startActivity(new Intent(context, NotificationListActivity.class));
                    ((NewResultActivity) context).finish();
                }else{
                    // Otherwise the flag is cleared before sending the user to the system
                    // notification-listener settings, and the result page is not finished.
                    MyApp.initialized = false;
                    context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                }

                break;
            case 1:
                if (showType == 7) {
                    Analytics.reportEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "speed_temperature"));
                } else if (showType == 0) {
                    Analytics.reportEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "electric_temperature"));
                } else if (showType == 3) {
                    Analytics.reportSimpleEvent("notice_finish_temperature_click");
                }
                // Cases 1, 2 and 3 share CleanAnimActivity and differ only by the type extra: 1
                // here, 7 for case 2 and 0 for case 3.
                context.startActivity(new Intent(context, CleanAnimActivity.class)
                        .putExtra("type", 1));
                ((NewResultActivity) context).finish();
                break;
            case 2:
                if (showType == 0) {
                    Analytics.reportEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "electric_speed"));
                } else if(showType == 3){
                    Analytics.reportSimpleEvent("notice_finish_speed_click");
                }
                context.startActivity(new Intent(context, CleanAnimActivity.class)
                        .putExtra("type", 7));
                ((NewResultActivity) context).finish();
                break;
            case 3:
                if (showType == 1) {
                    Analytics.reportSimpleEvent("temperature_finish_electric_click");
                }

                // Must run before formatDuration below, which dereferences battery.
                loadModel();

                List<AppItem> list = NewMainFragment.scanResultHolder.getAppList();
                // App count passed to the animation screen, never below 1: a null or empty scan
                // list gives 1, and a list of 12 apps gives 12.
                int len = 1;
                if (list != null && list.size() > 0) {
                    len = list.size();
                }

                context.startActivity(new Intent(context, CleanAnimActivity.class)
                        .putExtra("type", 0)
                        .putExtra("app_num", len)
                        .putExtra("tip", formatDuration()));
                ((NewResultActivity) context).finish();
                break;
            case 5:
                // Sets the static scanned flag on NewMainFragment before leaving; case 7 and the
                // installed branches of cases 13 and 14 set it too.
                NewMainFragment.qqVideoScanned = true;

                if (showType == 4) {
                    Analytics.reportEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "refuse_clear_depth"));
                } else if (showType == 5) {
                    Analytics.reportEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "wechat_depth"));
                } else if (showType == 6) {
                    Analytics.reportEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "qq_depth"));
                }

                context.startActivity(new Intent(context, DeepCleanManagerAct2.class));
                ((NewResultActivity) context).finish();
                break;
            case 6:
                if (showType == 4) {
                    Analytics.reportEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "refuse_clear_wechat"));
                } else if (showType == 6) {
                    Analytics.reportEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "qq_wechat"));
                }
                context.startActivity(new Intent(context, WeChatCleanActivity.class));
                ((NewResultActivity) context).finish();
                break;
            case 7:
                if (showType == 5) {
                    Analytics.reportSimpleEvent("wechat_finish_short_click");
                } else if(showType == 10){
                    Analytics.reportSimpleEvent("depth_clear_finish_compression_click");
                }
                NewMainFragment.qqVideoScanned = true;
                context.startActivity(new Intent(context, ShortVideoCleanAct.class));
                ((NewResultActivity) context).finish();
                break;
            case 8:
                if (showType == 7) {
                    Analytics.reportEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "speed_antivirus"));
                }
                // Unlike the other branches, the target intent comes from
                // VirusKillActivity.createIntent.
                context.startActivity(VirusKillActivity.createIntent(getContext()));
                ((NewResultActivity) context).finish();
                break;
            case 9:
                if (showType == 9) {
                    Analytics.reportEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "shake_sound_wechat"));
                } else if(showType == 10){
                    Analytics.reportSimpleEvent("depth_clear_finish_management_click");
                }else if(showType == 11){
                    Analytics.reportEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "fast_hand_wechat"));
                }
                context.startActivity(new Intent(context, BigFileActivity.class));
                ((NewResultActivity) context).finish();
                break;
            case 10:
                if (showType == 9) {
                    Analytics.reportEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "shake_sound_depth"));
                }else if (showType == 11) {
                    Analytics.reportEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "fast_hand_depth"));
                }
                context.startActivity(new Intent(context, VideoCompressAct.class));
                ((NewResultActivity) context).finish();
                break;
            // Both types open SoftManageActivity; functionType only decides which analytics label
            // is sent when showType is 8.
            case 11:
            case 12:
                if (showType == 8) {
                    if (functionType == 11) {
                        Analytics.reportEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "antivirus_app"));
                    }

                    if (functionType == 12) {
                        Analytics.reportEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "antivirus_app_pack"));
                    }
                }
                context.startActivity(new Intent(context, SoftManageActivity.class));
                ((NewResultActivity) context).finish();
                break;
            case 13:
                // The short-video screen opens, with a clean-type extra, only when the app is
                // installed; otherwise a toast appears. Neither path finishes the result page.
                if (AppInstallChecker.isDouyinInstalled()) {
                    NewMainFragment.qqVideoScanned = true;
                    context.startActivity(new Intent(context, ShortVideoCleanAct.class)
                            .putExtra("sv_clean_type", 11011));

                } else {
                    ToastUtils.showShortToast("您未安装此应用");
                }

                // This event is reported whether or not the app was installed.
                if (showType == 5) {
                    Analytics.reportEvent("page_click_btn", Pair.create("features_result_page_bnt_click", "wechat_shake"));
                }

                break;
            case 14:
                // Same pattern as case 13 with a different clean-type extra, and no analytics
                // event.
                if (AppInstallChecker.isKuaishouInstalled()) {
                    NewMainFragment.qqVideoScanned = true;
                    context.startActivity(new Intent(context, ShortVideoCleanAct.class)
                            .putExtra("sv_clean_type", 11012));
                } else {
                    ToastUtils.showShortToast("您未安装此应用");
                }
                break;
        }
    }
}
