package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for React Native's Java-only bridge map: a map kept in insertion order; nested maps and
 * arrays come out of toHashMap as plain maps and lists.
 */
public class JavaOnlyMap implements WritableMap {

    private final Map<String, Object> mBackingMap = new LinkedHashMap<>();

    @Override
    public void putString(String key, String value) {
        mBackingMap.put(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        mBackingMap.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        mBackingMap.put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        mBackingMap.put(key, value);
    }

    @Override
    public void putNull(String key) {
        mBackingMap.put(key, null);
    }

    @Override
    public void putMap(String key, WritableMap value) {
        mBackingMap.put(key, value);
    }

    @Override
    public void putArray(String key, WritableArray value) {
        mBackingMap.put(key, value);
    }

    @Override
    public String getString(String key) {
        return (String) mBackingMap.get(key);
    }

    @Override
    public boolean getBoolean(String key) {
        return (Boolean) mBackingMap.get(key);
    }

    @Override
    public WritableMap getMap(String key) {
        return (WritableMap) mBackingMap.get(key);
    }

    @Override
    public WritableArray getArray(String key) {
        return (WritableArray) mBackingMap.get(key);
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        // The result keeps insertion order and converts nested values, unlike React Native's
        // JavaOnlyMap, whose toHashMap is a shallow HashMap copy.
        HashMap<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : mBackingMap.entrySet()) {
            map.put(entry.getKey(), unwrap(entry.getValue()));
        }
        return map;
    }

    static Object unwrap(Object value) {
        if (value instanceof WritableMap) {
            return ((WritableMap) value).toHashMap();
        }
        if (value instanceof WritableArray) {
            return ((WritableArray) value).toArrayList();
        }
        return value;
    }

    @Override
    public String toString() {
        return toHashMap().toString();
    }
}
