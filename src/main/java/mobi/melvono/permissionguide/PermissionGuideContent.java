/*
 * Builds the guide banner: a looping Lottie animation followed by a text line that names the
 * requested permissions. The static block runs once per class load and uses MiuiDetector.isMiui to
 * pick a set of format strings and a permission-to-name map. The isMiui map holds single
 * permissions only; the other map also holds permission-group names and maps several permissions
 * onto one group label. The constructor fixes the banner height at 68 dp, and fillContent uses
 * that height to size the animation before adding the text.
 */
package mobi.melvono.permissionguide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;

import mobi.melvono.permissionguide.PermissionGuide.GuideRequest;
import mobi.melvono.permissionsdk.R;

public class PermissionGuideContent implements GuideContent {
    /**
     * Taken from the request. It must be non-null before fillContent runs, because createTextView
     * reads its length.
     */
    public String[] permissions;
    public Context context;
    /**
     * Pixel height of the banner, set by computeGuideHeight in the constructor.
     */
    public int guideHeight = 0;
    /**
     * Kept so that stopAnimation can cancel the animation that fillContent started.
     */
    public LottieAnimationView animationView;
    /**
     * Format string with one placeholder, used when exactly one distinct name is found.
     */
    public static int formatSingleRes;
    /**
     * Format string with two placeholders, used when exactly two distinct names are found.
     */
    public static int formatPairRes;
    /**
     * Fixed text used when no names, or more than two names, are found.
     */
    public static int allRes;
    /**
     * Maps permission or group strings to string resources. Several keys may share one resource,
     * and createTextView folds those into a single name.
     */
    public static ArrayMap<String, Integer> permissionNames;

