/*
 * Loads the native magnify library on class load and declares one native method.
 */
package com.cyrelor.word.modules.mirror;

public class NativeMargingChangeUtil {

    static {
        System.loadLibrary("magnify");
    }

    public static native void ChangeColorJniMax(int w, byte[] src, int[] dst, int m);


}
