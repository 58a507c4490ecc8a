package com.zendeza.mediation.base;

import com.zendeza.mediation.bean.DspType;

/**
 * One platform placement of a slot's flow: it takes the request options and the listener, loads
 * once, and tells which platform type it is and how long its ad stays usable.
 */
public interface AdAdapter<P, L> {

    void setParam(P param);

    void setCallback(L listener);

    void load();

    DspType getDspType();

    long getLifeTime();
}
