/*
 * Declares the client side of a JSON web API reached through form posts and query strings, and
 * hands out one shared Retrofit proxy for it. Each method of the nested interface picks one server
 * operation at one of two handlers, JsonDataService.ashx or DataService.aspx. It does so either
 * through a function form field or through a function parameter fixed in its path. getNetWorkTask
 * builds the proxy on first use, then caches it; it combines an OkHttp client with an application
 * interceptor and 120-second timeouts, the base URL read once at class load, and a FastJson
 * converter. Callers take a Call from the proxy and run it themselves.
 */
package com.cymetix.supercode.net;

import com.cymetix.supercode.env.ApiEnv;
import com.cymetix.supercode.net.response.AppVersionResponse;
import com.cymetix.supercode.net.response.CodeBindResponse;
import com.cymetix.supercode.net.response.CodeCheckingResponse;
import com.cymetix.supercode.net.response.DailyInspection;
import com.cymetix.supercode.net.response.DailyInspectionResponse;
import com.cymetix.supercode.net.response.GetBatchBillCountResponse;
import com.cymetix.supercode.net.response.GetBatchListByCorpIDResponse;
import com.cymetix.supercode.net.response.GetBatchResponse;
import com.cymetix.supercode.net.response.GetBookResponse;
import com.cymetix.supercode.net.response.GetCameraDeviceResponse;
import com.cymetix.supercode.net.response.GetConfigDatetimeResponse;
import com.cymetix.supercode.net.response.GetConfigImageResponse;
import com.cymetix.supercode.net.response.GetConfigOptionResponse;
import com.cymetix.supercode.net.response.GetConfigTextResponse;
import com.cymetix.supercode.net.response.GetDeleteRecordResponse;
import com.cymetix.supercode.net.response.GetInputResponse;
import com.cymetix.supercode.net.response.GetLoginResponse;
import com.cymetix.supercode.net.response.GetOrgResponse;
import com.cymetix.supercode.net.response.GetPlotResponse;
import com.cymetix.supercode.net.response.GetProductResponse;
import com.cymetix.supercode.net.response.GetSysUserResponse;
import com.cymetix.supercode.net.response.GetTraceNodeConfigResponse;
import com.cymetix.supercode.net.response.InspectionAndTestResponse;
import com.cymetix.supercode.net.response.LawEnforceInspectionResponse;
import com.cymetix.supercode.net.response.MobileLawEnforcement;
import com.cymetix.supercode.net.response.ModifyPasswordResponse;
import com.cymetix.supercode.net.response.SpecialInspection;
import com.cymetix.supercode.net.response.SpecialInspectionResponse;
import com.cymetix.supercode.net.response.SystemTimeResponse;
import com.cymetix.supercode.net.response.TokenLoginResponse;
import com.cymetix.supercode.ui.activity.honghu_law.bean.InspectionStaticsResponse;
import com.cymetix.supercode.ui.activity.honghu_law.bean.PostionResponse;
import com.cymetix.supercode.ui.activity.honghu_law.bean.TranAndEducationResponse;
import com.cymetix.supercode.ui.activity.trace.batch.ProductTraceNodeConfigRespond;
import com.cymetix.trace.ProductBatchEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Has only static members: a base URL constant, the request interface and a lazily built proxy, so
 * it is used without an instance. Every request made through getNetWorkTask goes through one
 * OkHttp client, which means one connection pool and one set of timeouts for the process. Changing
 * the timeouts or the interceptor here therefore affects every endpoint in the interface at once,
 * including login and the offline data calls. This class keeps no token of its own, so the caller
 * passes it as an argument on each method that declares one.
 */
public class HttpClient {

    /**
     * Read from ApiEnv once, when the class is first initialized, because a static final field is
     * assigned only then; a later, different value from ApiEnv.getBaseUrl() is never seen here.
     * The value is used only when getNetWorkTask builds the cached proxy. Every relative path in
     * the interface is resolved against it. For example, with a base whose path is /api/, a call
     * to JsonDataService.ashx goes to the path /api/JsonDataService.ashx, and a call to
     * DataService.aspx goes to /api/DataService.aspx.
     */
    public final static String baseUrl = ApiEnv.getBaseUrl();

    /**
     * Retrofit turns this interface into a dynamic proxy; each method only describes a request and
     * returns a Call, and nothing is sent until the caller runs execute() or enqueue() with a
     * callback. A Call runs once; clone() gives a fresh one for another try. Names in the
     * annotations are sent exactly as written, including case. Most calls send Token, while
     * tokenLogin and getBatchBillCount send token. Paging is PageNum in most list calls but
     * PageNumber in getBatchListByCorpId, getBatchStockDetail and getMobileEnforcementList, so
     * keep each spelling when editing.
     */
    public interface NetWorkTask {

