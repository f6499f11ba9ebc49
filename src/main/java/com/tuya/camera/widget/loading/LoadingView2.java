/*
 * Compound layout that switches between a spinning loading panel, an error panel and a hidden
 * state. init inflates the loading layout into this view, caches its parts and starts hidden;
 * setState then drives visibility and the shared rotation animation. Messages from setLoadingMsg
 * and setErrorMsg are copied into the text views only when setState next shows the matching panel,
 * and a tap on the error panel calls the registered refresh listener.
 */
package com.tuya.camera.widget.loading;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.camera.R;

public class LoadingView2 extends LinearLayout implements View.OnClickListener {

    public static final int LOADING = 0;
    public static final int STOP_LOADING = 1; //loading结束,让视图消失
    public static final int NO_DATA = 2; //没有数据
    public static final int NO_NETWORK = 3;  //没有网络
    public static final int GONE = 4; //加载前的空白页
    /**
     * Not handled by setState, so passing it falls into the final branch and hides the view like
     * GONE.
     */
    public static final int LOADING_DIALOG = 5;

    private View mView;
    private ImageView imageView;
    private AnimationDrawable mAni;
    private OnRefreshListener mListener;
    private String mLoadingText = "";
    private String mErrorText = "";
    private LinearLayout mLlLoading;
    private RelativeLayout mRlError;
    /**
     * Loaded once in init and reused; every non-loading state cancels it.
     */
    Animation animation = null;

    public LoadingView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LoadingView2(Context context) {
        super(context);
        init(context);
    }

    public LoadingView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public interface OnRefreshListener {

        void refresh();

    }

    public void setRefrechListener(OnRefreshListener listener) {
        mListener = listener;
    }

    private void init(Context context) {
        LayoutInflater flater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as root the layout is attached to this view and inflate returns this, so mView
        // is the view itself.
        mView = flater.inflate(R.layout.loading, this);
        imageView = (ImageView) mView.findViewById(R.id.iv_loading);
        mLlLoading = (LinearLayout) mView.findViewById(R.id.ll_loading);
        mRlError = (RelativeLayout) mView.findViewById(R.id.rl_error);
        animation = AnimationUtils.loadAnimation(context, R.anim.loading_anim);

        mRlError.setOnClickListener(this);
        // Starts hidden until a caller asks for another state.
        setState(GONE);
    }

    /**
     * @param status {@link #LOADING} {@link #STOP_LOADING} {@link #NO_DATA}
     *               {@link #NO_NETWORK} {@link #GONE}.
     */
    public void setState(int status) {
        // Made visible up front; the stop and fallback branches hide it again.
        this.setVisibility(View.VISIBLE);
        try {
            if (status == LOADING) {
                mRlError.setVisibility(View.GONE);
                mLlLoading.setVisibility(View.VISIBLE);
                imageView.startAnimation(animation);
                // The text is read here, so setLoadingMsg must be called before setState(LOADING)
                // to take effect.
                TextView mLoadingTextView = (TextView) findViewById(R.id.tv_loading);
                mLoadingTextView.setText(mLoadingText);
            } else if (status == STOP_LOADING) {
                animation.cancel();
                this.setVisibility(View.GONE);
            } else if (status == NO_DATA) {
                animation.cancel();
                mRlError.setVisibility(View.VISIBLE);
                mLlLoading.setVisibility(View.GONE);
                TextView mErrorTextView = (TextView) findViewById(R.id.tv_error);
                mErrorTextView.setText(mErrorText);
            } else if (status == NO_NETWORK) {
                animation.cancel();
                mRlError.setVisibility(View.VISIBLE);
                mLlLoading.setVisibility(View.GONE);
                TextView mErrorTextView = (TextView) findViewById(R.id.tv_error);
                mErrorTextView.setText(mErrorText);
            } else {
                animation.cancel();
                this.setVisibility(View.GONE);
            }
        } catch (OutOfMemoryError e) {
        }
    }

    public void setLoadingMsg(String text) {
        mLoadingText = text;
    }

    public void setErrorMsg(String text) {
        mErrorText = text;
    }

    public void setErrorImageVisibility(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE for the error icon only.
        findViewById(R.id.iv_error).setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // Only the error panel has this view as its click listener, so refresh fires on taps
        // there.
        if (null != mListener)
            mListener.refresh();
    }
}
