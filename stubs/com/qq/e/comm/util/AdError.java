// Stand-in for the GDT (Tencent Guangdiantong) ad SDK, com.qq.e, which is not served.
// An ad error: code and message.
package com.qq.e.comm.util;

public class AdError {
    /** What every load of this stand-in answers: no ad to fill the request. */
    public static final int NO_AD = 5004;
    public static final String NO_AD_MSG = "没有广告";

    public final int errorCode;
    public final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static AdError noAd() {
        return new AdError(NO_AD, NO_AD_MSG);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
