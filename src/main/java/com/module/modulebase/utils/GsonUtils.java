/*
 * Shared Gson instance for turning objects into JSON strings (e.g. request fields that carry a
 * JSON list).
 */
package com.module.modulebase.utils;

import com.google.gson.Gson;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
