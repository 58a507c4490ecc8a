/*
 * Implements the splash ad use case by passing every call unchanged to a SplashAdService held as
 * the delegate and returning its results directly.
 */
package app.core;

import com.zendeza.med.internal.splash.SplashAdService;
import com.zendeza.med.internal.splash.SplashAdUseCase;
import com.zendeza.mediation.SplashAdResponse;

/**
 * 持有一个接口实现 service 作为 delegate，所有调用都转发给它
 */
public class SplashAdDelegate implements SplashAdUseCase {

    /**
     * Public and not final, so replacing it after construction redirects every later call.
     */
    public SplashAdUseCase delegate;

    /**
     * For this assignment to compile, SplashAdService must be a SplashAdUseCase.
     */
    public SplashAdDelegate(SplashAdService service) {
        delegate = service;
    }

    @Override
    public void loadADDisPlat(SplashAdService.SplashLifeListener lifeListener) {
        delegate.loadADDisPlat(lifeListener);
    }

    @Override
    public void analyDisPlat(SplashAdService.SplashAdEntity entity) {
        delegate.analyDisPlat(entity);
    }

    @Override
    public void saveResponseAd(SplashAdResponse response) {
        delegate.saveResponseAd(response);
    }

    @Override
    public void showDisPlatAD(SplashAdService.SplashAdEntity entity) {
        delegate.showDisPlatAD(entity);
    }

    @Override
    public SplashAdResponse nextShowAD() {
        return delegate.nextShowAD();
    }

    @Override
    public boolean nextShow() {
        return delegate.nextShow();
    }

    @Override
    public SplashAdService.SplashAdEntity getSplashAdEntity() {
        return delegate.getSplashAdEntity();
    }

    @Override
    public void clearALl() {
        // Clearing is left wholly to the delegate; this class holds no state besides that
        // reference.
        delegate.clearALl();
    }
}
