/*
 * One shared Gson wrapper that turns JSON text into a single object of a given class or into a
 * list of a given element type.
 */
package com.talvitro.meetsome.util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GsonUtil {

    private static GsonUtil mInstance = new GsonUtil();

    private Gson mGson = new Gson();

    public static GsonUtil getInstance() {
        return mInstance;
    }

    public <T> T json2Bean(String json, Class<T> clazz) {
        return mGson.fromJson(json, clazz);
    }

    /**
     * 返回可增删的列表；json为空时返回null
     */
    public <T> List<T> json2List(String json, Class<T[]> clazz) {
        T[] array = mGson.fromJson(json, clazz);
        // Copied into an ArrayList because Arrays.asList is fixed-size; Gson returns null for null
        // or empty input.
        return array == null ? null : new ArrayList<>(Arrays.asList(array));
    }
}
