package com.zendeza.mediation;

/**
 * Start-up hooks of the mediation SDK.
 */
public class InitSDK {

    /**
     * Told whether the TT (pangle) platform registered when the SDK started.
     */
    public interface TTRegisterInitListener {

        void initSuccess();

        void initFail();
    }
}
