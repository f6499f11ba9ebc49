package com.syteno.stencil.event;

import com.syteno.stencil.event.type.DevRelinkEventModel;

/**
 * Subscriber of DevRelinkEventModel on the SDK event bus.
 */
public interface DeviceRelinkEvent {

    /**
     * Called with each DevRelinkEventModel posted on the bus.
     */
    void onEvent(DevRelinkEventModel eventModel);
}
