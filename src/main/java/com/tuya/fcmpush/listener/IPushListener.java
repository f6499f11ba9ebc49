/*
 * Declares an interface with no methods, which any class can implement.
 */
package com.tuya.fcmpush.listener;

public interface IPushListener {}