        /**
         * 验证Code接口
         */
        @FormUrlEncoded
        @POST("JsonDataService.ashx")
        Call<BaseResponse<CodeCheckingResponse>> checkCode(@Field("function") String function, @Field("Code") String code, @Field("loginName") String loginName,
                                                 @Field("Type") String type, @Field("Token") String token, @Field("client") String client,
                                                 @Field("version") String version);

        /**
         * 验证Code接口
         */
        @FormUrlEncoded
        @POST("JsonDataService.ashx")
        Call<BaseResponse<CodeCheckingResponse>> checkCodeWithLayer(@Field("function") String function, @Field("Code") String code,
                                                                    @Field("loginName") String loginName,
                                                                    @Field("Type") String type, @Field("CodeType") String codeType,
                                                                    @Field("CodeLayer") String codeLayer, @Field("Token") String token,
                                                                    @Field("client") String client,
                                                                    @Field("version") String version);

        /**
         * Sends one form-encoded POST whose function field selects the server operation. The other
         * fields carry the product, the product batch, a bind type, a single LogisticsCode beside
         * a BeginLogisticsCode and EndLogisticsCode pair, a reset flag, a BatchID, and the client,
         * version and token. Retrofit leaves a field out of the body when its argument is null, so
         * an argument passed as null is not sent at all rather than sent empty. Values are
         * URL-encoded by Retrofit, so codes containing characters such as & or = arrive intact.
         * The reply is parsed into BaseResponse<CodeBindResponse>.
         */
        @FormUrlEncoded
        @POST("JsonDataService.ashx")
        Call<BaseResponse<CodeBindResponse>> bindCode(@Field("function") String functionValue,
                                                      @Field("ProductID") String productId,
                                                      @Field("ProductBatchID") String batchId,
                                                      @Field("CodeBindType") String codeBindType,
                                                      @Field("LogisticsCode") String LogisticsCode,
                                                      @Field("BeginLogisticsCode") String startCode,
                                                      @Field("EndLogisticsCode") String endCode,
                                                      @Field("Reset") String reset,
                                                      @Field("BatchID") String batchProductID,
                                                      @Field("client") String client,
                                                      @Field("version") String version,
                                                      @Field("Token") String token);

        /**
         * 登录接口
         */
        @FormUrlEncoded
        @POST("JsonDataService.ashx")
        Call<BaseResponse<GetLoginResponse>> login(@Field("loginName") String userName, @Field("password") String password,
                                                   @Field("function") String functionValue, @Field("client") String client,
                                                   @Field("version") String version);

        /**
         * Token登录接口
         */
        @FormUrlEncoded
        @POST("JsonDataService.ashx")
        Call<BaseResponse<TokenLoginResponse>> tokenLogin(@Field("function") String functionValue, @Field("client") String client,
                                                          @Field("version") String version, @Field("token") String token);

        /**
         * 修改密码接口
         */
        @FormUrlEncoded
        @POST("JsonDataService.ashx")
        Call<BaseResponse<ModifyPasswordResponse>> modifyPassword(@Field("oldPwd") String oldPassword, @Field("newPwd") String newPassword,
                                                                  @Field("function") String functionValue, @Field("Token") String token, @Field("client") String client,
                                                                  @Field("version") String version);

        /**
         * 查询机构接口
         */
        @GET("JsonDataService.ashx?function=GetOrgList")
        Call<BaseResponse<GetOrgResponse>> getOrgList(@Query("orgType") String orgType, @Query("orderType") String orderType, @Query("orderField") String orderField,
                                                      @Query("keyWord") String keyword, @Query("city") String city, @Query("orgID") String orgID,
                                                      @Query("status") String status, @Query("PageNum") int pageNum,
                                                      @Query("PageSize") int pageSize, @Query("lastUpdateTimeBegin") String lastUpdateTimeBegin,
                                                      @Query("lastUpdateTimeEnd") String lastUpdateTimeEnd,
                                                      @Query("Token") String token, @Query("client") String client,
                                                      @Query("version") String version);

        /**
         * 查询机构接口
         */
        @GET("JsonDataService.ashx?function=GetOrgList")
        Call<BaseResponse<GetOrgResponse>> getOrgListByUpdateTime(@Query("PageNum") int pageNum,
                                                                  @Query("PageSize") int pageSize, @Query("LastUpdateTime") String lastUpdateTime,
                                                                  @Query("Token") String token, @Query("client") String client,
                                                                  @Query("version") String version);

