/*
 * Stores objects as JSON in the application's SharedPreferences, one entry per key. Generics are
 * lost when a caller reads back with a raw class such as List.class, so for a collection the class
 * of its elements is stored too, and the read rebuilds a list of that class instead of Gson's
 * LinkedTreeMaps. Writes use commit, so a value survives the process being killed right after.
 */
package com.module.modulebase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.module.modulebase.application.AppApplication;

import java.lang.reflect.Type;
import java.util.Collection;

public class PreferenceHelper {

    private static final String PREFERENCES_NAME = "modulebase_preferences";
    /**
     * Appended to a key to name the entry that holds the element class of a stored collection.
     */
    private static final String ELEMENT_CLASS_SUFFIX = "#element_class";

    private static final PreferenceHelper INSTANCE = new PreferenceHelper();

    private final Gson gson = new Gson();

    private PreferenceHelper() {
    }

    public static PreferenceHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on each use rather than cached, so a new Application (e.g. a new test) gets its
     * own preferences. Null before the Application exists.
     */
    private SharedPreferences preferences() {
        AppApplication application = AppApplication.getInstance();
        if (application == null) {
            return null;
        }
        return application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Saving null removes the key. For a collection, the class of its first non-null element is
     * recorded (all elements are taken to be of that class); an empty one records none.
     */
    public void setObject(String key, Object value) {
        SharedPreferences preferences = preferences();
        if (preferences == null) {
            return;
        }
        if (value == null) {
            clearObjectForKey(key);
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, gson.toJson(value));
        String elementClass = null;
        if (value instanceof Collection) {
            for (Object element : (Collection<?>) value) {
                if (element != null) {
                    elementClass = element.getClass().getName();
                    break;
                }
            }
        }
        if (elementClass != null) {
            editor.putString(key + ELEMENT_CLASS_SUFFIX, elementClass);
        } else {
            editor.remove(key + ELEMENT_CLASS_SUFFIX);
        }
        editor.commit();
    }

    /**
     * Returns null when nothing is stored under key or the stored JSON no longer fits cls.
     */
    public <T> T getObject(String key, Class<T> cls) {
        SharedPreferences preferences = preferences();
        if (preferences == null) {
            return null;
        }
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            Type type = cls;
            String elementClass = preferences.getString(key + ELEMENT_CLASS_SUFFIX, null);
            if (elementClass != null && Collection.class.isAssignableFrom(cls)) {
                Class<?> element = Class.forName(elementClass, false, PreferenceHelper.class.getClassLoader());
                type = TypeToken.getParameterized(cls, element).getType();
            }
            return gson.fromJson(json, type);
        } catch (Exception e) {
            // A renamed class or changed model makes old data unreadable; treat it as absent.
            e.printStackTrace();
            return null;
        }
    }

    public void clearObjectForKey(String key) {
        SharedPreferences preferences = preferences();
        if (preferences == null) {
            return;
        }
        preferences.edit()
                .remove(key)
                .remove(key + ELEMENT_CLASS_SUFFIX)
                .commit();
    }
}
