package com.syteno.stencil.utils;

import android.os.Environment;

import com.syteno.stencil.app.StencilApp;

import java.io.File;

/**
 * Folders the app writes to; each is made if missing.
 */
public class StorageUtil {

    /**
     * The system photo album (DCIM/Camera).
     */
    public static String getSystemAblumPath() {
        return dir(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"));
    }

    /**
     * The system video folder (DCIM/Camera, beside the photos).
     */
    public static String getSystemVedioPath() {
        // The same folder as the album path, so photos and videos end up together.
        return dir(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"));
    }

    /**
     * The app's cache folder, whose files may be deleted.
     */
    public static String getTuyaDeletableCacheDirectory() {
        // Internal cache, which the system may also clear.
        return dir(StencilApp.context.getCacheDir());
    }

    private static String dir(File file) {
        if (!file.exists()) {
            // The path is returned even if the folder could not be made.
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
