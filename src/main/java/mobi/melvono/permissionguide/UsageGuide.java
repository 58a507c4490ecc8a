/*
 * Builds the usage-access guide that PermissionGuideView uses when PACKAGE_USAGE_STATS is
 * requested. The constructor computes all sizes from the screen width. fillContent lays out a card
 * with a title and description on top and a phone frame at the bottom. Inside the frame, a looping
 * Lottie animation shows the app name in its text layers and the scaled app icon in place of one
 * image. The animation view is kept so that stopAnimation can cancel it.
 */
package mobi.melvono.permissionguide;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import java.io.IOException;
import java.io.InputStream;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.TextDelegate;

import mobi.melvono.permissionsdk.R;

public class UsageGuide implements GuideContent {
    /**
     * Created by createAnimationView during fillContent; it stays null until then.
     */
    public LottieAnimationView animationView;
    public Context context;
    /**
     * Cache for the scaled icon, filled on the first successful createPhoneBitmap call.
     */
    public Bitmap phoneBitmap;
    public PermissionGuide.GuideRequest info;
    /**
     * guideWidth through imageHeight are set only in initSizes and are read by fillContent and the
     * getters.
     */
    public int guideWidth;
    public int guideHeight;
    public int phoneWidth;
    public int phoneHeight;
    public int imageWidth;
    public int imageHeight;

