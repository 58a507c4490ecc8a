/*
 * Shows the daily sign-in reward dialog: a seven-day track of amounts, today's amount and streak,
 * a reminder switch, and buttons that pass clicks to a RewardDialogListener. The daily amounts sit
 * in the shared static SIGN_MONEY array and are overwritten from the config entry for task
 * "10001". onCreate sets up the window before calling super and setContentView. It then parses the
 * amounts, binds the views in initViews and fills them in refreshUi, so the views exist before
 * refreshUi uses them. A static flag follows show and dismiss.
 */
package app.core;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.seltalia.coin.view.ScaleTextView;
import com.seltalia.coin.view.SignProgressView;
import com.cyrelor.coin.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardDialog extends Dialog {
    /**
     * Daily amounts in hundredths, with index 0 for day one. They are displayed divided by 100, so
     * 10 shows as "0.1" and 20 as "0.2". The array is static, so parsed values persist across
     * dialogs.
     */
    public static int[] SIGN_MONEY = {10, 10, 10, 20, 20, 20, 20};
    public TextView cancelButton;
    public ScaleTextView sureButton;
    public ImageView closeButton;
    public TextView signDayView;
    public LinearLayout radioGroup;
    public Switch radioSwitch;
    public TextView coinTodayView;
    public SignProgressView signProgressView;
    public RewardDialogListener listener;
    public Context context;

    public interface RewardDialogListener {
        void onSignClick();

        void onDoubleClick();

        void onWarnToggled(boolean isOn);
    }

    /**
     * Returns true when there is no "10001" config. Otherwise it loads the amounts and passes the
     * largest one to AdConfigManager.isAvailable; with the defaults that value is 20.
     */
    public static boolean isSignConfigValid() {
        final ApiResponse res = AdConfigManager.findTask("10001");
        if (res == null) {
            return true;
        }
        // Parsing first makes the maximum reflect the configured amounts rather than the defaults.
        RewardDialog.parseSignMoney(res);
        int max = 0;
        for (final int money : SIGN_MONEY) {
            if (money > max) {
                max = money;
            }
        }
        return AdConfigManager.isAvailable(max);
    }

    public static RewardDialogListener getListener(RewardDialog dialog) {
        return dialog.listener;
    }

    /**
     * Whether a sign dialog is on screen: set by show, cleared by dismiss.
     */
    public static boolean showing;

    public static boolean isDialogShowing() {
        return showing;
    }

    @Override
    public void show() {
        super.show();
        showing = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        showing = false;
    }

    public RewardDialog(Context context, RewardDialogListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    public final void initViews() {
        signDayView = findViewById(R.id.sign_day);
        radioSwitch = findViewById(R.id.radioButton1);
        sureButton = findViewById(R.id.sure);
        cancelButton = findViewById(R.id.cancle);
        radioGroup = findViewById(R.id.radiogroup);
        coinTodayView = findViewById(R.id.coin_today);
        signProgressView = (SignProgressView) findViewById(R.id.sign_view);
        closeButton = findViewById(R.id.img_close);
        closeButton.setOnClickListener(view -> {
            ClickTracker.INSTANCE.track("window_click_btn",
                    "welfare_sign_window_click_btn", "sign_close");
            dismiss();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, which is why these calls come
        // before super.onCreate and setContentView.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setWindowAnimations(R.style.animation_dialog_style);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign);
        // Runs after setContentView and sets the width to 80% of the screen width, e.g. 864 px on
        // a 1080 px screen.
        applyDialogWidth(context);
        // With both flags off, touching outside the dialog or pressing back does nothing. In this
        // class only the close button dismisses the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        RewardDialog.parseSignMoney(AdConfigManager.findTask("10001"));
        initViews();
        refreshUi();
        SignManager.INSTANCE.setDoubleSignOne();
    }

    public final void applyDialogWidth(Context context) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (RewardDialog.getScreenWidth(context) * 0.8f);
        window.setAttributes(params);
    }

    public final void updateSignMoneyViews() {
        // Each call passes the day number twice and the amount as a decimal string, e.g.
        // SIGN_MONEY[0]=10 gives "0.1".
        signProgressView.showReward(1, 1, String.valueOf(SIGN_MONEY[0] / 100f));
        signProgressView.showReward(2, 2, String.valueOf(SIGN_MONEY[1] / 100f));
        signProgressView.showReward(3, 3, String.valueOf(SIGN_MONEY[2] / 100f));
        signProgressView.showReward(4, 4, String.valueOf(SIGN_MONEY[3] / 100f));
        signProgressView.showReward(5, 5, String.valueOf(SIGN_MONEY[4] / 100f));
        signProgressView.showReward(6, 6, String.valueOf(SIGN_MONEY[5] / 100f));
        signProgressView.showReward(7, 7, String.valueOf(SIGN_MONEY[6] / 100f));
    }

    /**
     * Reads the response data as a JSON object. It acts only if the object has a "sign_money"
     * array of exactly seven entries. Positive entries replace the matching day, and zero or
     * negative ones keep the old value, so [10,0,10,30,20,20,50] leaves day two unchanged.
     * Malformed JSON, or a non-integer entry partway through, is logged, and any entries already
     * written stay.
     */
    public static void parseSignMoney(ApiResponse res) {
        if (res == null) {
            return;
        }
        final String response = res.getData();
        try {
            JSONObject responseJson = new JSONObject(response);
            // An empty object leaves the current amounts untouched.
            if (responseJson.length() == 0) {
                return;
            }
            JSONArray array = responseJson.optJSONArray("sign_money");
            if (array == null || array.length() != 7) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                int money = array.getInt(i);
                if (money > 0) {
                    SIGN_MONEY[i] = money;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void refreshUi() {
        // The reminder row is shown only when at least one of the two calendar permissions is
        // missing.
        boolean hasPermission = hasPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        if (!hasPermission) {
            radioGroup.setVisibility(View.VISIBLE);
        } else {
            radioGroup.setVisibility(View.GONE);
        }

        updateSignMoneyViews();

        // A streak of 0 is shown as day one, so the array index below never goes negative.
        int signCount = SignManager.INSTANCE.getSignCount(context);
        if (signCount == 0) {
            signCount = 1;
        }
        // Wraps the streak onto the week: a streak of 9 gives index (9-1)%7=1, the day-two amount.
        String signCoin = String.valueOf(SIGN_MONEY[(signCount - 1) % 7] / 100f);
        coinTodayView.setText("+" + signCoin + "元");
        signDayView.setText("恭喜你已连续签到" + signCount + "天");
        // A streak of 7 or 14 gives 0, which setProgressDay treats like 7 and fills every day; a
        // streak of 9 gives 2.
        setProgressDay(signCount % 7);
        radioSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getListener(RewardDialog.this).onWarnToggled(isChecked);
                ClickTracker.INSTANCE.track("window_click_btn",
                        "welfare_sign_window_click_btn", "sign_warn");
            }
        });
        // Replaces the listener set just above.
        radioSwitch.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            // Toggling hides the reminder row and passes the new state to the listener.
            radioGroup.setVisibility(View.GONE);
            listener.onWarnToggled(isChecked);
        });
        // Neither button dismisses the dialog here; what follows a click is left to the listener.
        sureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.INSTANCE.track("window_click_btn",
                        "welfare_sign_window_click_btn", "sign_doubled");
                getListener(RewardDialog.this).onSignClick();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getListener(RewardDialog.this).onDoubleClick();
            }
        });
    }

    /**
     * Days 1 to 6 fill that many steps, and 0 or 7 fill all of them. Any other value leaves the
     * view unchanged.
     */
    public final void setProgressDay(int day) {
        if (day == 1) {
            signProgressView.styleDayOne();
        } else if (day == 2) {
            signProgressView.styleFirstTwo();
        } else if (day == 3) {
            signProgressView.styleFirstThree();
        } else if (day == 4) {
            signProgressView.styleFirstFour();
        } else if (day == 5) {
            signProgressView.styleFirstFive();
        } else if (day == 6) {
            signProgressView.styleFirstSix();
        } else if (day == 7 || day == 0) {
            signProgressView.styleAllDays();
        }
    }

    /**
     * Returns false at the first permission that is not granted. An empty argument list returns
     * true.
     */
    public boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            int status = ContextCompat.checkSelfPermission(context, permission);
            if (status != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
