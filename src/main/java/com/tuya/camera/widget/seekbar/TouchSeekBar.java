/*
 * Draws a horizontal slider made of a progress line from the left edge to the thumb centre, a
 * background line from there to the right edge, and a filled, outlined circular thumb. On
 * ACTION_DOWN and ACTION_MOVE, calculProgress turns the touch x into a 0–100 progress and
 * setProgress stores it and redraws. draw then places the thumb with getCx, which is the inverse
 * mapping. The listener hears only about ACTION_UP, with the last stored progress. Colours are
 * kept as resource ids and resolved on every draw.
 */
package com.tuya.camera.widget.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tuya.camera.R;
import com.tuya.smart.android.common.utils.L;

public class TouchSeekBar extends View {
    private static final String TAG = "TouchSeekBar";

    /**
     * Thumb radius in pixels. It also sets the width of the touch margin on each side and the
     * inset used by both progress mappings.
     */
    private int pointRadius = 30;
    private int pointColor = R.color.white;
    private int pointStrokeColor = R.color.text_colorA2;
    private int bglineHeight = 2;
    private int bglineClor = R.color.blue_158;
    private int progressLineHeight = 2;
    private int progressLineColor = R.color.text_colorA2;

    private Paint pointPaint;
    private Paint linePaint;
    private Paint linePaint2;

    /**
     * setProgress keeps this value between 0 and 100.
     */
    private int progress = 0;
    /**
     * progressMin and progressMax are read only as snap targets for touches inside the side
     * margins. They go through setProgress, so the stored value still lands in 0..100.
     */
    private int progressMin = 0;
    private int progressMax = 100;

    private Bitmap  mSrc;
    private OnProgressChangedListener progressChangedListener;


    public TouchSeekBar(Context context) {
        this(context, null);
    }

