/*
 * An overlay FrameLayout that inflates its own layout and drives three parts: a playback time
 * ruler, a power label with an icon, and a recording row with an elapsed-time label. Each public
 * method only changes the visibility or content of one child view, and no state is kept beyond the
 * views themselves. updateRecordTime shows the recording row by itself, so startRecordRefresh need
 * not come first. stopRecordRefresh hides the row and resets its label.
 */
package com.tuya.camera.toco.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.camera.R;
import com.tuya.camera.camerasdk.bean.TimePieceBean;
import com.tuya.camera.utils.DensityUtil;
import com.tuya.camera.widget.DrawableTextView;
import com.tuya.camera.widget.ruler.OnRulerMoveListener;
import com.tuya.camera.widget.ruler.TimeRulerView;

import java.util.List;

public class CameraPanelTipLayout extends FrameLayout {

    private DrawableTextView mTvElectric;
    private TextView mTvRecordTime;
    private LinearLayout mLlRecordLayout;
    private TimeRulerView mTRvPlaybackRuler;

    public CameraPanelTipLayout(@NonNull Context context) {
        this(context, null);
    }

    public CameraPanelTipLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPanelTipLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the layout becomes this view's children and the findViewById
        // lookups below search it. Every public method needs these four fields, which are set only
        // here.
        LayoutInflater.from(context).inflate(R.layout.layout_camera_panel_tip, this, true);
        mLlRecordLayout = (LinearLayout) findViewById(R.id.ll_record);
        mTvElectric = (DrawableTextView) findViewById(R.id.tv_electric);
        mTvRecordTime = (TextView) findViewById(R.id.tv_record_time);
        mTRvPlaybackRuler = (TimeRulerView) findViewById(R.id.hss_time);

    }

    public void visiblityTimerRuler(boolean visibility) {
        if (visibility) {
            // GONE rather than INVISIBLE, so a hidden ruler takes no layout space.
            mTRvPlaybackRuler.setVisibility(View.VISIBLE);
        } else {
            mTRvPlaybackRuler.setVisibility(View.GONE);
        }
    }

    public void setTimerPieces(List<TimePieceBean> dataPieceList) {
        mTRvPlaybackRuler.setmTimerPieces(dataPieceList);
    }

    public void setOnRuleMoveListener(OnRulerMoveListener listener) {
        mTRvPlaybackRuler.setOnRuleMoveListener(listener);
    }

    public void visiblityElectric(boolean visibility) {
        if (visibility) {
            mTvElectric.setVisibility(View.VISIBLE);
        } else {
            mTvElectric.setVisibility(View.GONE);
        }

    }

    public void showElectric(String electricAmount, int iconId) {
        // Sets the text and a right-side icon sized 34x12 dp (converted to pixels), then makes the
        // view visible, so callers need not call visiblityElectric(true) first.
        mTvElectric.setText(electricAmount);
        // 2: drawable placed to the right of the text
        mTvElectric.setDrawable(DrawableTextView.RIGHT, getResources().getDrawable(iconId),
                DensityUtil.dip2px(34.0F), DensityUtil.dip2px(12.0F));
        mTvElectric.setVisibility(View.VISIBLE);

    }

    public void startRecordRefresh() {
        mLlRecordLayout.setVisibility(VISIBLE);
    }

    public void stopRecordRefresh() {
        mLlRecordLayout.setVisibility(GONE);
        // Resetting the label means the row shows 00:00:00 the next time it appears, until a new
        // time is pushed.
        mTvRecordTime.setText("00:00:00");
    }

    public void updateRecordTime(String time) {
        // Shows the row on the first update if it is hidden, so a time pushed without
        // startRecordRefresh still appears.
        if (mLlRecordLayout.getVisibility() != VISIBLE) {
            mLlRecordLayout.setVisibility(VISIBLE);
        }
        mTvRecordTime.setText(time);
    }
}
