/*
 * The picker view takes a new device list, redraws the current one, or gets a shareNew flag.
 */
package com.tuya.smart.personal.base.view.share;

import com.syteno.stencil.bean.share.ShareDevsFacadeBean;

import java.util.List;

/**
 * The share device picker.
 */
public interface ISelectShareDevsView {

    void updateShareDevsList(List<ShareDevsFacadeBean> shareDevsFacadeBeen);

    void updateShareDevsList();

    void setShareNew(boolean shareNew);
}
