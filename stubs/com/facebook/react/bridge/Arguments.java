package com.facebook.react.bridge;

/**
 * Stand-in for React Native's Arguments: new bridge maps and arrays, pure Java.
 */
public class Arguments {

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }
}
