package com.tuya.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stands in for the vendor UI library's NumberPicker: the platform picker whose value can only be
 * scrolled, once disableInput is called.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disableInput() {
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }
}
