/*
 * Application subclass that, in onCreate, publishes itself, a Handler and the main thread id
 * through static getters. It also sets up LitePal, OkHttpFinal with a default configuration, and
 * Universal Image Loader's default configuration. The static fields stay null or 0 until onCreate
 * runs.
 */
package com.cymetix.supercode.ui;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.litepal.LitePal;

/**
 * 程序入口：保存全局 Context、主线程 Handler，初始化数据库（LitePal）和网络请求（okhttpfinal）
 */
public class IApplication extends Application {

    private static IApplication instance;
    private static Context context;
    private static Handler handler;
    private static int mainThreadId;
    //执法空间的图片选择（choosepictures）：已选的本地图片，最多可选张数
    public java.util.ArrayList<String> selectedImages = new java.util.ArrayList<>();
    /**
     * Starts at 9, the same cap ImgFileListActivity gives the gallery.
     */
    public int maxPictureCount = 9;

    public static IApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        // A Handler built without a Looper binds to the calling thread's looper. onCreate runs on
        // the main thread, so posted work runs there.
        handler = new Handler();
        // Thread id of the main thread, for comparing with Process.myTid() to tell whether a
        // caller is on it.
        mainThreadId = android.os.Process.myTid();
        // The database is initialised before anything else can use it, since Application.onCreate
        // runs before any activity.
        LitePal.initialize(this);
        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
        OkHttpFinal.getInstance().init(builder.build());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