        /**
         * 离线数据包获取登录用户
         */

        @GET("JsonDataService.ashx?function=OfflineGetSysUserList")
        Call<BaseResponse<GetSysUserResponse>> getOfflineSysUserList(@Query("PageNum") int pageNum,
                                                                     @Query("PageSize") int pageSize, @Query("LastUpdateTime") String lastUpdateTime,
                                                                     @Query("Token") String token, @Query("client") String client,
                                                                     @Query("version") String version);

        @GET("JsonDataService.ashx?function=OfflineGetSysUserList")
        Call<BaseResponse<GetSysUserResponse>> getOfflineSysUserListWithKeyword(@Query("PageNum") int pageNum,
                                                                                @Query("PageSize") int pageSize, @Query("LastUpdateTime") String lastUpdateTime,
                                                                                @Query("Token") String token, @Query("client") String client,
                                                                                @Query("version") String version, @Query("KeyWord") String KeyWord);

        /**
         * 离线数据包获取地块
         */

        @GET("JsonDataService.ashx?function=OfflineGetPlotsList")
        Call<BaseResponse<GetPlotResponse>> getOfflinePlotsList(@Query("PageNum") int pageNum,
                                                                @Query("PageSize") int pageSize, @Query("LastUpdateTime") String lastUpdateTime,
                                                                @Query("Token") String token, @Query("client") String client,
                                                                @Query("version") String version);

        /**
         * 离线数据包获取投入品
         */

        @GET("JsonDataService.ashx?function=OfflineGetInputsList")
        Call<BaseResponse<GetInputResponse>> getOfflineInputsList(@Query("PageNum") int pageNum,
                                                                  @Query("PageSize") int pageSize, @Query("LastUpdateTime") String lastUpdateTime,
                                                                  @Query("Token") String token, @Query("client") String client,
                                                                  @Query("version") String version);

        /**
         * 离线数据包获取视频设备
         */

        @GET("JsonDataService.ashx?function=OfflineGetCameraDeviceList")
        Call<BaseResponse<GetCameraDeviceResponse>> getOfflineCameraDeviceList(@Query("PageNum") int pageNum,
                                                                               @Query("PageSize") int pageSize, @Query("LastUpdateTime") String lastUpdateTime,
                                                                               @Query("Token") String token, @Query("client") String client,
                                                                               @Query("version") String version);

        /**
         * 离线数据包获取产品
         */

        @GET("JsonDataService.ashx?function=OfflineGetProductList&OrderBy=CreateTime desc")
        Call<BaseResponse<GetProductResponse>> getOfflineProductList(@Query("CorpID") String corpId,
                                                                     @Query("PageNum") int pageNum, @Query("PageSize") int pageSize,
                                                                     @Query("LastUpdateTime") String lastUpdateTime, @Query("Token") String token,
                                                                     @Query("client") String client,
                                                                     @Query("version") String version);

        /**
         * 获取批次列表信息接口
         */
        @GET("JsonDataService.ashx?function=OfflineGetProductBatchList")
        Call<BaseResponse<GetBatchResponse>> getOfflineProductBatchList(@Query("PageNum") int pageNum,
                                                                        @Query("PageSize") int pageSize, @Query("LastUpdateTime") String lastUpdateTime,
                                                                        @Query("Token") String token, @Query("client") String client,
                                                                        @Query("version") String version);

        /**
         * 获取批次列表信息接口
         */
        @GET("JsonDataService.ashx?function=OfflineGetProductBatchList")
        Call<BaseResponse<GetBatchResponse>> getProductBatchListByStatus(@Query("PageNum") int pageNum,
                                                                         @Query("PageSize") int pageSize,
                                                                         @Query("ProductID") String productID,
                                                                         @Query("Status") String status,
                                                                         @Query("Token") String token,
                                                                         @Query("client") String client,
                                                                         @Query("version") String version);

        /**
         * 按企业获取批次列表接口
         */
        @GET("JsonDataService.ashx?function=GetBatchListByCorpID&OrderBy=CreateTime desc")
        Call<BaseResponse<GetBatchListByCorpIDResponse>> getBatchListByCorpId(@Query("CorpID") String corpId,
                                                                              @Query("PageNumber") int pageNum,
                                                                              @Query("PageSize") int pageSize,
                                                                              @Query("LastUpdateTime") String lastUpdateTime,
                                                                              @Query("Token") String token,
                                                                              @Query("client") String client,
                                                                              @Query("version") String version);

