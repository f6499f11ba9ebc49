/*
 * Billing periods, each carrying the lowercase string returned by getValue.
 */
package com.tuya.camera.utils;

public enum PricingCycle {
    //  month 月   ,year 年
    MONTH("month"), YEAR("year");

    PricingCycle(String value) {
        this.value = value;
    }

    private String value;

    public String getValue() {
        return value;
    }
}
