/*
 * Wraps one TOCOPlayer native player handle per camera device and offers connect, live view,
 * recorded playback, two-way audio, local recording and snapshot. Most operations post a Runnable
 * to the shared UPThreadPoolManager pool, call the native function with mPlayerHandler, update the
 * boolean state flags from the return code, and report the result through CameraEventSender events
 * tagged with the device id. In the preview, playback, talk and record paths a native return of -3
 * is sent as a CONNECT/OVER failure instead of a failure of that operation. connect() has to
 * succeed before the device operations do anything, and the recording dates and day lists fetched
 * from the camera are kept in two maps that callers read back through the cache getters.
 */
package com.tuya.camera.camerasdk.tocoding;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.util.Log;
import android.view.Surface;

import com.alibaba.fastjson.JSON;
import com.tocoPlayer.TOCOPlayer;
import com.tuya.camera.camerasdk.UPThreadPoolManager;
import com.tuya.camera.camerasdk.bean.CameraInfoBean;
import com.tuya.camera.camerasdk.bean.DatePiece;
import com.tuya.camera.camerasdk.bean.RecTimePiecesBean;
import com.tuya.camera.camerasdk.bussiness.CameraBusiness;
import com.tuya.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.camera.camerasdk.util.CameraEventSender;
import com.tuya.camera.camerasdk.util.Constants;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

public class TOCOCamera implements ITOCOCamera {

    private final static String TAG = "TOCOCamera";
    /**
     * Version string sent with every TOCO_Connect attempt.
     */
    private static final String APP_VERSION = "1.0.2";
    /**
     * Supplies the device id that tags every event, and the id used to request the P2P connection
     * info.
     */
    protected DeviceBean mDeviceBean;
    private Activity mActivity;
    /**
     * Native player handle used by every TOCOPlayer call. disconnect() destroys it, and
     * connectTOCO replaces it with a new one when isDisconnect is set.
     */
    private int mPlayerHandler;
    /**
     * The empty initializer is always overwritten in the constructor, so every TOCO_Connect from
     * this object sends the same random id.
     */
    private String uuid = "";
    /**
     * Set true only when TOCO_Connect returns 0 or through setConnectState. Nearly every operation
     * checks it, and both disconnect paths clear it.
     */
    private boolean isConnected;
    private boolean isLive;
    private boolean isPlayBack;
    /**
     * Also the loop condition of the audio capture loop in startTalk. Clearing it from stopTalk or
     * disconnect ends that loop on its next pass.
     */
    private boolean isIntercome;
    private boolean isRecording;
    private final ReentrantLock lock = new ReentrantLock();
    private CameraBusiness mCameraBusiness;
    private Object object;
    /**
     * Keyed by element 0 of Constants.parseDate for each recorded folder, with element 1 of each
     * folder collected without duplicates. Entries are only added or extended here, never removed.
     */
    protected Map<String, List<String>> mRecMonthCache;
    /**
     * Keyed by the exact date string passed to getRecDayList. A successful fetch replaces the
     * entry, and a failed fetch leaves any earlier entry as it was.
     */
    protected Map<String, List<RecTimePiecesBean>> mRecDayCache;

    /**
     * Set by disconnect(). It stops a running connect retry loop and makes the next connectTOCO
     * create a new player handle before connecting.
     */
    private boolean isDisconnect = false;


    public TOCOCamera(Context context, DeviceBean deviceBean) {
        // The context is cast to Activity, so callers must pass an Activity or this throws
        // ClassCastException. The player handle is created here and destroyed by disconnect(); a
        // connect() after that makes a new one.
        mActivity = (Activity) context;
        mPlayerHandler = TOCOPlayer.TOCO_CreatePlayer(mActivity);
        mCameraBusiness = new CameraBusiness();
        mDeviceBean = deviceBean;
        // The id is made once per object, so reconnects after a disconnect reuse the same value.
        uuid = UUID.randomUUID().toString();
        mRecDayCache = new HashMap<>();
        mRecMonthCache = new HashMap<>();
        object = new Object();

    }

