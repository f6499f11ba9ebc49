package com.tuya.camera.rx;

import com.tuya.camera.utils.FileUtils;
import com.tuya.smart.android.common.utils.L;

import rx.Observable;
import rx.Subscriber;

/**
 * Writes the given content to a file on subscription and emits whether it succeeded.
 */

public class FileOnSubscribe implements Observable.OnSubscribe<Boolean> {
    /**
     * m3u8 is the text content written to path.
     */
    final String path;
    final String m3u8;

    public FileOnSubscribe(String path , String m3u8) {
        this.path = path;
        this.m3u8 = m3u8;
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        // Logs the subscribing thread name to show which scheduler the write runs on.
        L.v("rx_subscribe" , Thread.currentThread().getName());
        boolean flag = FileUtils.writeFileSdcard(path , m3u8);
        // Emits exactly one value and never calls onCompleted or onError, so subscribers waiting
        // for completion never finish.
        subscriber.onNext(flag);
    }
}
