/*
 * Callback for timeouts; BaseAdDataTimeoutReportListener implements it and can chain another.
 */
package com.zendeza.mediation.cache;

/**
 * 超时回调
 */

public interface TimeoutListener {
    void onTimeout(String msg);
}
