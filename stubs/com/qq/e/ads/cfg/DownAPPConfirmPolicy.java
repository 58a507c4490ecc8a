// Stand-in for the GDT (Tencent Guangdiantong) ad SDK, com.qq.e, which is not served.
// Whether app-download ads ask before downloading.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default,
    NOConfirm
}
