/*
 * Writes messages to logcat and appends them with a timestamp to a per-run file. initLogFile must
 * run first. It names the file after the current time and puts it in a UVC_USBLog folder on
 * external storage, or in the system root when none is mounted. log then reopens, appends to and
 * closes that file on each call.
 */
package com.serenegiant.vo.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyLog {

    private final static String TAG = "UVC_USBLog";
    private static boolean writeToFile = true;
    public static String logFilePath;


    public static void initLogFile(){

         String fileName = new SimpleDateFormat("yyyy_MM_dd_hh_mm_ss").format(new Date());
        String root;
        if (SDCardUtils.isSdCardMounted()) {
            root = SDCardUtils.getSdCardPath() + TAG;
        } else {
            root = SDCardUtils.getRootPath();
        }
        Log.e("log", root);
        File dir = new File(root);
        if (!dir.exists()) {
            Log.e("log..", root);
            boolean mkdirs = dir.mkdirs();
            Log.i("mkdir", mkdirs + "");
        }
        logFilePath = root +"/"+ fileName+".log";
    }

    public static  void log(String title,String msg) {
        Log.d(TAG, title+" : "+msg);
        if (writeToFile) {
            try {
                // If initLogFile never ran, logFilePath is null, so this throws and the error is
                // printed; the logcat line above is still written.
                FileWriter writer = new FileWriter(logFilePath,true);
                String dateString = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date());
                writer.write(dateString+" : "+title+" "+msg+"\n");
                writer.flush();
                writer.close();
                }catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
