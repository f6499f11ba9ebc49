/*
 * Empty subclass of EventSender that adds no fields or methods.
 */
package com.tuya.camera.event;

import com.syteno.stencil.event.EventSender;

public class CameraEventSender extends EventSender {

}
