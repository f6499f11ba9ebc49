package com.tocoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Stand-in for the TOCO player SDK's video view: the surface the player draws the stream on.
 */
public class TocoVideoView extends SurfaceView {

    public TocoVideoView(Context context) {
        super(context);
    }

    public TocoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
