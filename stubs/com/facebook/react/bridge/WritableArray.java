package com.facebook.react.bridge;

import java.util.ArrayList;

/**
 * Stand-in for React Native's writable bridge array (pure Java).
 */
public interface WritableArray {

    void pushString(String value);

    void pushBoolean(boolean value);

    void pushInt(int value);

    void pushDouble(double value);

    void pushNull();

    void pushMap(WritableMap value);

    void pushArray(WritableArray value);

    int size();

    WritableMap getMap(int index);

    String getString(int index);

    ArrayList<Object> toArrayList();
}
