package com.zendeza.mediation.base;

import com.zendeza.mediation.bean.AdConfigBean;

/**
 * Start-up of one ad platform with its app id from the config.
 */
public interface PlatfromInitialized {

    void init(AdConfigBean.InitInfo init);

    boolean isInitSuccess();
}
