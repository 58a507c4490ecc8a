/*
 * A clickable tile for a floating panel: it reads a title, an icon and an integer type from XML
 * attributes, builds its child views once inflation finishes, and on click opens the activity that
 * belongs to its type. A click must pass two gates first. One is an access check that can drop the
 * click. The other is an overlay-op probe: when that probe fails on a device where isXiaomi holds,
 * a FloatMenu overlay is shown instead. Launches go through startActivityIfPermitted, which needs
 * every entry in permissions to be granted. The menu and its window parameters are kept in fields
 * so the layout is reused and hideMenu can remove the menu.
 */
package com.cyrelor.word.view;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.many.happy.weather.R;
import com.cyrelor.word.modules.FloatBall.FloatMenu;
import com.cyrelor.word.modules.cpuCooling.CoolActivity;
import com.cyrelor.word.modules.main.deepclean.DeepCleanManagerAct2;
import com.cyrelor.word.modules.main.netspeedtest.NetSpeedTestActivity;
import com.cyrelor.word.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.cyrelor.word.modules.phoneBoost.NewBoostActivity;
import com.cyrelor.word.modules.powerOptimize.activities.BatteryActivity;
import com.cyrelor.word.modules.storage.ScanJunkActivity;
import com.cyrelor.word.modules.viruskillnew.VirusKillActivity;

import java.lang.reflect.Method;

import app.core.AppContext;
import app.core.Analytics;
import app.core.DensityUtil;
import app.core.DimenUtil;
import app.core.FeatureAccessChecker;
import app.core.SuspensionHelper;

public class FloatItem extends FrameLayout implements View.OnClickListener {
    public String title;
    public ImageView iconFunction;
    public TextView funNameView;
    public Drawable icon;
    /**
     * Selects the click target in onClick: values 1 to 8 each open one activity, while any other
     * value, including the default 0, makes a click do nothing once it passes the gates.
     */
    public int type;

    public ImageView iconTxtBg;
    public TextView junkSizeView;

    /**
     * Built on the first showMenu call and then reused unchanged for every later menu.
     */
    public WindowManager.LayoutParams layoutParams;
    public FloatMenu menu;

    /**
     * Every permission listed here must be granted for startActivityIfPermitted to open anything.
     */
    public String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public FloatItem(Context context) {
        this(context, null);
    }

    public FloatItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by index into the FloatModuleItem styleable array, so indices 3, 0
        // and 1 must match that array's order; a missing type attribute yields 0.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FloatModuleItem, defStyle, 0);
        title = typedArray.getString(3);
        icon = typedArray.getDrawable(0);
        type = typedArray.getInt(1, 0);
        typedArray.recycle();
        // The view is its own click listener, so every tap on the tile reaches onClick.
        setOnClickListener(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The child layout is added only here, so the view fields stay null until inflation
        // finishes; before then setIcon and setTitle just store their values.
        inflate(getContext(), R.layout.layout_float_item, this);

        findViews();
        // Values read from attributes, or set before inflation, are applied now that the child
        // views exist.
        if (icon != null) iconFunction.setImageDrawable(icon);
        if (!TextUtils.isEmpty(title)) funNameView.setText(title);
    }

    public final void findViews() {
        iconFunction = findViewById(R.id.icon_function);
        iconTxtBg = findViewById(R.id.icon_txt_bg);
        funNameView = findViewById(R.id.tv_fun_name);
        junkSizeView = findViewById(R.id.tv_junk_size);
    }

    public void setIcon(int resId) {
        setIcon(getResources().getDrawable(resId));
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        // The null check covers calls made before onFinishInflate; the stored icon is applied
        // there instead.
        if (iconFunction != null) iconFunction.setImageDrawable(icon);
    }

    public void setTitle(String title) {
        this.title = title;
        if (funNameView != null) funNameView.setText(title);
    }

    /**
     * Hides the badge background and the size text and swaps in the given icon; the views are used
     * without null checks, so this needs onFinishInflate to have run.
     */
    public void showIconState(boolean clearState, int resId) {
        funNameView.setTextColor(Color.WHITE);
        iconTxtBg.setVisibility(GONE);
        junkSizeView.setVisibility(GONE);
        iconFunction.setImageResource(resId);
    }

    /**
     * Shows the size badge over the icon: junkSized picks red text and otherwise white, and the
     * badge background is the green drawable in both cases.
     */
    public void showJunkSize(boolean junkSized, String size) {
        iconTxtBg.setVisibility(VISIBLE);
        junkSizeView.setVisibility(VISIBLE);

        if (junkSized) {
            junkSizeView.setTextColor(Color.RED);
        } else {
            junkSizeView.setTextColor(Color.WHITE);
        }

        iconTxtBg.setImageResource(R.drawable.tv_bg_green);
        funNameView.setTextColor(Color.WHITE);
        junkSizeView.setText(size);
    }

    /**
     * The first permission that is not granted ends the loop, and the method returns without
     * starting the activity and without asking for the permission.
     */
    public void startActivityIfPermitted(Intent intent) {
        boolean hasPermission = true;
        for (String permission : permissions) {
            int state = ContextCompat.checkSelfPermission(getContext(), permission);
            if (state != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
                break;
            }
        }

        if (!hasPermission) return;
        // The intent is started from the application context, which is not an Activity, so
        // FLAG_ACTIVITY_NEW_TASK is needed; the same two extras are added for every target.
        AppContext.get().startActivity(intent
                .putExtra("source", "Main")
                .putExtra("clearbar", false)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        );
    }

