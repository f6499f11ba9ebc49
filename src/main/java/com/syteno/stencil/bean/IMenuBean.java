package com.syteno.stencil.bean;

/**
 * A title and value pair as a model collects them, before they become list rows.
 */
public class IMenuBean {

    private final String title;
    private final String value;

    /**
     * Both fields are fixed once built.
     */
    public IMenuBean(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
