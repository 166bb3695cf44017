/*
 * Holds one process-wide set of Retrofit service interfaces for the backend. Construction first
 * picks base URLs by package name, then builds a single OkHttp client. That client is shared by
 * two Retrofit instances: one on the interface URL serving basicDataTask and traceTask, and one on
 * the agriculture URL serving argiDataTask. Callers reach the services through getInstance() and
 * the public fields.
 */
package com.cymetix.supercodeprovider;

import com.blankj.utilcode.util.AppUtils;
import com.cymetix.supercodeprovider.retrofit.ArgiDataTask;
import com.cymetix.supercodeprovider.retrofit.BasicDataTask;
import com.cymetix.supercodeprovider.retrofit.TraceTask;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

/**
 * 网络访问提供类
 */

public class DataProvider {

    private static final String prodInterfaceUrl = "https://interface.example/";//正式接口地址
    private static final String apiUrl = "https://api.example/";//正式接口地址
    private static final String wapCommonUrl = "https://wap.example/Operator/Common/";//wap正式

    private static final String ipInterfaceUrl = "http://203.0.113.10/interface/";
    private static final String ipAgricultureUrl = "http://203.0.113.10/agricultureAPI/";
    private static final String ipWapCommonUrl = "http://203.0.113.10/NewWap/Operator/Common/";

    private String interfaceUrl;
    private String spareUrl;
    private String agricultureUrl;
    private String wapUrl;
    /**
     * Volatile so that the double-checked locking in getInstance() publishes a fully constructed
     * instance to other threads.
     */
    private static volatile DataProvider instance = null;

    public BasicDataTask basicDataTask;
    public TraceTask traceTask;
    public ArgiDataTask argiDataTask;

    /**
     * Read only inside initUrls() during construction, where it is still false. Setting it
     * afterwards does not change the base URLs already built into the services.
     */
    public boolean forceProduction = false;//app访问接口的时实地址还是测试地址

    public static DataProvider getInstance() {
        if (instance == null) {
            synchronized (DataProvider.class) {
                if (instance == null) {
                    instance = new DataProvider();
                }
            }
        }
        return instance;
    }

    private DataProvider() {
        initUrls();
    }


    private void initUrls() {
        String appName = AppUtils.getAppPackageName();
        // The production package name selects the production URLs. Any other package uses the
        // IP-based URLs unless forceProduction is set.
        if (appName.equals("com.cymetix.supercode"))//正式环境
        {
            interfaceUrl = prodInterfaceUrl;
            agricultureUrl = apiUrl;
            wapUrl = wapCommonUrl;
        } else if (forceProduction) {
            interfaceUrl = prodInterfaceUrl;
            agricultureUrl = apiUrl;
            wapUrl = wapCommonUrl;
        } else {
            interfaceUrl = ipInterfaceUrl;
            agricultureUrl = ipAgricultureUrl;
            wapUrl = ipWapCommonUrl;
        }


        // Must run after the URLs are assigned, because the Retrofit builders read interfaceUrl
        // and agricultureUrl.
        initTasks();
    }

    private void initTasks() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS);
        // Full request and response bodies are logged only in debug builds.
        if (AppUtils.isAppDebug()) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(interceptor);
        }
        OkHttpClient httpClient = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(interfaceUrl)
                .addConverterFactory(FastJsonConverterFactory.create())
                .client(httpClient)
                .build();
        basicDataTask = retrofit.create(BasicDataTask.class);
        traceTask = retrofit.create(TraceTask.class);

        // Reuses the same OkHttp client, so both base URLs share its 120-second timeouts, its
        // retry setting and its logging.
        retrofit = new Retrofit.Builder()
                .baseUrl(agricultureUrl)
                .addConverterFactory(FastJsonConverterFactory.create())
                .client(httpClient)
                .build();
        argiDataTask = retrofit.create(ArgiDataTask.class);
    }


}
