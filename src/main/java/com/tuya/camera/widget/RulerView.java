/*
 * Draws a horizontally scrolling ruler of labelled marks from mMin to mMax (0 to 24) with three
 * minor marks between each pair, and tracks which scale value sits under the view's horizontal
 * centre. The scroll position lives in a Scroller: drags, updateTimePieceData and scroll2Scale all
 * move its final X through smoothScrollBy, and computeScroll copies the animated position into the
 * View's own scroll each frame. A scale value and a final X convert through mScaleMargin pixels
 * per unit plus half the view width, both known after onMeasure. On release the centre is clamped
 * to the range and, when a listener is set, mCurScale is recomputed.
 */
package com.tuya.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.tuya.camera.camerasdk.bean.TimePieceBean;
import com.tuya.camera.camerasdk.util.CameraUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.DimenConverter;

public class RulerView extends View {
    protected Paint mIndexPaint;
    protected Paint mPointPaint;
    protected TextPaint mIndexTextpaint;
    protected int mRectWidth;
    protected int mRectHeight;
    protected int mIndexWidth;
    protected int mIndexHeigh;
    /**
     * Pixels between two labelled marks, that is one scale unit.
     */
    protected int mScaleMargin;
    protected int mIndexOverl;
    /**
     * A quarter of mScaleMargin, the gap between minor marks.
     */
    protected int mScaleMarginUnit;
    protected int mScaleHeight;
    protected int mScaleMaxHeight;
    protected OnTimeDragListener mOnTimeDragListener;
    private Paint mTimePiecePaint;
    private List<TimePieceBean> mDataTimePiceceList;
    protected int mMin;
    protected int mMax;
    protected Scroller mScroller;
    protected int mScrollLastX;
    /**
     * Scale value at the view's centre when the scroll offset is 0.
     */
    protected float mMidCountScale;
    /**
     * Scale value at the centre for the scroller's final X, set by calcPointX.
     */
    protected float mCountScale;
    protected Context mContext;
    protected int mScaleScrollViewRange;
    /**
     * mCountScale from the previous move step, used to tell which way the ruler last moved.
     */
    protected float mTempScale;
    /**
     * Last settled scale value; displayInTimeScrollScale treats 0 as not yet positioned.
     */
    private float mCurScale;
    private float mDownCurScale;

    public RulerView(Context context) {
        super(context);
        init(context);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        mDataTimePiceceList = new ArrayList<>();
        mContext = context;
        mIndexWidth = DimenConverter.convert(mContext, 2);
        mIndexHeigh = DimenConverter.convert(mContext, 5);
        mIndexOverl = mIndexHeigh / 2;
        mMin = 0;
        mMax = 24;

        // Example: if convert returns 108 for 36 and 6 for 2, mScaleMargin is 114 and
        // mScaleMarginUnit is 114 / 4 = 28 after integer division, so the minor marks sit 28, 56
        // and 84 px after each labelled mark.
        mScaleMargin = DimenConverter.convert(mContext, 36) + mIndexWidth;
        mScaleMarginUnit = mScaleMargin / 4;
        mScaleHeight = 20;

        mScroller = new Scroller(getContext());

        mIndexPaint = new Paint();
        mIndexPaint.setAntiAlias(true);
        mIndexPaint.setColor(Color.WHITE);
        mIndexPaint.setStyle(Paint.Style.FILL);
        mIndexPaint.setDither(true);

        mPointPaint = new Paint();
        mPointPaint.setColor(Color.RED);
        mPointPaint.setStyle(Paint.Style.STROKE);
        mPointPaint.setStrokeWidth(mIndexWidth);
        mPointPaint.setDither(true);

        mTimePiecePaint = new Paint();
        mTimePiecePaint.setColor(Color.BLUE);
        mTimePiecePaint.setStyle(Paint.Style.FILL);

        mIndexTextpaint = new TextPaint();
        mIndexTextpaint.setColor(0x64FFFFFF);

        // The ruler is (mMax - mMin) margins wide, 24 x 114 = 2736 px in that example; mRectHeight
        // is still at its default here and only gets its value in onMeasure.
        mRectWidth = (mMax - mMin) * mScaleMargin;
        mScaleMaxHeight = mScaleHeight * 2;

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(mRectWidth, mRectHeight);
        setLayoutParams(layoutParams);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // The height spec's size becomes the ruler height, which onDrawScale uses to size the
        // labels.
        mRectHeight = heightSpecSize;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mScaleScrollViewRange = getMeasuredWidth();

        // Half the measured width in scale units. Example: width 1080 and margin 114 give 1080 /
        // 114 / 2, about 4.74, the value centred when nothing is scrolled.
        mTempScale = (1.0f * mScaleScrollViewRange / mScaleMargin) / 2 + mMin;

        mMidCountScale = (1.0f * mScaleScrollViewRange / mScaleMargin) / 2 + mMin;
    }

