package com.syteno.stencil.event;

import com.syteno.stencil.event.type.PageCloseEventModel;

/**
 * Subscriber of PageCloseEventModel on the SDK event bus.
 */
public interface PageCloseEvent {

    /**
     * Called with each PageCloseEventModel posted on the bus.
     */
    void onEvent(PageCloseEventModel eventModel);
}
