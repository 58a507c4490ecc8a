/*
 * Estimates a device temperature from Linux sysfs files. readTemperature reads the path held in
 * sensorPath once a probe has found one. Otherwise it tries a fixed list of sensor files, then
 * thermal_zone and hwmon directories, then battery files. The list and directory probes store the
 * path that worked in sensorPath, so later calls read only that file. Raw readings are divided by
 * ten until at most 100, and the list and remembered-path reads also double values of 20 or less;
 * missing or non-numeric files give 0.
 */
package app.core;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class ThermalReader {
    // Path of the sensor file that last gave a usable reading
    public static String sensorPath = "";

    /**
     * Returns the whole file with a newline after every line, the last included, so a one-value
     * sysfs file reads as "45000\n"; a missing file gives "", and an IO error mid-read gives what
     * was read so far.
     */
    public static String readFile(String path) {
        StringBuilder sb = new StringBuilder();
        if (new File(path).exists()) {
            BufferedReader reader = null;
            try {
                // The nested tries let the close in the inner catch fail silently; the finally
                // then closes the reader again on every path.
                try {
                    try {
                        reader = new BufferedReader(new FileReader(new File(path)));
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            sb.append(line).append("\n");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (reader != null) {
                            reader.close();
                        }
                    }
                } catch (IOException unused) {
                }
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException unused2) {
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Reads from the remembered sensor when there is one; otherwise probes the known sensor files,
     * then the thermal zones, then hwmon, and finally the battery sensors.
     */
    public static int readTemperature() {
        int temp = 0;
        try {
            int value;
            // The remembered path is scaled like a list reading but not range-checked; non-digits
            // give 0, and a number too large for int throws and is caught, also giving 0.
            if (!TextUtils.isEmpty(sensorPath)) {
                String content = readFile(sensorPath);
                if (isDigits(content.trim())) {
                    value = Integer.parseInt(content.trim());
                } else {
                    value = 0;
                }
                if (value > 0) {
                    // For example 45000 becomes 4500, 450, then 45; a raw 9 becomes 18 and then
                    // 36, since doubling continues while the value is 20 or less.
                    while (value > 100) {
                        value /= 10;
                    }
                    while (value <= 20) {
                        value *= 2;
                    }
                }
            } else {
                ArrayList<String> sensorList = new ArrayList<>();
                sensorList.add("/sys/class/i2c-adapter/i2c-4/4-004c/temperature");
                sensorList.add("/sys/devices/platform/omap/omap_i2c.1/i2c-1/1-0049/twl6030_bci/power_supply/twl6030_battery/temp");
                sensorList.add("/sys/devices/system/cpu/cpu0/cpufreq/cpu_temp");
                sensorList.add("/sys/devices/system/cpu/cpu0/cpufreq/FakeShmoo_cpu_temp");
                sensorList.add("/sys/devices/platform/tegra-i2c.3/i2c-4/4-004c/temperature");
                sensorList.add("/sys/devices/platform/omap/omap_temp_sensor.0/temperature");
                sensorList.add("/sys/devices/platform/tegra_tmon/temp1_input");
                sensorList.add("/sys/devices/platform/s5p-tmu/temperature");
                sensorList.add("/sys/kernel/debug/tegra_thermal/temp_tj");
                sensorList.add("/sys/class/hwmon/hwmon1/device/soc_temp_input");
                sensorList.add("/sys/class/hwmon/hwmon2/device/soc_temp_input");
                sensorList.add("/sys/devices/platform/s5p-tmu/curr_temp");
                value = readFromSensorList(sensorList);
                if (value > 0 && value < 125) {
                    return value;
                }
                if (value <= 0) {
                    // Thermal zones name their kind in "type" and hold the reading in "temp";
                    // hwmon directories use "name" and "temp1_input".
                    int zoneTemp = scanThermalZones("/sys/class/thermal/", "thermal_zone", "type", "temp");
                    if (zoneTemp > 0) {
                        return zoneTemp;
                    }
                    int hwmonTemp = scanThermalZones("/sys/class/hwmon/", "hwmon", "name", "temp1_input");
                    if (hwmonTemp > 0) {
                        return hwmonTemp;
                    }
                    return readBatteryTemp();
                }
            }
            temp = value;
        } catch (Exception e) {
        }
        return temp;
    }

    /**
     * Returns the first directory under rootPath, in sorted order, whose name starts with
     * dirPrefix, whose type file is not a listed non-CPU kind and whose temp file holds a positive
     * integer. That reading is divided by ten until at most 100, with no doubling, and its path is
     * remembered. Returns 0 when nothing matches or on any exception, for example when listFiles
     * returns null and the sort throws.
     */
    public static int scanThermalZones(String rootPath, String dirPrefix, String typeFileName, String tempFileName) {
        int temp = 0;
        try {
            File root = new File(rootPath);
            if (!root.exists()) {
                return 0;
            }
            File[] children = root.listFiles();
            // File order compares path strings, so thermal_zone10 is tried before thermal_zone2.
            Arrays.sort(children);
            for (File child : children) {
                if (child.isDirectory() && child.getName().startsWith(dirPrefix)) {
                    File typeFile = new File(child.getAbsolutePath() + File.separator + typeFileName);
                    if (typeFile.exists()) {
                        // readFile appends a newline, so the type names below are matched with a
                        // trailing "\n"; the startsWith and contains checks do not depend on it.
                        String type = readFile(typeFile.getAbsolutePath());
                        // Skip battery, charger, board and other non-CPU sensors
                        if (!type.equalsIgnoreCase("battery\n") && !type.equalsIgnoreCase("bms\n")
                                && !type.equalsIgnoreCase("ti-charger\n") && !type.equalsIgnoreCase("ti-bms\n")
                                && !type.equalsIgnoreCase("mtktswmt\n") && !type.equalsIgnoreCase("mtktspmic\n")
                                && !type.equalsIgnoreCase("mtktsabb\n") && !type.equalsIgnoreCase("mtktsbattery\n")
                                && !type.equalsIgnoreCase("mtktsbuck\n") && !type.equalsIgnoreCase("mtktsAP\n")
                                && !type.equalsIgnoreCase("GPU-therm\n") && !type.equalsIgnoreCase("MEM-therm\n")
                                && !type.equalsIgnoreCase("PLL-therm\n") && !type.equalsIgnoreCase("Tboard-therm\n")
                                && !type.equalsIgnoreCase("Tboard_tegra\n") && !type.equalsIgnoreCase("Tdiode_tegra\n")
                                && !type.equalsIgnoreCase("therm_est\n") && !type.equalsIgnoreCase("emmc_therm\n")
                                && !type.startsWith("pm8") && !type.equalsIgnoreCase("pa_therm\n")
                                && !type.equalsIgnoreCase("chg_therm\n") && !type.equalsIgnoreCase("wchg_therm\n")
                                && !type.contains("battery")) {
                            File tempFile = new File(child.getAbsolutePath() + File.separator + tempFileName);
                            if (tempFile.exists()) {
                                String value = readFile(tempFile.getAbsolutePath());
                                // Zero, negative (the minus sign fails isDigits) or non-numeric
                                // readings move on to the next directory; a number too large for
                                // int ends the whole scan with 0.
                                if (isDigits(value.trim()) && Integer.parseInt(value.trim()) > 0) {
                                    temp = Integer.parseInt(value.trim());
                                    // For example 42000 becomes 4200, 420 and then 42.
                                    while (temp > 100) {
                                        temp /= 10;
                                    }
                                    sensorPath = tempFile.getAbsolutePath();
                                    return temp;
                                }
                            }
                        }
                    }
                }
            }
            return 0;
        } catch (Exception e) {
        }
        return temp;
    }

    public static boolean isDigits(String value) {
        // True only for a non-empty run of ASCII digits, so signs, decimal points and spaces fail;
        // callers trim first.
        return !TextUtils.isEmpty(value) && value.matches("^[0-9]*$");
    }

    /**
     * Tries the paths in order and stops at the first that reads as a positive integer, skipping
     * zero readings and non-numeric files; with no hit it returns 0 and leaves the field
     * unchanged.
     */
    public static int readFromSensorList(ArrayList<String> sensorList) {
        int temp = 0;
        String sensorPath = "";
        Iterator<String> it = sensorList.iterator();
        while (it.hasNext()) {
            sensorPath = it.next();
            String str = readFile(sensorPath);
            if (isDigits(str.trim())) {
                temp = Integer.parseInt(str.trim());
                if (temp > 0) {
                    break;
                }
            } else {
                continue;
            }
        }
        // temp is non-zero only when the loop broke on a positive reading, because zero readings
        // continue and non-digit files leave temp as it was.
        if (temp != 0) {
            while (temp > 100) {
                temp /= 10;
            }
            while (temp <= 20) {
                temp *= 2;
            }
            // The class name is needed because the local sensorPath hides the static field here.
            ThermalReader.sensorPath = sensorPath;
            return temp;
        }
        return 0;
    }

    /**
     * Takes the first of six battery paths whose text is not blank, so a missing file moves on to
     * the next path. That text must parse as an integer, possibly negative, or the result is 0. No
     * path is remembered.
     */
    public static int readBatteryTemp() {
        String line = readFile("/sys/class/hwmon/hwmon0/device/temp1_input");
        if (line.trim().equals("")) {
            line = readFile("/sys/class/power_supply/battery/temp");
        }
        if (line.trim().equals("")) {
            line = readFile("/sys/class/power_supply/twl6030_battery/temp");
        }
        if (line.trim().equals("")) {
            line = readFile("/sys/class/power_supply/Battery/temp");
        }
        if (line.trim().equals("")) {
            line = readFile("/sys/class/power_supply/battery/batt_temp");
        }
        if (line.trim().equals("")) {
            line = readFile("/sys/devices/platform/tegra11-i2c.0/i2c-0/0-0036/power_supply/max170xx_battery/temp");
        }
        int temp = 0;
        if (!line.trim().equals("")) {
            try {
                temp = Integer.parseInt(line.trim());
                // Positive values shrink until at most 100, for example 350 to 35; negative values
                // pass through unchanged.
                while (temp > 100) {
                    temp /= 10;
                }
            } catch (Exception e) {
            }
        }
        return temp;
    }
}
