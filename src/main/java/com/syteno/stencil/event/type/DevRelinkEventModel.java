package com.syteno.stencil.event.type;

/**
 * A device (by id) was linked again to the home.
 */
public class DevRelinkEventModel {

    /**
     * The relinked device's id, as given by the sender.
     */
    private final String id;

    public DevRelinkEventModel(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
