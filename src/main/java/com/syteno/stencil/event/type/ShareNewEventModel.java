package com.syteno.stencil.event.type;

/**
 * The "share future devices" option was switched.
 */
public class ShareNewEventModel {

    /**
     * true when future devices are to be shared too.
     */
    private final boolean shareNew;

    public ShareNewEventModel(boolean shareNew) {
        this.shareNew = shareNew;
    }

    public boolean isShareNew() {
        return shareNew;
    }
}
