/*
 * Maps seconds to pixels around the centre line as x = centre + (time − current time) /
 * mSecondsPerPx. onDraw places pieces and ticks by that rule, and a drag turns pixels back into
 * milliseconds by the same factor. Touch events go first to the scale detector, whose pinch
 * updates mSecondsPerPx through setSecondsPerPx; single-finger events drag the time, and on
 * release moveFinish hands the result to the listener. While a drag is in progress, mDragging
 * makes setCurrentTimeMillis ignore outside updates, so playback progress does not fight the
 * finger.
 */
package com.tuya.camera.widget.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.tuya.camera.camerasdk.bean.TimePieceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Horizontal time ruler of the recorded pieces (times in seconds) with the current time (in
 * milliseconds) under the centre line. Dragging moves the time; on release the listener gets the
 * piece to play from that time (its play time set), or hears that the time is past the pieces.
 * Pinching changes the scale between the minute scale and the hour scale.
 */
public class TimeRulerView extends View {

    /**
     * Seconds per pixel at the minute scale (finest) and at the hour scale (coarsest).
     */
    private static final float SECONDS_PER_PX_MINUTE = 2f;
    private static final float SECONDS_PER_PX_HOUR = 60f;

    private List<TimePieceBean> mTimerPieces = new ArrayList<>();
    private long mCurrentTimeMillis;
    /**
     * Starts at 20 s/px, which the 10 s/px threshold in setSecondsPerPx puts on the hour scale,
     * matching the initial mode.
     */
    private float mSecondsPerPx = 20f;
    private int mScaleMode = ScaleMode.KEY_HOUR;
    private OnRulerMoveListener mOnRulerMoveListener;
    private final Paint mPiecePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector;
    private float mLastX;
    private boolean mDragging;

    public TimeRulerView(Context context) {
        this(context, null);
    }

