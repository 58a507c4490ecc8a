/*
 * Builds the banner that PermissionGuideView uses when the requested permissions include
 * SYSTEM_ALERT_WINDOW. The constructor derives a base size from the screen width. fillContent then
 * fills the given parent in one of two ways, depending on MiuiDetector.isMiui(). On MIUI it adds a
 * fixed-size looping animation followed by an open-window caption. Elsewhere it adds a full-width
 * looping animation with the app icon and app name layered over it. The GuideContent getters
 * report a fixed 68dp height, a Y of 0, and -1 from getGravity.
 */
package mobi.melvono.permissionguide;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import mobi.melvono.permissionsdk.R;

public class OverlayGuide implements GuideContent {
    public Context context;
    /**
     * Pixel size set once in initSize; both animation views use it as their height.
     */
    public int guideSize;
    public OverlayGuide(Context context,@NonNull PermissionGuide.GuideRequest info){
        this.context=context;
        initSize();
    }
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; 50dp at density 2.625 gives
     * 131.25 + 0.5, truncated to 131.
     */
    public static int dpToPx(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    /**
     * Resolves the label through its string resource id. A label with no resource id (labelRes 0)
     * makes getString throw. Any exception is printed and null is returned, which fillContent
     * treats as having no name.
     */
    public synchronized static String getAppName(Context context){
        String appName=null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }
    private void initSize(){
        // Scales 140 units on a 720-unit-wide reference to the real screen: 1080 px gives
        // 1080*140/720 = 210 px. Multiplying first means the integer division truncates only once.
        guideSize=   DisplayUtil.getScreenWidth(context)*140/720;
    }

    private View createAnimationView(Context context){

        LottieAnimationView animationView = new LottieAnimationView(context);
        // Width is guideSize/0.875, which is 8/7 of the height; with guideSize 210 the view is 240
        // x 210 px.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams((int)(guideSize/0.875f),guideSize);
        animationView.setLayoutParams(params);
        animationView.setAnimation("data.json");
        animationView.setImageAssetsFolder("images/");
        // A repeat count of -1 is Lottie's infinite repeat, so the animation loops until
        // cancelled.
        animationView.setRepeatCount(-1);
        animationView.playAnimation();
        return animationView;
    }
    private View createFullAnimationView(Context context){
        LottieAnimationView animationView = new LottieAnimationView(context);
        // Spans the parent's width with guideSize as its height, and reads its assets from the
        // popwindow folder instead of the root one.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,guideSize);
        animationView.setLayoutParams(params);
        animationView.setAnimation("popwindow/data.json");
        animationView.setImageAssetsFolder("popwindow/images/");
        animationView.setRepeatCount(-1);
        animationView.playAnimation();
        return animationView;
    }
    private TextView createOpenText(Context context){
        TextView text=new TextView(context);
        // Matches the parent in both directions and centres the caption within whatever space the
        // row gives it.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        text.setLayoutParams(params);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.permission_sdk_open_pop_window);
        return text;
    }
    @Override
    public int getGravity() {
        return -1;
    }

    @Override
    public void fillContent(Context context, ViewGroup parent) {
        // The MIUI branch gives the parent a background colour and puts the animation and caption
        // side by side in it. The other branch stacks views inside a FrameLayout.
        if(MiuiDetector.isMiui()) {
            parent.setBackgroundColor(0x5C000000);
            View animationView = createAnimationView(context);
            if (animationView != null) {
                parent.addView(animationView);
            }
            TextView openText=createOpenText(context);
            if(openText!=null){
                parent.addView(openText);
            }
        }
        else{
            // The FrameLayout is added to the parent before its children. Within it, views added
            // later draw above earlier ones, so the icon and name cover the animation.
            FrameLayout frameLayout=new FrameLayout(context);
            LinearLayout.LayoutParams rootParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            frameLayout.setLayoutParams(rootParams);
            parent.addView(frameLayout);

            View animationView = createFullAnimationView(context);
            if (animationView != null) {
                frameLayout.addView(animationView);
            }
            // The icon is 50dp square at 10dp from the start edge, so it spans 10 to 60dp. The
            // name starts at 70dp, leaving a 10dp gap.
            int iconSize=dpToPx(context,50);
            ImageView icon=new ImageView(context);
            FrameLayout.LayoutParams iconParams=new FrameLayout.LayoutParams(iconSize,iconSize);
            iconParams.gravity=Gravity.START|Gravity.CENTER_VERTICAL;
            iconParams.leftMargin=dpToPx(context,10);
            icon.setLayoutParams(iconParams);
            icon.setImageBitmap(IconUtil.getAppIcon(context));
            frameLayout.addView(icon);

            TextView textView=new TextView(context);
            FrameLayout.LayoutParams textParams=new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            textParams.gravity=Gravity.START|Gravity.CENTER_VERTICAL;
            textParams.leftMargin=dpToPx(context,70);
            textView.setLayoutParams(textParams);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            textView.setTextColor(context.getResources().getColor(android.R.color.white));
            String appName=getAppName(context);
            // The name view is attached only when a label resolved; otherwise the banner shows the
            // icon alone.
            if(appName!=null){
                textView.setText(appName);
                frameLayout.addView(textView);
            }
        }


    }

    @Override
    public int getGuideHeight() {
        // A fixed 68dp that does not follow guideSize; at density 2 this is 136 px, and
        // PermissionGuideView sizes its row to it.
        return dpToPx(context,68);
    }

    @Override
    public int getGuideY() {
        return 0;
    }

    @Override
    public void stopAnimation() {

    }
}
