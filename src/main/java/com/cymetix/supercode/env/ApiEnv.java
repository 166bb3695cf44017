/*
 * Chooses the server addresses the app talks to by an environment code. getEnvironment forces
 * ENV_TEST when the installed package name is the test package. Otherwise it returns the value
 * last passed to setEnvironment, which starts at 0 (ENV_APP_INTERFACE). getJsonDataServiceUrl and
 * getBaseUrl read that code on each call, so a later setEnvironment changes the URLs they return
 * from then on. allowCache and allowRetry are shared mutable switches for other code to read.
 */
package com.cymetix.supercode.env;

import com.blankj.utilcode.util.AppUtils;

public class ApiEnv {

	public static final int ENV_INTERFACE_C = -1;
	public static final int ENV_APP_INTERFACE = 0;
	public static final int ENV_TEST = 1;

	private static final String JSON_SERVICE_IP_URL = "http://203.0.113.10/interface/JsonDataService.ashx";
	private static final String JSON_SERVICE_HTTPS_URL = "https://interface.service.example/JsonDataService.ashx";
	private static final String JSON_SERVICE_APP_URL = "http://appinterface.service.example/JsonDataService.ashx";
	private static final String DATA_SERVICE_C_URL = "http://interfacec.backend.example/DataService.aspx";

	private static final String APP_VERSION_PDA_URL = "http://203.0.113.10/interface/JsonDataService.ashx?function=GetAppVersion&Token=YOUR_API_TOKEN&version=1.0&client=supercode,1.1.0-debug,androidpda";
	private static final String APP_VERSION_ANDROID_URL = "http://appinterface.service.example/JsonDataService.ashx?function=GetAppVersion&Token=YOUR_API_TOKEN&version=1.0&client=supercode,1.1.0-debug,android";
	private static final String PDA_APK_DOWNLOAD_URL = "http://203.0.113.10/interface/UpdateFile/AndroidPda/supercodepda.apk";
	private static final String RESOURCE_APK_URL = "http://resource.service.example/supercode.apk";

	private static final String IP_INTERFACE_BASE_URL = "http://203.0.113.10/interface/";
	private static final String APP_INTERFACE_BASE_URL = "http://appinterface.service.example/";

	/****
	 * 是否开启了网络访问缓存
	 */
	public static boolean allowCache = true;

	/******* 是否允许自动重连 ****/
	public static boolean allowRetry = true;

	private static int overrideEnv = 0;

	/**
	 * ENV_APP_INTERFACE gives the app-interface JSON service and ENV_INTERFACE_C gives the
	 * DataService page. ENV_TEST and any other code, such as 5, fall through to the IP-based JSON
	 * service.
	 */
	public static String getJsonDataServiceUrl() {
		String url = "";
		if (getEnvironment() == ENV_APP_INTERFACE) {
			url = JSON_SERVICE_APP_URL;
		} else if (getEnvironment() == ENV_INTERFACE_C) {
			url = DATA_SERVICE_C_URL;

		} else {
			url = JSON_SERVICE_IP_URL;
		}

		return url;
	}

	/**
	 * Only ENV_APP_INTERFACE gets the app-interface base; every other code, including
	 * ENV_INTERFACE_C, gets the IP-based base.
	 */
	public static String getBaseUrl() {
		String baseUrl = "";

		if (getEnvironment() == ENV_APP_INTERFACE) {
			baseUrl = APP_INTERFACE_BASE_URL;
		} else {
			baseUrl = IP_INTERFACE_BASE_URL;
		}

		return baseUrl;
	}

	// 测试包固定使用测试环境
	public static int getEnvironment() {
		if (AppUtils.getAppPackageName().equals("com.cymetix.supercode.test")){
			return ENV_TEST;
		}else {
			return overrideEnv;
		}
	}

	/***
	 * 修改环境配置
	 * 
	 * @param environment
	 */
	public static void setEnvironment(int environment) {
		overrideEnv = environment;
	}

}
