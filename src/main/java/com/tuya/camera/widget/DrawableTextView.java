package com.tuya.camera.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView with a compound drawable of a given size on one side.
 */
public class DrawableTextView extends TextView {

    /**
     * These values are indices into getCompoundDrawables(), which is ordered left, top, right,
     * bottom.
     */
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param side LEFT, TOP, RIGHT or BOTTOM; the drawable replaces the one on that side only
     */
    public void setDrawable(int side, Drawable drawable, int width, int height) {
        // Bounds are needed because setCompoundDrawables uses the drawable's current bounds, not
        // its intrinsic size.
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }
        Drawable[] drawables = getCompoundDrawables();
        // A null drawable clears that side; a side outside 0..3 throws
        // ArrayIndexOutOfBoundsException.
        drawables[side] = drawable;
        setCompoundDrawables(drawables[LEFT], drawables[TOP], drawables[RIGHT], drawables[BOTTOM]);
    }
}
