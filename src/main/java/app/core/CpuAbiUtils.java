/*
 * Classifies the CPU ABI reported by CpuAbiInfo as 32-bit or not.
 */
package app.core;

import android.text.TextUtils;

public class CpuAbiUtils {

    /*
     return:
     0 is 64
     1 is 32
    */
    public static int is32BitCpu() {
        boolean b = false;
        try {
            String abi = CpuAbiInfo.getCpuAbi();
            // Only a non-empty ABI without "64" gives 1; an empty ABI, any ABI containing "64", or
            // an exception from the lookup gives 0.
            if (TextUtils.isEmpty(abi) || abi.contains("arm64") || abi.contains("64")) {
            } else {
                b = true;
            }
        } catch (Exception e) {
        }
        return b ? 1 : 0;
    }

}