    public TouchSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Colours and the icon are resource ids; sizes are dimensions and min/max plain integers.
        TypedArray typedArray= context.obtainStyledAttributes(attrs,R.styleable.TuyaSeekBar);
        mSrc = BitmapFactory.decodeResource(getResources(),typedArray.getResourceId(R.styleable.TuyaSeekBar_tuyaThumbIcon,-1));
        pointRadius=typedArray.getDimensionPixelSize(R.styleable.TuyaSeekBar_pointRadius,30);
        pointColor=typedArray.getResourceId(R.styleable.TuyaSeekBar_pointColor,R.color.white);
        bglineHeight=typedArray.getDimensionPixelSize(R.styleable.TuyaSeekBar_bglineHeight,2);
        bglineClor=typedArray.getResourceId(R.styleable.TuyaSeekBar_bglineClor,R.color.text_colorA2);
        progressLineColor=typedArray.getResourceId(R.styleable.TuyaSeekBar_progressLineColor,R.color.blue_158);
        progressLineHeight=typedArray.getDimensionPixelSize(R.styleable.TuyaSeekBar_progressLineHeight,2);
        progressMin=typedArray.getInt(R.styleable.TuyaSeekBar_progressMin,0);
        progressMax=typedArray.getInt(R.styleable.TuyaSeekBar_progressMax,100);
        pointStrokeColor=typedArray.getResourceId(R.styleable.TuyaSeekBar_pointStrokeColor,R.color.text_colorA2);
    }

    /**
     * 设置点的半径大小
     *
     * @param radius 半径值，保证 radius*2 必须小于 view.getWidth()
     */
    public void setPointRadius(final int radius) {
        if (radius <= 0) throw new IllegalArgumentException("radius 不可以小于等于0");
        // Before layout the width is 0, so the width check and the assignment are posted to run
        // later on the UI thread. An oversized radius then throws from that runnable rather than
        // from this call.
        if (getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (radius * 2 > getWidth()) {
                        throw new IllegalArgumentException("radius*2 必须小于 view.getWidth() == " + getWidth());
                    }
                    pointRadius = radius;
                }
            });
        } else {
            if (radius * 2 > getWidth()) {
                throw new IllegalArgumentException("radius*2 必须小于 view.getWidth() == " + getWidth());
            }
            // No redraw is requested here, so the new radius shows at the next draw.
            pointRadius = radius;
        }
    }

    /**
     * 设置点的颜色
     */
    public void setPointColor(@ColorRes int color) {
        // Takes a colour resource id, not a colour value, and does not invalidate, so the change
        // appears at the next draw.
        pointColor = color;
    }

    /**
     * 设置进度，超出范围时限制在 0~100 之间，并重绘
     *
     * @param progress 0~100
     */
    public void setProgress(int progress) {
        // Out-of-range values are clamped, for example 150 becomes 100 and -5 becomes 0.
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        this.progress = progress;
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        this.progressChangedListener = onProgressChangedListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches inside the left or right radius margin snap to the ends and return early for
        // every action except ACTION_UP, which still reaches the listener.
        if (event.getX() < pointRadius) {
            setProgress(progressMin);
            if (event.getAction() != MotionEvent.ACTION_UP) return true;
        } else if (event.getX() > getWidth() - pointRadius) {
            setProgress(progressMax);
            if (event.getAction() != MotionEvent.ACTION_UP) return true;
        }
        // DOWN must return true so the view receives the MOVE and UP events of the same gesture.
        // UP notifies the listener and then falls through to the superclass.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setProgress(calculProgress(event.getX()));
                return true;
            case MotionEvent.ACTION_DOWN:
                setProgress(calculProgress(event.getX()));
                return true;
            // A release inside a side margin also reaches this point, after snapping, so the
            // listener gets the snapped value.
            case MotionEvent.ACTION_UP:
                if (progressChangedListener != null) {
                    progressChangedListener.onProgressChanged(this, progress);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void draw(Canvas canvas) {
        L.d(TAG, "draw ..... ");
        super.draw(canvas);

        // Paints are created again on every draw, and their colours are resolved from resource ids
        // through getResources().getColor.
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(progressLineHeight);
        linePaint.setColor(getResources().getColor(progressLineColor));
        canvas.drawLine(0,
                (getHeight() / 2),
                getCx(),
                (getHeight() / 2), linePaint);

        linePaint2 = new Paint();
        linePaint2.setAntiAlias(true);
        linePaint2.setStyle(Paint.Style.FILL);
        linePaint2.setStrokeWidth(bglineHeight);
        linePaint2.setColor(getResources().getColor(bglineClor));
        canvas.drawLine(getCx(),
                (getHeight() / 2),
                getWidth(),
                (getHeight() / 2), linePaint2);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(getResources().getColor(pointColor));
        canvas.drawCircle(getCx(), getHeight() / 2, pointRadius, pointPaint);

        // The second pass reuses pointPaint as a 1 px stroke in pointStrokeColor, outlining the
        // filled circle drawn just before.
        pointPaint.setStrokeWidth(1);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(getResources().getColor(pointStrokeColor));
        canvas.drawCircle(getCx(), getHeight() / 2, pointRadius, pointPaint);
    }

    /**
     * Maps progress onto the track width minus both radii, offset by one radius. For example,
     * width 260 and radius 30 give a span of 200, so progress 50 places the thumb at 200/100*50+30
     * = 130. It throws when the view is narrower than two radii, so every draw of such a view
     * throws.
     */
    private float getCx() {
        float result;
        float cx = getWidth() - pointRadius * 2;
        if(cx < 0 ){
            throw new IllegalArgumentException("TouchProgressView 宽度不可以小于 2 倍 pointRadius");
        }
        L.d(TAG,"cx " + cx + " result " + cx/100f*progress + pointRadius + " progress " + progress);
        result = cx / 100f * progress + pointRadius;
        return result;
    }

    /**
     * The inverse of getCx. With width 260 and radius 30, x = 130 gives (130-30)/200 = 0.5, which
     * is 50. The int cast truncates, so x = 131 also gives 50. Margin touches return earlier, so
     * this only sees x from radius to width minus radius, giving 0 to 100.
     */
    private int calculProgress(float fl) {
        float proResult = (fl - pointRadius)/(getWidth() - pointRadius*2);
        L.d(TAG,"calculProgress " + proResult);
        return  (int) (proResult*100);
    }


    /**
     * Receives this view and its progress in 0..100, once per touch release.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(View v, int progress);
    }
}