        /**
         * 获取商品节点获取台帐数据
         */
        @GET("JsonDataService.ashx?function=BatchStockDetailQuery")
        Call<BaseResponse<GetBookResponse>> getBatchStockDetail(@Query("Code") String code,
                                                                @Query("PageNumber") int pageNum,
                                                                @Query("PageSize") int pageSize,
                                                                @Query("Token") String token,
                                                                @Query("client") String client,
                                                                @Query("version") String version);

        /**
         * 离线数据包获取产品对应的节点
         */

        @GET("JsonDataService.ashx?function=OfflineGetProductTraceNodeConfig")
        Call<BaseResponse<GetTraceNodeConfigResponse>> getOfflineTraceNodeConfig(@Query("ProductID") String productId,
                                                                                 @Query("PageNum") int pageNum, @Query("PageSize") int pageSize,
                                                                                 @Query("LastUpdateTime") String lastUpdateTime, @Query("Token") String token,
                                                                                 @Query("client") String client,
                                                                                 @Query("version") String version);

        /**
         * 离线数据包获取节点时间
         */

        @GET("JsonDataService.ashx?function=OfflineGetProductTraceNodeConfigDatetime")
        Call<BaseResponse<GetConfigDatetimeResponse>> getOfflineTraceNodeConfigDatetime(@Query("PageNum") int pageNum, @Query("PageSize") int pageSize,
                                                                                         @Query("LastUpdateTime") String lastUpdateTime, @Query("Token") String token,
                                                                                         @Query("client") String client,
                                                                                         @Query("version") String version);

        /**
         * 离线数据包获取节点图片
         */

        @GET("JsonDataService.ashx?function=OfflineGetProductTraceNodeConfigImage")
        Call<BaseResponse<GetConfigImageResponse>> getOfflineTraceNodeConfigImage(@Query("PageNum") int pageNum,
                                                                                  @Query("PageSize") int pageSize, @Query("LastUpdateTime") String lastUpdateTime,
                                                                                  @Query("Token") String token, @Query("client") String client,
                                                                                  @Query("version") String version);

        /**
         * 离线数据包获取节点选择值
         */

        @GET("JsonDataService.ashx?function=OfflineGetProductTraceNodeConfigOption")
        Call<BaseResponse<GetConfigOptionResponse>> getOfflineTraceNodeConfigOption(@Query("PageNum") int pageNum,
                                                                                    @Query("PageSize") int pageSize, @Query("LastUpdateTime") String lastUpdateTime,
                                                                                    @Query("Token") String token, @Query("client") String client,
                                                                                    @Query("version") String version);

        /**
         * 离线数据包获取节点文本
         */

        @GET("JsonDataService.ashx?function=OfflineGetProductTraceNodeConfigText")
        Call<BaseResponse<GetConfigTextResponse>> getOfflineTraceNodeConfigText(@Query("PageNum") int pageNum,
                                                                                @Query("PageSize") int pageSize, @Query("LastUpdateTime") String lastUpdateTime,
                                                                                @Query("Token") String token, @Query("client") String client,
                                                                                @Query("version") String version);

        /**
         * 获取App版本
         */
        @GET("JsonDataService.ashx?function=GetAppVersion")
        Call<BaseResponse<AppVersionResponse>> getAppVersion(@Query("Token") String token, @Query("client") String client,
                                                             @Query("version") String version);

        /**
         * 获取流程列表的接口
         */
        @GET("JsonDataService.ashx?function=GetProductTraceNodeConfig")
        Call<BaseResponse<ProductTraceNodeConfigRespond>> getProductTraceNodeConfig(@Query("ProductID") String ProductID,
                                                                                    @Query("Token") String token,
                                                                                    @Query("client") String client,
                                                                                    @Query("version") String version);

        /**
         * 离线数据包获取删除记录
         */

        @GET("JsonDataService.ashx?function=GetDeleteRecordList")
        Call<BaseResponse<GetDeleteRecordResponse>> getDeleteRecords(@Query("LastUpdateTime") String lastUpdateTime, @Query("Token") String token,
                                                                     @Query("client") String client,
                                                                     @Query("version") String version);

        /**
         * 上传productbatchID
         */
        @FormUrlEncoded
        @POST("JsonDataService.ashx")
        Call<BaseResponse<GetDeleteRecordResponse>> submitProductBatchId(@Field("function") String functionValue,
                                                                         @Field("ProductBatchID") String productBatchId,
                                                                         @Field("Token") String token,
                                                                         @Field("client") String client,
                                                                         @Field("version") String version);

