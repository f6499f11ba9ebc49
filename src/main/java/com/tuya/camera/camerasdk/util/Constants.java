package com.tuya.camera.camerasdk.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class Constants {

    /**
     * Same as com.tuya.camera.utils.Constants.requestPermission.
     */
    public static boolean requestPermission(Context context, String permission, int requestCode, int resId) {
        return com.tuya.camera.utils.Constants.requestPermission(context, permission, requestCode, resId);
    }

    /**
     * A TOCO record folder "yyyyMMdd" as {month key "yyyyMM", day "dd"}.
     */
    public static String[] parseDate(String folder) {
        // folder needs at least 8 chars, or substring throws. Characters past the eighth are
        // ignored.
        return new String[]{folder.substring(0, 6), folder.substring(6, 8)};
    }

    /**
     * A frame of ARGB pixels (4 bytes each) of the given size as a bitmap.
     */
    public static Bitmap bytes2Bmp(byte[] data, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // data needs at least width * height * 4 bytes, or wrap throws. A 2x2 frame takes 16
        // bytes.
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data, 0, width * height * 4));
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG file.
     */
    public static void savePhotoToSDCard(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            // The mkdirs result is ignored. A failure shows up as the stream's exception below.
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A write failure is only logged; the caller gets no signal.
            Lg.e("Constants", e.toString());
        }
    }
}