    private void onDrawScale(Canvas canvas) {
        int textSize = mRectHeight / 4;
        mIndexTextpaint.setTextSize(textSize);
        // i runs from 0 to mMax - mMin inclusive, so 25 labelled marks for 0..24, each centred on
        // i * mScaleMargin by shifting left half a mark width.
        for (int i = 0, k = mMin; i <= mMax - mMin; i++, k++) {
            //刻度
            int startX = i * mScaleMargin - mIndexWidth / 2;
            int startY = 20;
            RectF rectF = new RectF(startX, startY,
                    startX + mIndexWidth, startY + mIndexHeigh);
            mIndexPaint.setColor(Color.WHITE);
            canvas.drawRoundRect(rectF, mIndexOverl, mIndexOverl, mIndexPaint);
            //下面的数字刻度
            String text = String.valueOf(k);

            // The text paint keeps its default left alignment, so the label is centred by
            // subtracting half its measured width.
            float textWidth = mIndexTextpaint.measureText(text, 0, text.length());
            canvas.drawText(text, rectF.centerX() - textWidth / 2, rectF.bottom + (textSize + 15), mIndexTextpaint);

            // No minor marks follow the last labelled mark, so nothing is drawn past mMax.
            if (i != mMax - mMin) {
                for (int j = 0; j < 3; j++) {
                    int startUnitX = startX + (j + 1) * mScaleMarginUnit;
                    RectF rectFUnit = new RectF(startUnitX, startY,
                            startUnitX + mIndexWidth, startY + mIndexHeigh);
                    mIndexPaint.setColor(0x64FFFFFF);
                    canvas.drawRoundRect(rectFUnit, mIndexOverl, mIndexOverl, mIndexPaint);
                }
            }

        }
    }

    private void calcPointX() {

        // The half-width term uses integer division. Example: width 1080, margin 114 and final X
        // 228 give 1080 / 114 / 2 = 4, then 4 + 2 + 0 = 6.
        int i = mScaleScrollViewRange / mScaleMargin / 2;
        int finalX = mScroller.getFinalX();
        float tmpCountScale = finalX * 1.0f / mScaleMargin;

        mCountScale = i + tmpCountScale + mMin;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int dataX;

        int x = (int) event.getX();
        boolean consume = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // abortAnimation jumps the scroller to its final position, so the drag starts from
                // the committed target.
                if (mScroller != null && !mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                //记录当前时间轴时间
                mDownCurScale = mCurScale;
                mScrollLastX = x;
                consume = true;
                break;
            case MotionEvent.ACTION_MOVE:

                calcPointX();
                // dataX is positive when the finger moves left, which scrolls toward larger scale
                // values.
                dataX = mScrollLastX - x;

                // Which bound is checked depends on the previous step's direction: after a move
                // toward smaller values the drag is refused once the centre is at or below mMin
                // unless dataX points back up, and the mirror rule holds at mMax. A refused step
                // returns early, leaving mScrollLastX and mTempScale unchanged.
                if (mCountScale - mTempScale < 0) {
                    if (mCountScale > mMin || dataX > 0) {
                        smoothScrollBy(dataX, 0);
                    } else {
                        return super.onTouchEvent(event);
                    }
                } else if (mCountScale - mTempScale > 0) {
                    if (mCountScale < mMax || dataX < 0) {
                        smoothScrollBy(dataX, 0);
                    } else {
                        return super.onTouchEvent(event);
                    }


                } else {
                    smoothScrollBy(dataX, 0);

                }
                mScrollLastX = x;
                postInvalidate();
                mTempScale = mCountScale;
                consume = true;
                break;

            case MotionEvent.ACTION_UP:

                // On release the centre is snapped back inside the range by setting the final X
                // that puts the bound at the centre. Example: mMin 0, mMidCountScale 4.74 and
                // margin 114 give (0 - 4.74) * 114 = -540.36, truncated to -540.
                if (mCountScale < mMin) {
                    mCountScale = mMin;
                    int finalX = (int) ((mCountScale - mMidCountScale) * mScaleMargin);
                    mScroller.setFinalX(finalX);

                } else if (mCountScale > mMax) {
                    mCountScale = mMax;
                    int finalX = (int) ((mCountScale - mMidCountScale) * mScaleMargin);
                    mScroller.setFinalX(finalX);

                }
                if (null != mOnTimeDragListener) {
                    calcPointX();

                    // Scale at the centre for the final X: (1080 / 2 + (-540)) / 114 = 0 in the
                    // same example.
                    mCurScale = (mScaleScrollViewRange / 2 + mScroller.getFinalX()) * 1.0f / mScaleMargin;
                    if (!mDataTimePiceceList.isEmpty()) {
                        boolean isInUsableTime = false;
                        for (TimePieceBean bean : mDataTimePiceceList) {
                        }
                        if (isInUsableTime) {
                            mOnTimeDragListener.onScaleScroll(mCurScale);
                        }
                    }
                }
                postInvalidate();
                consume = true;
                break;

            default:
                break;
        }
        if (!consume) {
            return super.onTouchEvent(event);
        }
        return true;
    }

