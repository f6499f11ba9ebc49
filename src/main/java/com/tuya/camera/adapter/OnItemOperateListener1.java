/*
 * Click callback that passes an id resource and an attached object.
 */
package com.tuya.camera.adapter;

import android.support.annotation.IdRes;

public interface OnItemOperateListener1 {
    void onClick(@IdRes int res, Object bean);

}
