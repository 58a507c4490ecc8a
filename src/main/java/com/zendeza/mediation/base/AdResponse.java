package com.zendeza.mediation.base;

/**
 * Marker of a loaded ad that the cache can keep.
 */
public interface AdResponse {
}
