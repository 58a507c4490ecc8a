package com.zendeza.mediation.nativer;

import android.view.ViewGroup;

import com.zendeza.mediation.MediationAdShowListener;

import java.util.Map;

/**
 * A loaded feed ad that renders with the binder chosen by its style key.
 */
public interface MediationNativerFeedAdResponse {

    void show(ViewGroup parent, Map<String, NativeBinder> binderMap, MediationAdShowListener listener);
}
