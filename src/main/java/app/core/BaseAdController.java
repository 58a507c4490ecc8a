package app.core;

import com.zendeza.mediation.OnErrorListener;

/**
 * Base of the ad controllers whose loaded ads may be cached for later requests of the slot.
 */
public abstract class BaseAdController<T, K extends OnErrorListener> extends SlotErrorListener<T, K> {
}
