/*
 * Converts between JSON text and objects through one shared Gson instance with default settings,
 * so every caller gets the same mapping rules.
 */
package app.core;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * desc:Json解析工具类
*/
public class JsonUtils {

    public static final Gson GSON = new Gson();

    /**
     * Json转成对象
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * 对象转成Json
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

}
