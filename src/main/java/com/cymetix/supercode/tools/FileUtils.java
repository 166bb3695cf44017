/*
 * Creates a file or a directory tree from a path string, and reports the external storage root.
 */
package com.cymetix.supercode.tools;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * @ProjectName: SuperCode
 * @Package: com.cymetix.supercode.tools
 * @ClassName: FileUtils
 */

public class FileUtils {

    //创建文件，多级目录自动创建生成
    public static File createFile(String filePath) {
        if ("".equals(filePath) || filePath == null) {
            return null;
        }
        // A path containing any dot is treated as a file and one without a dot as a directory.
        // "/data/app/logs" becomes directories, while "/data/app/log.txt" gets its parent folders
        // and then an empty file. A dot in a folder name also makes the path count as a file.
        int start = filePath.lastIndexOf(".");
        File file = null;
        if (start == -1) {
            file = new File(filePath);
            if (!file.exists()) {
                if (file.mkdirs()) {
                    Log.v("FileUtils", "create successfully");
                }
            }
        } else {
            // Math.max turns a missing slash (-1) into 0, so a bare file name gives an empty
            // parent path.
            String dirPath = filePath.substring(0, Math.max(filePath.lastIndexOf("/"), 0));
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(filePath);
            if (!file.exists()) {
                try {
                    // An existing file is left untouched. On IOException the trace is printed and
                    // the File is still returned, so callers should check exists().
                    if (file.createNewFile()) {
                        Log.v("FileUtils", "create successfully");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * 获取SD卡路径
     * @return
     */
    public static String getExternalStoragePath() {
        // Returns null unless external storage is mounted read-write.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }


}
