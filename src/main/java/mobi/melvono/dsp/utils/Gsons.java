/*
 * Wraps one shared Gson instance for converting objects to JSON text and back, either by Class or
 * by a generic Type for parameterized targets.
 */
package mobi.melvono.dsp.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class Gsons {

    public static final Gson gson = new Gson();

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);

    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
