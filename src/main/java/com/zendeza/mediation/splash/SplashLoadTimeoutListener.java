package com.zendeza.mediation.splash;

import com.zendeza.mediation.cache.TimeoutListener;

/**
 * Splash adapter events, plus the step's load timeout.
 */
public interface SplashLoadTimeoutListener extends SplashLoadListener, TimeoutListener {
}
