/*
 * Builds a two-page pager of camera control buttons, a monitor page at position 0 and a playback
 * page at any other position, and turns their clicks into OnCameraOperateListener calls.
 * instantiateItem inflates each page and keeps its buttons in fields. The mode given to setMode
 * then decides two things: which page's button each status setter changes, and which mode value
 * the click callbacks carry. For a bulb product, the monitor page's data button works as a bulb
 * switch, and its open state is kept in mIsBulbOpen. Status setters act on the button fields,
 * which only instantiateItem fills, so a page must be built before its buttons are changed.
 */
package com.tuya.camera.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.tuya.camera.R;

public class CameraOperateAdapter extends PagerAdapter {
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    private Button mBtPreviewSnap;
    private Button mBtPreviewRecord;
    private Button mBtPreviewMutu;
    private Button mBtPreviewData;
    private Button mBtBackSnap;
    private Button mBtBackRecord;
    private Button mBtBackMute;
    private Button mBtBackPlay;
    private Button mBtTalkBack;
    private Button mBtbackData;
    /**
     * Values for mMode; the status setters treat any value other than MODE_MONITOR as playback.
     */
    public static final int MODE_MONITOR = 0;
    public static final int MODE_PLAYBACK = 1;

    /**
     * Product modes; only PRODUCT_MODE_BULB changes behavior, by turning the monitor page's data
     * button into a bulb switch.
     */
    public static final int PRODUCT_MODE_NORMAL = 1024;
    public static final int PRODUCT_MODE_BULB = 1025;

    private int mMode = MODE_MONITOR;
    private int mProductMode = PRODUCT_MODE_NORMAL;
    /**
     * Last known bulb state; a data button click asks for its opposite, and setBtBulbStatus keeps
     * it in step with the button.
     */
    private boolean mIsBulbOpen = false;

    public CameraOperateAdapter(Context context, int productMode, boolean isBulbOpen) {
        mContext = context;
        mLayoutInflater = android.view.LayoutInflater.from(context);
        mProductMode = productMode;
        mIsBulbOpen = isBulbOpen;
    }



    /**
     * One listener shared by every button on both pages, dispatching on the view id. Both layouts
     * reuse ids such as bt_camera_snap_screen, so the receiver learns the page only from the mMode
     * passed along, not from which layout holds the button. Clicks are dropped while no listener
     * is set.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.bt_camera_data) {
                if (mOnCameraOperateListener != null) {
                    // Example: a bulb product in monitor mode with mIsBulbOpen false sends
                    // onBulbClick(true); the field is not changed here and waits for
                    // setBtBulbStatus.
                    if (mProductMode == PRODUCT_MODE_BULB && mMode == MODE_MONITOR) {
                        mOnCameraOperateListener.onBulbClick(!mIsBulbOpen);
                    } else {
                        mOnCameraOperateListener.onDataClick(mMode);
                    }
                }

            } else if (i == R.id.bt_camera_mute_screen) {
                if (mOnCameraOperateListener != null) {
                    mOnCameraOperateListener.onMuteClick(mMode);
                }
            } else if (i == R.id.bt_camera_play) {
                if (mOnCameraOperateListener != null) {
                    mOnCameraOperateListener.onPlayClick();
                }
            } else if (i == R.id.bt_camera_record_screen) {
                if (mOnCameraOperateListener != null) {
                    mOnCameraOperateListener.onRecordingClick(mMode);
                }
            } else if (i == R.id.bt_camera_snap_screen) {
                if (mOnCameraOperateListener != null) {
                    mOnCameraOperateListener.onSnapClick(mMode);
                }
            } else if (i == R.id.bt_camera_talkback) {
                if (mOnCameraOperateListener != null) {
                    mOnCameraOperateListener.onTalkBackClick();
                }
            }
        }
    };
    private OnCameraOperateListener mOnCameraOperateListener;

    public void setOnCameraOperateListener(OnCameraOperateListener onCameraOperateListener) {
        mOnCameraOperateListener = onCameraOperateListener;
    }

    /**
     * Position 0 builds the monitor page and any other position builds the playback page. Each
     * call overwrites that page's button fields, so the setters act on the most recently built
     * view.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View curItem;
        if (position == 0) {
            curItem = mLayoutInflater.inflate(R.layout.camera_operate_monitor_layout, container, false);
            mBtPreviewSnap = (Button) curItem.findViewById(R.id.bt_camera_snap_screen);
            mBtPreviewSnap.setOnClickListener(mOnClickListener);
            mBtPreviewRecord = (Button) curItem.findViewById(R.id.bt_camera_record_screen);
            mBtPreviewRecord.setOnClickListener(mOnClickListener);
            mBtTalkBack = (Button) curItem.findViewById(R.id.bt_camera_talkback);
            mBtTalkBack.setOnClickListener(mOnClickListener);

            mBtPreviewMutu = (Button) curItem.findViewById(R.id.bt_camera_mute_screen);
            mBtPreviewMutu.setOnClickListener(mOnClickListener);

            mBtPreviewData = (Button) curItem.findViewById(R.id.bt_camera_data);
            mBtPreviewData.setOnClickListener(mOnClickListener);
            // Without a bulb product, the monitor data button is disabled, so its clicks are not
            // delivered unless something enables it again.
            if (mProductMode == PRODUCT_MODE_BULB) {
                mBtPreviewData.setBackgroundResource(R.drawable.bt_camera_bulb_switch);
                mBtPreviewData.setSelected(mIsBulbOpen);
            } else {
                mBtPreviewData.setEnabled(false);
            }
        } else {
            curItem = mLayoutInflater.inflate(R.layout.camera_operate_relay_layout, container, false);
            mBtbackData = (Button) curItem.findViewById(R.id.bt_camera_data);
            mBtbackData.setOnClickListener(mOnClickListener);
            mBtBackSnap = (Button) curItem.findViewById(R.id.bt_camera_snap_screen);
            mBtBackSnap.setOnClickListener(mOnClickListener);
            mBtBackRecord = (Button) curItem.findViewById(R.id.bt_camera_record_screen);
            mBtBackRecord.setOnClickListener(mOnClickListener);
            mBtBackPlay = (Button) curItem.findViewById(R.id.bt_camera_play);
            mBtBackPlay.setOnClickListener(mOnClickListener);
            mBtBackMute = (Button) curItem.findViewById(R.id.bt_camera_mute_screen);
            mBtBackMute.setOnClickListener(mOnClickListener);
        }
        // The page is added to the container and also returned as its own key, which
        // isViewFromObject relies on.
        container.addView(curItem);
        return curItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public int getCount() {
        // Fixed at the two pages, monitor and playback.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? mContext.getString(R.string.pps_preview) : mContext.getString(R.string.pps_flashback);
    }

    /**
     * Receiver for button presses; the methods that take a mode get the value of mMode at click
     * time.
     */
    public interface OnCameraOperateListener {
        void onSnapClick(int mode);