        /**
         * 获取批次对应票据
         */
        @FormUrlEncoded
        @POST("JsonDataService.ashx")
        Call<BaseResponse<GetBatchBillCountResponse>> getBatchBillCount(@Field("function") String productBatchId,
                                                                        @Field("loginName") String BillCodeCount,
                                                                        @Field("client") String client,
                                                                        @Field("version") String version, @Field("token") String token);

        @GET("JsonDataService.ashx?function=GetSystemTime")
        Call<BaseResponse<SystemTimeResponse>> getSystemTime(@Query("Token") String token, @Query("client") String client,
                                                             @Query("version") String version);

        /**
         * 获取票据分段码
         */
        @GET("JsonDataService.ashx?function=GetBatchBillCode")
        Call<BaseResponse<HashMap>> getBatchBillCode(
                @Query("Token") String token,
                @Query("client") String client,
                @Query("version") String version);

        /**
         * Fetches a single product batch with a GET, passing its ID as ProductBatchID together
         * with the token, client and version, and lets FastJson map the data into
         * ProductBatchEntity. Unlike the OfflineGetProductBatchList calls above, which page
         * through batches with PageNum and PageSize, this one names one record and takes no paging
         * or LastUpdateTime. If the ID argument is null, Retrofit leaves ProductBatchID out of the
         * query, so the server receives the request with no batch ID parameter at all.
         */
        @GET("JsonDataService.ashx?function=GetProductBatch")
        Call<BaseResponse<ProductBatchEntity>> getProductBatch(@Query("ProductBatchID") String productBatchId,
                                                               @Query("Token") String token,
                                                               @Query("client") String client,
                                                               @Query("version") String version);

        /**
         * 获取移动执法的记录
         *
         * @param KeyWord     检索关键字
         * @param OrderField  排列字段
         * @param OrderType   排序规则
         * @param PageNum     分页页码
         * @param PageSize    分页每页显示记录数
         */
        @GET("JsonDataService.ashx?function=GetMobileEnforcementList")
        Call<BaseResponse<MobileLawEnforcement>> getMobileEnforcementList(@Query("KeyWord") String KeyWord,
                                                                          @Query("orderField") String OrderField,
                                                                          @Query("orderType") int OrderType,
                                                                          @Query("PageNumber") int PageNum,
                                                                          @Query("PageSize") int PageSize,
                                                                          @Query("Token") String Token,
                                                                          @Query("client") String client,
                                                                          @Query("version") String version);


        /**
         * 新增或编辑检测检验
         */
        @FormUrlEncoded
        @POST("DataService.aspx?function=AddOrEditInspectDetection")
        Call<BaseResponse<InspectionAndTest>> saveInspectDetection(@FieldMap Map<String, String> fields);

        /**
         * 删除第三方检测报告
         */
        @FormUrlEncoded
        @POST("DataService.aspx?function=DeleteInspectDetection")
        Call<BaseResponse> deleteInspectDetection(@Field("id") String ID, @Field("Token") String Token,
                                                  @Field("client") String client, @Field("version") String version);


        /**
         * 删除执法检查
         */
        @FormUrlEncoded
        @POST("DataService.aspx?function=DeleteLawEnforceInspection")
        Call<BaseResponse> deleteLawEnforceInspection(@Field("id") String ID, @Field("Token") String Token,
                                                      @Field("client") String client, @Field("version") String version);

        /**
         * 删除日常检查
         */
        @FormUrlEncoded
        @POST("DataService.aspx?function=DeleteDailyInspection")
        Call<BaseResponse> deleteDailyInspection(@Field("id") String ID, @Field("Token") String Token,
                                                 @Field("client") String client, @Field("version") String version);

        /**
         * 删除专项检查
         */
        @FormUrlEncoded
        @POST("DataService.aspx?function=DeleteSpecialInspection")
        Call<BaseResponse> deleteSpecialInspection(@Field("id") String ID, @Field("Token") String Token,
                                                   @Field("client") String client, @Field("version") String version);

        /**
         * 新增或编辑执法检查
         */

        @FormUrlEncoded
        @POST("DataService.aspx?function=AddOrEditLawEnforceInspection")
        Call<BaseResponse<DailyInspection>> saveLawEnforceInspection(@FieldMap Map<String, String> fields);


        /**
         * 新增或编辑日常检查
         */

