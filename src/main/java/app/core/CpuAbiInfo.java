package app.core;

import android.os.Build;

/**
 * Facts about the device hardware.
 */
public class CpuAbiInfo {

    /** The preferred ABI of the device, e.g. "arm64-v8a" or "armeabi-v7a". */
    public static String getCpuAbi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.SUPPORTED_ABIS != null
                && Build.SUPPORTED_ABIS.length > 0) {
            return Build.SUPPORTED_ABIS[0];
        }
        return Build.CPU_ABI;
    }
}
