/*
 * Retrofit service for the agriculture base URL, which DataProvider assigns to argiDataTask.
 */
package com.cymetix.supercodeprovider.retrofit;

import com.cymetix.Basic.Product.ProductEntity;
import com.cymetix.supercodeprovider.retrofit.response.RespondProductList;
import com.cymetix.supercodeprovider.retrofit.response.RespondResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit's create() supplies the implementation; each returned Call runs once, through execute()
 * or enqueue().
 */
public interface ArgiDataTask {

    /**
     * Same endpoint and parameters as BasicDataTask.getProductList, but resolved against the
     * agriculture URL. Retrofit drops any query argument that is null, and paging uses PageNumber
     * and PageSize.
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
}
