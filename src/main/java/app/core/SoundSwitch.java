package app.core;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;

/**
 * The ringer (silent or ringing) and Bluetooth toggles of the floating-ball panel.
 */
public class SoundSwitch {

    public static boolean isMuted(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio != null && audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }

    /**
     * May be refused by the system (do-not-disturb access); the ringer then stays as it was.
     */
    public static void setMuted(Context context, boolean muted) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            return;
        }
        try {
            audio.setRingerMode(muted ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_NORMAL);
        } catch (SecurityException e) {
            Logger2.log("SoundSwitch", e.getMessage());
        }
    }

    public static boolean isBluetoothAvailable() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            return adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Newer systems no longer let apps switch Bluetooth; the request is then ignored.
     */
    public static void setBluetoothEnabled(boolean enabled) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        try {
            if (enabled) {
                adapter.enable();
            } else {
                adapter.disable();
            }
        } catch (SecurityException e) {
            Logger2.log("SoundSwitch", e.getMessage());
        }
    }
}
