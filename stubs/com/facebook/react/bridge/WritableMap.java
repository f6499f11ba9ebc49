package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * Stand-in for React Native's writable bridge map (pure Java; the served one needs native code):
 * what the panel presenters hand to the panel renderer.
 */
public interface WritableMap {

    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putDouble(String key, double value);

    void putNull(String key);

    void putMap(String key, WritableMap value);

    void putArray(String key, WritableArray value);

    String getString(String key);

    boolean getBoolean(String key);

    WritableMap getMap(String key);

    WritableArray getArray(String key);

    HashMap<String, Object> toHashMap();
}
