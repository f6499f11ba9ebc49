/*
 * Draws a four-way pan/tilt pad from a background bitmap, a centred title and four arrow bitmaps,
 * and turns a press into a direction callback. onTouchEvent converts the press point into
 * coordinates relative to the pad's centre, whichSector maps them to one of four 90-degree
 * sectors, and the result is kept in selectId. selectId is reported to the OnPTZTouchLisenter and
 * read back by the drawing methods to swap in the highlight and pressed-arrow bitmaps. Drawing and
 * touch share bgBitmap, which is only assigned in onDrawBg, so presses are ignored until the view
 * has drawn once. Release or cancel resets selectId to -1 and redraws the idle state.
 */
package com.tuya.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tuya.camera.R;
import com.tuya.camera.adapter.decoration.Dp2Px;

public class PTZControlView extends View implements GestureDetector.OnGestureListener {


    /**
     * Width in degrees of each touch sector; 4 x 90 = 360, so the sectors cover the full
     * circle.
     */
    private static final float childAngle = 90f;

    /**
     * Sector numbers returned by whichSector and indices into the three bitmap arrays; they run
     * clockwise from the right because screen y grows downward, so atan2 gives 90 degrees for a
     * point straight below the centre.
     */
    public static final int RIGHT = 0, BOTTOM = 1, LEFT = 2, TOP = 3;

    /**
     * Arrow bitmaps drawn for directions that are not pressed; every entry is read on each draw,
     * so all four attributes must be supplied.
     */
    private BitmapDrawable[] drawables = new BitmapDrawable[4];

    //选中后的箭头
    private BitmapDrawable[] drawables2 = new BitmapDrawable[4];

    /**
     * Highlight bitmaps drawn as a quadrant beside the pad centre, only for the pressed direction.
     */
    private BitmapDrawable[] drawables3 = new BitmapDrawable[4];

    private GestureDetector mGestureDetector;

    //背景
    private BitmapDrawable bgDrawable;

    private Bitmap bgBitmap;

    //最多被分为多少份
    private static final int childSize = 4;

    /**
     * Rotation of sector 0's start edge; -45 centres each 90-degree sector on its arrow instead of
     * starting the sector at the arrow.
     */
    private float offsetAngle = -45;

    /**
     * Pressed sector: RIGHT..TOP, -1 for none or an edge hit, -2 for a press outside the pad
     * radius; only values 0 to 3 change what is drawn.
     */
    private int selectId = -1;

    private Paint mBgPaint, mArrowPaint, mRoundPaint;

    private TextPaint mTextPaint;

    /**
     * Left edge of the background, set in onDrawBg and reused to place the left arrow.
     */
    private float bgLeft;

    private String title;

    private float bgTop;

    private OnPTZTouchLisenter mOnPTZTouchLisenter;

    /**
     * Pixel insets of the arrows from the background edges; offsetYValue adds extra lift to the
     * bottom arrow only.
     */
    public int offsetValue, offsetXValue, offsetYValue;

    public PTZControlView(Context context) {
        this(context, null);
    }

    public PTZControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PTZControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each drawable is cast to BitmapDrawable, so every attribute must resolve to a bitmap
        // drawable; drawables, drawables2 and bgDrawable are dereferenced on every draw, while
        // drawables3 entries are read only for the pressed direction.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PTZControlView);

        drawables[RIGHT] = (BitmapDrawable) a.getDrawable(R.styleable.PTZControlView_rightDrawable1);
        drawables[BOTTOM] = (BitmapDrawable) a.getDrawable(R.styleable.PTZControlView_bottomDrawable1);
        drawables[LEFT] = (BitmapDrawable) a.getDrawable(R.styleable.PTZControlView_leftDrawable1);
        drawables[TOP] = (BitmapDrawable) a.getDrawable(R.styleable.PTZControlView_topDrawable1);

