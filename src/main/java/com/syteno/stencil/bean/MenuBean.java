package com.syteno.stencil.bean;

/**
 * One row of an info or settings list: a title and the value beside it.
 */
public class MenuBean {

    /**
     * Both fields stay null until set; subTitle is the value shown beside the title.
     */
    private String title;
    private String subTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
