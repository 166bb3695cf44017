/*
 * Retrofit service for the main backend, built on DataProvider's interface URL. Every method hits
 * the same handler page and picks the server function through the function query parameter in its
 * path. Retrofit adds the annotated arguments as further query parameters for GET, or as a
 * form-encoded body for POST. Each call returns an unexecuted Call, whose body the converter maps
 * into a RespondResult wrapper around the typed payload. Every method sends Client and version,
 * and all but login also carry a token.
 */
package com.cymetix.supercodeprovider.retrofit;

import com.cymetix.Basic.Org.OrgEntity;
import com.cymetix.Basic.Product.ProductEntity;
import com.cymetix.Basic.Product.TraceNodeEntity;
import com.cymetix.Basic.User.UserInfoEntity;
import com.cymetix.supercodeprovider.response.LoginResult;
import com.cymetix.supercodeprovider.retrofit.response.RespondListData_Page;
import com.cymetix.supercodeprovider.retrofit.response.RespondListData_Total;
import com.cymetix.supercodeprovider.retrofit.response.RespondProductDetail;
import com.cymetix.supercodeprovider.retrofit.response.RespondProductList;
import com.cymetix.supercodeprovider.retrofit.response.RespondResult;
import com.cymetix.trace.ProductBatchEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Methods only declare requests; Retrofit's create() builds the implementation, and each returned
 * Call can be executed once, with execute() or enqueue().
 */
public interface BasicDataTask {

    /**
     * Posts an existing token as a form field and gets back the same LoginResult payload type as a
     * password login.
     */
    @FormUrlEncoded
    @POST("JsonDataService.ashx?function=UserLoginWithToken")
    Call<RespondResult<LoginResult>> loginWithToken(@Field("token") String token,
                                                     @Field("Client") String Client,
                                                    @Field("version") String version);

    /**
     * Paged user list sent as form fields. The lower-case pageNum and pageSize names differ from
     * the PageNum spelling in getProductBatchList and are sent exactly as written.
     */
    @FormUrlEncoded
    @POST("JsonDataService.ashx?function=GetSysUserList")
    Call<RespondResult<RespondListData_Page<List<UserInfoEntity>>>> getSysUserList(@Field("KeyWord") String KeyWord,
                                                                                   @Field("orderField") String orderField,
                                                                                   @Field("orderType") String orderType,
                                                                                   @Field("pageNum") int pageNum,
                                                                                   @Field("pageSize") int pageSize,
                                                                                   @Field("token") String token,
                                                                                   @Field("Client") String Client,
                                                                                   @Field("version") String version);

    /**
     * The only call here without a token. loginName and Password travel in the form body rather
     * than the URL, and the LoginResult it returns has a token field.
     */
    @FormUrlEncoded
    @POST("JsonDataService.ashx?function=UserLogin")
    Call<RespondResult<LoginResult>> login(@Field("loginName") String loginName,
                                           @Field("Password") String Password,
                                           @Field("Client") String Client,
                                           @Field("version") String version);


    /**
     * A GET, so every filter, including LastUpdateTime, goes into the query string. Retrofit omits
     * a parameter whose value is null, which lets callers skip unused filters.
     */
    @GET("JsonDataService.ashx?function=GetProductBatchList")
    Call<RespondResult<RespondListData_Page<List<ProductBatchEntity>>>> getProductBatchList(
            @Query("ProductID") String ProductID,
            @Query("KeyWord") String KeyWord,
            @Query("Status") String Status,
            @Query("LastUpdateTime") String LastUpdateTime,
            @Query("PageNum") int PageNum,
            @Query("PageSize") int PageSize,
            @Query("token") String token,
            @Query("Client") String Client,
            @Query("version") String version);

    /**
     * Declared with a raw RespondResult, so the converter is given no payload type. Both passwords
     * go in the form body.
     */
    @FormUrlEncoded
    @POST("JsonDataService.ashx?function=ChangePassword")
    Call<RespondResult> changePassword(@Field("newPwd") String newPwd,
                                       @Field("oldPwd") String oldPwd,
                                       @Field("token") String token,
                                       @Field("Client") String Client,
                                       @Field("version") String version);