        drawables2[RIGHT] = (BitmapDrawable) a.getDrawable(R.styleable.PTZControlView_rightDrawable2);
        drawables2[BOTTOM] = (BitmapDrawable) a.getDrawable(R.styleable.PTZControlView_bottomDrawable2);
        drawables2[LEFT] = (BitmapDrawable) a.getDrawable(R.styleable.PTZControlView_leftDrawable2);
        drawables2[TOP] = (BitmapDrawable) a.getDrawable(R.styleable.PTZControlView_topDrawable2);

        drawables3[RIGHT] = (BitmapDrawable) a.getDrawable(R.styleable.PTZControlView_rightDrawable3);
        drawables3[BOTTOM] = (BitmapDrawable) a.getDrawable(R.styleable.PTZControlView_bottomDrawable3);
        drawables3[LEFT] = (BitmapDrawable) a.getDrawable(R.styleable.PTZControlView_leftDrawable3);
        drawables3[TOP] = (BitmapDrawable) a.getDrawable(R.styleable.PTZControlView_topDrawable3);

        bgDrawable = (BitmapDrawable) a.getDrawable(R.styleable.PTZControlView_bgDrawable);

        // The title is passed to getTextBounds and drawText on every draw, both of which read its
        // length, so ptzTitle must be set.
        title = a.getString(R.styleable.PTZControlView_ptzTitle);