    @Override
    public void onClick(View view) {
        // A refused access check drops the click entirely, before any tracking or menu.
        if (!FeatureAccessChecker.isSlowActionAllowed()) return;
        // The menu replaces the launch only when both hold: the overlay op is not allowed and the
        // manufacturer matches. On other devices a failed overlay check does not block the launch.
        if (!checkOverlayOp(view.getContext()) && isXiaomi()) {
            showMenu();
            return;
        }
        // Each case sends one event with the same name and a label for that type, then opens its
        // activity; there is no default branch.
        switch (type) {
            case 1:
                Analytics.track("external_click", Pair.create("supension_window", "rubbish"));
                startActivityIfPermitted(new Intent(AppContext.get(), ScanJunkActivity.class));
                break;
            case 2:
                Analytics.track("external_click", Pair.create("supension_window", "wechat"));
                startActivityIfPermitted(new Intent(AppContext.get(), WeChatCleanActivity.class));
                break;
            case 3:
                Analytics.track("external_click", Pair.create("supension_window", "qq"));
                startActivityIfPermitted(new Intent(AppContext.get(), NetSpeedTestActivity.class));
                break;
            case 4:
                Analytics.track("external_click", Pair.create("supension_window", "depth"));
                startActivityIfPermitted(new Intent(AppContext.get(), DeepCleanManagerAct2.class));
                break;
            case 5:
                Analytics.track("external_click", Pair.create("supension_window", "speed"));
                startActivityIfPermitted(new Intent(AppContext.get(), NewBoostActivity.class));
                break;
            case 6:
                Analytics.track("external_click", Pair.create("supension_window", "temperature"));
                startActivityIfPermitted(new Intent(AppContext.get(), CoolActivity.class));
                break;
            case 7:
                Analytics.track("external_click", Pair.create("supension_window", "electrich"));
                startActivityIfPermitted(new Intent(AppContext.get(), BatteryActivity.class));
                break;
            case 8:
                Analytics.track("external_click", Pair.create("supension_window", "antivirus"));
                startActivityIfPermitted(VirusKillActivity.createIntent(AppContext.get()));
                break;
        }
    }

    /**
     * A new menu is built on every call while none is shown, replacing the previous reference.
     */
    public final void showMenu() {
        // Returns early while the current menu is still attached to a window, so repeated taps do
        // not add a second copy.
        if (menu != null && menu.getParent() != null) return;
        menu = new FloatMenu(getContext(), new FloatMenu.ClickCallback() {
            @Override
            public void onClick() {
                hideMenu();
            }
        });

        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.width = DimenUtil.dpToPx(300);
            layoutParams.height = DimenUtil.dpToPx(410);
            // Centres the menu under TOP|START gravity; for example, if dpToPx gives 900 and 1230
            // px on a 1080 by 1920 screen, x = (1080 - 900) / 2 = 90 and y = (1920 - 1230) / 2 =
            // 345.
            layoutParams.x = (DensityUtil.getScreenWidth() - layoutParams.width) / 2;
            layoutParams.y = (DensityUtil.getScreenHeight() - layoutParams.height) / 2;
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            // The menu window never takes focus and does not block touches outside its bounds.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.format = PixelFormat.RGBA_8888;

            // From API 26 overlay windows must use TYPE_APPLICATION_OVERLAY; earlier versions use
            // TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
        }
        SuspensionHelper.getWindowManager(getContext()).addView(menu, layoutParams);
    }

    public void hideMenu() {
        // The menu reference is kept after removal, so showMenu relies on getParent, not on a null
        // field, to tell whether the menu is still attached.
        if (menu != null)
            SuspensionHelper.getWindowManager(getContext()).removeView(menu);
    }

    /**
     * Calls AppOpsManager.checkOpNoThrow(int, int, String) through reflection with the given op
     * code, this app's uid and its package name; it returns true only for MODE_ALLOWED.
     */
    public final boolean checkOverlayOp(Context mContext) {
        AppOpsManager mAppOpsManager = (AppOpsManager) mContext
                .getSystemService(Context.APP_OPS_SERVICE);
        int opCode = 10021;
        try {
            Class appOpsClass = mAppOpsManager.getClass();
            Class[] typeArgs = new Class[3];
            typeArgs[0] = int.class;
            typeArgs[1] = int.class;
            typeArgs[2] = String.class;
            // checkOpNoThrow is called through reflection
            Method method = appOpsClass.getMethod(
                    "checkOpNoThrow", typeArgs);

            Object[] paramsType = new Object[3];
            paramsType[0] = opCode;
            paramsType[1] = android.os.Process.myUid();
            paramsType[2] = mContext.getPackageName();

            Integer result_code = (Integer) method.invoke(mAppOpsManager,
                    paramsType);

            return result_code == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isXiaomi() {
        // The comparison ignores case, so any capitalisation of the manufacturer string matches.
        String MANUFACTURER_XIAOMI = "xiaomi";
        return MANUFACTURER_XIAOMI.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
