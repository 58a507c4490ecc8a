/*
 * Contract for a per-ad-unit store of loaded ad responses: add one with an expiry, test for or
 * take a usable one, and prune expired entries.
 */
package com.zendeza.mediation.cache;

import com.zendeza.mediation.base.AdResponse;
import com.zendeza.mediation.bean.DspType;

public interface AdCache {

    boolean addCache(String adUnitId, com.zendeza.mediation.base.AdResponse adResponse, DspType dspType, long adExpiredTime);

    void clearUnAvailableCache(String adUnitId);

    boolean hasCache(String adUnitId);

    <T extends com.zendeza.mediation.base.AdResponse> T obtainCache(String s, Class<T> clazz);

}
