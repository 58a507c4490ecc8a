package com.zendeza.mediation;

/**
 * Failure half of every mediation load listener: the code and the message of a load that gave no ad.
 */
public interface OnErrorListener {

    void onError(String code, String msg);
}
