/*
 * Converts objects to and from JSON through one Gson, built on first use, that writes null fields
 * and uses the date pattern yyyy-MM-dd HH:mm:ss.
 */
package cn.com.fennevik.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtil {

    private static Gson gson = null;

    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().serializeNulls().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        }
        return gson;
    }

    public String toJsonString(Object object) {
        return getGson().toJson(object);
    }

    public static <T> String toJson(T object) {
        return getGson().toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return getGson().fromJson(json, classOfT);
    }

    /**
     * typeOfT must describe a list type, such as one from a Gson TypeToken.
     */
    public static <T> List<T> fromJsonList(String json, Type typeOfT) {
        return getGson().fromJson(json, typeOfT);
    }
}
