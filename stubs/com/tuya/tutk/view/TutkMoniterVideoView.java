package com.tuya.tutk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.tuya.tutk.MyCamera;

/**
 * Stand-in for the TUTK wrapper's video view: shows the stream of the camera channel it is
 * attached to (here: its background colour; the attached camera and channel can be read back).
 */
public class TutkMoniterVideoView extends SurfaceView {

    private MyCamera mCamera;
    private int mChannel = -1;
    private float mMaxZoom = 1.0f;
    private boolean mDither;

    public TutkMoniterVideoView(Context context) {
        super(context);
    }

    public TutkMoniterVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachCamera(MyCamera camera, int channel) {
        mCamera = camera;
        mChannel = channel;
        postInvalidate();
    }

    public void deattachCamera() {
        mCamera = null;
        mChannel = -1;
        postInvalidate();
    }

    public MyCamera getAttachedCamera() {
        return mCamera;
    }

    public int getAttachedChannel() {
        return mChannel;
    }

    public void setMaxZoom(float maxZoom) {
        mMaxZoom = maxZoom;
    }

    public void enableDither(boolean dither) {
        mDither = dither;
    }

    public void setMonitorBackgroundColor(int color) {
        setBackgroundColor(color);
    }
}
