package com.zendeza.mediation.splash;

/**
 * Receiver of a Kuaishou splash's hand-offs, given to the splash adapters that support them.
 */
public interface KsGoListener {
}
