/*
 * Static factory for an Observable that writes text to a path on each subscription and emits the
 * write's true or false result.
 */
package com.tuya.camera.rx;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.tuya.camera.widget.rxbinding.Preconditions;

import rx.Observable;

public class RxFile {
    private RxFile() {
        throw new AssertionError("No instances.");
    }

    @CheckResult
    @NonNull
    public static Observable<Boolean> createFile(@NonNull String path ,@NonNull String m3u8) {
        Preconditions.checkNotNull(path, "path == null");
        // Nothing is written until a subscriber subscribes.
        return Observable.create(new FileOnSubscribe(path , m3u8));
    }
}
