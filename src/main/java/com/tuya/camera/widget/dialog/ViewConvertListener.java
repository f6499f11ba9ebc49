/*
 * Callback that fills a dialog's views through a ViewHolder; serializable.
 */
package com.tuya.camera.widget.dialog;

import java.io.Serializable;

public abstract class ViewConvertListener implements Serializable {

    protected abstract void convertView(ViewHolder holder, BaseDialog dialog);
}