    public UsageGuide(Context context, @NonNull PermissionGuide.GuideRequest info) {
        this.context = context;
        this.info = info;
        initSizes();
    }
    public static int dpToPx(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Same label lookup as OverlayGuide.getAppName, returning null when the label cannot be
     * resolved.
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
    private View createAnimationView(Context context){
        animationView = new LottieAnimationView(context);
        String appName=getAppName(context);
        // Text layers whose text is SMART SHIELD or SMART SHIELD 1 display the app name instead.
        TextDelegate textDelegate= new TextDelegate(animationView);
        textDelegate.setText("SMART SHIELD",appName);
        textDelegate.setText("SMART SHIELD 1",appName);
        animationView.setTextDelegate(textDelegate);
        // Images come from this delegate, which is set before setAnimation, rather than being
        // loaded by Lottie from the folder.
        ImageAssetDelegate assetDelegate = new ImageAssetDelegate() {
            @Override public Bitmap fetchBitmap(LottieImageAsset asset) {
                Bitmap bitmap = null;
                String info=asset.getFileName();
                // the placeholder image is replaced by the scaled app icon
                if("img_1.png".equals(info)){
                    bitmap=createPhoneBitmap(context);
                }
                else{
                // Other images are decoded from usage/images/ under their own file names with
                // inDensity 160 and inScaled set. An IOException logs a warning and yields null
                // for that asset.
                final BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inScaled = true;
                opts.inDensity = 160;
                String assetsFolder="usage/images/";
                    InputStream is = null;
                    try {
                        is = context.getAssets().open(assetsFolder + info);
                        bitmap = BitmapFactory.decodeStream(is, null, opts);
                    } catch (IOException e) {
                        Log.w("LOTTIE", "Unable to open asset.", e);
                        bitmap = null;
                    }
                }
                return bitmap;
            }
        };
        animationView.setImageAssetDelegate(assetDelegate);
        animationView.setAnimation("usage/data.json");
        animationView.setImageAssetsFolder("usage/images/");
        // Every font family the animation requests maps to the default typeface, so no font assets
        // are needed.
        animationView.setFontAssetDelegate(new FontAssetDelegate() {
            @Override public Typeface fetchFont(String fontFamily) {
                return Typeface.DEFAULT;
            }
        });
        animationView.setRepeatCount(-1);
        animationView.playAnimation();
        return animationView;
    }
    /**
     * Scales the icon to 461 x 461 without filtering and caches it. A null icon returns null
     * without caching, so a later call tries again.
     */
    private synchronized Bitmap createPhoneBitmap(Context context){
        if(phoneBitmap ==null) {
            Bitmap originMap=IconUtil.getAppIcon(context);
            if(originMap==null){
                return null;
            }
            phoneBitmap = Bitmap.createScaledBitmap(originMap, 461, 461, false);
        }
        return phoneBitmap;
    }
    /**
     * Worked example at 1080 px width and density 3: guideWidth = 1080-192 = 888; phoneWidth =
     * 888-156 = 732; phoneHeight = 732*472/504 = 685; imageWidth = 732-48 = 684; imageHeight =
     * 684*380/472 = 550; guideHeight = 685+264 = 949.
     */
    private void initSizes(){
        int screenWidth =  DisplayUtil.getScreenWidth(context);
        DisplayUtil.getScreenHeight(context);

        guideWidth=screenWidth-dpToPx(context,64);
        phoneWidth=guideWidth-dpToPx(context,52);
        // keep the aspect ratio of the phone frame
        phoneHeight=(int)((float)phoneWidth*472.0F/504.0F);
        int padding=dpToPx(context,8);
        imageWidth=phoneWidth-padding-padding;

        // keep the aspect ratio of the screen area inside the phone frame
        imageHeight=(int)((float) imageWidth*380.0F/472.0F);

        // The 88dp added to the phone height leaves room above the frame for the title and
        // description.
        guideHeight=phoneHeight+dpToPx(context,88);
    }
    @Override
    public int getGravity() {
        // Returns guideWidth, which PermissionGuideView reads through its getGuideWidth.
        return guideWidth;
    }

    /**
     * The root card is attached to the parent first. Children are then layered in the FrameLayout:
     * the text block at the top, then the phone frame at the bottom, and the animation inside the
     * frame.
     */
    @Override
    public void fillContent(Context context, ViewGroup parent) {
        FrameLayout rootLayout=new FrameLayout(context);
        rootLayout.setBackgroundResource(R.drawable.permission_sdk_usage_bg);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(guideWidth,guideHeight));
        parent.addView(rootLayout);

        LinearLayout innerLayout=new LinearLayout(context);
        int padding=dpToPx(context,18);
        innerLayout.setPadding(padding,padding,padding,padding);
        innerLayout.setOrientation(LinearLayout.VERTICAL);
        // The text block is as tall as the card minus the animation height; with the sizes above
        // that is 949-550 = 399 px.
        FrameLayout.LayoutParams innerLayoutParams=new FrameLayout.LayoutParams(guideWidth,guideHeight-imageHeight);
        innerLayoutParams.gravity=Gravity.START|Gravity.TOP;
        innerLayout.setLayoutParams(innerLayoutParams);
        rootLayout.addView(innerLayout);

        TextView title=new TextView(context);
        LinearLayout.LayoutParams title_params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        title_params.gravity=Gravity.START|Gravity.TOP;
        title_params.leftMargin=dpToPx(context,10);
        title.setLayoutParams(title_params);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
        title.setTextColor(context.getResources().getColor(R.color.permission_sdk_usage_title_color));
        title.setText(R.string.permission_sdk_usage);
        innerLayout.addView(title);

        TextView description=new TextView(context);
        LinearLayout.LayoutParams d_params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        d_params.gravity=Gravity.START|Gravity.BOTTOM;
        d_params.leftMargin=dpToPx(context,10);
        d_params.topMargin=dpToPx(context,6);
        description.setLayoutParams(d_params);
        description.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        description.setTextColor(context.getResources().getColor(R.color.permission_sdk_usage_subtitle_color));
        // requestCode is passed to setText(int) and so is used as a string resource id; 0 leaves
        // the description empty.
        if(info!=null && info.requestCode!=0) {
            description.setText(info.requestCode);
        }
        innerLayout.addView(description);

        FrameLayout phoneFrame=new FrameLayout(context);
        phoneFrame.setBackgroundResource(R.drawable.permission_sdk_usage_phone);
        FrameLayout.LayoutParams phoneParams=new FrameLayout.LayoutParams(phoneWidth,phoneHeight);
        // Added after the text block, so the frame draws above it wherever the two overlap.
        phoneParams.gravity=Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        phoneFrame.setLayoutParams(phoneParams);
        rootLayout.addView(phoneFrame);

        View animationView=createAnimationView(context);
        // The animation sits at the bottom centre of the frame at imageWidth x imageHeight. With
        // the sizes above that is 684 px inside a 732 px frame, leaving 24 px on each side.
        FrameLayout.LayoutParams animationViewParams=new FrameLayout.LayoutParams(imageWidth,imageHeight);
        animationViewParams.gravity=Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        if(animationView!=null) {
            animationView.setLayoutParams(animationViewParams);
            phoneFrame.addView(animationView);
        }
    }

    @Override
    public int getGuideHeight() {
        return guideHeight;
    }

    @Override
    public int getGuideY() {

        // A quarter of the screen height via a two-bit right shift; a 1920 px screen gives 480.
        return DisplayUtil.getScreenHeight(context) >>2;
    }

    @Override
    public void stopAnimation() {
        // Null until fillContent has created the animation.
        if(animationView!=null){
            animationView. cancelAnimation();
        }
    }
}
