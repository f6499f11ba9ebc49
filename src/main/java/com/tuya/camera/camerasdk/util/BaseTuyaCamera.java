package com.tuya.camera.camerasdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.camera.camerasdk.ISyteNoCamera;
import com.tuya.camera.camerasdk.bean.OperatorMsgBean;
import com.tuya.camera.camerasdk.operate.dp.DpCamera1;
import com.tuya.camera.camerasdk.operate.dp.ICameraMqtt;
import com.tuya.camera.camerasdk.operate.p2p.ICameraP2P;
import com.tuya.camera.camerasdk.tutk.TutkCamera;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Base of a camera: the stream side (mP2PCamera) and the data-point side (mDpCamera), and the
 * commands that wait for the device's answer. Each such command takes an OperatorMsgBean; the
 * answer clears it by id (OnOperatorMsgListener), and a sweep every second reports the ones whose
 * time ran out as failed.
 */
public abstract class BaseTuyaCamera implements ISyteNoCamera {

    /**
     * A timeout is reported up to one interval after it expires.
     */
    private static final long SWEEP_INTERVAL = 1000;

    protected ICameraP2P mP2PCamera;

    protected ICameraMqtt mDpCamera;

    protected DeviceBean mDevBean;

    /**
     * Every access locks the list. The sweep runs on the main thread, while answers and new
     * commands can come from other threads.
     */
    private final List<OperatorMsgBean> mOperatorMsgList = new ArrayList<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * True while a sweep is scheduled. It is written only under the list lock, and a new command
     * starts a sweep only while it is false.
     */
    private boolean mSweeping;

    public interface OnOperatorMsgListener {
        /**
         * Removes the waiting command with this id; true if there was one.
         */
        boolean onClearMsg(String id);
    }

    private final OnOperatorMsgListener mOnOperatorMsgListener = new OnOperatorMsgListener() {
        @Override
        public boolean onClearMsg(String id) {
            synchronized (mOperatorMsgList) {
                Iterator<OperatorMsgBean> iterator = mOperatorMsgList.iterator();
                while (iterator.hasNext()) {
                    // id must not be null. Only the first match is removed.
                    if (id.equals(iterator.next().getId())) {
                        iterator.remove();
                        return true;
                    }
                }
            }
            return false;
        }
    };

    private final Runnable mTimeoutSweep = new Runnable() {
        @Override
        public void run() {
            // Timed-out commands are gathered under the lock but reported after it is released, so
            // notifyTimeout never runs while the list is held.
            List<OperatorMsgBean> timeouts = new ArrayList<>();
            synchronized (mOperatorMsgList) {
                Iterator<OperatorMsgBean> iterator = mOperatorMsgList.iterator();
                while (iterator.hasNext()) {
                    OperatorMsgBean bean = iterator.next();
                    if (bean.isTimeout()) {
                        iterator.remove();
                        timeouts.add(bean);
                    }
                }
                // Rescheduling stops once nothing waits; the next command starts the sweep again.
                mSweeping = !mOperatorMsgList.isEmpty();
            }
            for (OperatorMsgBean bean : timeouts) {
                mDpCamera.notifyTimeout(bean.getId());
            }
            if (mSweeping) {
                mHandler.postDelayed(this, SWEEP_INTERVAL);
            }
        }
    };

    public BaseTuyaCamera(Context context, DeviceBean devBean) {
        mDevBean = devBean;
        // mOnOperatorMsgListener is a field initializer, so it is already set when it is passed
        // here.
        mP2PCamera = new TutkCamera(context, devBean);
        mDpCamera = new DpCamera1(devBean, mOnOperatorMsgListener);
    }

    /**
     * A command that waits for the device's answer (5 s unless the command sets another limit).
     */
    protected OperatorMsgBean generateOperatorMsgBean() {
        // Stamped with the creation time in epoch milliseconds.
        OperatorMsgBean bean = new OperatorMsgBean(new Date().getTime());
        synchronized (mOperatorMsgList) {
            mOperatorMsgList.add(bean);
            // Only the first waiting command posts a sweep.
            if (!mSweeping) {
                mSweeping = true;
                mHandler.postDelayed(mTimeoutSweep, SWEEP_INTERVAL);
            }
        }
        return bean;
    }

    /**
     * The same, for a command that sets its own time limit.
     */
    protected OperatorMsgBean generateOperatorMsgBeanWithTimeOut() {
        return generateOperatorMsgBean();
    }

    @Override
    public String getSerialNumber() {
        // The serial number is the P2P uid.
        return mP2PCamera.getUid();
    }
}
