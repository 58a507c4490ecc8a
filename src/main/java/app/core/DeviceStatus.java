/*
 * Reports device state: the time since boot and the boot time, both read by running cat on
 * /proc/uptime, turning its spaces into ';' with normalizeSpaces and taking the first field as
 * seconds; and whether airplane mode is on, read from system settings. Every method catches any
 * Throwable, passes it to CrashReporter.report and returns a sentinel value instead of throwing;
 * only a failure inside a reporting call escapes.
 */
package app.core;

import android.content.Context;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Has only static methods and no shared state; each uptime call starts its own process.
 */
public class DeviceStatus {
    // Time since boot in milliseconds, taken from the first field of /proc/uptime; -1 on failure.
    public static long getUptimeMillis() {
        BufferedReader bufferedReader = null;
        DataInputStream dataInputStream = null;
        double uptimeSeconds = 0.0d;
        long uptimeMillis = -1;
        try {
            // The cat process's standard output is read line by line until end of stream.
            dataInputStream = new DataInputStream(Runtime.getRuntime().exec("cat /proc/uptime").getInputStream());
            bufferedReader = new BufferedReader(new InputStreamReader(dataInputStream));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // For the line "1234.56 5678.90" this gives "1234.56;5678.90", so split[0] is
                // "1234.56"; each further line would overwrite the value.
                String[] split = normalizeSpaces(readLine).split(";");
                if (!(split == null || split.length == 0)) {
                    // A non-numeric field throws NumberFormatException, which reaches the catch
                    // while uptimeMillis is still -1.
                    uptimeSeconds = Double.valueOf(split[0]).doubleValue();
                }
            }
            // Seconds to milliseconds, truncated: 1234.56 s gives 1234560. If nothing could be
            // read, uptimeSeconds stays 0.0 and the result is 0, not -1.
            uptimeMillis = (long) (uptimeSeconds * 1000.0d);
        } catch (Throwable th) {
            // If reporting succeeds, control falls through to the closes below and -1 is returned;
            // only when the report itself throws are the streams closed here and that second error
            // rethrown.
            try {
                CrashReporter.report(th);
            } catch (Throwable th2) {
                if (dataInputStream != null) {
                    try {
                        dataInputStream.close();
                    } catch (IOException e) {
                        CrashReporter.report(e);
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e2) {
                        CrashReporter.report(e2);
                    }
                }
                throw th2;
            }
        }
        // Both the normal path and the reported-failure path close here; close errors are
        // reported, not thrown.
        if (dataInputStream != null) {
            try {
                dataInputStream.close();
            } catch (IOException e3) {
                CrashReporter.report(e3);
            }
        }
        if (bufferedReader != null) {
            try {
                bufferedReader.close();
            } catch (IOException e4) {
                CrashReporter.report(e4);
            }
        }
        return uptimeMillis;
    }

    // Boot time as a wall-clock timestamp: current time minus the uptime from /proc/uptime; -1 on failure.
    public static long getBootTime() {
        BufferedReader bufferedReader = null;
        DataInputStream dataInputStream = null;
        double uptimeSeconds = 0.0d;
        long bootTime = -1;
        try {
            dataInputStream = new DataInputStream(Runtime.getRuntime().exec("cat /proc/uptime").getInputStream());
            bufferedReader = new BufferedReader(new InputStreamReader(dataInputStream));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                String[] split = normalizeSpaces(readLine).split(";");
                if (!(split == null || split.length == 0)) {
                    uptimeSeconds = Double.valueOf(split[0]).doubleValue();
                }
            }
            // With a current time of 5,000,000 ms and an uptime of 1234.56 s this is 5,000,000 -
            // 1,234,560 = 3,765,440. If no line was read, uptimeSeconds is 0.0 and the result is
            // the current time.
            bootTime = System.currentTimeMillis() - ((long) (uptimeSeconds * 1000.0d));
        } catch (Throwable th) {
            // Same handling as in getUptimeMillis: after a successful report the method returns
            // -1.
            try {
                CrashReporter.report(th);
            } catch (Throwable th2) {
                if (dataInputStream != null) {
                    try {
                        dataInputStream.close();
                    } catch (IOException e) {
                        CrashReporter.report(e);
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e2) {
                        CrashReporter.report(e2);
                    }
                }
                throw th2;
            }
        }
        if (dataInputStream != null) {
            try {
                dataInputStream.close();
            } catch (IOException e3) {
                CrashReporter.report(e3);
            }
        }
        if (bufferedReader != null) {
            try {
                bufferedReader.close();
            } catch (IOException e4) {
                CrashReporter.report(e4);
            }
        }
        return bootTime;
    }

    // Replaces runs of one to six spaces with ';' so the fields can be split.
    public static String normalizeSpaces(String line) {
        try {
            // Longer runs are replaced first; if single spaces went first, two spaces would become
            // ";;" and add an empty field. A run of seven spaces still gives ";;", which leaves
            // field 0 unchanged.
            return line.replace("      ", ";").replace("     ", ";").replace("    ", ";").replace("   ", ";").replace("  ", ";").replace(" ", ";");
        } catch (Throwable th) {
            CrashReporter.report(th);
            // Only a null line can reach this point.
            return null;
        }
    }

    // 0 if airplane mode is off, 1 if on, -2 if the setting cannot be read.
    public static int getAirplaneMode(Context context) {
        try {
            // Any stored value other than "0" counts as on. If getString returns null, the equals
            // call throws and the result is -2.
            return Settings.System.getString(context.getContentResolver(), "airplane_mode_on").equals("0") ? 0 : 1;
        } catch (Throwable th) {
            CrashReporter.report(th);
            return -2;
        }
    }
}
