/*
 * Copies a URL to a file on a new thread for each call, using URLConnection, and reports to one
 * listener through a Handler on the main looper. The listener has to be set before download is
 * called: post drops every report while none is set, and the copy still runs. Progress is reported
 * after each read of up to 4096 bytes. Finish comes after both streams are closed, and any
 * IOException ends the download with error code -1.
 */
package com.syteno.stencil.component.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads a url (http, https or a local file: url) to a path on a worker thread; the listener
 * hears progress (percent of the expected size), error or the finished path on the main thread.
 */
public class OkHttpDownloader implements Downloader {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnDownloaderListener mListener;

    public OkHttpDownloader(Context context) {
    }

    @Override
    public void setListener(OnDownloaderListener listener) {
        mListener = listener;
    }

    @Override
    public void download(final String url, final String path, final long size) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URLConnection connection = new URL(url).openConnection();
                    File file = new File(path);
                    // getParentFile is null for a bare file name, which needs no folders.
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    // Try-with-resources closes both streams before the finish report, so the file
                    // is fully written when the listener hears of it.
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[4096];
                        long done = 0;
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            // Percent of the expected size, capped at 100. For example, 4096 bytes
                            // of 8000 gives 409600 / 8000 = 51. A size of 0 or less keeps the
                            // progress at 0.
                            final int progress = size > 0 ? (int) Math.min(100, done * 100 / size) : 0;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    mListener.onDownloadProgress(progress);
                                }
                            });
                        }
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onDownloadFinish(path);
                        }
                    });
                } catch (final IOException e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onDownloadError(-1, e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    private void post(Runnable runnable) {
        if (mListener != null) {
            mHandler.post(runnable);
        }
    }
}
