/*
 * Finds a process name by reading /proc/<pid>/cmdline, and falls back to running cat through
 * execCommand; the result is never null.
 */
package app.core;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ProcessUtils {
    public static String getProcessName(int pid){
        BufferedReader reader = null;
        try {
            // cmdline separates arguments with NUL bytes, so readLine returns its content joined,
            // and trim drops the trailing NUL.
            reader = new BufferedReader(new FileReader(String.format("/proc/%1$s/cmdline", pid)));
            String line = reader.readLine();
            if (line != null) {
                return line.trim();
            }
        } catch (IOException e) {

        } finally {
            try {
                // If opening failed, reader is null here, and the NullPointerException from close
                // is swallowed too.
                reader.close();
            } catch (Exception e) {

            }
        }
        // Fall back to a shell command when the proc file cannot be read directly.
        return execCommand(String.format("cat /proc/%1$s/cmdline", pid)).trim();
    }

    public static String execCommand(String cmd) {
        String result = "";
        try {
            Process process = Runtime.getRuntime().exec(cmd);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Each line gets a newline, which the caller's trim strips; on failure the result
                // is empty or partial.
                result += line + "\n";
            }
            reader.close();
        } catch (Exception e) {
        }
        return result;
    }
}