        init(context);
    }


    private void init(Context context) {
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);

        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);//设置居中
        mTextPaint.setColor(0xFF000000);

        mTextPaint.setTextSize(Dp2Px.convert(context, 12));

        mArrowPaint = new Paint();
        mArrowPaint.setAntiAlias(true);

        mRoundPaint = new Paint();
        mRoundPaint.setAntiAlias(true);


        mGestureDetector = new GestureDetector(context, this);

        //默认为20dp
        offsetValue = Dp2Px.convert(context, 20);
        offsetXValue = Dp2Px.convert(context, 8);
        offsetYValue = Dp2Px.convert(context, 8);
    }

    /**
     * Order matters: onDrawBg refreshes bgBitmap and bgLeft, which the two later passes read, and
     * the arrows go last so they sit over the highlight.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        onDrawBg(canvas);
        onDrawArc(canvas);
        drawRoundCArrow(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * x 水平偏移、y 垂直偏移、maxRadius 可点击的最大半径
     */
    private int whichSector(double x, double y, double maxRadius) {
        //到中心的距离
        double radius = Math.sqrt(x * x + y * y);
        // atan2 returns -pi..pi; it is converted to whole degrees and negative results are shifted
        // up by 360. Example: a press straight below the centre, x 0 and y 50, gives pi/2, so 90
        // degrees.
        double angel = Math.atan2(y, x);
        double data = Math.round((angel / Math.PI) * 180);
        if (data < 0) {
            data += 360;
        }

        //偏移角在0-360度之间
        double offset_angle = offsetAngle % 360 < 0 ? 360 + offsetAngle % 360 : offsetAngle % 360;
        // offset_angle above folds Java's signed remainder into 0..360, so -45 becomes 315. A
        // press farther than maxRadius from the centre returns -2 before any sector is tried.
        if (radius > maxRadius) {
            return -2;
        }
        // Each sector is tried with data and data + 360 because the sector bounds start at
        // offset_angle and run past 360. Continuing the example: 90 fits no sector, but 450 falls
        // in (405,495), so BOTTOM is returned.
        for (int i = 0; i < 4; i++) {
            if (isSelect(data, i, offset_angle) || isSelect(data + 360, i, offset_angle)) {
                Log.d("angle_log", "angle_log " + i);
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (bgBitmap != null) {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    // The centre is taken at half the view width and half the background height,
                    // which matches the drawing because the background sits at bgTop 0; the
                    // clickable radius is half the background height. Results -1 and -2 fire no
                    // callback but still redraw.
                    selectId = whichSector(event.getX() - getWidth() / 2, event.getY() - bgBitmap.getHeight() / 2, bgBitmap.getHeight() / 2);
                    if (selectId == LEFT) {
                        // Every branch here and in ACTION_UP calls the listener without a check,
                        // so setmOnPTZTouchLisenter must be called before the view receives
                        // presses.
                        mOnPTZTouchLisenter.onLeft();
                    } else if (selectId == RIGHT) {
                        mOnPTZTouchLisenter.onRight();
                    } else if (selectId == TOP) {
                        mOnPTZTouchLisenter.onUp();
                    } else if (selectId == BOTTOM) {
                        mOnPTZTouchLisenter.onDown();
                    }
                    invalidate();
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Any release or cancel clears the selection and reports the end of the press, whatever
                    // sector was pressed.
                    selectId = -1;
                    mOnPTZTouchLisenter.onTouchEventUp();
                    invalidate();
                    break;

            }
        }
        // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this view; ACTION_MOVE is not handled, so the sector chosen on down stays
        // selected while the finger slides.
        return true;
    }

    /**
     * Sector i spans i * childAngle to (i + 1) * childAngle shifted by offset_angle, so the last
     * sector ends near 675 and a single 0..360 angle may need testing twice, as whichSector does.
     */
    private boolean isSelect(double data, int i, double offset_angle) {

        // Both bounds are strict, so an angle exactly on a sector edge matches no sector. With
        // offset -45 (folded to 315) the sectors are (315,405), (405,495), (495,585) and
        // (585,675), centred on the arrows; only the diagonal edges 45, 135, 225 and 315 return -1.
        return data > i * childAngle + offset_angle % 360 && data < (i + 1) * childAngle + offset_angle % 360;
    }

    private void onDrawBg(Canvas canvas) {

        // Fetched on every frame; this is where onTouchEvent and the later draw passes first get
        // the bitmap. Example: view width 300 and bitmap width 200 give bgLeft 150 - 100 = 50.
        bgBitmap = bgDrawable.getBitmap();

        bgLeft = getWidth() / 2 - bgBitmap.getWidth() / 2;
        // The background sits at the top of the view's own canvas, in line with the touch areas.
        bgTop = 0;
        canvas.drawBitmap(bgBitmap, bgLeft, bgTop, mBgPaint);


        Rect bounds = new Rect();
        mTextPaint.getTextBounds(title, 0, title.length(), bounds);
        // With the paint's centre alignment, x is the text's midpoint; y is the baseline, placed
        // at the background's vertical middle, so the glyphs sit just above it.
        canvas.drawText(title, getMeasuredWidth() / 2, bgTop + bgBitmap.getHeight() / 2, mTextPaint);

    }

    /**
     * 绘制选中方向的高亮图
     *
     * @param canvas
     */
    private void onDrawArc(Canvas canvas) {

        // Each highlight bitmap is anchored to the pad centre: LEFT ends at the centre x, RIGHT
        // starts there, TOP ends at the centre y and BOTTOM starts there, each centred along the
        // other axis. Nothing is drawn when selectId is -1 or -2.
        Bitmap bitmap;
        if (selectId == LEFT) {
            bitmap = drawables3[LEFT].getBitmap();
            canvas.drawBitmap(bitmap, getWidth() / 2 - bitmap.getWidth(), bgBitmap.getHeight() / 2 - bitmap.getHeight() / 2, mRoundPaint);
        } else {
            mRoundPaint.reset();
        }

        if (selectId == TOP) {
            bitmap = drawables3[TOP].getBitmap();
            canvas.drawBitmap(bitmap, getWidth() / 2 - bitmap.getWidth() / 2, bgBitmap.getHeight() / 2 - bitmap.getHeight(), mRoundPaint);
        } else {
            mRoundPaint.reset();
        }

        if (selectId == RIGHT) {
            bitmap = drawables3[RIGHT].getBitmap();
            canvas.drawBitmap(bitmap, getWidth() / 2, bgBitmap.getHeight() / 2 - bitmap.getHeight() / 2, mRoundPaint);
        } else {
            mRoundPaint.reset();
        }
        if (selectId == BOTTOM) {
            bitmap = drawables3[BOTTOM].getBitmap();
            canvas.drawBitmap(bitmap, getWidth() / 2 - bitmap.getWidth() / 2, bgBitmap.getHeight() / 2, mRoundPaint);
        } else {
            mRoundPaint.reset();
        }

    }

    /**
     * All four arrows are drawn every frame, swapping in the drawables2 bitmap for the pressed
     * direction; both branches use the same placement formula with the drawn bitmap's own size.
     */
    private void drawRoundCArrow(Canvas canvas) {
        //往左箭头
        Bitmap bitmap;
        if (selectId == LEFT) {
            bitmap = drawables2[LEFT].getBitmap();
            // Left arrow: offsetValue in from the background's left edge, vertically centred on
            // the pad.
            canvas.drawBitmap(bitmap, bgLeft + offsetValue, bgBitmap.getHeight() / 2 - bitmap.getHeight() / 2, mArrowPaint);
        } else {
            bitmap = drawables[LEFT].getBitmap();
            canvas.drawBitmap(bitmap, bgLeft + offsetValue, bgBitmap.getHeight() / 2 - bitmap.getHeight() / 2, mArrowPaint);
        }

        //往上箭头
        if (selectId == TOP) {
            bitmap = drawables2[TOP].getBitmap();
            canvas.drawBitmap(bitmap, getWidth() / 2 - bitmap.getWidth() / 2, bgTop + offsetValue, mArrowPaint);
        } else {
            bitmap = drawables[TOP].getBitmap();
            canvas.drawBitmap(bitmap, getWidth() / 2 - bitmap.getWidth() / 2, bgTop + offsetValue, mArrowPaint);
        }

        //往右箭头
        if (selectId == RIGHT) {
            bitmap = drawables2[RIGHT].getBitmap();
            // Right arrow: its right edge sits offsetValue in from the background's right edge,
            // hence subtracting the bitmap width. Example: view 300, background 200, offset 60 and
            // bitmap 40 give x = 150 + 100 - 60 - 40 = 150.
            canvas.drawBitmap(bitmap, getWidth() / 2 + bgBitmap.getWidth() / 2 - offsetValue - bitmap.getWidth(), bgBitmap.getHeight() / 2 - bitmap.getHeight() / 2, mArrowPaint);
        } else {
            bitmap = drawables[RIGHT].getBitmap();
            canvas.drawBitmap(bitmap, getWidth() / 2 + bgBitmap.getWidth() / 2 - offsetValue - bitmap.getWidth(), bgBitmap.getHeight() / 2 - bitmap.getHeight() / 2, mArrowPaint);
        }

        //往下箭头
        if (selectId == BOTTOM) {
            bitmap = drawables2[BOTTOM].getBitmap();
            // Bottom arrow: its bottom edge sits offsetValue + offsetYValue above the background's
            // bottom, one offsetYValue further in than the top arrow is from the top.
            canvas.drawBitmap(bitmap, getWidth() / 2 - bitmap.getWidth() / 2, bgBitmap.getHeight() - bitmap.getHeight() - offsetValue - offsetYValue, mArrowPaint);
        } else {
            bitmap = drawables[BOTTOM].getBitmap();
            canvas.drawBitmap(bitmap, getWidth() / 2 - bitmap.getWidth() / 2, bgBitmap.getHeight() - bitmap.getHeight() - offsetValue - offsetYValue, mArrowPaint);
        }

    }

    public void setmOnPTZTouchLisenter(OnPTZTouchLisenter mOnPTZTouchLisenter) {
        this.mOnPTZTouchLisenter = mOnPTZTouchLisenter;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        // Clears the selection and redraws, the same reset that ACTION_UP performs.
        selectId = -1;
        invalidate();

        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }


    /**
     * Receives one direction callback per press on a sector, then onTouchEventUp on release or
     * cancel, even when the press hit no sector.
     */
    public interface OnPTZTouchLisenter {

        void onRight();

        void onDown();

        void onLeft();

        void onUp();

        void onTouchEventUp();
    }
}
