package com.tuya.tutk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.tuya.tutk.MyCamera;

/**
 * Stand-in for the TUTK wrapper's video view: shows the stream of the camera channel it is
 * attached to (here: its background colour, redrawn on attach and detach).
 */
public class TutkMoniterVideoView extends SurfaceView {

    public TutkMoniterVideoView(Context context) {
        super(context);
    }

    public TutkMoniterVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachCamera(MyCamera camera, int channel) {
        postInvalidate();
    }

    public void deattachCamera() {
        postInvalidate();
    }

    public void setMaxZoom(float maxZoom) {
    }

    public void enableDither(boolean dither) {
    }

    public void setMonitorBackgroundColor(int color) {
        setBackgroundColor(color);
    }
}