    /**
     * Returns the field itself, not a copy, so callers see later merges and any change they make
     * goes into the cache.
     */
    @Override
    public Map<String, List<String>> getPlaybackDataMonthCache() {
        return mRecMonthCache;
    }

    @Override
    public Map<String, List<RecTimePiecesBean>> getPlaybackDataDayCache() {
        return mRecDayCache;
    }

    @Override
    public boolean isConnect() {
        return isConnected;
    }

    /**
     * Returns without doing anything when already connected. Otherwise it only requests camera
     * info over the network, and the P2P connection starts later in the callback, so this call
     * returns before any connection exists.
     */
    @Override
    public void connect() {
        if (!isConnected) {
            // 获取p2pid，获取p2pkey，然后开始连接
            mCameraBusiness.requestCameraInfo(mDeviceBean.getDevId(), new Business.ResultListener<CameraInfoBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, CameraInfoBean bizResult, String apiName) {
                    CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START, "1001", "p2p信息数据获取失败");
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, CameraInfoBean bizResult, String apiName) {
                    // All three values must be present. If any is missing, a 1001 failure is sent
                    // and no connection is attempted.
                    if (bizResult != null && bizResult.getP2pId() != null && bizResult.getP2pConfig() != null) {
                        // Only the first comma-separated id is used. For example, "a,b" gives "a".
                        String p2pId = bizResult.getP2pId().split(",")[0];
                        String initString = bizResult.getP2pConfig().getInitStr();
                        String p2pKey = bizResult.getP2pConfig().getP2pKey();
                        // The init string and the key travel as one argument joined by a colon.
                        // For example, init "X" and key "K" give "X:K".
                        connectTOCO(p2pId, (initString + ":" + p2pKey));

                    } else {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START, "1001", "p2p信息数据为空");
                    }
                }
            });
        }
    }

    /**
     * Sets the flag without touching the native connection. Later calls then trust this value when
     * deciding whether to call the player.
     */
    @Override
    public void setConnectState(boolean connectState) {
        isConnected = connectState;
    }

    /**
     * Runs on a pool thread. initString here is already the combined init:key value built in
     * connect().
     */
    private void connectTOCO(final String p2pId, final String initString) {
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {

                    // After a disconnect the player was destroyed, so a new one is made.
                    if (isDisconnect) {
                        mPlayerHandler = TOCOPlayer.TOCO_CreatePlayer(mActivity);
                        isDisconnect = false;
                    }
                    int count = 0;
                    // Starting below zero makes the loop run its first attempt. A positive return
                    // also ends the loop, because only negative codes are retried.
                    int conRes = -1;
                    // up to three attempts, unless a disconnect was requested meanwhile
                    while (count < 3 && conRes < 0 && !isDisconnect) {
                        conRes = TOCOPlayer.TOCO_Connect(mPlayerHandler, p2pId, initString, uuid, APP_VERSION);
                        count++;
                        // The 100 ms pause also follows a successful attempt, so a success event
                        // comes at least 100 ms after TOCO_Connect returns.
                        Thread.sleep(100);
                    }
                    // Only exactly 0 counts as success. A positive code, or the initial -1 when
                    // disconnect stopped the loop before any attempt, is sent as a failure with
                    // that code.
                    if (conRes == 0) {
                        isConnected = true;

                        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START);
                    } else {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START, String.valueOf(conRes), "p2p连接失败");
                    }
                } catch (Exception e) {
                    // An exception, such as an interrupt during the sleep, ends the attempt with
                    // no event sent.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Closes only the P2P link and keeps the player handle. isDisconnect is not set, so a later
     * connect() reuses the same handle. isPlayBack, isRecording and isIntercome are left as they
     * are.
     */
    @Override
    public void disconnectOnlyP2P() {

        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int res = TOCOPlayer.TOCO_DisConnect(mPlayerHandler);
                    L.d(TAG, "disconnectOnlyP2P" + " " + res + " ");
                    if (res == 0) {
                        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.OVER);
                    } else {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.OVER, String.valueOf(res), "p2p连接失败");
                    }
                } finally {
                    // The flags are cleared even if TOCO_DisConnect throws, so the object is never
                    // left marked connected after this task runs.
                    isConnected = false;
                    isLive = false;
                }
            }
        });
    }

    /**
     * Closes the session and destroys the native player. isDisconnect is set on the caller's
     * thread before the task is queued, so a connect retry loop on another thread can see it and
     * stop.
     */
    @Override
    public void disconnect() {
        L.d(TAG, "disconnect" + " " + isConnected + " ");
        // Clearing this here ends the capture loop of a startTalk thread that is still running.
        isIntercome = false;
        isDisconnect = true;
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // When connected, live view is stopped before the link is closed and the
                    // player is destroyed.
                    if (isConnected) {
                        if (isIntercome) {
                            TOCOPlayer.TOCO_StopIntercome(mPlayerHandler);
                        }
                        if (isLive) {
                            TOCOPlayer.TOCO_StopPlay(mPlayerHandler);
                        }

                        int res = TOCOPlayer.TOCO_DisConnect(mPlayerHandler);

                        L.d(TAG, "disconnect" + " " + res + " ");

                        int res2 = TOCOPlayer.TOCO_DestroyPlayer(mPlayerHandler);

                        L.d(TAG, "TOCO_DestroyPlayer" + " " + res2 + " ");
                    } else {
                        // The not-connected branch calls TOCO_ConnectBreak before the same
                        // disconnect and destroy, so the handle is destroyed on both branches.
                        int resbreak = TOCOPlayer.TOCO_ConnectBreak(mPlayerHandler);
                        int res = TOCOPlayer.TOCO_DisConnect(mPlayerHandler);
                        L.d(TAG, "disconnect" + " " + res + " " + "connectBreak" + " " + resbreak);

                        int res2 = TOCOPlayer.TOCO_DestroyPlayer(mPlayerHandler);
                        L.d(TAG, "TOCO_DestroyPlayer not connected" + res2 + " ");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Every session flag is reset whatever the native calls return or throw.
                    // isIntercome was already cleared before the task was queued.
                    isConnected = false;
                    isLive = false;
                    isPlayBack = false;
                    isRecording = false;
                }
            }
        });
    }

    @Override
    public void setSurface(Surface surface) {
        // Goes straight to the player on the caller's thread, with no connection check.
        TOCOPlayer.TOCO_SetSurface(mPlayerHandler, surface);
    }

    @Override
    public boolean isLive() {
        return isLive;
    }

    @Override
    public boolean isPlayback() {
        return isPlayBack;
    }

    /**
     * Calls the player only when connected and not already live. Otherwise videoRet keeps its -100
     * start value, and a PREVIEW/START failure with code "-100" is sent.
     */
    @Override
    public void startPlay() {
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int videoRet = -100;
                if (isConnected && !isLive) {
                    Log.d(TAG, "TOCOCamerastart startPLAY VIDEORET ");
                    videoRet = TOCOPlayer.TOCO_StartPlay(mPlayerHandler);
                }
                Log.d(TAG, "TOCOCamerastop startPLAY VIDEORET " + videoRet);
                if (videoRet == 0) {
                    isLive = true;
                    CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.START);
                } else if (videoRet == -3) {
                    CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.OVER, String.valueOf(videoRet), "p2p连接失败");
                } else {
                    isLive = false;
                    CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.START, String.valueOf(videoRet), "播放失败");
                }
            }
        });
    }

    /**
     * Mirrors startPlay. Without a connected live session, the -100 start value leads to a
     * PREVIEW/STOP failure.
     */
    @Override
    public void stopPlay() {
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int videoRet = -100;
                if (isConnected && isLive) {
                    Log.d(TAG, "TOCOCamerastart stopPLAY VIDEORET ");
                    videoRet = TOCOPlayer.TOCO_StopPlay(mPlayerHandler);
                }
                Log.d(TAG, "TOCOCamerastop stopPLAY VIDEORET " + videoRet);
                // A return of 2 is treated like 0: isLive is cleared and a stop success is sent.
                if (videoRet == 0 || videoRet == 2) {
                    isLive = false;
                    CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.STOP);
                } else if (videoRet == -3) {
                    CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.OVER, String.valueOf(videoRet), "p2p连接失败");
                } else {
                    CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.STOP, String.valueOf(videoRet), "关闭播放失败");
                }
            }
        });
    }

    /**
     * A date is present only after getRecDayList got a non-empty list for that exact string, so
     * true means the day list can be read from the cache without asking the device.
     */
    @Override
    public boolean checkRecDateCache(String date) {
        return mRecDayCache.containsKey(date);
    }

    /**
     * Fetches the list of recorded folders, parses it as JSON DatePiece items and merges them into
     * mRecMonthCache. When not connected it sends no event at all.
     */
    @Override
    public void getRecDateList() {

        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {


                if (isConnected) {
                    // Fixed 61440-byte buffer (1024 * 60) for the native call to fill. Unused
                    // bytes stay zero and become NUL characters that trim() removes before
                    // parsing.
                    byte[] result = new byte[1024 * 60];
                    int videoRet = TOCOPlayer.TOCO_GetRecDateList(mPlayerHandler, result);
                    L.d(TAG, " getRecDateList" + " " + "videoRet" + " " + videoRet);

                    if (videoRet == 0 || videoRet == 2) {
                        L.d(TAG, "videoRet length " + result.length);
                        if (result.length > 0) {
                            // Decoded with the platform default charset, while getRecDayList names
                            // UTF-8 explicitly.
                            String jsondata = new String(result);
                            L.d(TAG, "jsonData " + jsondata);
                            List<DatePiece> recDatePieceList = null;

                            // A parse error leaves the list null, which leads to the same 1010
                            // failure as an empty list.
                            try {
                                recDatePieceList = JSON.parseArray(jsondata.trim(), DatePiece.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (recDatePieceList == null || recDatePieceList.size() == 0) {
                                CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.REQUEST_MONTH_DATE, "1010", "回放日期数据获取失败");
                            } else {
                                for (DatePiece date : recDatePieceList) {
                                    String[] data = Constants.parseDate(date.getFolder());
                                    // An existing key gets a day only if it is not already listed,
                                    // so repeated fetches never duplicate days. For example,
                                    // folders giving (m, d1), (m, d1), (m, d2) leave [d1, d2]
                                    // under m.
                                    if (mRecMonthCache.containsKey(data[0])) {
                                        List<String> days = mRecMonthCache.get(data[0]);
                                        if (!days.contains(data[1])) {
                                            days.add(data[1]);
                                        }
                                    } else {
                                        mRecMonthCache.put(data[0], new ArrayList<String>());
                                        List<String> days = mRecMonthCache.get(data[0]);
                                        days.add(data[1]);
                                    }
                                }
                                // One success event covers the whole merge, after which listeners
                                // can read mRecMonthCache.
                                CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.REQUEST_MONTH_DATE);
                            }
                        }

                    } else if (videoRet == -3) {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.OVER, String.valueOf(videoRet), "p2p连接失败");
                    } else {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.REQUEST_MONTH_DATE, "1010", "回放日期数据获取失败");
                    }
                }
            }
        });

    }

    /**
     * Fetches the recorded time pieces for one date into a 60 KB buffer and caches them under that
     * date string. The success event carries the date so listeners know which cache entry to read.
     */
    @Override
    public void getRecDayList(final String date) {
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                if (isConnected) {

                    byte[] result = new byte[1024 * 60];

                    int videoRet = TOCOPlayer.TOCO_GetRecDayList(mPlayerHandler, date, result);
                    L.d(TAG, "stop" + " " + "getRecDayList" + " " + "videoRet" + " " + videoRet);

                    if (videoRet == 0 || videoRet == 2) {

                        String jsondata = null;
                        try {
                            // UTF-8 is a charset every Java platform must support, so this catch
                            // is not expected to run.
                            jsondata = new String(result, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        try {
                            // trim() strips the zero padding left in the buffer. Any exception
                            // while parsing, including a malformed reply, becomes the 1006 failure
                            // below.
                            List<RecTimePiecesBean> recTimeList = JSON.parseArray(jsondata.trim(), RecTimePiecesBean.class);
                            if (recTimeList != null && recTimeList.size() > 0) {
                                mRecDayCache.put(date, recTimeList);
                                CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.REQUEST_DAY_DATE, date);
                            } else {
                                CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.REQUEST_DAY_DATE, "1006", "回放数据获取失败");
                            }
                        } catch (Exception e) {
                            CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.REQUEST_DAY_DATE, "1006", "回放数据获取失败");
                        }

                    } else if (videoRet == -3) {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.OVER, String.valueOf(videoRet), "p2p连接失败");
                    } else {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.REQUEST_DAY_DATE, "1006", "回放数据获取失败");
                    }

                }
            }
        });


    }

    /**
     * Starts playback of the recording at date and time only when connected and no playback is
     * running. A call while disconnected or already playing back sends a 1008 failure without
     * touching the player.
     */
    @Override
    public void startPlayRec(final String date, final String time) {
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (isConnected && !isPlayBack) {

                    int videoRet = TOCOPlayer.TOCO_StartPlayRec(mPlayerHandler, date, time);

                    if (videoRet == 0) {
                        isPlayBack = true;
                        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.START, date);
                    } else if (videoRet == -3) {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.OVER, String.valueOf(videoRet), "p2p连接失败");
                    } else {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.START, "1008", "回放失败");
                    }

                } else {
                    CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.START, "1008", "回放失败");
                }

            }
        });

    }

    /**
     * Needs an active playback. Without one, or without a connection, a 1009 failure is sent and
     * the player is not called.
     */
    @Override
    public void stopPlayRec() {
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (isConnected && isPlayBack) {

                    int videoRet = TOCOPlayer.TOCO_StopPlayRec(mPlayerHandler);

                    if (videoRet == 0) {
                        isPlayBack = false;
                        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.STOP);
                    } else if (videoRet == -3) {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.OVER, String.valueOf(videoRet), "p2p连接失败");
                    } else {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.STOP, "1009", "回放关闭失败");
                    }

                } else {
                    CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.PLAYBACK_DATA, CameraNotifyModel.SUB_ACTION.STOP, "1009", "回放关闭失败");
                }
            }
        });

    }

    /**
     * When connected, isIntercome is cleared on the caller's thread before the native stop is
     * queued. The capture loop in startTalk therefore ends whatever TOCO_StopIntercome returns.
     */
    @Override
    public void stopTalk() {


        if (isConnected) {
            isIntercome = false;

            UPThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    int res = TOCOPlayer.TOCO_StopIntercome(mPlayerHandler);
                    if (res == 0) {
                        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.TALK, CameraNotifyModel.SUB_ACTION.STOP);
                    } else if (res == -3) {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.OVER, String.valueOf(res), "p2p连接失败");
                    } else {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.TALK, CameraNotifyModel.SUB_ACTION.STOP, String.valueOf(res), "对讲关闭失败");
                    }
                }
            });
        } else {
            // Without a connection nothing is stopped, and a TALK/NONE failure with code 1002 is
            // sent.
            CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.TALK, CameraNotifyModel.SUB_ACTION.NONE, "1002", "对讲操作失败");
        }

    }

    /**
     * Opens the intercom channel, then keeps the same pool thread busy capturing microphone audio
     * and passing it to the player until isIntercome turns false. That pool thread stays occupied
     * for the whole talk session.
     */
    @Override
    public void startTalk() {
        if (isConnected) {
            UPThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {

                    int res = TOCOPlayer.TOCO_StartIntercome(mPlayerHandler);

                    if (res == 0) {
                        isIntercome = true;
                        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.TALK, CameraNotifyModel.SUB_ACTION.START);
                    } else {
                        if (res == -3) {
                            CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.OVER, String.valueOf(res), "p2p连接失败");
                        } else {
                            CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.TALK, CameraNotifyModel.SUB_ACTION.START, String.valueOf(res), "对讲开启失败");
                            // Returns before the microphone is opened, so no AudioRecord is
                            // created on this path.
                            return;
                        }
                    }

                    AudioRecord rec = null;
                    try {
                        int freq = 8000; //采样率
                        int channel = AudioFormat.CHANNEL_IN_DEFAULT; //默认通道
                        int sampbit = AudioFormat.ENCODING_PCM_16BIT; //量化位数
                        // The minimum size is rounded up to 640, 1280 or 1920 bytes, and a value
                        // of 1920 or more is kept. For example, 700 becomes 1280. A negative error
                        // code from getMinBufferSize also becomes 640.
                        int min = AudioRecord.getMinBufferSize(freq, channel, sampbit);
                        if (min < 640) {
                            min = 640;
                        } else if (min < 1280) {
                            min = 1280;
                        } else if (min < 1920) {
                            min = 1920;
                        }

                        // This check only chooses the audio source. No AcousticEchoCanceler effect
                        // is created or attached here.
                        boolean isEchocanceler = AcousticEchoCanceler.isAvailable();

                        if (isEchocanceler)
                            rec = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, freq, channel, sampbit, min);
                        else
                            rec = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER, freq, channel, sampbit, min);

                        // The buffer matches the record buffer size, so each read hands at most
                        // min bytes to the player.
                        byte[] buffer = new byte[min];
                        rec.startRecording();
                        while (isIntercome) {

                            // read() returns the number of bytes read or a negative error code,
                            // and that value is passed to the player as the length.
                            int isok = rec.read(buffer, 0, buffer.length);

                            TOCOPlayer.TOCO_PutIntercomeData(mPlayerHandler, buffer, isok);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Stops the intercom only if the session is still marked active, so a stop
                        // already done by stopTalk or disconnect is not repeated.
                        if (isIntercome) {
                            isIntercome = false;
                            TOCOPlayer.TOCO_StopIntercome(mPlayerHandler);
                        }
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.TALK, CameraNotifyModel.SUB_ACTION.START, "1002", "对讲开启失败");
                    } finally {
                        // The recorder is stopped and released on every exit path. Errors from
                        // stop() on a recorder that never started recording are swallowed.
                        if (rec != null) {
                            try {
                                rec.stop();
                                rec.release();
                            } catch (Exception e) {

                            }

                        }
                    }
                }
            });

        } else {
            // Clears the flag when not connected, so isTalking() reports false.
            isIntercome = false;
            CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.TALK, CameraNotifyModel.SUB_ACTION.NONE, "1002", "对讲操作失败");
        }

    }

    @Override
    public boolean isTalking() {
        return isIntercome;
    }

    /**
     * Records the stream to a local file at path. A call while already recording does nothing and
     * sends no event. Without a connection, a 1004 failure is sent.
     */
    @Override
    public void startRecord(final String path) {
        if (isConnected) {
            if (!isRecording) {

                UPThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        int res = TOCOPlayer.TOCO_StartLocalRecoder(mPlayerHandler, path);
                        if (res == 0) {
                            // The flag is set only after the native call succeeds, inside the pool
                            // task.
                            isRecording = true;
                            CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.RECORD, CameraNotifyModel.SUB_ACTION.START);
                        } else if (res == -3) {
                            CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.OVER, String.valueOf(res), "p2p连接失败");
                        } else {
                            CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.RECORD, CameraNotifyModel.SUB_ACTION.START, "1004", "录像操作失败");
                        }
                    }
                });
            }
        } else {
            CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.RECORD, CameraNotifyModel.SUB_ACTION.START, "1004", "录像操作失败");
        }
    }

    /**
     * Calls the player only during an active recording. When connected but not recording, a 1005
     * failure is sent. When disconnected, nothing happens and no event is sent.
     */
    @Override
    public void stopRecord() {
        if (isConnected) {
            if (isRecording) {
                UPThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {

                        int res = TOCOPlayer.TOCO_StopLocalRecoder(mPlayerHandler);
                        if (res == 0) {
                            isRecording = false;
                            CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.RECORD, CameraNotifyModel.SUB_ACTION.STOP);
                        } else if (res == -3) {
                            CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.OVER, String.valueOf(res), "p2p连接失败");
                        } else {
                            CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.RECORD, CameraNotifyModel.SUB_ACTION.STOP, "1005", "录像结束失败");
                        }
                    }
                });
            } else {
                CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.RECORD, CameraNotifyModel.SUB_ACTION.STOP, "1005", "录像结束失败");
            }
        }
    }

    /**
     * Does the same native stop as stopRecord but sends no events on any path. isRecording stays
     * true if the native stop does not return 0.
     */
    @Override
    public void stopRecordNoCallback() {

        if (isConnected && isRecording) {
            UPThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (TOCOPlayer.TOCO_StopLocalRecoder(mPlayerHandler) == 0)
                        isRecording = false;
                }
            });
        }
    }

    /**
     * Grabs a frame, turns it into a bitmap using the current video size and saves it to path. The
     * success event carries that path. When disconnected, nothing happens and no event is sent.
     */
    @Override
    public void snapShot(final String path) {

        if (isConnected) {
            UPThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    byte[] data = TOCOPlayer.TOCO_Snap(mPlayerHandler);
                    if (data == null) {
                        CameraEventSender.sendFailEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.SNAP, CameraNotifyModel.SUB_ACTION.NONE, "1003", "截屏操作失败");
                    } else {

                        // Width and height are read at save time on the pool thread. Both come
                        // back 0 if the connection flag was cleared in the meantime.
                        Bitmap map = Constants.bytes2Bmp(data, getVideoWidth(), getVideoHeight());
                        Constants.savePhotoToSDCard(map, path);
                        CameraEventSender.sendSuccessEvent(mDeviceBean.getDevId(), CameraNotifyModel.ACTION.SNAP, CameraNotifyModel.SUB_ACTION.NONE, path);
                    }
                }
            });
        }
    }

    /**
     * Returns 0 instead of calling the player when not connected. getVideoHeight works the same
     * way.
     */
    @Override
    public int getVideoWidth() {
        int width = 0;
        if (isConnected)
            width = TOCOPlayer.TOCO_GetVideoWidth(mPlayerHandler);
        return width;
    }

    @Override
    public int getVideoHeight() {
        int height = 0;
        if (isConnected)
            height = TOCOPlayer.TOCO_GetVideoHeight(mPlayerHandler);
        return height;
    }


    /**
     * Scales the video to the given size with offsets 0, 0. Ignored while disconnected.
     */
    @Override
    public void setToco_scale(int width, int height) {
        if (isConnected)
            TOCOPlayer.TOCO_Scale(mPlayerHandler, 0, 0, width, height, 0);
    }

    /**
     * Passes the ordinal of P2P_FLAG_CONN_PRE_EXIT as an int, so reordering that enum would change
     * the value the player receives.
     */
    @Override
    public void setExitFlag() {
        if (isConnected)
            TOCOPlayer.TOCO_SetExitFlag(mPlayerHandler, TOCOPlayer.P2P_OPERA_FLAG.P2P_FLAG_CONN_PRE_EXIT.ordinal());
    }

    /**
     * Sets the flag back to the ordinal of P2P_FLAG_NONE, and only while connected.
     */
    @Override
    public void setNoneFlag() {
        if (isConnected)
            TOCOPlayer.TOCO_SetExitFlag(mPlayerHandler, TOCOPlayer.P2P_OPERA_FLAG.P2P_FLAG_NONE.ordinal());
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Shuts down the shared pool singleton, not anything owned only by this camera. The native
     * player is not destroyed here, because disconnect() is the method that destroys it.
     */
    @Override
    public void onDestroy() {
        UPThreadPoolManager.getInstance().shutDown();
    }
}
