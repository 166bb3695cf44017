/*
 * Declares the Retrofit endpoints for trace-record work against one server handler,
 * JsonDataService.ashx, where the function query parameter built into each relative URL selects
 * the operation. Every method also sends token, Client and version, so callers must supply these
 * on each call. Form-encoded methods put their arguments in a POST body, while the others add them
 * as query parameters next to function. Each method only builds a Call, and nothing reaches the
 * network until the caller executes or enqueues it; replies are decoded into RespondResult
 * wrappers by the converter the Retrofit instance was built with.
 */
package com.cymetix.supercodeprovider.retrofit;

import com.cymetix.supercodeprovider.retrofit.response.RespondAddTraceRecordToBatchs;
import com.cymetix.supercodeprovider.retrofit.response.RespondDeviceList;
import com.cymetix.supercodeprovider.retrofit.response.RespondListData_Page;
import com.cymetix.supercodeprovider.retrofit.response.RespondListData_Total;
import com.cymetix.supercodeprovider.retrofit.response.RespondResult;
import com.cymetix.trace.DeviceEntity;
import com.cymetix.trace.InputEntity;
import com.cymetix.trace.PlotEntity;
import com.cymetix.trace.TraceRecordEntity;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation at runtime from these annotations, so the Field and Query
 * strings are the wire names and must match the server exactly, including case, while the Java
 * parameter names carry no meaning.
 */
public interface TraceTask {

    /**
     * OrderType is an int, so it is always sent; a null String argument is left out of the form
     * body by Retrofit instead of being sent empty.
     */
    @FormUrlEncoded
    @POST("JsonDataService.ashx?function=SetTraceNodeOrderType")
    Call<RespondResult<String>> setTraceNodeOrderType(@Field("ProductBatchID") String ProductBatchID,
                                                      @Field("OrderType") int OrderType,
                                                      @Field("token") String token,
                                                      @Field("Client") String Client,
                                                      @Field("version") String version);


    /**
     * NodeIndex is an int and so always appears in the URL, for example 0 yields NodeIndex=0; the
     * content comes back as a raw String inside RespondResult for the caller to interpret.
     */
    @GET("JsonDataService.ashx?function=GetTraceContent")
    Call<RespondResult<String>> getTraceContent(@Query("ProductBatchID") String ProductBatchID,
                                                @Query("NodeIndex") int NodeIndex,
                                                @Query("token") String token,
                                                @Query("Client") String Client,
                                                @Query("version") String version);

    /**
     * Takes the same arguments as getTraceContent except NodeIndex, and likewise returns the
     * payload as a plain String.
     */
    @GET("JsonDataService.ashx?function=GetTraceInfo")
    Call<RespondResult<String>> getTraceInfo(@Query("ProductBatchID") String ProductBatchID,
                                             @Query("token") String token,
                                             @Query("Client") String Client,
                                             @Query("version") String version);

    /**
     * Only the three common values are sent; the devices arrive nested as a RespondDeviceList
     * around a List of DeviceEntity.
     */
    @GET("JsonDataService.ashx?function=GetCameraDeviceList")
    Call<RespondResult<RespondDeviceList<List<DeviceEntity>>>> getCameraDeviceList(
            @Query("token") String token,
            @Query("Client") String Client,
            @Query("version") String version);

    /**
     * The nodes for one batch come wrapped in RespondListData_Total, not the paged wrapper used by
     * the plot and input lists.
     */
    @GET("JsonDataService.ashx?function=GetProductBatchTraceNodeList")
    Call<RespondResult<RespondListData_Total<List<TraceRecordEntity>>>> getProductBatchTraceNodeList(
            @Query("ProductBatchID") String ProductBatchID,
            @Query("token") String token,
            @Query("Client") String Client,
            @Query("version") String version);

    /**
     * Status, KeyWord, orderField and orderType are Strings, so passing null drops them from the
     * query, while pageNum and pageSize are ints and always sent; pageNum=1 with pageSize=20
     * requests that page.
     */
    @GET("JsonDataService.ashx?function=GetPlotsList")
    Call<RespondResult<RespondListData_Page<List<PlotEntity>>>> getPlotsList(@Query("Status") String Status,
                                                                           @Query("KeyWord") String KeyWord,
                                                                           @Query("orderField") String orderField,
                                                                           @Query("orderType") String orderType,
                                                                           @Query("pageNum") int pageNum,
                                                                           @Query("pageSize") int pageSize,
                                                                           @Query("token") String token,
                                                                           @Query("Client") String Client,
                                                                           @Query("version") String version);

    /**
     * One call covers both adding and editing, as its function name states. ExtFields is a single
     * String, so any structured extra data must be turned into text first. The reply payload is a
     * String-to-String map, not a typed entity.
     */
    @FormUrlEncoded
    @POST("JsonDataService.ashx?function=AddOrEditProductBatchTraceNode")
    Call<RespondResult<Map<String, String>>> addOrEditProductBatchTraceNode(
            @Field("TraceNodeID") String TraceNodeID,
            @Field("NodeID") String NodeID,
            @Field("NodeName") String NodeName,
            @Field("ProductID") String ProductID,
            @Field("BatchID") String BatchID,
            @Field("BatchName") String BatchName,
            @Field("ExtFields") String ExtFields,
            @Field("token") String token,
            @Field("Client") String Client,
            @Field("version") String version);

    /**
     * Identifies the node to remove only by TraceNodeID, sent as a query parameter on a GET
     * request.
     */
    @GET("JsonDataService.ashx?function=DeleteProductBatchSingleTraceNode")
    Call<RespondResult<String>> deleteProductBatchSingleTraceNode(
            @Query("TraceNodeID") String TraceNodeID,
            @Query("token") String token,
            @Query("Client") String Client,
            @Query("version") String version);

    /**
     * Mirrors getPlotsList in parameters, null handling and paging wrapper, but the items are
     * InputEntity.
     */
    @GET("JsonDataService.ashx?function=GetInputsList")
    Call<RespondResult<RespondListData_Page<List<InputEntity>>>> getInputsList(@Query("Status") String Status,
                                                                               @Query("KeyWord") String KeyWord,
                                                                               @Query("orderField") String orderField,
                                                                               @Query("orderType") String orderType,
                                                                               @Query("pageNum") int pageNum,
                                                                               @Query("pageSize") int pageSize,
                                                                               @Query("token") String token,
                                                                               @Query("Client") String Client,
                                                                               @Query("version") String version);

    /**
     * Every node travels in the single JsonContent form field as one string; the reply wraps a
     * String-to-String map in RespondAddTraceRecordToBatchs.
     */
    @FormUrlEncoded
    @POST("JsonDataService.ashx?function=AddProductBatchTraceNodes")
    Call<RespondResult<RespondAddTraceRecordToBatchs<Map<String, String>>>> addProductBatchTraceNodes(
            @Field("JsonContent") String JsonContent,
            @Field("token") String token,
            @Field("Client") String Client,
            @Field("version") String version);
}
