package com.syteno.stencil.event.type;

import android.os.Bundle;

/**
 * The pairing screen is to switch to another page (its code), with that page's data.
 */
public class DevConfigChangePageEventModel {

    private final int page;
    /**
     * null when sent with the one-argument sendDevConfigChangePage.
     */
    private final Bundle data;

    public DevConfigChangePageEventModel(int page, Bundle data) {
        this.page = page;
        this.data = data;
    }

    public int getPage() {
        return page;
    }

    public Bundle getData() {
        return data;
    }
}
