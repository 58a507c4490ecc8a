/*
 * Finds the current process's name from three sources in turn: Application.getProcessName on API
 * 28 and up, then the first NUL-terminated string in /proc/self/cmdline, then the running-process
 * list matched by pid. The first non-empty answer wins, and "" means all three failed. The class
 * holds no state, so the single instance can be shared.
 */
package app.core;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.io.FileInputStream;
import java.util.List;

/**
 * Name of the process the code runs in (the package name for the main process).
 */
public final class ProcessUtil {

    public static final ProcessUtil INSTANCE = new ProcessUtil();

    private ProcessUtil() {
    }

    /** The current process's name, or "" when it cannot be found. */
    public String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            String name = Application.getProcessName();
            if (name != null && name.length() > 0) {
                return name;
            }
        }
        String name = readCmdline();
        // This step runs below API 28, or when the platform call returned null or an empty name.
        if (name.length() > 0) {
            return name;
        }
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procs = am == null ? null : am.getRunningAppProcesses();
            if (procs != null) {
                // Matching by pid picks out this process from all the processes the list reports.
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : procs) {
                    if (info.pid == pid && info.processName != null) {
                        return info.processName;
                    }
                }
            }
        }
        return "";
    }

    private static String readCmdline() {
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            // Only the first 256 bytes are read, so a longer name is cut off at 256 bytes.
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int len = 0;
            // cmdline separates its arguments with NUL bytes, so stopping at the first 0 keeps
            // only the process name. For example, "pkg:remote\0..." yields "pkg:remote".
            while (len < n && buf[len] != 0) {
                len++;
            }
            // On an empty file read returns -1, the loop above never runs, and "" is returned.
            return len > 0 ? new String(buf, 0, len, "UTF-8").trim() : "";
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
