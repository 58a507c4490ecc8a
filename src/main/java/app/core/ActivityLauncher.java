/*
 * Shows a custom toast near the bottom of the screen that walks the user through two numbered
 * steps for enabling a setting. The code-based entry picks a fixed pair of step texts for a type
 * code and passes them to the long-duration variant. That variant inflates the guide layout, sizes
 * it, fills in the texts, makes the background translucent and shows it.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 权限引导提示
 */
public class ActivityLauncher {
    public static void showPermissionGuide(Context context, CharSequence text1, CharSequence text2) {
        showPermissionGuideWithDuration(context,text1,text2,Toast.LENGTH_LONG);
    }

    /**
     * Returns silently on a null context. The toast is created on the application context, while
     * the layout is inflated from the context that was passed in.
     */
    public static void showPermissionGuideWithDuration(Context context, CharSequence text1, CharSequence text2, int showTime) {
        if(context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        Toast toast= new Toast(appContext);
        View view = LayoutInflater.from(context).inflate(com.many.happy.weather.R.layout.ly_permission_guid, null);
        LinearLayout llGuid = (LinearLayout)view.findViewById(com.many.happy.weather.R.id.ll_guid);
        // Fixes the guide box at 345 dp wide, converted to pixels for the device density, and lets
        // its height follow the texts.
        LinearLayout.LayoutParams lpGuid = new LinearLayout.LayoutParams(DimenUtil.dpToPx(context, 345.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        llGuid.setLayoutParams(lpGuid);
        TextView tvGuid1 = (TextView)view.findViewById(com.many.happy.weather.R.id.tv_guide_step_1);
        TextView tvGuid2 = (TextView)view.findViewById(com.many.happy.weather.R.id.tv_guide_step_2);
        // A null or empty text leaves the layout's own default text in that view rather than
        // blanking it.
        if(!TextUtils.isEmpty(text1)) {
            tvGuid1.setText(text1);
        }
        if(!TextUtils.isEmpty(text2)) {
            tvGuid2.setText(text2);
        }
        // An alpha of 200 out of 255 leaves the background about 78% opaque.
        llGuid.getBackground().setAlpha(200);
        toast.setDuration(showTime);
        // Anchors the toast to the bottom edge, lifted 80 pixels.
        toast.setGravity(Gravity.BOTTOM, 0, 80);
        toast.setView(view);
        toast.show();
    }

    public static void showPermissionGuideForCode(Context context, int type) {
        // Codes 101 through 106 each select one pair of step texts; any other code shows nothing.
        switch (type) {
            case 101: {
                showPermissionGuide(context,"1、找到【高倍天气】", "2、开启【自启动开关】");
                break;
            }
            case 102: {
                showPermissionGuide(context,"1、下滑至底部找到【后台弹出界面】权限", "2、开启【后台弹出界面】权限");
                break;
            }
            case 103: {
                showPermissionGuide(context,"1、找到【高倍天气】", "2、开启【查看使用情况】权限");
                break;
            }
            case 104: {
                showPermissionGuide(context,"1、找到【高倍天气】", "2、开启【通知使用权】开关");
                break;
            }
            case 105: {
                showPermissionGuide(context,"1、找到【高倍天气】", "2、开启【显示在其他应用上层】或者【悬浮窗】权限");
                break;
            }
            case 106: {
                showPermissionGuide(context,"1、找到【高倍天气】", "2、开启允许通知");
                break;
            }
        }
    }
}
