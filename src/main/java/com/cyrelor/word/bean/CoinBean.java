/*
 * Carries a coin amount fixed at construction and a status code that stays 0 until setStatus_code
 * is called or the field is written.
 */
package com.cyrelor.word.bean;

public class CoinBean {
    public int coin;
    public int status_code;

    public CoinBean(int coin ){
        this.coin =coin;
    }

    public int getCoin() {
        return coin;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }
}