    public void smoothScrollBy(int dx, int dy) {
        // Each scroll starts from the previous final position rather than the current one, so
        // rapid calls during a drag add up on the target instead of restarting from a
        // mid-animation point.
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy);
        invalidate();
    }

    public void smoothScrollTo(int fx, int fy) {
        // Turns an absolute target into a delta from the scroller's final position.
        int dx = fx - mScroller.getFinalX();
        int dy = fy - mScroller.getFinalY();
        smoothScrollBy(dx, dy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        onDrawScale(canvas);
        onDrawTimePiece(canvas);
        super.onDraw(canvas);
    }

    private void onDrawTimePiece(Canvas canvas) {
        if (!mDataTimePiceceList.isEmpty()) {

            for (TimePieceBean timePieceBean : mDataTimePiceceList) {
            }
        }
    }

    public void updateTimePieceData(List<TimePieceBean> data) {
        // The entries are copied into the view's own list, so later changes to the caller's list
        // do not reach it.
        mDataTimePiceceList.clear();
        mDataTimePiceceList.addAll(data);
        if (!data.isEmpty()) {
            // Only the first piece's start is scrolled to; an empty list keeps the current
            // position but still redraws.
            TimePieceBean displayBean = data.get(0);
            displayInTimeScrollScale(displayBean);
        }
        invalidate();

    }

    private void displayInTimeScrollScale(TimePieceBean timePieceBean) {
        // The start time is in seconds and is multiplied by 1000L as a long for Date's millisecond
        // constructor, then formatted as HH:mm:ss and passed to CameraUtils.timeString2Float,
        // whose result is used as a scale value.
        String startTime = CameraUtils.format(new Date(timePieceBean.getStarttime() * 1000L), "HH:mm:ss");
        float mCurlStartX = CameraUtils.timeString2Float(startTime);
        // A zero mCurScale is replaced by the centre value at scroll 0 before the difference is
        // taken.
        if (mCurScale == 0) {
            mCurScale = mMidCountScale;
        }
        //移动距离的时间轴刻度差值
        float tempScale = mCurlStartX - mCurScale;
        //刻度差值转换为偏移距离
        float dataX = CameraUtils.scaleToOffsetWidth(tempScale, mScaleMarginUnit, 4);
        // The offset is relative to mCurScale, so mCurScale is updated right after to keep the
        // next call's difference correct.
        smoothScrollBy((int) dataX, 0);
        mCurScale = mCurlStartX;
    }

    /**
     * 滑动到指定时间轴
     *
     * @param time
     */
    public void scroll2Scale(float time) {
        mCurScale = time;
        // Final X that places time at the view centre. Example: time 12, margin 114 and width 1080
        // give 1368 - 540 = 828.
        float scaleDx = time * mScaleMargin - mScaleScrollViewRange / 2;
        smoothScrollTo((int) scaleDx, 0);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the scroller is animating, its current position is applied and the view
        // invalidated so this runs again on the next frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    public void setOnTimeDragListener(OnTimeDragListener timeDragListener) {
        mOnTimeDragListener = timeDragListener;
    }

    public interface OnTimeDragListener {
        void onScaleScroll(float time);
    }
}