    public PermissionGuideContent(Context context, @NonNull GuideRequest request) {
        this.context = context;
        this.permissions = request.permissions;
        this.computeGuideHeight();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 68 dp at density
     * 2.625 gives 178.5 + 0.5 = 179.0, which becomes 179.
     */
    public static int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)((float)dp * scale + 0.5F);
    }

    private View createAnimationView(Context context) {
        this.animationView = new LottieAnimationView(context);
        // Width is height / 0.875, which keeps an 8:7 width-to-height ratio; a 179 px height gives
        // 179 / 0.875 = 204.57, truncated to 204.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)((float)this.guideHeight / 0.875F), this.guideHeight);
        this.animationView.setLayoutParams(layoutParams);
        // Loads the animation and its image folder from the app's assets. Playback starts at once,
        // before the view is attached.
        this.animationView.setAnimation("data.json");
        this.animationView.setImageAssetsFolder("images/");
        this.animationView.setRepeatCount(-1);
        this.animationView.playAnimation();
        return this.animationView;
    }

    private TextView createTextView(Context context) {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(-1);
        textView.setGravity(17);
        // Collects distinct display names in request order; a permission with no entry in
        // permissionNames is skipped.
        ArrayList strings = new ArrayList();

        for(int index = 0; index < this.permissions.length; ++index) {
            Integer integer = (Integer)permissionNames.get(this.permissions[index]);
            // Compares the resolved strings rather than the keys, so READ_CONTACTS and
            // WRITE_CONTACTS in the non-isMiui map add the contacts label only once.
            if(integer != null && !strings.contains(context.getString(integer.intValue()))) {
                strings.add(context.getString(integer.intValue()));
            }
        }

        // One name fills the single format and two names fill the pair format. Zero names, or
        // three or more, fall back to allRes; for example, camera, location and SMS give three
        // names and show allRes.
        if(!strings.isEmpty() && strings.size() <= 2) {
            String message;
            if(strings.size() == 1) {
                message = String.format(context.getString(formatSingleRes), new Object[]{strings.get(0)});
            } else {
                message = String.format(context.getString(formatPairRes), new Object[]{strings.get(0), strings.get(1)});
            }

            textView.setText(message);
        } else {
            textView.setText(context.getString(allRes));
        }

        return textView;
    }

    /**
     * Fixed at 68 dp regardless of the permissions or the screen.
     */
    private void computeGuideHeight() {
        this.guideHeight = dpToPx(this.context, 68);
    }

    @Override
    public int getGravity() {
        return -1;
    }

    @Override
    public void fillContent(Context context, ViewGroup viewGroup) {
        viewGroup.setBackgroundColor(1543503872);
        // The animation is added before the text, so it comes first in the container's child
        // order.
        View child1 = this.createAnimationView(context);
        if(child1 != null) {
            viewGroup.addView(child1);
        }

        TextView child2 = this.createTextView(context);
        if(child2 != null) {
            viewGroup.addView(child2);
        }

    }

    @Override
    public int getGuideHeight() {
        return this.guideHeight;
    }

    @Override
    public int getGuideY() {
        return 0;
    }

    @Override
    public void stopAnimation() {
        // Null until fillContent has run, so calling this earlier does nothing.
        if(this.animationView != null) {
            this.animationView.cancelAnimation();
        }

    }

    static {
        // Runs once when the class is initialised, so the isMiui decision made here holds for
        // every instance afterwards.
        if(MiuiDetector.isMiui()) {
            formatSingleRes = R.string.permission_sdk_format_style_2;
            formatPairRes = R.string.permission_sdk_format_style_4;
            allRes = R.string.permission_sdk_all_style_2;
            // The isMiui map lists only individual permissions: both storage permissions share one
            // label, and both location permissions share another.
            permissionNames = new ArrayMap(11);
            permissionNames.put("android.permission.CAMERA", Integer.valueOf(R.string.permission_sdk_camera));
            permissionNames.put("android.permission.READ_CONTACTS", Integer.valueOf(R.string.permission_sdk_read_contacts));
            permissionNames.put("android.permission.READ_CALL_LOG", Integer.valueOf(R.string.permission_sdk_read_call_log));
            permissionNames.put("android.permission.READ_PHONE_STATE", Integer.valueOf(R.string.permission_sdk_read_phone_state));
            permissionNames.put("android.permission.CALL_PHONE", Integer.valueOf(R.string.permission_sdk_call_phone));
            permissionNames.put("android.permission.READ_SMS", Integer.valueOf(R.string.permission_sdk_read_sms));
            permissionNames.put("android.permission.WRITE_EXTERNAL_STORAGE", Integer.valueOf(R.string.permission_sdk_external_storage));
            permissionNames.put("android.permission.READ_EXTERNAL_STORAGE", Integer.valueOf(R.string.permission_sdk_external_storage));
            permissionNames.put("android.permission.ACCESS_COARSE_LOCATION", Integer.valueOf(R.string.permission_sdk_location));
            permissionNames.put("android.permission.ACCESS_FINE_LOCATION", Integer.valueOf(R.string.permission_sdk_location));
            permissionNames.put("android.permission.PROCESS_OUTGOING_CALLS", Integer.valueOf(R.string.permission_sdk_process_outgoing_calls));
        } else {
            formatSingleRes = R.string.permission_sdk_format_style_1;
            formatPairRes = R.string.permission_sdk_format_style_3;
            allRes = R.string.permission_sdk_all_style_1;
            // The non-isMiui map also accepts permission-group names, and maps the phone,
            // call-log, SIP and voicemail permissions all to the call-phone label.
            permissionNames = new ArrayMap();
            permissionNames.put("android.permission-group.CAMERA", Integer.valueOf(R.string.permission_sdk_camera));
            permissionNames.put("android.permission.CAMERA", Integer.valueOf(R.string.permission_sdk_camera));
            permissionNames.put("android.permission-group.CONTACTS", Integer.valueOf(R.string.permission_sdk_group_contacts));
            permissionNames.put("android.permission.WRITE_CONTACTS", Integer.valueOf(R.string.permission_sdk_group_contacts));
            permissionNames.put("android.permission.GET_ACCOUNTS", Integer.valueOf(R.string.permission_sdk_group_contacts));
            permissionNames.put("android.permission.READ_CONTACTS", Integer.valueOf(R.string.permission_sdk_group_contacts));
            permissionNames.put("android.permission-group.LOCATION", Integer.valueOf(R.string.permission_sdk_group_location));
            permissionNames.put("android.permission.ACCESS_FINE_LOCATION", Integer.valueOf(R.string.permission_sdk_group_location));
            permissionNames.put("android.permission.ACCESS_COARSE_LOCATION", Integer.valueOf(R.string.permission_sdk_group_location));
            permissionNames.put("android.permission-group.PHONE", Integer.valueOf(R.string.permission_sdk_call_phone));
            permissionNames.put("android.permission.READ_CALL_LOG", Integer.valueOf(R.string.permission_sdk_call_phone));
            permissionNames.put("android.permission.READ_PHONE_STATE", Integer.valueOf(R.string.permission_sdk_call_phone));
            permissionNames.put("android.permission.CALL_PHONE", Integer.valueOf(R.string.permission_sdk_call_phone));
            permissionNames.put("android.permission.WRITE_CALL_LOG", Integer.valueOf(R.string.permission_sdk_call_phone));
            permissionNames.put("android.permission.USE_SIP", Integer.valueOf(R.string.permission_sdk_call_phone));
            permissionNames.put("android.permission.PROCESS_OUTGOING_CALLS", Integer.valueOf(R.string.permission_sdk_call_phone));
            permissionNames.put("com.android.voicemail.permission.ADD_VOICEMAIL", Integer.valueOf(R.string.permission_sdk_call_phone));
            permissionNames.put("android.permission-group.SMS", Integer.valueOf(R.string.permission_sdk_group_sms));
            permissionNames.put("android.permission.READ_SMS", Integer.valueOf(R.string.permission_sdk_group_sms));
            permissionNames.put("android.permission.RECEIVE_WAP_PUSH", Integer.valueOf(R.string.permission_sdk_group_sms));
            permissionNames.put("android.permission.RECEIVE_MMS", Integer.valueOf(R.string.permission_sdk_group_sms));
            permissionNames.put("android.permission.RECEIVE_SMS", Integer.valueOf(R.string.permission_sdk_group_sms));
            permissionNames.put("android.permission.SEND_SMS", Integer.valueOf(R.string.permission_sdk_group_sms));
            permissionNames.put("android.permission-group.STORAGE", Integer.valueOf(R.string.permission_sdk_group_storage));
            permissionNames.put("android.permission.READ_EXTERNAL_STORAGE", Integer.valueOf(R.string.permission_sdk_group_storage));
            permissionNames.put("android.permission.WRITE_EXTERNAL_STORAGE", Integer.valueOf(R.string.permission_sdk_group_storage));
        }

    }
}
