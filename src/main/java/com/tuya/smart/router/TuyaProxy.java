package com.tuya.smart.router;

/**
 * Calls that a panel renderer makes by name on its presenter: a() without an answer, b() with one.
 */
public interface TuyaProxy {

    void a(String name, Object... args);

    Object b(String name, Object... args);
}