    public TimeRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPiecePaint.setColor(0xFF4FC3F7);
        mLinePaint.setColor(0xFFE53935);
        mLinePaint.setTextSize(24);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Spreading the fingers gives a factor above 1 and so fewer seconds per pixel,
                // which zooms in: 20 / 1.25 = 16 s/px.
                setSecondsPerPx(mSecondsPerPx / detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setmTimerPieces(List<TimePieceBean> timerPieces) {
        // Null becomes an empty list, so onDraw and moveFinish never see null; the list is kept as
        // given, and moveFinish treats its first piece as the earliest.
        mTimerPieces = timerPieces == null ? new ArrayList<TimePieceBean>() : timerPieces;
        invalidate();
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        if (!mDragging) {
            mCurrentTimeMillis = currentTimeMillis;
            invalidate();
        }
    }

    public void setOnRuleMoveListener(OnRulerMoveListener onRulerMoveListener) {
        mOnRulerMoveListener = onRulerMoveListener;
    }

    private void setSecondsPerPx(float secondsPerPx) {
        // Past either bound the value is clamped, and the listener hears the limit again on every
        // pinch step that reaches it.
        if (secondsPerPx <= SECONDS_PER_PX_MINUTE) {
            mSecondsPerPx = SECONDS_PER_PX_MINUTE;
            mScaleMode = ScaleMode.KEY_MINUTE;
            if (mOnRulerMoveListener != null) {
                mOnRulerMoveListener.onMaxScale();
            }
        } else if (secondsPerPx >= SECONDS_PER_PX_HOUR) {
            mSecondsPerPx = SECONDS_PER_PX_HOUR;
            mScaleMode = ScaleMode.KEY_HOUR;
            if (mOnRulerMoveListener != null) {
                mOnRulerMoveListener.onMinScale();
            }
        } else {
            mSecondsPerPx = secondsPerPx;
            // Between the bounds the tick spacing follows the scale: below 10 s/px ticks fall
            // every minute (at 8 s/px that is 60 / 8 = 7.5 px apart), otherwise every hour.
            mScaleMode = secondsPerPx < 10 ? ScaleMode.KEY_MINUTE : ScaleMode.KEY_HOUR;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // A second finger means a pinch, so the event stops here and the time does not move.
        if (event.getPointerCount() > 1) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mDragging = true;
                if (mOnRulerMoveListener != null) {
                    mOnRulerMoveListener.onDragRuler(false, mCurrentTimeMillis);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left gives a positive distance and a later time: 10 px left at
                // 20 s/px adds 10 × 20 × 1000 = 200000 ms, and the cast drops any fraction.
                long distance = (long) ((mLastX - event.getX()) * mSecondsPerPx * 1000);
                mLastX = event.getX();
                mCurrentTimeMillis += distance;
                if (mOnRulerMoveListener != null) {
                    mOnRulerMoveListener.onRulerMoving(distance);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mOnRulerMoveListener != null) {
                    mOnRulerMoveListener.onActionUp();
                    // moveFinish runs only when a listener is set, which is why it calls the
                    // listener without checking for null.
                    moveFinish();
                }
                break;
        }
        return true;
    }

    /**
     * The piece holding the current time, or else the next one after it, with its play time set.
     */
    private void moveFinish() {
        if (mTimerPieces.isEmpty()) {
            return;
        }
        // Integer division drops the milliseconds, so pieces are matched on whole seconds.
        long second = mCurrentTimeMillis / 1000;
        // This does not return: with one piece [100, 200] and second 50, the listener hears the
        // overshoot and then the loop still reports that piece with play time 100 (100000 ms).
        if (second < mTimerPieces.get(0).getStarttime()) {
            mOnRulerMoveListener.onMoveExceedStartTime();
        }
        for (TimePieceBean piece : mTimerPieces) {
            // The first piece ending after the time wins: inside a piece, play starts at the time;
            // in a gap, it starts at the next piece's start, so with [100, 200] and [300, 400],
            // second 250 gives play time 300.
            if (second < piece.getEndtime()) {
                // A fresh bean carries the play time, so the pieces in the list are left
                // unchanged.
                TimePieceBean bean = new TimePieceBean();
                bean.setStarttime(piece.getStarttime());
                bean.setEndtime(piece.getEndtime());
                bean.setPlaytime((int) Math.max(second, piece.getStarttime()));
                mOnRulerMoveListener.onRulerMoveFinish(bean.getPlaytime() * 1000L, bean);
                return;
            }
        }
        // Reached only when the time is at or after the end of every piece.
        mOnRulerMoveListener.onMoveExceedEndTime();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float center = width / 2f;
        double centerSecond = mCurrentTimeMillis / 1000d;
        for (TimePieceBean piece : mTimerPieces) {
            float left = (float) (center + (piece.getStarttime() - centerSecond) / mSecondsPerPx);
            float right = (float) (center + (piece.getEndtime() - centerSecond) / mSecondsPerPx);
            // Pieces lying wholly past either edge are skipped; the rest fill the lower half and
            // may run past the edges.
            if (right >= 0 && left <= width) {
                canvas.drawRect(left, height / 2f, right, height, mPiecePaint);
            }
        }
        int step = mScaleMode == ScaleMode.KEY_MINUTE ? 60 : 3600;
        // First tick at or before the left edge: centre second 101000, centre 500 px and 20 s/px
        // give an edge at 91000 s, 91000 / 3600 = 25.27, truncated to 25, so the first tick is at
        // 90000 s; truncation rounds down only for non-negative times.
        long first = (long) ((centerSecond - center * mSecondsPerPx) / step) * step;
        for (long s = first; s <= centerSecond + center * mSecondsPerPx; s += step) {
            float x = (float) (center + (s - centerSecond) / mSecondsPerPx);
            canvas.drawLine(x, height / 2f, x, height * 3 / 4f, mLinePaint);
            // The default zone's offset at that instant, in milliseconds and hence divided by
            // 1000, is added before taking the second of the day, so labels read as local hh:mm.
            long local = (s + java.util.TimeZone.getDefault().getOffset(s * 1000) / 1000) % 86400;
            canvas.drawText(String.format(Locale.US, "%02d:%02d", local / 3600, local % 3600 / 60), x, height / 3f, mLinePaint);
        }
        // Drawn last so the centre line sits over the pieces and the ticks.
        canvas.drawLine(center, 0, center, height, mLinePaint);
    }
}
