package com.syteno.stencil.event;

/**
 * Marks a presenter that reports a device pairing's status (bound, added, success, failure).
 */
public interface DeviceConfigStatusEvent {
}
