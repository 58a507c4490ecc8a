/*
 * Holds an on/off flag and two strings, keepAliveOn and keepAliveOff, as public fields with plain
 * accessors.
 */
package com.cyrelor.word.bean;

public class KeepAliveControlBean {
    public  boolean isOpen;
    public String keepAliveOn;
    public String keepAliveOff;

    public String getKeepAliveOff() {
        return keepAliveOff;
    }

    public String getKeepAliveOn() {
        return keepAliveOn;
    }

    /**
     * Named isIsOpen, so under JavaBeans naming rules this accessor pair exposes a property called
     * isOpen.
     */
    public boolean isIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean open) {
        isOpen = open;
    }

    public void setKeepAliveOff(String keepAliveOff) {
        this.keepAliveOff = keepAliveOff;
    }

    public void setKeepAliveOn(String keepAliveOn) {
        this.keepAliveOn = keepAliveOn;
    }
}
