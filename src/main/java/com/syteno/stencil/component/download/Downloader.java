package com.syteno.stencil.component.download;

/**
 * Downloads one file to a path, reporting progress, error or the finished path.
 */
public interface Downloader {

    interface OnDownloaderListener {
        /**
         * The percent done, 0 to 100.
         */
        void onDownloadProgress(int progress);

        void onDownloadError(int code, String msg);

        void onDownloadFinish(String path);
    }

    void setListener(OnDownloaderListener listener);

    /**
     * size is the expected length in bytes, used only to work out the percent.
     */
    void download(String url, String path, long size);
}
