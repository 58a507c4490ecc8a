/*
 * Process-wide ad cache reached through getInstance's double-checked singleton, keeping a FIFO
 * queue of CacheBean entries per ad unit id. addCache accepts only responses that implement
 * AllowCache. hasCache and obtainCache first drop entries whose absolute expiry has passed.
 * obtainCache then takes the oldest entry and also rejects it once it has sat in the cache an hour
 * or more.
 */
package com.zendeza.mediation.cache;

import com.zendeza.mediation.base.AdResponse;
import com.zendeza.mediation.base.L;
import com.zendeza.mediation.bean.DspType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 缓存中心
 */
public class CacheCenter implements AdCache {

    public volatile static CacheCenter instance;
    /**
     * Static, but each constructor call assigns a new empty map, so creating a second instance
     * discards everything cached so far.
     */
    public static Map<String, Queue<CacheBean<AdResponse>>> cachePool;

    public CacheCenter() {
        cachePool = new HashMap<>();
    }

    public static CacheCenter getInstance() {
        if (instance == null) {
            synchronized (CacheCenter.class) {
                if (instance == null) {
                    instance = new CacheCenter();
                }
            }
        }
        return instance;
    }


    // 缓存时间已超过一小时时返回 true
    public static boolean isValited(long l) {
        // Exactly one hour counts as too old: cached at 1,000,000 ms and checked at 4,600,000 ms
        // gives a difference of 3,600,000, so this returns true.
        return System.currentTimeMillis() - l >= oneHour();
    }

    /**
     * 一小时的时间戳
     */
    public static long oneHour() {
        // 3,600,000 ms, which fits in int before it is widened to long.
        return 60 * 60 * 1000;
    }


    @Override
    public boolean addCache(String adUnitId, AdResponse adResponse, DspType dspType, long adExpiredTime) {
        if (adResponse instanceof AllowCache) {
            L.d("%s cache platform:%s,adUnitId:%s", dspType.getName(), dspType.getPlatform(), adUnitId);
            Queue<CacheBean<AdResponse>> queue = cachePool.get(adUnitId);
            // This insert time only feeds the one-hour check in obtainCache; adExpiredTime is a
            // separate absolute epoch-millisecond deadline, so passing a duration such as 3600000
            // makes the entry expire at once.
            long cacheTime = System.currentTimeMillis();
            if (null != queue) {
                queue.offer(new CacheBean<AdResponse>(adResponse, adExpiredTime, dspType, cacheTime));
            } else {
                // Each ad unit's queue is created on first add. The queue is concurrent, but the
                // map holding it is a plain HashMap.
                ConcurrentLinkedQueue<CacheBean<AdResponse>> q = new ConcurrentLinkedQueue<CacheBean<AdResponse>>();
                q.offer(new CacheBean<AdResponse>(adResponse, adExpiredTime, dspType, cacheTime));
                cachePool.put(adUnitId, q);
            }
            return true;
        } else {
            L.d("%s disallow cache platform:%s,adUnitId:%s", dspType.getName(), dspType.getPlatform(), adUnitId);
            return false;
        }
    }


    /**
     * Expired entries are removed in place through the iterator; a queue emptied this way stays in
     * the map.
     */
    public void clearUnAvailableCache(String adUnitId) {
        Queue<CacheBean<AdResponse>> queue = cachePool.get(adUnitId);
        if (queue != null && !queue.isEmpty()) {
            Iterator<CacheBean<AdResponse>> iterator = queue.iterator();
            while (iterator.hasNext()) {
                CacheBean<AdResponse> next = iterator.next();
                if (next.isExpired()) {
                    L.d("cache is expired,remove cache,platform:%s,adUnitId:%s", next.getDspType().getPlatform(), adUnitId);
                    iterator.remove();
                }
            }

        }
    }

    @Override
    public boolean hasCache(String adUnitId) {
        clearUnAvailableCache(adUnitId);
        Queue<CacheBean<AdResponse>> queue = cachePool.get(adUnitId);
        if (queue != null && !queue.isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public <T extends AdResponse> T obtainCache(String adUnitId, Class<T> clazz) {
        clearUnAvailableCache(adUnitId);
        Queue<CacheBean<AdResponse>> queue = cachePool.get(adUnitId);
        if (queue != null && !queue.isEmpty()) {
            // poll removes the head before it is checked, so a head rejected as an hour old or of
            // the wrong class is lost, and null is returned without trying later entries.
            CacheBean<AdResponse> cacheBean = queue.poll();
            boolean validited = isValited(cacheBean.getCacheTime());
            if (validited) {
                clearUnAvailableCache(adUnitId);
                return null;
            }
            AdResponse adResponse = cacheBean.getData();
            // If the head is null or not an instance of clazz, the method falls through and
            // returns null.
            if (adResponse != null && clazz.isInstance(adResponse)) {
                DspType dspType = cacheBean.getDspType();
                L.d("get %s cache platform:%s,adUnitId:%s", dspType.getName(), dspType.getPlatform(), adUnitId);
                return clazz.cast(adResponse);
            }
        }
        return null;
    }


    /**
     * Holds one cached response with its absolute expiry deadline, its type and its insert time.
     */
    public static class CacheBean<T> {

        public T t;
        public long adExpiredTime;
        public DspType dspType;
        public long cacheTime;

        public CacheBean(T t, long adExpiredTime, DspType dspType, long cacheTime) {
            this.t = t;
            this.adExpiredTime = adExpiredTime;
            this.dspType = dspType;
            this.cacheTime = cacheTime;
        }

        public DspType getDspType() {
            return dspType;
        }

        public T getData() {
            return t;
        }

        public long getCacheTime() {
            return cacheTime;
        }

        public void setCacheTime(long cacheTime) {
            this.cacheTime = cacheTime;
        }

        public boolean isExpired() {
            // Strictly after: an entry is still usable in the very millisecond of its deadline.
            return System.currentTimeMillis() > adExpiredTime;
        }

    }

}
