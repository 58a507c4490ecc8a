package com.zendeza.mediation.custom;

import app.core.AdListener;

/**
 * Events of a custom ad adapter (an ad the platform places and shows by itself).
 */
public interface CustomAdInteriorListener extends AdListener {
}