        @FormUrlEncoded
        @POST("DataService.aspx?function=AddOrEditDailyInspection")
        Call<BaseResponse<DailyInspection>> saveDailyInspection(@FieldMap Map<String, String> fields);

        /**
         * 新增或编辑专项检查
         */
        @FormUrlEncoded
        @POST("DataService.aspx?function=AddOrEditSpecialInspection")
        Call<BaseResponse<DailyInspection>> saveSpecialInspection(@FieldMap Map<String, String> fields);

        /**
         * 获取专项检查记录
         */
        @GET("JsonDataService.ashx?function=GetSpecialInspectionList")
        Call<BaseResponse<SpecialInspectionResponse>> getSpecialInspectionList(@Query("PageNum") int PageNum,
                                                                               @Query("PageSize") int PageSize,
                                                                               @Query("keyWord") String keyWord,
                                                                               @Query("InspectionID") String InspectionID,
                                                                               @Query("Token") String Token,
                                                                               @Query("client") String client,
                                                                               @Query("version") String version);

        /**
         * 搜索批次
         */

        @GET("JsonDataService.ashx?function=OfflineGetProductBatchList")
        Call<BaseResponse<GetBatchResponse>> searchProductBatchList(@Query("KeyWord") String KeyWord,
                                                                    @Query("PageNum") int pageNum, @Query("PageSize") int pageSize,
                                                                    @Query("ProductID") String ProductID, @Query("Token") String token,
                                                                    @Query("client") String client,
                                                                    @Query("version") String version);

        /**
         * 获取日常巡查记录列表
         */
        @GET("JsonDataService.ashx?function=GetDailyInspectionList")
        Call<BaseResponse<DailyInspectionResponse>> getDailyInspectionList(@Query("PageNum") int PageNum,
                                                                           @Query("PageSize") int PageSize,
                                                                           @Query("keyWord") String keyWord,
                                                                           @Query("Token") String Token,
                                                                           @Query("client") String client,
                                                                           @Query("version") String version);

        /**
         * 获取日常巡查动态
         */
        @GET("JsonDataService.ashx?function=GetDailyInspectionTrend")
        Call<BaseResponse<DailyInspectionResponse>> getDailyInspectionTrend(@Query("PageNum") int PageNum,
                                                                            @Query("PageSize") int PageSize,
                                                                            @Query("keyWord") String keyWord,
                                                                            @Query("Type") int Type,
                                                                            @Query("Token") String Token,
                                                                            @Query("client") String client,
                                                                            @Query("version") String version);

        /**
         * 获取检测检验动态
         */
        @GET("JsonDataService.ashx?function=GetInspectDetectionTrend")
        Call<BaseResponse<InspectionAndTestResponse>> getInspectDetectionTrend(@Query("PageNum") int PageNum,
                                                                               @Query("PageSize") int PageSize,
                                                                               @Query("keyWord") String keyWord,
                                                                               @Query("Type") int Type,
                                                                               @Query("Token") String Token,
                                                                               @Query("client") String client,
                                                                               @Query("version") String version);

        /**
         * 获取检测检验记录列表
         */
        @GET("JsonDataService.ashx?function=GetInspectDetectionList")
        Call<BaseResponse<InspectionAndTestResponse>> getInspectDetectionList(@Query("DetectionID") String DetectionID,
                                                                              @Query("PageNum") int PageNum,
                                                                              @Query("PageSize") int PageSize,
                                                                              @Query("keyWord") String keyWord,
                                                                              @Query("Token") String Token,
                                                                              @Query("client") String client,
                                                                              @Query("version") String version);

        /**
         * 获取专项检查明细记录信息
         */
        @GET("DataService.aspx?function=GetSpecialInspectionByID")
        Call<BaseResponse<SpecialInspection>> getSpecialInspectionById(@Query("InspectionID") String ID,
                                                                       @Query("Token") String Token,
                                                                       @Query("client") String client,
                                                                       @Query("version") String version);

        /**
         * 获取执法检查明细记录信息
         */
        @GET("DataService.aspx?function=GetLawEnforceInspectionByID")
        Call<BaseResponse<LawEnforceInspection>> getLawEnforceInspectionById(@Query("InspectionID") String ID,
                                                                             @Query("Token") String Token,
                                                                             @Query("client") String client,
                                                                             @Query("version") String version);

        /**
         * 获取日常检查明细记录信息
         */
        @GET("DataService.aspx?function=GetDailyInspectionByID")
        Call<BaseResponse<DailyInspection>> getDailyInspectionById(@Query("InspectionID") String ID,
                                                                   @Query("Token") String Token,
                                                                   @Query("client") String client,
                                                                   @Query("version") String version);

