package com.zendeza.mediation.custom;

import com.zendeza.mediation.MediationAdShowListener;
import com.zendeza.mediation.OnErrorListener;

/**
 * Result of a custom ad request: the ad shows by itself, so the caller hears its show, click and
 * close, or the error when none could be shown.
 */
public interface CustomAdListener extends OnErrorListener, MediationAdShowListener {
}
