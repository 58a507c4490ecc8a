/*
 * Tracks objects marked as timed out in one shared static list: requestAdTimeout appends,
 * requestAdFinish removes one equal occurrence, and isTimeout tests membership with equals.
 */
package com.zendeza.mediation.cache;

import java.util.LinkedList;
import java.util.List;

public class AdapterTimeoutUtils {

    //存放超时的
    public static final List<Object> adapters = new LinkedList<>();

    public static boolean isTimeout(Object object) {
        return adapters.contains(object);
    }

    public static void requestAdFinish(Object object) {
        adapters.remove(object);
    }

    public static void requestAdTimeout(Object object) {
        adapters.add(object);
    }

}
