package com.tuya.smart.sdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cloud SDK's group bean: a group of devices of the home data file.
 */
public class GroupBean {

    public long id;
    public String name;
    public long time;
    public List<String> devIds = new ArrayList<>();

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public List<String> getDevIds() {
        return devIds;
    }
}
