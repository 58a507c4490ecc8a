/*
 * Splash ad loader state that decides whether an ad response is cached, and when the load flow
 * moves on to the next source. isFill and isError record whether a response has already arrived or
 * an error was reported. tryCacheAd uses them to mark the first response and send later ones to
 * CacheCenter. Timeouts and completion are tracked per request tag through AdapterTimeoutUtils,
 * and the AdHolder manager supplies the async, direct-save and blocking modes that
 * tryCacheAdSplash follows.
 */
package app.core;

import com.zendeza.med.internal.splash.SplashAdService;
import com.zendeza.mediation.OnErrorListener;
import com.zendeza.mediation.SplashAdResponse;
import com.zendeza.mediation.base.AdResponse;
import com.zendeza.mediation.bean.DspType;
import com.zendeza.mediation.cache.AdapterTimeoutUtils;
import com.zendeza.mediation.cache.CacheCenter;

import mobi.melvono.PlatFormConfig;

public abstract class SlotErrorListener<T, K extends OnErrorListener> extends SplashAdLoader<T,K> {
    public SplashAdService.SplashAdEntity splashADEntity; // 開屏廣告實體
    public boolean isFill = false; // 是否已填充
    public boolean isError = false; // 是否已出錯

    /**
     * The response must be a SplashAdResponse, since it is cast. It is saved and reported only if
     * addCache succeeds, keyed by adId and expiring effCTime milliseconds from now, e.g. 30000
     * means 30 seconds.
     */
    public synchronized boolean saveCache(String slot,String adId,AdResponse response, DspType type, long effCTime) {
        boolean isSuccess = false;
        if (CacheCenter.getInstance().addCache(adId, response, type, System.currentTimeMillis() + effCTime)) {
            AdHolder.getManager().getService().saveResponseAd((SplashAdResponse)response);
            AdAnalytics.reportAresAddCache(sessionId, type.getPlatform(), getAdType(), this.adId, adUnitId, slot, "add cache");
            isSuccess = true;
        }
        return isSuccess;
    }

    /*
     * 緩存廣告
     * @return true：已填充或已出錯，廣告進入緩存；false：首次填充
     * */
    public boolean tryCacheAd(String slot,Object tag,AdResponse response,DspType type,long effCTime){
        // Here the cache key is slot, whereas saveCache keys entries by the ad id.
        boolean result = isError || isFill;
        if(result) {
            // 已填充或已出錯，緩存廣告
            boolean areAdd = CacheCenter.getInstance().addCache(slot, response, type, System.currentTimeMillis() + effCTime);
            if (areAdd) {
                AdAnalytics.reportAresAddCache(sessionId, type.getPlatform(), getAdType(), adId, adUnitId, slot, "add cache");
            }
        }else{
            // 首次填充，只做標記
            isFill = true;
        }
        // The tag's request is marked finished on both paths.
        AdapterTimeoutUtils.requestAdFinish(tag);
        return result;
    }

    /*
     * 緩存開屏廣告
     * @return 異步模式或廣告被攔截時返回false
     * */
    public boolean tryCacheAdSplash(String slot,Object tag,AdResponse response,DspType type,long effCTime){
        boolean isCache;
        boolean result;
        synchronized (this){
            // isCache is read before the async check; the final answer falls back to it whenever
            // no new entry was saved.
            isCache = AdHolder.getManager().hasCachedAd();
            if (AdHolder.getManager().isAsyncMode()){
                // Async mode returns false without building an entity or finishing the tag.
                return false;
            }
            splashADEntity = AdHolder.getManager().buildSplashEntity(response,slot);
            if(splashADEntity == null){
                // No entity could be built, so the answer is just whether a cached ad already
                // existed.
                result = isCache;
            }else{
                // 分析展示平台
                AdHolder.getManager().getService().analyDisPlat(splashADEntity);
                // 直接保存廣告
                if (AdHolder.getManager().isDirectSave()) {
                    // In direct-save mode the response is saved only when a cached ad already
                    // exists, and true is returned even if saveCache fails; otherwise the tag is
                    // finished and the answer is false.
                    if (isCache) {
                        saveCache(slot,splashADEntity.adKey, response, splashADEntity.adapter.getDspType(), effCTime);
                        result = true;
                    }else{
                        AdapterTimeoutUtils.requestAdFinish(tag);
                        result = isCache;
                    }
                } else {
                    // 攔截廣告
                    if (AdHolder.getManager().isBlocked(splashADEntity.adKey)) {
                        // A blocked ad returns false at once, whatever isCache holds.
                        return false;
                    } else {
                        boolean hasCache = saveCache(slot,splashADEntity.adKey, response, splashADEntity.adapter.getDspType(), effCTime);
                        result = hasCache;
                    }
                }
            }
        }
        // Equivalent to result || isCache.
        if (result) {
            return true;
        } else {
            return isCache;
        }
    }

    public boolean asynAdNext(String slot){
        // Sync mode always allows the next ad; async mode allows it only when the manager reports
        // an ad ready, after starting asynNextAd.
        if (AdHolder.getManager().isAsyncMode()){
            // 異步模式
            return isAsynAdNext(slot);
        }else {
            return syncAdNext(slot);
        }
    }

    public boolean syncAdNext(String slot){
        return true;
    }

    public boolean isAsynAdNext(String slot) {
        if (AdHolder.getManager().isAdReady()) {
            asynNextAd();
            return true;
        }
        return false;
    }

    public <T extends AdResponse> T obtainCache(String slot, Class<T> clazz) {
        // With caching turned off in PlatFormConfig, the slot's unavailable entries are cleared
        // and null is returned, so callers must handle null.
        if (!PlatFormConfig.init().isCache()) {
            CacheCenter.getInstance().clearUnAvailableCache(slot);
            return null;
        }
        return CacheCenter.getInstance().obtainCache(slot, clazz);
    }

    public void clearCache(String slot) {
        if (!PlatFormConfig.init().isCache()) {
            CacheCenter.getInstance().clearUnAvailableCache(slot);
        }
    }

    public void tryNextFlowRunByError(Object tag) {
        // Advances only if the tag has not timed out, because tryNextFlowRunByTimeout already
        // advances on timeout; the tag is finished either way.
        if (!AdapterTimeoutUtils.isTimeout(tag)) {
            nextFlowRun();
        }
        AdapterTimeoutUtils.requestAdFinish(tag);
    }

    public void tryNextFlowRunByTimeout(Object tag) {
        // The timeout is recorded before advancing; tryNextFlowRunByError checks isTimeout for the
        // same tag before it advances.
        AdapterTimeoutUtils.requestAdTimeout(tag);
        nextFlowRun();
    }

    @Override
    public void onSlotAdError(String slot, int errorCode) {
        // Set before the parent handles the error, so any response arriving afterwards goes
        // straight to the cache in tryCacheAd.
        isError = true;
        super.onSlotAdError(slot, errorCode);
    }
}
