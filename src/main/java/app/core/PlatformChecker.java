/*
 * Loads a class by name and runs its static init method through reflection, reporting success as a
 * boolean.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import mobi.melvono.ZYTMediationSDK;

public class PlatformChecker {

    public static boolean tryInit(String className) {
        // Any Exception, including a missing class, yields false; Errors are not caught.
        try {
            initClass(className);
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    public static void initClass(String className) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException, InstantiationException {
        Class<?> clazz = Class.forName(className);
        // For this one class name only, a static modelLight(boolean) is called first with the
        // negation of MODEL_DARK.
        if(className.equals("com.zendeza.mediation.tt.TTAdapterFactory")){
            Method light = clazz.getMethod("modelLight", boolean.class);
            light.invoke(null, !ZYTMediationSDK.MODEL_DARK);
        }
        Method init = clazz.getMethod("init");
        init.invoke(null);
    }
}