        /**
         * 获取第三方测量记录信息
         */
        @GET("DataService.aspx?function=GetInspectDetectionByID")
        Call<BaseResponse<InspectionAndTest>> getInspectDetectionById(@Query("DetectionID") String ID,
                                                                      @Query("Token") String Token,
                                                                      @Query("client") String client,
                                                                      @Query("version") String version);

        /**
         * 获取执法检查记录列表
         */
        @GET("JsonDataService.ashx?function=GetLawEnforceInspectionList")
        Call<BaseResponse<LawEnforceInspectionResponse>> getLawEnforceInspectionList(@Query("PageNum") int PageNum,
                                                                                     @Query("PageSize") int PageSize,
                                                                                     @Query("keyWord") String keyWord,
                                                                                     @Query("Token") String Token,
                                                                                     @Query("client") String client,
                                                                                     @Query("version") String version);

        /**
         * 跟踪位置接口获取第三方检测的定位信息
         */
        @GET("DataService.aspx?function=GetInspectDetectionTrackList")
        Call<BaseResponse<PostionResponse>> getInspectDetectionTrackList(@Query("StartTime") String StartTime, @Query("EndTime") String EndTime,
                                                                         @Query("UserID") String UserID, @Query("OrgID") String OrgID,
                                                                         @Query("Token") String Token, @Query("client") String client,
                                                                         @Query("version") String version);

        /**
         * 跟踪位置接口获取日常巡查的定位信息
         */
        @GET("DataService.aspx?function=GetDailyInspectionTrackList")
        Call<BaseResponse<PostionResponse>> getDailyInspectionTrackList(@Query("StartTime") String StartTime, @Query("EndTime") String EndTime,
                                                                        @Query("Token") String Token, @Query("client") String client,
                                                                        @Query("version") String version);

        /**
         * 获取执法检查统计
         */
        @GET("DataService.aspx?function=GetLawEnforceInspectionStatistics")
        Call<BaseResponse<InspectionStaticsResponse>> getLawEnforceInspectionStatistics(@Query("StartTime") String StartTime,
                                                                                        @Query("EndTime") String EndTime,
                                                                                        @Query("Type") int Type
                , @Query("Token") String Token, @Query("client") String client, @Query("version") String version);

        /**
         * 获取专项检查统计
         */
        @GET("DataService.aspx?function=GetSpecialInspectionStatistics")
        Call<BaseResponse<InspectionStaticsResponse>> getSpecialInspectionStatistics(@Query("StartTime") String StartTime,
                                                                                     @Query("EndTime") String EndTime,
                                                                                     @Query("Type") int Type
                , @Query("Token") String Token, @Query("client") String client, @Query("version") String version);

        /**
         * 获取日常巡查统计
         */
        @GET("DataService.aspx?function=GetDailyInspectionStatistics")
        Call<BaseResponse<InspectionStaticsResponse>> getDailyInspectionStatistics(@Query("StartTime") String StartTime,
                                                                                   @Query("EndTime") String EndTime,
                                                                                   @Query("Type") int Type
                , @Query("Token") String Token, @Query("client") String client, @Query("version") String version);

        /**
         * 获取检测检验统计
         */
        @GET("DataService.aspx?function=GetInspectDetectionStatistics")
        Call<BaseResponse<InspectionStaticsResponse>> getInspectDetectionStatistics(@Query("StartTime") String StartTime,
                                                                                    @Query("EndTime") String EndTime,
                                                                                    @Query("Type") int Type
                , @Query("Token") String Token, @Query("client") String client, @Query("version") String version);

        /**
         * 检测检验检测结果统计
         */
        @GET("DataService.aspx?function=GetInspectDetectionResultStatistics")
        Call<BaseResponse<InspectionStaticsResponse>> getInspectDetectionResultStatistics(@Query("StartTime") String StartTime,
                                                                                          @Query("EndTime") String EndTime,
                                                                                          @Query("Type") int Type
                , @Query("Token") String Token, @Query("client") String client, @Query("version") String version);


        /**
         * 删除移动执法记录
         */

        @GET("JsonDataService.ashx?function=MobileEnforcementDelete")
        Call<BaseResponse<GetDeleteRecordResponse>> deleteMobileEnforcement(
                @Query("EnforcementID") String EnforcementID,
                @Query("Token") String Token,
                @Query("client") String client,
                @Query("version") String version);

