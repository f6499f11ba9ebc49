/*
 * Writes a string to a path, creating missing parent directories first, and reports success as a
 * boolean. Any exception is printed and returned as false.
 */
package com.tuya.camera.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtils {

    /**
     * 写入文件到sdcard
     */
    public static boolean writeFileSdcard(String fileName, String message) {
        try {
            if (!checkFile(fileName)) {
                File tempFile = new File(fileName);
                File dirFil = new File(tempFile.getParent());
                // createNewFile runs only when mkdirs actually created directories. If the parent
                // already existed, the FileOutputStream below creates the file anyway.
                if (dirFil.mkdirs()) {
                    tempFile.createNewFile();
                }
            }

            FileOutputStream fout = new FileOutputStream(fileName);
            // getBytes uses the platform default charset, and the stream overwrites any existing
            // content.
            byte[] bytes = message.getBytes();
            fout.write(bytes);
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * 判断文件是否存在sdcard
     */
    private static boolean checkFile(String filePath) {
        boolean isExist = false;
        // An empty or null path counts as not existing.
        if (!TextUtils.isEmpty(filePath)) {
            File tempFile = new File(filePath);
            isExist = tempFile.exists();
        }
        Log.d("huohuo", "checkFile " + filePath + " exists " + isExist);
        return isExist;
    }

}