        void onRecordingClick(int mode);

        void onTalkBackClick();

        void onMuteClick(int mode);

        void onBulbClick(boolean isOpen);

        void onPlayClick();

        void onDataClick(int mode);
    }

    /**
     * Status codes for setBtStatus and setImageViewStatus: 0 means disabled and unselected, 1
     * means enabled and unselected, 2 means enabled and selected.
     */
    public static final int BT_STATUS_UNENABLE = 0;
    public static final int BT_STATUS_NORMAL = 1;
    public static final int BT_STATUS_SELECTED = 2;

    /**
     * Applies a status code to a button; an unknown code leaves the button unchanged.
     */
    public static void setBtStatus(Button bt, int btStatus) {
        switch (btStatus) {
            case BT_STATUS_UNENABLE:
                bt.setEnabled(false);
                bt.setSelected(false);
                break;
            case BT_STATUS_NORMAL:
                bt.setEnabled(true);
                bt.setSelected(false);
                break;
            case BT_STATUS_SELECTED:
                bt.setEnabled(true);
                bt.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Same mapping as setBtStatus, applied to an ImageView.
     */
    public static void setImageViewStatus(ImageView bt, int btStatus) {
        switch (btStatus) {
            case BT_STATUS_UNENABLE:
                bt.setEnabled(false);
                bt.setSelected(false);
                break;
            case BT_STATUS_NORMAL:
                bt.setEnabled(true);
                bt.setSelected(false);
                break;
            case BT_STATUS_SELECTED:
                bt.setEnabled(true);
                bt.setSelected(true);
                break;
            default:
                break;
        }
    }


    /**
     * Only stores the mode and refreshes no button; status setters called afterwards target the
     * page of the new mode.
     */
    public void setMode(int mode) {
        mMode = mode;
    }

    /**
     * Chooses the monitor or playback record button by mMode; mute and snap follow the same
     * pattern.
     */
    public void setBtRecordStatus(int btStatus) {
        if (mMode == MODE_MONITOR) {
            setBtStatus(mBtPreviewRecord, btStatus);
        } else {
            setBtStatus(mBtBackRecord, btStatus);
        }
    }

    /**
     * Ignored unless the product is a bulb. Otherwise the bulb counts as open exactly when the
     * status is BT_STATUS_SELECTED, so the next click asks for the opposite state.
     */
    public void setBtBulbStatus(int btStatus) {
        if (mProductMode == PRODUCT_MODE_BULB) {
            mIsBulbOpen = btStatus == BT_STATUS_SELECTED;
            setBtStatus(mBtPreviewData, btStatus);
        }
    }

    /**
     * Play exists only on the playback page, so mMode is not checked.
     */
    public void setBtPlayStatus(int btStatus) {
        setBtStatus(mBtBackPlay, btStatus);
    }

    public void setBtMuteStatus(int btStatus) {
        if (mMode == MODE_MONITOR) {
            setBtStatus(mBtPreviewMutu, btStatus);
        } else {
            setBtStatus(mBtBackMute, btStatus);
        }
    }

    public void setBtSnapStatus(int btStatus) {
        if (mMode == MODE_MONITOR) {
            setBtStatus(mBtPreviewSnap, btStatus);
        } else {
            setBtStatus(mBtBackSnap, btStatus);
        }
    }

    /**
     * Talkback exists only on the monitor page, so mMode is not checked.
     */
    public void setBtTalkbackStatus(int btStatus) {
        setBtStatus(mBtTalkBack, btStatus);
    }

    /**
     * Touches only the playback page's data button; setBtBulbStatus handles the monitor one.
     */
    public void setBtDataStatus(int btStatus) {
        setBtStatus(mBtbackData, btStatus);
    }
}