        /**
         * 获取培训列表
         */
        @GET("JsonDataService.ashx?function=GetTrainingEducationList")
        Call<BaseResponse<TranAndEducationResponse>> getTrainingEducationList(@Query("PageNum") int PageNum, @Query("PageSize") int PageSize, @Query("keyWord") String keyWord,
                                                                              @Query("TrainingID") String trainingID, @Query("Token") String Token,
                                                                              @Query("client") String client,
                                                                              @Query("version") String version);

    }

    /**
     * Holds the proxy built by getNetWorkTask. It stays null until the first call and is then
     * reused for the life of the process, since nothing in this class clears or replaces it.
     * Because it is private and static, all code outside this class reaches the proxy only through
     * getNetWorkTask. All of it therefore shares the same OkHttp client, connection pool and
     * interceptor behind this one object. A change to baseUrl or to the client settings below only
     * takes effect once the class is loaded afresh.
     */
    private static NetWorkTask service;

    /**
     * Builds the proxy on first use and returns the cached one afterwards. The order is fixed: the
     * OkHttp client is configured first, then handed to the Retrofit builder with the base URL and
     * converter. Only then is the interface turned into a proxy, since Retrofit.create needs a
     * built Retrofit. A call made through the result passes the MainIntercepter instance and then
     * OkHttp with its retry and timeout settings. The body comes back through
     * FastJsonConverterFactory into the BaseResponse type declared on the method.
     */
    public static NetWorkTask getNetWorkTask() {
        // The test is on service alone, so the block runs until one pass completes and assigns it;
        // after that every call skips straight to the return. If a step inside throws, for example
        // the Retrofit builder rejecting the base URL, service is never assigned and the exception
        // reaches the caller. The next call then runs the whole block again and throws the same
        // way, so a bad base URL fails on every call rather than once.
        if (service == null) {
            OkHttpClient okHttpClient;
            // 日志拦截器只设置级别，未加入客户端
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // A fresh builder, so the client starts from OkHttp defaults plus only what is added
            // below: one application interceptor, connection retry and three timeouts. No call
            // timeout is set, and OkHttp's default of zero means a whole call has no overall
            // limit; only the connect, read and write phases are bounded. Redirect following and
            // connection pooling keep their default behaviour. The built client lives only inside
            // the Retrofit instance, so every NetWorkTask request shares its one connection pool.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // addInterceptor registers an application interceptor, which OkHttp calls once per
            // call with the request as Retrofit built it, before any retry or redirect. It also
            // sees the final response after those have happened. Anything it does to headers or
            // bodies therefore applies to every method of NetWorkTask alike. Whatever
            // MainIntercepter.getInstance() returns is captured here at build time. Since the
            // client is built once, a different object returned by a later getInstance call would
            // not be used by these requests.
            builder.addInterceptor(MainIntercepter.getInstance());
            // retryOnConnectionFailure(true) lets OkHttp retry on certain connection problems,
            // such as a stale pooled connection, and true is also OkHttp's default. Each timeout
            // is 120 seconds and bounds a single phase: connect caps opening the connection, read
            // caps each wait for incoming bytes, and write caps each wait to send. For example, a
            // reply that delivers one chunk every 100 seconds never trips the read timeout, so a
            // whole call can run far past 120 seconds.
            okHttpClient = builder.retryOnConnectionFailure(true)
                    .connectTimeout(120L, TimeUnit.SECONDS)
                    .readTimeout(120L, TimeUnit.SECONDS)
                    .writeTimeout(120L, TimeUnit.SECONDS)
                    .build();

            // Retrofit.Builder.baseUrl throws IllegalArgumentException unless the URL's path ends
            // in a slash, so a base URL without one fails here on every getNetWorkTask call.
            // FastJsonConverterFactory turns each response body into the type declared on the
            // method's Call, such as BaseResponse<GetLoginResponse>. No method here takes a @Body,
            // so requests are built from form fields and queries only. Passing the OkHttp client
            // through client() is what applies the interceptor and timeouts above; without it
            // Retrofit would create a plain client of its own.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
            // Retrofit reads a method's annotations lazily, when that method is first called, not
            // here. A mistake such as a @Field on a method without @FormUrlEncoded therefore
            // throws on first use of that one method rather than when the proxy is created. The
            // proxy holds no request state of its own; each method call builds a new Call object
            // from its arguments. For example, two calls of getAppVersion give two independent
            // Calls that can each be run once.
            service = retrofit.create(NetWorkTask.class);
        }
        // Returns the cached proxy; a reference kept by a caller and a fresh result of
        // getNetWorkTask are the same object.
        return service;
    }
}
