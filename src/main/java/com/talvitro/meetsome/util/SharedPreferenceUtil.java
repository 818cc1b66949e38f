/*
 * Reads and writes typed values and a search-history list in one private SharedPreferences file,
 * through a single shared instance. Each call fetches the preferences from the application object
 * again instead of holding them. Every write goes through apply, which updates memory at once and
 * writes to disk in the background.
 */
package com.talvitro.meetsome.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talvitro.meetsome.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 所有本地键值存于同一个SharedPreferences文件
 */
public class SharedPreferenceUtil {

    private static final String FILE_NAME = "meetsome";
    private static final String SEARCH_HISTORY = "search_history";

    private static SharedPreferenceUtil mInstance = new SharedPreferenceUtil();

    public static SharedPreferenceUtil getInstance() {
        return mInstance;
    }

    private SharedPreferences sp() {
        return MyApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 不存在的键：Boolean false、Integer 0、Long 0L、String null
     */
    public Object getValue(String key, Class<?> clazz) {
        SharedPreferences sp = sp();
        // The requested class picks the getter; any other class, String included, is read as a
        // string. A key stored as a different type makes the typed getter throw
        // ClassCastException.
        if (clazz == Boolean.class) {
            return sp.getBoolean(key, false);
        } else if (clazz == Integer.class) {
            return sp.getInt(key, 0);
        } else if (clazz == Long.class) {
            return sp.getLong(key, 0L);
        }
        return sp.getString(key, null);
    }

    public void setValue(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Anything other than Boolean, Integer or Long is stored through toString. So a Float
            // 1.5f is saved as the string "1.5", and getValue(key, Float.class) reads it back as
            // that string. Passing null stores a null string, which the Android editor treats as
            // removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }

    /**
     * 搜索历史（整个列表存为一个JSON字符串）
     */
    public List<String> loadList() {
        String json = sp().getString(SEARCH_HISTORY, null);
        List<String> list = new ArrayList<>();
        // With no saved history the result is an empty list. A new ArrayList is returned each
        // time, so callers can change it and store it again with saveList.
        if (json != null) {
            list.addAll(Arrays.asList(new Gson().fromJson(json, String[].class)));
        }
        return list;
    }

    public void saveList(List<String> list) {
        // The whole list replaces the previous history: [a, b] is stored as the JSON text
        // ["a","b"].
        sp().edit().putString(SEARCH_HISTORY, new Gson().toJson(list)).apply();
    }

    public void cleanList(List<String> list) {
        // Once the key is removed, the next loadList returns an empty list.
        remove(SEARCH_HISTORY);
    }
}
