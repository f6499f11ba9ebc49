package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for React Native's Java-only bridge array: a plain list.
 */
public class JavaOnlyArray implements WritableArray {

    private final List<Object> mBackingList = new ArrayList<>();

    @Override
    public void pushString(String value) {
        mBackingList.add(value);
    }

    @Override
    public void pushBoolean(boolean value) {
        mBackingList.add(value);
    }

    @Override
    public void pushInt(int value) {
        mBackingList.add(value);
    }

    @Override
    public void pushDouble(double value) {
        mBackingList.add(value);
    }

    @Override
    public void pushNull() {
        mBackingList.add(null);
    }

    @Override
    public void pushMap(WritableMap value) {
        mBackingList.add(value);
    }

    @Override
    public void pushArray(WritableArray value) {
        mBackingList.add(value);
    }

    @Override
    public int size() {
        return mBackingList.size();
    }

    @Override
    public WritableMap getMap(int index) {
        return (WritableMap) mBackingList.get(index);
    }

    @Override
    public String getString(int index) {
        return (String) mBackingList.get(index);
    }

    @Override
    public ArrayList<Object> toArrayList() {
        // Nested maps and arrays are converted recursively through JavaOnlyMap.unwrap, unlike
        // React Native's JavaOnlyArray, whose toArrayList is a shallow copy.
        ArrayList<Object> list = new ArrayList<>();
        for (Object value : mBackingList) {
            list.add(JavaOnlyMap.unwrap(value));
        }
        return list;
    }

    @Override
    public String toString() {
        return toArrayList().toString();
    }
}