    /**
     * Also declared with a raw RespondResult. Filters and paging go in the form body, and the
     * organization ID is sent under the lower-case name orgid.
     */
    @FormUrlEncoded
    @POST("JsonDataService.ashx?function=GetCorpRoleList")
    Call<RespondResult> getCorpRoleList(@Field("orgid") String orgid,
                                        @Field("roleType") String roleType,
                                        @Field("roleApplyTo") String roleApplyTo,
                                        @Field("orderField") String orderField,
                                        @Field("orderType") String orderType,
                                        @Field("pageNum") int pageNum,
                                        @Field("pageSize") int pageSize,
                                        @Field("token") String token,
                                        @Field("Client") String Client,
                                        @Field("version") String version);


    /**
     * 获取组织列表
     */
    @GET("JsonDataService.ashx?function=GetOrgList")
    Call<RespondResult<RespondListData_Total<List<OrgEntity>>>> getOrgList(@Query("status") String Status,
                                                                           @Query("orgID") String OrgId,
                                                                           @Query("orgType") String OrgType,
                                                                           @Query("city") String City,
                                                                           @Query("KeyWord") String KeyWord,
                                                                           @Query("orderField") String FieldName,
                                                                           @Query("orderType") String FieldRule,
                                                                           @Query("lastUpdateTimeBegin") String LastUpdateTimeBegin,
                                                                           @Query("lastUpdateTimeEnd") String LastUpdateTimeEnd,
                                                                           @Query("needIntegral") String IsPageFunctionExecute,
                                                                           @Query("pageNum") int PageIndex,
                                                                           @Query("pageSize") int PageSize,
                                                                           @Query("token") String token,
                                                                           @Query("Client") String client,
                                                                           @Query("version") String version);

    /**
     * Fetches one organization; the Java parameter OrgId is sent under the query name id.
     */
    @GET("JsonDataService.ashx?function=GetOrgInfo")
    Call<RespondResult<OrgEntity>> getOrgInfo(@Query("id") String OrgId,
                                              @Query("token") String token,
                                              @Query("Client") String client,
                                              @Query("version") String version);

    /**
     * Takes a product ID and an IsCopy flag, and is declared to return a ProductEntity payload
     * rather than an OrgEntity.
     */
    @GET("JsonDataService.ashx?function=GetOrgInfoByProduct")
    Call<RespondResult<ProductEntity>> getOrgInfoByProduct(@Query("ProductID") String ProductID,
                                                           @Query("IsCopy") String IsCopy,
                                                           @Query("token") String token,
                                                           @Query("Client") String client,
                                                           @Query("version") String version);

    /**
     * Same request as ArgiDataTask.getProductList, but resolved against the interface URL instead
     * of the agriculture URL, so the two can reach different servers.
     */
    @GET("JsonDataService.ashx?function=GetProductList")
    Call<RespondResult<RespondProductList<List<ProductEntity>>>> getProductList(
            @Query("CorpID") String CorpID,
            @Query("KeyWord") String KeyWord,
            @Query("orderField") String orderField,
            @Query("orderType") String orderType,
            @Query("OrderBy") String OrderBy,
            @Query("PageNumber") int PageNumber,
            @Query("PageSize") int PageSize,
            @Query("token") String token,
            @Query("Client") String Client,
            @Query("version") String version);

    /**
     * The product detail is wrapped twice: RespondResult around RespondProductDetail around the
     * ProductEntity.
     */
    @GET("JsonDataService.ashx?function=GetProductDetail")
    Call<RespondResult<RespondProductDetail<ProductEntity>>> getProductDetail(@Query("ProductID") String ProductID,
                                                                               @Query("token") String token,
                                                                               @Query("Client") String client,
                                                                               @Query("version") String version);

    /**
     * Trace node configuration for a whole product, returned as a list inside a
     * RespondListData_Total wrapper rather than a paged one.
     */
    @GET("JsonDataService.ashx?function=GetProductTraceNodeConfig")
    Call<RespondResult<RespondListData_Total<List<TraceNodeEntity>>>> getProductTraceNodeConfig(
                                                                        @Query("ProductID") String ProductID,
                                                                        @Query("token") String token,
                                                                        @Query("Client") String Client,
                                                                        @Query("version") String version);

    /**
     * Same response shape as the call above, but selected by a single NodeID instead of a
     * ProductID.
     */
    @GET("JsonDataService.ashx?function=GetProductSingleTraceNodeConfig")
    Call<RespondResult<RespondListData_Total<List<TraceNodeEntity>>>> getProductSingleTraceNodeConfig(
            @Query("NodeID") String NodeID,
            @Query("token") String token,
            @Query("Client") String Client,
            @Query("version") String version);
}
