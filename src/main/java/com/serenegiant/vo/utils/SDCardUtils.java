/*
 * Static helpers for external storage state, paths and free space. The private constructor throws,
 * so the class cannot be instantiated, even by reflection.
 */
package com.serenegiant.vo.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SDCardUtils {

    private SDCardUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }


    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * The path ends with a separator, so callers append names directly, and the startsWith check
     * in getAvailableSize matches only paths inside it.
     */
    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    public static long getSdCardAvailableSize() {
        long size = 0L;
        if (isSdCardMounted()) {
            StatFs stat = new StatFs(getSdCardPath());
            // Four blocks are held back as reserve. For example, 1000 free blocks of 4096 bytes
            // give 996 * 4096 = 4079616 bytes, and the result is 0 when storage is not mounted.
            @SuppressWarnings("deprecation") long availableBlocks = (long) stat.getAvailableBlocks() - 4;
            size = stat.getBlockSize() * availableBlocks;

        }

        return size;
    }

    @SuppressWarnings("deprecation")
    public static long getAvailableSize(String filePath) {
        String path = getSdCardPath();
        if (!filePath.startsWith(path)) {
            path = Environment.getDataDirectory().getAbsolutePath();
        }
        StatFs stat = new StatFs(path);
        long availableBlocks = (long) stat.getAvailableBlocks() - 4;
        return stat.getBlockSize() * availableBlocks;
    }

    public static String getRootPath() {
        return Environment.getRootDirectory().getAbsolutePath() + File.separator;
    }


}
