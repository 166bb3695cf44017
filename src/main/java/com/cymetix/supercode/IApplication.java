/*
 * Process-wide setup run once in onCreate. It initializes OkHttpFinal in debug mode, the Baidu map
 * SDK and ShareSDK, then stores the application context, main thread id and a Handler in static
 * fields for the static getters. After that it configures the image loader and registers a
 * connectivity-change receiver, which onTerminate unregisters. The static getters return null or 0
 * until onCreate has run.
 */
package com.cymetix.supercode;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.mapapi.SDKInitializer;
import com.cymetix.supercode.broadcast.NetworkStateReceiver;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.leakcanary.RefWatcher;

public class IApplication extends Application {
   

	private static Context context;
    private static int mainThreadId;

    private static Handler handler;
    //获得线程id
    public static int getMainThreadId() {
        return mainThreadId;
    }

    public static Context getContext(){
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }
    
    private RefWatcher refWatcher;

	/**
	 * Casts the given context's application, so it must come from a process whose application
	 * class is IApplication.
	 */
	public static RefWatcher getRefWatcher(Context context) {
		IApplication application = (IApplication) context.getApplicationContext();
		return application.refWatcher;
	}

	/**
	 * 网络状态广播接收器
	 */
	private NetworkStateReceiver netReceiver;

	/**
	 * 初始化
	 */
	private void init() {
		initCathe();
		/** 注册广播 */
		netReceiver = new NetworkStateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(NET_STATE_CHANGE);
		registerReceiver(netReceiver, filter);
	}
	/**
	 * Although declared below init, this instance field is assigned during construction, before
	 * onCreate calls init, so the filter gets the action.
	 */
	private final String NET_STATE_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

	/**
	 * 初始化图片加载缓存
	 */
	private void initCathe() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()  
		.showImageForEmptyUri(R.mipmap.no_data)  
		.showImageOnFail(R.mipmap.no_data)  
		.showImageOnLoading(R.mipmap.no_data)  
		.cacheInMemory(true) 
		.cacheOnDisk(true)  
		.build();  
		// The memory cache is capped at 10 * 1024 * 1024 bytes = 10 MB, and 300, 200 limits the
		// width and height of bitmaps kept there.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)  
		.defaultDisplayImageOptions(options)  
		.memoryCacheExtraOptions(300, 200) 
		.memoryCacheSize(10 * 1024 * 1024)
		.build();  
		ImageLoader.getInstance().init(config);  

	}
	
	 int a;

	@Override
	public void onCreate() {
		super.onCreate();
		OkHttpFinalConfiguration.Builder config = new OkHttpFinalConfiguration.Builder();
		config.setDebug(true);
		OkHttpFinal.getInstance().init(config.build());
		//百度地图
		SDKInitializer.initialize(this);
		
		ShareSDK.initSDK(this);
		
		context = this;
        mainThreadId = android.os.Process.myTid();
        // Created on the main thread in onCreate, so work posted through getHandler runs on the
        // main looper.
        handler = new Handler();
		init();
		
		refWatcher = installLeakCanary();
	}
	
	protected RefWatcher installLeakCanary() {
		return RefWatcher.DISABLED;
	}

	@Override
	public void onTerminate() {
		unregisterReceiver(netReceiver);
		super.onTerminate();
	}



}
