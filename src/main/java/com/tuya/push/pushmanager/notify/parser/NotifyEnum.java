/*
 * Maps each notification type string to a handler class. to() turns an incoming type string back
 * into its constant.
 */
package com.tuya.push.pushmanager.notify.parser;

import unnamed.AboutNotify;
import unnamed.BrowserNotify;
import unnamed.DoorbellNotify;
import unnamed.LinkNotify;

public enum NotifyEnum {
    BROWSER("browser", BrowserNotify.class),
    MESSAGE("message", LinkNotify.class),
    SYSTEM("system", AboutNotify.class),
    ACTION("action", DoorbellNotify.class);

    /**
     * These constants hold the same strings as the controller values of the constants above.
     */
    public static final String BROWSER_TYPE = "browser";
    public static final String MESSAGE_TYPE = "message";
    public static final String SYSTEM_TYPE = "system";
    public static final String ACTION_TYPE = "action";

    private String controller;
    private Class<?> clazz;

    NotifyEnum(String s, Class<?> cls) {
        controller = s;
        clazz = cls;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public String getController() {
        return controller;
    }

    /**
     * Scans values() in declaration order using exact, case-sensitive equals. A null or unmatched
     * type returns null, so "Browser" yields null while "browser" yields BROWSER.
     */
    public static NotifyEnum to(String type) {
        if (type != null) {
            for (NotifyEnum ne : NotifyEnum.values()) {
                if (ne.controller.equals(type)) {
                    return ne;
                }
            }
        }
        return null;
    }
}
