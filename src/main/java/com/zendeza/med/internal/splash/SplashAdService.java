package com.zendeza.med.internal.splash;

import com.zendeza.mediation.SplashAdResponse;
import com.zendeza.mediation.base.AdAdapter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Splash ads loaded beyond the one on screen, kept in order for the next splash of the same
 * start ("sync next"), and how often each placement has been put on display.
 */
public class SplashAdService implements SplashAdUseCase {
    public final LinkedList<SplashAdEntity> entities = new LinkedList<>();
    public final LinkedList<SplashAdResponse> responses = new LinkedList<>();
    public final Map<String, Integer> displayCounts = new HashMap<>();
    public SplashLifeListener lifeListener;

    /**
     * Told when a queued splash is put on display.
     */
    public interface SplashLifeListener {

        void onShowDisPlat(SplashAdEntity entity);
    }

    /**
     * A loaded splash of a flow step: the step's placement key and its adapter.
     */
    public static class SplashAdEntity {
        public final String adKey;
        public final AdAdapter<?, ?> adapter;
        public final SplashAdResponse response;

        public SplashAdEntity(String adKey, AdAdapter<?, ?> adapter, SplashAdResponse response) {
            this.adKey = adKey;
            this.adapter = adapter;
            this.response = response;
        }
    }

    @Override
    public synchronized void loadADDisPlat(SplashLifeListener lifeListener) {
        this.lifeListener = lifeListener;
    }

    /**
     * Puts the entity's splash on display: it leaves the queues and the listener is told.
     */
    @Override
    public void showDisPlatAD(SplashAdEntity entity) {
        SplashLifeListener listener;
        synchronized (this) {
            if (entity == null) {
                return;
            }
            entities.remove(entity);
            responses.remove(entity.response);
            listener = lifeListener;
        }
        if (listener != null) {
            listener.onShowDisPlat(entity);
        }
    }

    @Override
    public synchronized void clearALl() {
        entities.clear();
        responses.clear();
        displayCounts.clear();
    }

    @Override
    public synchronized void saveResponseAd(SplashAdResponse response) {
        if (response != null) {
            responses.add(response);
        }
    }

    /**
     * Counts one display of the entity's placement and queues the entity for the next splash.
     */
    @Override
    public synchronized void analyDisPlat(SplashAdEntity entity) {
        if (entity == null) {
            return;
        }
        Integer count = displayCounts.get(entity.adKey);
        displayCounts.put(entity.adKey, count == null ? 1 : count + 1);
        entities.add(entity);
    }

    public synchronized int getDisplayCount(String adKey) {
        Integer count = displayCounts.get(adKey);
        return count == null ? 0 : count;
    }

    @Override
    public synchronized boolean nextShow() {
        return !responses.isEmpty();
    }

    /**
     * The next queued splash, taken out of the queue, or null.
     */
    @Override
    public synchronized SplashAdResponse nextShowAD() {
        return responses.poll();
    }

    /**
     * The entity of the next queued splash, taken out of the queue, or null.
     */
    @Override
    public synchronized SplashAdEntity getSplashAdEntity() {
        return entities.poll();
    }
}
