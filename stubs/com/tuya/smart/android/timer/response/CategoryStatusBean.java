package com.tuya.smart.android.timer.response;

/**
 * Stand-in for the cloud SDK's answer of a task switch: the task (category) and its status.
 */
public class CategoryStatusBean {

    private String category;
    private int status;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
