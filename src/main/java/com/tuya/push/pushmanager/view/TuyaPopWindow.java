/*
 * Shows a push message's title and content in a full-width, content-height popup over the host
 * activity's root content view, and can play media while it is shown. Either constructor finds the
 * two text views in the supplied layout, fills them and registers a touch listener. show() then
 * starts any media, posts the display to the activity's main looper and schedules an automatic
 * dismiss. A released tap closes the popup and stops media on the same activity. The popup is
 * touchable but not focusable, so input outside it keeps reaching the activity.
 */
package com.tuya.push.pushmanager.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tuya.push.pushmanager.R;
import com.tuya.push.pushmanager.notify.parser.INotify;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.component.media.MediaUtils;

/**
 *  push popwindow 基于基类
 */
public class TuyaPopWindow extends PopupWindow  {

    private View view;
    private TextView tv_title;
    private TextView tv_content;
    private Activity mContext;
    /**
     * Bound to the activity's main looper, so showing and timed dismissal run on the UI thread
     * even when show() is called from another thread.
     */
    private Handler mHandler;
    private INotify notify;

    private static final String TAG = "TuyaPopWindow";

    /**
     * Replaces the shown text with the notification style's title and content; the text views must
     * already be looked up, which both constructors do before any text is set.
     */
    public void setNotify(INotify notify) {
        this.notify = notify;
        tv_title.setText(notify.getStyle().getTitle());
        tv_content.setText(notify.getStyle().getContent());

    }

    public TuyaPopWindow(View contentView, final Activity mContext,
                         final INotify notify) {
        // The trailing true asks for a focusable window, but setFocusable(false) below overrides
        // it.
        super(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        this.notify = notify;
        this.view = contentView;
        this.mContext=mContext;

        L.d("popdebug", "mContext:"+mContext);
        mHandler=new Handler(mContext.getMainLooper());
        tv_title = (TextView) contentView.findViewById(R.id.tv_push_title);
        tv_content= (TextView) contentView.findViewById(R.id.tv_push_msg);

        setNotify(notify);

        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP closes the popup, so a press that has not yet been released
                // leaves it showing; returning true consumes every touch event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                    MediaUtils.stopMedia(mContext);
                }
                return true;
            }
        });
        // Not focusable and not closed by outside touches, so only a tap on the content view or
        // the timer closes it.
        this.setFocusable(false);
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        this.update();
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.take_photo_anim);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }



    /**
     * Variant without a notification: the text comes straight from the arguments and notify stays
     * null, so show() plays no media and always uses the short timeout.
     */
    public TuyaPopWindow(View contentView, final Activity mContext,
                         final String title,final String content) {
        super(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        this.view = contentView;
        this.mContext=mContext;

        L.d("popdebug", "mContext:"+mContext);
        mHandler=new Handler(mContext.getMainLooper());
        tv_title = (TextView) contentView.findViewById(R.id.tv_push_title);
        tv_content= (TextView) contentView.findViewById(R.id.tv_push_msg);
        tv_title.setText(title);
        tv_content.setText(content);
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                    MediaUtils.stopMedia(mContext);
                }
                return true;
            }
        });
        this.setFocusable(false);
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        this.update();
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.take_photo_anim);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    public void show(){
        // Playback starts before the display is posted, and only for a cancelable notification
        // whose style has a media type.
        if (notify!=null&&notify.isCancelable() && notify.getStyle().getMediaType() != null ){
            MediaUtils.playMedia(TuyaSdk.getApplication(), false,notify.getStyle().getMediaType());
        }
        mHandler.post(new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void run() {
                boolean isDestroy = !mContext.isDestroyed();
                L.d(TAG,"not destroy = " + isDestroy);
                if (mContext != null && isDestroy){
                    // Anchored to android.R.id.content with NO_GRAVITY and offset (0,0), the popup
                    // sits at the top-left of the activity's content area.
                    showAtLocation((View) mContext.findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });

        // A cancelable notification with media type 13 stays up for 31000 ms (31 s); every other
        // case, including a null notify, is dismissed after 2000 ms.
        if (notify!=null&&notify.isCancelable() && notify.getStyle().getMediaType() != null && notify.getStyle().getMediaType().type == 13) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the activity is already finishing when the timer fires, the popup is not
                    // dismissed here.
                    if (mContext != null && !mContext.isFinishing()) {
                        dismiss();
                    }
                }
            }, 31000);
        }else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mContext != null && !mContext.isFinishing()) {
                        dismiss();
                    }
                }
            }, 2000);
        }
    }

}
