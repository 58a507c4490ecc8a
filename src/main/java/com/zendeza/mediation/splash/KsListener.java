package com.zendeza.mediation.splash;

/**
 * A splash adapter that can report Kuaishou hand-offs.
 */
public interface KsListener {

    void setKsListener(KsGoListener ksGoListener);
}
