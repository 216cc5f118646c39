/*
 * Static wrappers over SharedPreferences that read and write one key at a time in a named file,
 * falling back to a default file when no name is given. Each call resolves the file through
 * getPrefs. When the key is null or empty, writes do nothing and reads return a fallback without
 * touching the file.
 */
package cn.com.fennevik.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Map;

/**
 * <p>
 * 保存方式:无论调用都是使用apply()方法进行异步保存
 * </p>
 */
public class SharedPrefs {
    /**
     * File used when prefsName is null or empty.
     */
    private static final String defaultPrefsName = "GSHARE";

    /**
     * A null or empty value is not saved, so this cannot store "" nor clear a key; use remove for
     * that.
     */
    public static void saveString(@NonNull Context context, @NonNull String key, @NonNull String value, @Nullable String prefsName) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            // apply() updates the in-memory copy at once and writes to disk in the background, so
            // a read right after sees the new value.
            SharedPreferences.Editor editor = getPrefs(context, prefsName).edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    public static String getString(@NonNull Context context, @NonNull String key, @Nullable String defValue, @Nullable String prefsName) {
        // An empty key returns null, not defValue.
        return !TextUtils.isEmpty(key) ? getPrefs(context, prefsName).getString(key, defValue) : null;
    }

    public static void saveInt(@NonNull Context context, @NonNull String key, int value, @Nullable String prefsName) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getPrefs(context, prefsName).edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    public static int getInt(@NonNull Context context, @NonNull String key, int defValue, @Nullable String prefsName) {
        // An empty key returns -1, not defValue. getFloat and getLong do the same.
        return !TextUtils.isEmpty(key) ? getPrefs(context, prefsName).getInt(key, defValue) : -1;
    }

    public static void saveBoolean(@NonNull Context context, @NonNull String key, boolean value, @Nullable String prefsName) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getPrefs(context, prefsName).edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public static boolean getBoolean(@NonNull Context context, @NonNull String key, boolean defValue, @Nullable String prefsName) {
        // Unlike the other getters, an empty key gives back defValue here.
        return !TextUtils.isEmpty(key) ? getPrefs(context, prefsName).getBoolean(key, defValue) : defValue;
    }

    public static void saveFloat(@NonNull Context context, @NonNull String key, float value, @Nullable String prefsName) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getPrefs(context, prefsName).edit();
            editor.putFloat(key, value);
            editor.apply();
        }
    }

    public static float getFloat(@NonNull Context context, @NonNull String key, float defValue, @Nullable String prefsName) {
        return !TextUtils.isEmpty(key) ? getPrefs(context, prefsName).getFloat(key, defValue) : -1;
    }

    public static void saveLong(@NonNull Context context, @NonNull String key, long value, @Nullable String prefsName) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getPrefs(context, prefsName).edit();
            editor.putLong(key, value);
            editor.apply();
        }
    }

    public static long getLong(@NonNull Context context, @NonNull String key, long defValue, @Nullable String prefsName) {
        return !TextUtils.isEmpty(key) ? getPrefs(context, prefsName).getLong(key, defValue) : -1;
    }

    public static void remove(@NonNull Context context, @NonNull String key, @Nullable String prefsName) {
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getPrefs(context, prefsName).edit();
            editor.remove(key);
            editor.apply();
        }
    }

    public static boolean contains(@NonNull Context context, @NonNull String key, @Nullable String prefsName) {
        // An empty key reports false without reading the file.
        return !TextUtils.isEmpty(key) ? getPrefs(context, prefsName).contains(key) : false;
    }

    /**
     * Removes every key in the named file, or in the default file when prefsName is null or empty.
     */
    public static void clear(@NonNull Context context, @Nullable String prefsName) {
        SharedPreferences.Editor editor = getPrefs(context, prefsName).edit();
        editor.clear();
        editor.apply();
    }

    public static Map<String, ?> getAll(@NonNull Context context, @Nullable String prefsName) {
        return getPrefs(context, prefsName).getAll();
    }

    /**
     * MODE_PRIVATE keeps the file to this app; the platform hands back the same SharedPreferences
     * object for a given name, so repeated lookups are cheap.
     */
    private static SharedPreferences getPrefs(Context context, String prefsName) {
        prefsName = TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName;
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
}
