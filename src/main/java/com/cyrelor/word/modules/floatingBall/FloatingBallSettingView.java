/*
 * Builds one row of the floating-ball settings panel: a label plus a check box whose button
 * drawable is a per-toggle selector. applyItem, or setInfo, takes a type code, sets the label and
 * drawable, reads the device's current state into the check box with updateCheckState, then binds
 * a click handler for that same code with bindClickListener. The check box's checked flag is the
 * shared state. The click handler reads the flag the click has already toggled and pushes it to
 * the device, or flips it back when the change is refused. Wi-Fi and torch taps only send a
 * broadcast, and the other types act directly.
 */
package com.cyrelor.word.modules.floatingBall;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.many.happy.weather.R;

import app.core.AppContext;
import app.core.CameraFlashManager;
import app.core.DataSwitcher;
import app.core.FlashlightHelper;
import app.core.Logger2;
import app.core.SoundSwitch;
import app.core.WifiStateHelper;

public class FloatingBallSettingView extends LinearLayout {

  public TextView textView;
  public CheckBox checkBox;

  public FloatingBallSettingView(Context context) {
    this(context, null);
  }

  public FloatingBallSettingView(Context context,
      @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FloatingBallSettingView(Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  /**
   * Inflates the row with this view as its root and caches both children, so it must run before
   * anything touches textView or checkBox; every constructor reaches it.
   */
  public final void initViews() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    View view = inflater.inflate(R.layout.layout_floating_ball_setting, this, true);
    checkBox = (CheckBox) view.findViewById(R.id.cb_setting);
    textView = (TextView) view.findViewById(R.id.tv_setting);
  }

  private void setText(int id) {
    textView.setText(id);
  }

  private void setButtonDrawable(int id) {
    checkBox.setButtonDrawable(id);
  }

  private void setText(String label) {
    textView.setText(label);
  }

  // type: 1 Wi-Fi, 2 mobile data, 3 torch, 4 sound, 5 Bluetooth
  public final void applyItem(final int type) {
    // For a code outside 1 to 5, the label and drawable stay as they were, and neither switch
    // further down matches, so a tap only toggles the box visually.
    switch (type) {
      case 1:
        setText("Wi-Fi");
        setButtonDrawable(R.drawable.floating_ball_setting_wifi_selector);
        break;
      case 2:
        setText(R.string.floating_ball_data);
        setButtonDrawable(R.drawable.floating_ball_setting_data_selector);
        break;
      case 3:
        setText(R.string.bar_flashlight);
        setButtonDrawable(R.drawable.floating_ball_setting_torch_selector);
        break;
      case 4:
        // Checked means muted here, so the label is picked from the same flag that
        // updateCheckState writes into the box.
        if(SoundSwitch.isMuted(AppContext.get())) {
          setText(R.string.floating_ball_mute);
        } else {
          setText(R.string.floating_ball_unmute);
        }
        setButtonDrawable(R.drawable.floating_ball_setting_mute_selector);
        break;
      case 5:
        setText(R.string.floating_ball_bluetooth);
        setButtonDrawable(R.drawable.floating_ball_setting_bluetooth_selector);
        break;
      default:
        break;
    }

    // The state is read before the listener is bound; setChecked never reaches an OnClickListener,
    // so this sync causes no device action.
    updateCheckState(type);
    bindClickListener(type);
  }

  public static void setLabelRes(FloatingBallSettingView v, int id) {
    v.setText(id);
  }

  public static CheckBox getCheckBox(FloatingBallSettingView v) {
    return v.checkBox;
  }

  public final void bindClickListener(final int type) {
    checkBox.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // A CheckBox toggles itself before its click listener runs, so isChecked is the state the
        // user asked for, not the previous one.
        boolean isChecked = getCheckBox(FloatingBallSettingView.this).isChecked();
        switch (type) {
          case 1:
            // The Wi-Fi and torch cases ignore isChecked and leave the switching to the
            // broadcast's receiver; the box keeps its toggled look until updateCheckState runs
            // again.
            Intent wifiIntent = new Intent("com.leritas.app.action.wifi");
            getContext().sendBroadcast(wifiIntent);
            break;
          case 2:
            // With no SIM, or when setMobileDataEnabled returns false, the box is flipped back so
            // it still shows the unchanged data state; on success the new state stays.
            if(!DataSwitcher.getInstance().hasSimCard()) {
              Toast.makeText(getContext(), R.string.there_is_no_sim_card,
                  Toast.LENGTH_SHORT).show();
              getCheckBox(FloatingBallSettingView.this).setChecked(!isChecked);
            } else if(DataSwitcher.getInstance().setMobileDataEnabled(getContext(), isChecked)) {

            } else {
              getCheckBox(FloatingBallSettingView.this).setChecked(!isChecked);
            }
            break;
          case 3:
            Intent intent = new Intent("com.leritas.app.action.torch");
            getContext().sendBroadcast(intent);
            break;
          case 4:
            // The label follows the new flag the same way applyItem chooses it, e.g. checking the
            // box mutes and shows floating_ball_mute.
            SoundSwitch.setMuted(AppContext.get(), isChecked);
            if(isChecked) {
              setLabelRes(FloatingBallSettingView.this, R.string.floating_ball_mute);
            } else {
              setLabelRes(FloatingBallSettingView.this, R.string.floating_ball_unmute);
            }
            break;
          case 5:
            SoundSwitch.setBluetoothEnabled(isChecked);
            break;
        }
      }
    });
  }

  public void setInfo(int type) {
    applyItem(type);
  }

  /**
   * Pulls live state into the check box and never calls a setter, so it can be repeated to resync
   * the row.
   */
  public void updateCheckState(int type) {
    switch (type) {
      case 1:
        checkBox.setChecked(WifiStateHelper.getInstance(getContext()).getWifiState() == 3
            || WifiStateHelper.getInstance(getContext()).getWifiState() == 3);
        break;
      case 2:
        // Without a SIM, data always shows as off, whatever isMobileDataEnabled would report.
        if(!DataSwitcher.getInstance().hasSimCard()) {
          checkBox.setChecked(false);
        } else {
          checkBox.setChecked(DataSwitcher.getInstance().isMobileDataEnabled());
        }
        break;
      case 3:
        // On API 23 (M) and later the torch state comes from CameraFlashManager, and on older
        // releases from FlashlightHelper.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          checkBox.setChecked(
              CameraFlashManager.getInstance(getContext()).isFlashOn());
        } else {
          checkBox.setChecked(FlashlightHelper.getInstance().isTorchOn());
        }
        break;
      case 4:
        checkBox.setChecked(SoundSwitch.isMuted(AppContext.get()));
        if(SoundSwitch.isMuted(AppContext.get())) {
          setText(R.string.floating_ball_mute);
        } else {
          setText(R.string.floating_ball_unmute);
        }
        break;
      case 5:
        Logger2.log(new Object[]{"FloatingBallSettingView",
            "TYPE_BLUETOOTH" + SoundSwitch.isBluetoothAvailable() + SoundSwitch.isBluetoothEnabled()});

        // Only the enabled flag drives the box; the availability value just goes to the log line
        // above.
        checkBox.setChecked(SoundSwitch.isBluetoothEnabled());
        break;
    }
  }
}
