/*
 * Dialog whose content is filled in by a pluggable listener. convertView from BaseDialog is
 * forwarded to the stored ViewConvertListener, and does nothing if none is set.
 */
package com.tuya.camera.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class NormalDialog extends BaseDialog {

    private ViewConvertListener mViewConvertListener;

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog){
        if(mViewConvertListener != null){
            mViewConvertListener.convertView(holder, dialog);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns this so the setter can be chained.
     */
    public NormalDialog setmViewConvertListener(ViewConvertListener mViewConvertListener) {
        this.mViewConvertListener = mViewConvertListener;
        return this;
    }
}
