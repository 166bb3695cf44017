/*
 * Wraps the app's remote calls as static methods that report back through a JgwCallback, and
 * hand-builds the JSON text some of those calls upload. Most methods take their arguments, add the
 * session token from the shared UserEntity plus the static appType and appVersion, get a Call from
 * a DataProvider task service and enqueue it. The response handler then unwraps a RespondResult. A
 * missing body goes to onError with code -1, a result of 1 or 200 goes to onSuccess with the
 * payload taken from its wrapper, and any other result goes to onError with the server's message
 * and code. A network failure goes to onError with code 0 and the throwable. The login methods
 * fill the shared UserEntity that every later request reads its token and corp ID from, so one of
 * them has to succeed before the others can send a valid token.
 */
package com.cymetix.supercodeprovider.retrofit;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.cymetix.Basic.Org.OrgEntity;
import com.cymetix.Basic.Org.OrgType;
import com.cymetix.Basic.Product.ProductEntity;
import com.cymetix.Basic.Product.TraceNodeEntity;
import com.cymetix.Basic.Product.TraceNodeItemDateContent;
import com.cymetix.Basic.Product.TraceNodeItemEntity;
import com.cymetix.Basic.Product.TraceNodeItemOptionalContent;
import com.cymetix.Basic.Product.TraceNodeItemPictureContent;
import com.cymetix.Basic.Product.TraceNodeItemTextContent;
import com.cymetix.Basic.Status;
import com.cymetix.Basic.User.UserInfoEntity;
import com.cymetix.UserEntity;
import com.cymetix.supercodeprovider.DataProvider;
import com.cymetix.supercodeprovider.JgwCallback;
import com.cymetix.supercodeprovider.R;
import com.cymetix.supercodeprovider.response.LoginResult;
import com.cymetix.supercodeprovider.retrofit.response.RespondAddTraceRecordToBatchs;
import com.cymetix.supercodeprovider.retrofit.response.RespondDeviceList;
import com.cymetix.supercodeprovider.retrofit.response.RespondListData_Page;
import com.cymetix.supercodeprovider.retrofit.response.RespondListData_Total;
import com.cymetix.supercodeprovider.retrofit.response.RespondProductDetail;
import com.cymetix.supercodeprovider.retrofit.response.RespondProductList;
import com.cymetix.supercodeprovider.retrofit.response.RespondResult;
import com.cymetix.trace.DeviceEntity;
import com.cymetix.trace.InputEntity;
import com.cymetix.trace.PlotEntity;
import com.cymetix.trace.ProductBatchEntity;
import com.cymetix.trace.TraceRecordEntity;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no instance state; everything goes through static methods and the three public static
 * fields below, which are read on every request.
 */
public class NetDataTask {
    /**
     * Sent as the client type argument with every request below; it is public and mutable, so a
     * change affects all calls made afterwards.
     */
    public static String appType="Android-app";
    /**
     * Sent with every request next to appType; like appType it can be reassigned at runtime.
     */
    public static String appVersion="1.0";
    /**
     * Rows requested per page by every paged query here. With the default, pageIndex 3 asks the
     * server for the third block of 20 rows, however the server counts pages.
     */
    public static int pageSize=20;

    //region 登录
    public static void login(String username, String pwd, final JgwCallback<UserEntity> callback) {

        // Username and password go straight to the service with no token, because no session
        // exists yet. The token used by all later calls comes from the result parsed into the
        // shared UserEntity.
        Call<RespondResult<LoginResult>> call = DataProvider.getInstance().basicDataTask.login(username, pwd, appType, appVersion);
        call.enqueue(new Callback<RespondResult<LoginResult>>() {
            @Override
            public void onResponse(Call<RespondResult<LoginResult>> call, Response<RespondResult<LoginResult>> response) {

                // Retrofit returns a null body for non-2xx HTTP responses or an empty body, so
                // this branch covers server-side HTTP errors as well as an empty reply.
                RespondResult<LoginResult> respond = response.body();
                if (respond == null) {
                    // Code -1 marks a missing body, code 0 marks a transport failure, and any
                    // other code comes from the server. A caller can tell the three apart by that
                    // number alone.
                    callback.onError(Utils.getApp().getResources().getString(R.string.result_is_nil), -1, null);

                } else {
                    LoginResult data = null;
                    // The server signals success with either 1 or 200, so both share the success
                    // branch. Every other value, including 0, is treated as a server error.
                    switch (respond.result) {
                        case 1:
                        case 200:
                            data = respond.data;
                            UserEntity userEntity = UserEntity.sharedInstance();
                            // The login payload is flattened to a map and loaded into the
                            // process-wide UserEntity. That same instance is passed to onSuccess,
                            // so the caller and later requests see the same object.
                            userEntity.parseLoginData(data.toMap());

                            callback.onSuccess(userEntity);
                            break;
                        default:
                            callback.onError(respond.error, respond.result, null);
                    }
                }
                // onStart is called only after onSuccess or onError has already run, on each path
                // through both handlers.
                callback.onStart();
            }

            @Override
            public void onFailure(Call<RespondResult<LoginResult>> call, Throwable t) {
                // A connection, timeout or conversion failure reaches the caller with an empty
                // message, code 0 and the original throwable for inspection.
                callback.onError("", 0, t);
                callback.onStart();
            }
        });
    }
    /**
     * Signs in again with a saved token instead of credentials; success fills the shared
     * UserEntity in the same way as login.
     */
    public static void loginByToken(final String token, final JgwCallback<UserEntity> callback) {
        Call<RespondResult<LoginResult>> call = DataProvider.getInstance().basicDataTask.loginWithToken(token, appType, appVersion);
        call.enqueue(new Callback<RespondResult<LoginResult>>() {
            @Override
            public void onResponse(Call<RespondResult<LoginResult>> call, Response<RespondResult<LoginResult>> response) {
                RespondResult<LoginResult> respond = response.body();
                if (respond == null) {
                    callback.onError(Utils.getApp().getResources().getString(R.string.result_is_nil), -1, null);
                } else {
                    LoginResult data = null;
                    switch (respond.result) {
                        case 1:
                        case 200:
                            data = respond.data;
                            // The caller's token is written into the payload before parsing, so
                            // the shared UserEntity ends up holding the token that was sent,
                            // whatever token the response carried.
                            data.token = token;
                            UserEntity.sharedInstance().parseLoginData(data.toMap());
                            callback.onSuccess(UserEntity.sharedInstance());
                            break;
                        default:
                            callback.onError(respond.error, respond.result, null);
                    }
                }
                callback.onStart();
            }

            @Override
            public void onFailure(Call<RespondResult<LoginResult>> call, Throwable t) {
                callback.onError("", 0, t);
                callback.onStart();
            }
        });
    }
    //endregion
    //region WebURL
    public static String getBaseUrl(){
        // The host is picked from the running package id. Only the exact id compared here selects
        // the first base address; any other package id, such as a differently named build, gets
        // the second.
        String packageName= AppUtils.getAppPackageName();
        String result="";
        if(packageName.equals("com.cymetix.supercode")){
            result="https://app.portal.example/";
        }else{
            result = "http://203.0.113.10/appwap/";
        }
        return result;
    }
    /**
     * Uses the same package-id rule as getBaseUrl to choose between two web page addresses.
     */
    public static String getWebUrl(){
        String packageName= AppUtils.getAppPackageName();
        String result="";
        if(packageName.equals("com.cymetix.supercode")){
            result="https://m.portal.example/SuperCode.aspx?Phone=ios#superCodeLink";
        }else{
            result = "http://203.0.113.10/GuanWangWap/SuperCode.aspx?phone=ios";
        }
        return result;
    }
    //endregion

    //region 人员
    public static void getUserList(String corpID, final String searchKey,boolean which, int pageIndex, final JgwCallback<List<UserInfoEntity>> callback) {
        // Reads the shared session for its token; this needs a completed login to send a valid
        // one.
        UserEntity userEntity = UserEntity.sharedInstance();
        // The status flag is sent only alongside a search key. A null or empty searchKey gives
        // null, while a key such as "li" gives "1" when which is true and "0" when it is false.
        String status=StringUtils.isEmpty((CharSequence) searchKey)?null:which?"1":"0";

        // Paged user query: pageIndex comes from the caller and the page size is the shared
        // pageSize.
        Call<RespondResult<RespondListData_Page<List<UserInfoEntity>>>> call = DataProvider.getInstance().basicDataTask.getSysUserList(corpID, searchKey,status,pageIndex,pageSize,userEntity.getToken(),appType,appVersion);
        call.enqueue(new Callback<RespondResult<RespondListData_Page<List<UserInfoEntity>>>>() {
            @Override
            public void onResponse(Call<RespondResult<RespondListData_Page<List<UserInfoEntity>>>> call, Response<RespondResult<RespondListData_Page<List<UserInfoEntity>>>> response) {

                RespondResult<RespondListData_Page<List<UserInfoEntity>>> respond = response.body();
                if (respond == null) {
                    callback.onError(Utils.getApp().getResources().getString(R.string.result_is_nil), -1, null);

                } else {
                    // The rows sit inside a paged wrapper. A missing wrapper yields a null list,
                    // which is still passed to onSuccess when the result code is 1 or 200.
                    List<UserInfoEntity> data = respond.data==null?null:respond.data.Rows;
                    switch (respond.result) {
                        case 1:
                        case 200:
                            callback.onSuccess(data);
                            break;
                        default:
                            callback.onError(respond.error, respond.result, null);
                    }
                }
                callback.onStart();
            }

            @Override
            public void onFailure(Call<RespondResult<RespondListData_Page<List<UserInfoEntity>>>> call, Throwable t) {
                callback.onError("", 0, t);
                callback.onStart();
            }
        });
    }
    //endregion

    //region 客户
    public static void getOrgList(String corpID, OrgType orgType, Status status, String searchKey, String groupName, String contact, boolean fullMatch, Date beginTime, Date endTime, boolean includeChildren, int pageIndex, final JgwCallback<List<OrgEntity>> callback) {
        // Turns each optional filter into a string or null before the call. The caller's page
        // index and the shared pageSize choose which page comes back.
        final UserEntity userEntity = UserEntity.sharedInstance();
        // With no org type given, no type is sent at all rather than a default type.
        String type=orgType==null?null:orgType.getStringValue();
        String statu=null;
        // Status maps to a string flag: equals(2) gives "1" and equals(1) gives "0". Any other
        // status, or null, leaves the flag null.
        if(status!=null){
            if(status.equals(2))
                statu="1";
            else if(status.equals(1))
                statu="0";
        }
        // The full-match flag only means something with a contact filter. An empty contact sends
        // null; otherwise fullMatch true gives "1" and false gives "0".
        String match=StringUtils.isEmpty((CharSequence) contact)?null:fullMatch?"1":"0";
        String begin=null;
        String end=null;
        // Both dates must be present to filter by time. If only one is given, neither bound is
        // sent and no time filter applies.
        if(beginTime!=null&&endTime!=null){
            // SimpleDateFormat is not thread-safe, so a fresh local instance is made for each call
            // instead of a shared one. Both bounds use the pattern yyyy-MM-dd HH:mm:ss.
            SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            begin=format.format(beginTime);
            end=format.format(endTime);
        }
        // Only true sends a value ("1"); false sends null rather than "0".
        String includeChild=includeChildren?"1":null;
        // The status flag comes first in this service signature, ahead of corpID, so the argument
        // order differs from this method's own parameters.
        Call<RespondResult<RespondListData_Total<List<OrgEntity>>>> call = DataProvider.getInstance().basicDataTask.getOrgList(statu, corpID, type,searchKey,groupName,contact, match,begin,end,includeChild, pageIndex, pageSize,userEntity.getToken(),appType,appVersion);
        call.enqueue(new Callback<RespondResult<RespondListData_Total<List<OrgEntity>>>>() {
            @Override
            public void onResponse(Call<RespondResult<RespondListData_Total<List<OrgEntity>>>> call, Response<RespondResult<RespondListData_Total<List<OrgEntity>>>> response) {

                RespondResult<RespondListData_Total<List<OrgEntity>>> respond = response.body();
                if (respond == null) {
                    callback.onError(Utils.getApp().getResources().getString(R.string.result_is_nil), -1, null);

                } else {
                    // The org list uses the total-style wrapper, but the rows are still read from
                    // its Rows field.
                    List<OrgEntity> data = respond.data==null?null:respond.data.Rows;
                    switch (respond.result) {
                        case 1:
                        case 200:
                            callback.onSuccess(data);
                            break;
                        default:
                            callback.onError(respond.error, respond.result, null);
                    }
                }
                callback.onStart();
            }

            @Override
            public void onFailure(Call<RespondResult<RespondListData_Total<List<OrgEntity>>>> call, Throwable t) {
                callback.onError("", 0, t);
                callback.onStart();
            }
        });
    }
    /**
     * Shortcut into getOrgList with the caller's searchKey forwarded in the groupName position.
     * The searchKey slot, contact and both dates are null, and fullMatch and includeChildren are
     * false.
     */
    public static void getOrgListSimple(String corpID, OrgType orgType, Status status, String searchKey, int index, JgwCallback<List<OrgEntity>> callback){
        getOrgList(corpID,orgType,status,null,searchKey,null,false,null,null,false,index,callback);
    }
    public static void getOrg(final OrgEntity entity, final JgwCallback<OrgEntity> callback) {
        UserEntity userEntity = UserEntity.sharedInstance();
        // Only the entity's strID is sent to the server; the rest of the entity is used only to
        // label the result.
        Call<RespondResult<OrgEntity>> call = DataProvider.getInstance().basicDataTask.getOrgInfo(entity.strID, userEntity.getToken(),appType,appVersion);
        call.enqueue(new Callback<RespondResult<OrgEntity>>() {
            @Override
            public void onResponse(Call<RespondResult<OrgEntity>> call, Response<RespondResult<OrgEntity>> response) {

                RespondResult<OrgEntity> respond = response.body();
                if (respond == null) {
                    callback.onError(Utils.getApp().getResources().getString(R.string.result_is_nil), -1, null);

                } else {
                    OrgEntity data = respond.data;
                    // The returned entity is stamped with the requested ID, so the caller gets
                    // back an object keyed like the one it passed, whatever ID field the response
                    // held. This is skipped when the payload is null.
                    if(data!=null)
                        data.strID=entity.strID;

                    switch (respond.result) {
                        case 1:
                        case 200:
                            callback.onSuccess(data);
                            break;
                        default:
                            callback.onError(respond.error, respond.result, null);
                    }
                }
                callback.onStart();
            }

            @Override
            public void onFailure(Call<RespondResult<OrgEntity>> call, Throwable t) {
                callback.onError("", 0, t);
                callback.onStart();
            }
        });
    }
    //endregion

    //region 产品批次
    public static void getProducts(int index, final JgwCallback<List<ProductEntity>> callback) {
        // First entry point for product listing: no search key and no group. It delegates to
        // queryProducts with the given page.
        queryProducts(index,null,null,false,callback);
    }
    public static void searchProducts(int index, String key, final JgwCallback<List<ProductEntity>> callback) {
        // Keyword search over the same product listing as getProducts; only the search key
        // differs.
        queryProducts(index,key,null,false,callback);
    }
    public static void queryProducts(int pageIndex, String searchKey, String groupName, boolean isOnline, final JgwCallback<List<ProductEntity>> callback) {
        UserEntity userEntity = UserEntity.sharedInstance();
        // Queries the argiDataTask service for the logged-in user's corp, newest first by the
        // "CreateTime desc" sort argument. The two null arguments fill service parameters this
        // method never sets.
        Call<RespondResult<RespondProductList<List<ProductEntity>>>> call = DataProvider.getInstance().argiDataTask.getProductList(userEntity.getCorpID(), searchKey,null,null,"CreateTime desc", pageIndex, pageSize,userEntity.getToken(),appType,appVersion);
        call.enqueue(new Callback<RespondResult<RespondProductList<List<ProductEntity>>>>() {
            @Override
            public void onResponse(Call<RespondResult<RespondProductList<List<ProductEntity>>>> call, Response<RespondResult<RespondProductList<List<ProductEntity>>>> response) {

                RespondResult<RespondProductList<List<ProductEntity>>> respond = response.body();
                if (respond == null) {
                    callback.onError(Utils.getApp().getResources().getString(R.string.result_is_nil), -1, null);

                } else {
                    // The product wrapper carries its rows in ProductList, not in Rows as the
                    // paged and total wrappers do.
                    List<ProductEntity> data = respond.data==null?null:respond.data.ProductList;
                    switch (respond.result) {
                        case 1:
                        case 200:
                            callback.onSuccess(data);
                            break;
                        default:
                            callback.onError(respond.error, respond.result, null);
                    }
                }
                callback.onStart();
            }

            @Override
            public void onFailure(Call<RespondResult<RespondProductList<List<ProductEntity>>>> call, Throwable t) {
                callback.onError("", 0, t);
                callback.onStart();
            }
        });
    }
    public static void getProductsByCorp(int pageIndex, final JgwCallback<List<ProductEntity>> callback) {
        UserEntity userEntity = UserEntity.sharedInstance();
        // Same listing shape as queryProducts, but it goes through basicDataTask and passes null
        // for the search key and the sort order.
        Call<RespondResult<RespondProductList<List<ProductEntity>>>> call = DataProvider.getInstance().basicDataTask.getProductList(userEntity.getCorpID(), null,null,null,null, pageIndex, pageSize,userEntity.getToken(),appType,appVersion);
        call.enqueue(new Callback<RespondResult<RespondProductList<List<ProductEntity>>>>() {
            @Override
            public void onResponse(Call<RespondResult<RespondProductList<List<ProductEntity>>>> call, Response<RespondResult<RespondProductList<List<ProductEntity>>>> response) {

                RespondResult<RespondProductList<List<ProductEntity>>> respond = response.body();
                if (respond == null) {
                    callback.onError(Utils.getApp().getResources().getString(R.string.result_is_nil), -1, null);

                } else {
                    List<ProductEntity> data = respond.data==null?null:respond.data.ProductList;
                    switch (respond.result) {
                        case 1:
                        case 200:
                            callback.onSuccess(data);
                            break;
                        default:
                            callback.onError(respond.error, respond.result, null);
                    }
                }
                callback.onStart();
            }

            @Override
            public void onFailure(Call<RespondResult<RespondProductList<List<ProductEntity>>>> call, Throwable t) {
                callback.onError("", 0, t);
                callback.onStart();
            }
        });
    }

    public static void getProduct(String productID, final JgwCallback<ProductEntity> callback) {
        UserEntity userEntity = UserEntity.sharedInstance();
        // Fetches one product by ID; the entity is nested one level down in the detail wrapper.
        Call<RespondResult<RespondProductDetail<ProductEntity>>> call = DataProvider.getInstance().basicDataTask.getProductDetail(productID,userEntity.getToken(),appType,appVersion);
        call.enqueue(new Callback<RespondResult<RespondProductDetail<ProductEntity>>>() {
            @Override
            public void onResponse(Call<RespondResult<RespondProductDetail<ProductEntity>>> call, Response<RespondResult<RespondProductDetail<ProductEntity>>> response) {

                RespondResult<RespondProductDetail<ProductEntity>> respond = response.body();
                if (respond == null) {
                    callback.onError(Utils.getApp().getResources().getString(R.string.result_is_nil), -1, null);

                } else {
                    // A detail wrapper without a Product yields null on success rather than an
                    // error.
                    ProductEntity data = respond.data==null?null:respond.data.Product;
                    switch (respond.result) {
                        case 1:
                        case 200:
                            callback.onSuccess(data);
                            break;
                        default:
                            callback.onError(respond.error, respond.result, null);
                    }
                }
                callback.onStart();
            }

            @Override
            public void onFailure(Call<RespondResult<RespondProductDetail<ProductEntity>>> call, Throwable t) {
                callback.onError("", 0, t);
                callback.onStart();
            }
        });
    }
    public static void getTraceNodes(String productId, final JgwCallback<List<TraceNodeEntity>> callback) {
        UserEntity userEntity = UserEntity.sharedInstance();
        // Loads every trace node configured for a product and returns them in their sorted order.
        Call<RespondResult<RespondListData_Total<List<TraceNodeEntity>>>> call = DataProvider.getInstance().basicDataTask.getProductTraceNodeConfig(productId,userEntity.getToken(),appType,appVersion);
        call.enqueue(new Callback<RespondResult<RespondListData_Total<List<TraceNodeEntity>>>>() {
            @Override
            public void onResponse(Call<RespondResult<RespondListData_Total<List<TraceNodeEntity>>>> call, Response<RespondResult<RespondListData_Total<List<TraceNodeEntity>>>> response) {

                RespondResult<RespondListData_Total<List<TraceNodeEntity>>> respond = response.body();
                if (respond == null) {
                    callback.onError(Utils.getApp().getResources().getString(R.string.result_is_nil), -1, null);

                } else {
                    List<TraceNodeEntity> data = respond.data==null?null:respond.data.Rows;
                    // The nodes are sorted in place by TraceNodeEntity's own compareTo. The null
                    // check is needed because Collections.sort throws on a null list. Sorting
                    // happens before the result code is checked, so an error response may be
                    // sorted and then dropped.
                    if(data!=null)
                        Collections.sort(data);
                    switch (respond.result) {
                        case 1:
                        case 200:
                            callback.onSuccess(data);
                            break;
                        default:
                            callback.onError(respond.error, respond.result, null);
                    }
                }
                callback.onStart();
            }

            @Override
            public void onFailure(Call<RespondResult<RespondListData_Total<List<TraceNodeEntity>>>> call, Throwable t) {
                callback.onError("", 0, t);
                callback.onStart();
            }
        });
    }
    public static void getFirstTraceNode(String productId, final JgwCallback<TraceNodeEntity> callback) {
        UserEntity userEntity = UserEntity.sharedInstance();
        // Asks a separate service endpoint for a single node configuration and keeps only the
        // first row it returns.
        Call<RespondResult<RespondListData_Total<List<TraceNodeEntity>>>> call = DataProvider.getInstance().basicDataTask.getProductSingleTraceNodeConfig(productId,userEntity.getToken(),appType,appVersion);
        call.enqueue(new Callback<RespondResult<RespondListData_Total<List<TraceNodeEntity>>>>() {
            @Override
            public void onResponse(Call<RespondResult<RespondListData_Total<List<TraceNodeEntity>>>> call, Response<RespondResult<RespondListData_Total<List<TraceNodeEntity>>>> response) {

                RespondResult<RespondListData_Total<List<TraceNodeEntity>>> respond = response.body();
                if (respond == null) {
                    callback.onError(Utils.getApp().getResources().getString(R.string.result_is_nil), -1, null);

                } else {
                    TraceNodeEntity data = null;
                    List<TraceNodeEntity> arrayTemp = respond.data==null?null:respond.data.Rows;
                    // An empty or missing Rows list leaves data null, so a success code then
                    // delivers onSuccess(null) rather than an error.
                    if(arrayTemp!=null&&arrayTemp.size()!=0) {
                        data = arrayTemp.get(0);
                        // Only the chosen node gets its items sorted; any further rows in the
                        // response are ignored.
                        data.sortItems();
                    }
                    switch (respond.result) {
                        case 1:
                        case 200:
                            callback.onSuccess(data);
                            break;
                        default:
                            callback.onError(respond.error, respond.result, null);
                    }
                }
                callback.onStart();
            }

            @Override
            public void onFailure(Call<RespondResult<RespondListData_Total<List<TraceNodeEntity>>>> call, Throwable t) {
                callback.onError("", 0, t);
                callback.onStart();
            }
        });
    }
    public static void getProductBatches(String productID, String batchName, int pageIndex, final JgwCallback<List<ProductBatchEntity>> callback) {
        UserEntity userEntity = UserEntity.sharedInstance();
        // Batch query for one product, filtered by batch name. The two nulls fill service
        // parameters this method never sets, and paging uses the caller's index and the shared
        // pageSize.
        Call<RespondResult<RespondListData_Page<List<ProductBatchEntity>>>> call = DataProvider.getInstance().basicDataTask.getProductBatchList(productID,batchName,null,null, pageIndex, pageSize,userEntity.getToken(),appType,appVersion);
        call.enqueue(new Callback<RespondResult<RespondListData_Page<List<ProductBatchEntity>>>>() {
            @Override
            public void onResponse(Call<RespondResult<RespondListData_Page<List<ProductBatchEntity>>>> call, Response<RespondResult<RespondListData_Page<List<ProductBatchEntity>>>> response) {

                RespondResult<RespondListData_Page<List<ProductBatchEntity>>> respond = response.body();
                if (respond == null) {
                    callback.onError(Utils.getApp().getResources().getString(R.string.result_is_nil), -1, null);

                } else {
                    List<ProductBatchEntity> data = respond.data==null?null:respond.data.Rows;
                    switch (respond.result) {
                        case 1:
                        case 200:
                            callback.onSuccess(data);
                            break;
                        default:
                            callback.onError(respond.error, respond.result, null);
                    }
                }
                callback.onStart();
            }

            @Override
            public void onFailure(Call<RespondResult<RespondListData_Page<List<ProductBatchEntity>>>> call, Throwable t) {
                callback.onError("", 0, t);
                callback.onStart();
            }
        });
    }
    //endregion

    //region 溯源内容
    public static void getTraceRecords(String batchID, final JgwCallback<List<TraceRecordEntity>> callback) {
        UserEntity userEntity = UserEntity.sharedInstance();
        // Trace records for one batch come from the traceTask service rather than basicDataTask.
        Call<RespondResult<RespondListData_Total<List<TraceRecordEntity>>>> call = DataProvider.getInstance().traceTask.getProductBatchTraceNodeList(batchID,userEntity.getToken(),appType,appVersion);
        call.enqueue(new Callback<RespondResult<RespondListData_Total<List<TraceRecordEntity>>>>() {
            @Override
            public void onResponse(Call<RespondResult<RespondListData_Total<List<TraceRecordEntity>>>> call, Response<RespondResult<RespondListData_Total<List<TraceRecordEntity>>>> response) {

                RespondResult<RespondListData_Total<List<TraceRecordEntity>>> respond = response.body();
                if (respond == null) {
                    callback.onError(Utils.getApp().getResources().getString(R.string.result_is_nil), -1, null);

                } else {
                    List<TraceRecordEntity> data = respond.data==null?null:respond.data.Rows;
                    switch (respond.result) {
                        case 1:
                        case 200:
                            callback.onSuccess(data);
                            break;
                        default:
                            callback.onError(respond.error, respond.result, null);
                    }
                }
                callback.onStart();
            }

            @Override
            public void onFailure(Call<RespondResult<RespondListData_Total<List<TraceRecordEntity>>>> call, Throwable t) {
                callback.onError("", 0, t);
                callback.onStart();
            }
        });
    }
    public static void getTraceContent(String batchID, int nodeIndex, final JgwCallback<String> callback) {
        UserEntity userEntity = UserEntity.sharedInstance();
        // Fetches the content for one node position within a batch; the payload is delivered as
        // the raw string from the response.
        Call<RespondResult<String>> call = DataProvider.getInstance().traceTask.getTraceContent(batchID,nodeIndex,userEntity.getToken(),appType,appVersion);
        call.enqueue(new Callback<RespondResult<String>>() {
            @Override
            public void onResponse(Call<RespondResult<String>> call, Response<RespondResult<String>> response) {

                RespondResult<String> respond = response.body();
                if (respond == null) {
                    callback.onError(Utils.getApp().getResources().getString(R.string.result_is_nil), -1, null);

                } else {
                    String data = respond.data;
                    switch (respond.result) {
                        case 1:
                        case 200:
                            callback.onSuccess(data);
                            break;
                        default:
                            callback.onError(respond.error, respond.result, null);
                    }
                }
                callback.onStart();
            }

            @Override
            public void onFailure(Call<RespondResult<String>> call, Throwable t) {
                callback.onError("", 0, t);
                callback.onStart();
            }
        });
    }
    public static void submitTraceRecord(final TraceRecordEntity entity, final JgwCallback<Map<String,String>> callback) {
        // A null record or a record without a node returns at once without calling the callback,
        // so the caller gets neither onSuccess, onError nor onStart.
        if(entity==null||entity.traceNode==null)
            return;
        UserEntity userEntity = UserEntity.sharedInstance();
        TraceNodeEntity nodeEntity=entity.traceNode;
        ProductEntity productEntity=entity.traceNode.product;
        // A node with no product sends a null product ID instead of failing.
        String proID=productEntity==null?null:productEntity.strID;
        ProductBatchEntity batch=entity.batch;
        String batchID=null,batchName=null;
        // The batch ID and name are sent only when both product and batch are present. A batch
        // attached to a node without a product is sent as null ID and name.
        if(productEntity!=null&&batch!=null){
            batchID=batch.strID;
            batchName=batch.strName;
        }
        // getItems must not return null, because buildItemsJson iterates the list directly. An
        // empty list produces an empty string rather than "[]".
        String items=buildItemsJson(entity.getItems());
        // The record's own strID goes first, followed by the node's ID and name, so one call
        // carries both the record identity and its node.
        Call<RespondResult<Map<String,String>>> call = DataProvider.getInstance().traceTask.addOrEditProductBatchTraceNode(entity.strID,nodeEntity.strID,nodeEntity.strName,proID,batchID,batchName,items,userEntity.getToken(),appType,appVersion);
        call.enqueue(new Callback<RespondResult<Map<String,String>>>() {
            @Override
            public void onResponse(Call<RespondResult<Map<String,String>>> call, Response<RespondResult<Map<String,String>>> response) {

                RespondResult<Map<String,String>> respond = response.body();
                if (respond == null) {
                    callback.onError(Utils.getApp().getResources().getString(R.string.result_is_nil), -1, null);

                } else {
                    Map<String,String> data = respond.data;
                    switch (respond.result) {
                        case 1:
                        case 200:
                            callback.onSuccess(data);
                            break;
                        default:
                            callback.onError(respond.error, respond.result, null);
                    }
                }
                callback.onStart();
            }

            @Override
            public void onFailure(Call<RespondResult<Map<String,String>>> call, Throwable t) {
                callback.onError("", 0, t);
                callback.onStart();
            }
        });
    }
    // Serializes the node items into the JSON array sent to the server; empty string when there are no items
    private static String buildItemsJson(List<TraceNodeItemEntity> items) {
        // The array is built as text: "[" first, then each item as "{...}," and at the end the
        // trailing comma is swapped for "]".
        StringBuffer buffer=new StringBuffer("[");
        for(TraceNodeItemEntity item:items){
            buffer.append("{");
            // Content types are matched by exact class with getClass().equals. A subclass of these
            // types, or any other type, matches no branch and adds an empty object "{}". A null
            // content would throw here.
            if(item.content.getClass().equals(TraceNodeItemDateContent.class)) {
                TraceNodeItemDateContent content = (TraceNodeItemDateContent) item.content;
                // An operator-time date is always sent under the fixed name OperateTime instead of
                // the item's field key. A time section adds a second object named OperateTimeEnd.
                if(content.bIsOperatorTime){
                    buffer.append("\"ItemName\":"+"\"OperateTime\",");
                    buffer.append("\"ItemValue\":\"");
                    if(content.dateValue!=null){
                        // Dates are written with the shared dateFormatWhole; a missing date gives
                        // an empty value "" rather than leaving the field out.
                        buffer.append(TraceNodeItemDateContent.dateFormatWhole.format(content.dateValue));
                    }
                    buffer.append("\"");
                    if(content.bIsTimeSection){
                        // Closes the OperateTime object early and opens the OperateTimeEnd one;
                        // the common "}," appended after the branches then closes this second
                        // object.
                        buffer.append("},");
                        buffer.append("{\"ItemName\":"+"\"OperateTimeEnd\"");
                        buffer.append(",\"ItemValue\":\"");
                        if(content.dateEndValue!=null){
                            buffer.append(TraceNodeItemDateContent.dateFormatWhole.format(content.dateEndValue));
                        }
                        buffer.append("\"");
                    }
                }else {
                    // An ordinary date uses the item's field key, with start and end in one value
                    // joined by a comma. For example, start A and end B give "A,B", while a
                    // missing start gives ",B".
                    buffer.append("\"ItemName\":\""+item.strFieldKey+"\",\"ItemValue\":\"");
                    if(content.dateValue!=null){
                        buffer.append(TraceNodeItemDateContent.dateFormatWhole.format(content.dateValue));
                    }
                    // The end part is added only for a time section with a non-null end date, so a
                    // section without an end sends just the start.
                    if(content.bIsTimeSection&&content.dateEndValue!=null){
                        buffer.append(",").append(TraceNodeItemDateContent.dateFormatWhole.format(content.dateEndValue));
                    }
                    buffer.append("\"");
                }
            }else if (item.content.getClass().equals(TraceNodeItemOptionalContent.class)){
                // An optional item's value is either a String written as-is or the strID of one of
                // the entity types listed below. Any other value type, or null, leaves the value
                // "".
                buffer.append("\"ItemName\":\""+item.strFieldKey);
                TraceNodeItemOptionalContent content=(TraceNodeItemOptionalContent)item.content;
                buffer.append("\",\"ItemValue\":\"");
                if(content.value!=null){
                    // Exact class checks again apply, so a subclass of a listed entity type falls
                    // through and sends an empty value.
                    if(content.value.getClass().equals(String.class)){
                        buffer.append(content.value);
                    }else if (content.value.getClass().equals(ProductEntity.class)){
                        buffer.append(((ProductEntity) content.value).strID);
                    }else if (content.value.getClass().equals(ProductBatchEntity.class)){
                        buffer.append(((ProductBatchEntity) content.value).strID);
                    }else if (content.value.getClass().equals(OrgEntity.class)){
                        buffer.append(((OrgEntity) content.value).strID);
                    }else if(content.value.getClass().equals(PlotEntity.class)){
                        buffer.append(((PlotEntity) content.value).strID);
                    }else if(content.value.getClass().equals(InputEntity.class)){
                        buffer.append(((InputEntity) content.value).strID);
                    }else if(content.value.getClass().equals(DeviceEntity.class)){
                        buffer.append(((DeviceEntity) content.value).strID);
                    }else if(content.value.getClass().equals(UserInfoEntity.class)){
                        buffer.append(((UserInfoEntity) content.value).strID);
                    }
                }
                buffer.append("\"");
            }else if (item.content.getClass().equals(TraceNodeItemTextContent.class)){
                // A text item sends strValue as its value; a null strValue becomes "".
                buffer.append("\"ItemName\":\""+item.strFieldKey);
                TraceNodeItemTextContent content=(TraceNodeItemTextContent)item.content;
                buffer.append("\",\"ItemValue\":\"");
                if(content.strValue!=null){
                    buffer.append(content.strValue);
                }
                buffer.append("\"");
            }else if(item.content.getClass().equals(TraceNodeItemPictureContent.class)){
                buffer.append("\"ItemName\":\""+item.strFieldKey);
                TraceNodeItemPictureContent content=(TraceNodeItemPictureContent)item.content;
                buffer.append("\",\"ItemValue\":");
                buffer.append("[");
                if(content.arrayPicturePath!=null&&content.arrayPicturePath.size()>0){
                    for(TraceNodeItemPictureContent.PictureInfo pictureInfo:content.arrayPicturePath){
                        // Pictures without a path are dropped completely, so none of the sent
                        // entries has an empty url.
                        if(StringUtils.isEmpty((CharSequence) pictureInfo.strPath)){
                            continue;
                        }
                        buffer.append("{");
                        buffer.append("\"url\":\"");
                        if(!StringUtils.isEmpty((CharSequence) pictureInfo.strPath))
                            buffer.append(pictureInfo.strPath);
                        buffer.append("\",\"title\":\"");
                        // A missing or empty note sends an empty title rather than leaving the key
                        // out.
                        if(!StringUtils.isEmpty((CharSequence) pictureInfo.strNote))
                            buffer.append(pictureInfo.strNote);
                        buffer.append("\"},");
                    }
                    // Removes the comma after the last picture object. If every picture was
                    // skipped, the last character is the "[" just written and nothing is removed,
                    // which gives [].
                    if(buffer.charAt(buffer.length()-1)==',')
                        buffer.deleteCharAt(buffer.length()-1);
                }
                buffer.append("]");
            }
            // Every item, whichever branch it took, ends with "},"; that trailing comma is what
            // the final step replaces with "]".
            buffer.append("},");
        }
        String itemsJson="";
        // The length check decides between an array and "". An empty list leaves just "[" (length
        // 1). A single item that matched no content branch leaves "[{}," (length 4). Both give "".
        if(buffer.length()>4){
            int index=buffer.length();
            // Replaces the final comma: "[{a},{b}," becomes "[{a},{b}]".
            buffer.replace(index-1,index,"]");
            buffer.toString();
            itemsJson=buffer.toString();
        }
        return itemsJson;
    }
    /**
     * Creates one trace entry per pairing of record and batch, so 2 records and 3 batches upload 6
     * entries in a single request. A null or empty list on either side sends nothing and invokes
     * no callback.
     */
    public static void addRecordsToBatches(List<TraceRecordEntity> records,List<ProductBatchEntity> busketBatches,final JgwCallback<List> callback){
        if(records!=null&&records.size()!=0&&busketBatches!=null&&busketBatches.size()!=0){
            StringBuffer buffer=new StringBuffer("[");
            for(TraceRecordEntity entity:records){
                for(ProductBatchEntity batchEntity:busketBatches) {
                    buffer.append("{");
                    buffer.append("\"NodeID\":\"");//NodeID
                    // Each record must have a traceNode with a product, since both are
                    // dereferenced without null checks.
                    buffer.append(entity.traceNode.strID);
                    buffer.append("\",\"NodeName\":\"");
                    if(!StringUtils.isEmpty((CharSequence) entity.traceNode.strName))
                        buffer.append(entity.traceNode.strName);
                    buffer.append("\",\"ProductID\":\"");
                    buffer.append(entity.traceNode.product.strID);
                    buffer.append("\",\"BatchID\":\"");
                    buffer.append(batchEntity.strID);
                    buffer.append("\",\"BatchName\":\"");
                    // The batch name is appended without a check, and StringBuffer.append writes a
                    // null String as the text null.
                    buffer.append(batchEntity.strName);
                    buffer.append("\",\"ExtFields\":\"");//扩展字段
                    // The item array is embedded as a string field, so each double quote is
                    // escaped. For example, [{"ItemName":"x"}] becomes [{\"ItemName\":\"x\"}].
                    // Records without items send ExtFields as "".
                    buffer.append(buildItemsJson(entity.getItems()).replace("\"","\\\""));
                    buffer.append("\"},");
                }
            }
            String datas="";
            // With both lists non-empty at least one full entry exists, so this check passes and
            // the trailing comma becomes "]", as in buildItemsJson.
            if(buffer.length()>4) {
                int index = buffer.length();
                buffer.replace(index - 1, index, "]");
                datas = buffer.toString();
            }
            UserEntity userEntity = UserEntity.sharedInstance();
            Call<RespondResult<RespondAddTraceRecordToBatchs<Map<String,String>>>> call = DataProvider.getInstance().traceTask.addProductBatchTraceNodes(datas,userEntity.getToken(),appType,appVersion);
            call.enqueue(new Callback<RespondResult<RespondAddTraceRecordToBatchs<Map<String,String>>>>() {
                @Override
                public void onResponse(Call<RespondResult<RespondAddTraceRecordToBatchs<Map<String,String>>>> call, Response<RespondResult<RespondAddTraceRecordToBatchs<Map<String,String>>>> response) {

                    RespondResult<RespondAddTraceRecordToBatchs<Map<String,String>>> respond = response.body();
                    if (respond == null) {
                        callback.onError(Utils.getApp().getResources().getString(R.string.result_is_nil), -1, null);

                    } else {
                        // This payload is dereferenced in the success branch, so a success code is
                        // expected to come with a data object.
                        RespondAddTraceRecordToBatchs<Map<String, String>> data = respond.data;
                        switch (respond.result) {
                            case 1:
                            case 200:
                                // A success code can still carry per-entry errors. Any messages
                                // are joined, each with a newline before it, so ["a","b"] becomes
                                // "\na\nb", and are reported through onError with the server's
                                // code.
                                if (data.errorMsg != null && data.errorMsg.size() != 0) {
                                    String msg="";
                                    for(String s:data.errorMsg){
                                        msg+="\n"+s;
                                    }
                                    callback.onError(msg, respond.result, null);
                                }else{
                                    // With no entry errors, only the success part of the payload
                                    // reaches the caller; the callback is typed with a raw List.
                                    callback.onSuccess(data.success);
                                }
                                break;
                            default:
                                callback.onError(respond.error, respond.result, null);
                        }
                    }
                    callback.onStart();
                }

                @Override
                public void onFailure(Call<RespondResult<RespondAddTraceRecordToBatchs<Map<String,String>>>> call, Throwable t) {
                    callback.onError("", 0, t);
                    callback.onStart();
                }
            });
        }
    }
    public static void getTraceInfo(String batchID, final JgwCallback<String> callback) {
        UserEntity userEntity = UserEntity.sharedInstance();
        // Fetches the trace information text for a batch and delivers it unchanged as a string.
        Call<RespondResult<String>> call = DataProvider.getInstance().traceTask.getTraceInfo(batchID,userEntity.getToken(),appType,appVersion);
        call.enqueue(new Callback<RespondResult<String>>() {
            @Override
            public void onResponse(Call<RespondResult<String>> call, Response<RespondResult<String>> response) {

                RespondResult<String> respond = response.body();
                if (respond == null) {
                    callback.onError(Utils.getApp().getResources().getString(R.string.result_is_nil), -1, null);

                } else {
                    String data = respond.data;
                    switch (respond.result) {
                        case 1:
                        case 200:
                            callback.onSuccess(data);
                            break;
                        default:
                            callback.onError(respond.error, respond.result, null);
                    }
                }
                callback.onStart();
            }

            @Override
            public void onFailure(Call<RespondResult<String>> call, Throwable t) {
                callback.onError("", 0, t);
                callback.onStart();
            }
        });
    }

    public static void getPlots(Status status, String searchKey, int pageIndex, final JgwCallback<List<PlotEntity>> callback){
        UserEntity userEntity = UserEntity.sharedInstance();
        // The same status mapping as getOrgList, in one expression: equals(2) gives "1", equals(1)
        // gives "0", and null or anything else gives null.
        String sta=status==null?null:status.equals(2)?"1":status.equals(1)?"0":null;
        // Plot query with the status flag and search key; the two nulls fill service parameters
        // this method never sets, and paging uses the shared pageSize.
        Call<RespondResult<RespondListData_Page<List<PlotEntity>>>> call = DataProvider.getInstance().traceTask.getPlotsList(sta,searchKey,null,null,pageIndex,pageSize,userEntity.getToken(),appType,appVersion);
        call.enqueue(new Callback<RespondResult<RespondListData_Page<List<PlotEntity>>>>() {
            @Override
            public void onResponse(Call<RespondResult<RespondListData_Page<List<PlotEntity>>>> call, Response<RespondResult<RespondListData_Page<List<PlotEntity>>>> response) {

                RespondResult<RespondListData_Page<List<PlotEntity>>> respond = response.body();
                if (respond == null) {
                    callback.onError(Utils.getApp().getResources().getString(R.string.result_is_nil), -1, null);

                } else {
                    List<PlotEntity> data = respond.data==null?null:respond.data.Rows;
                    switch (respond.result) {
                        case 1:
                        case 200:
                            callback.onSuccess(data);
                            break;
                        default:
                            callback.onError(respond.error, respond.result, null);
                    }
                }
                callback.onStart();
            }

            @Override
            public void onFailure(Call<RespondResult<RespondListData_Page<List<PlotEntity>>>> call, Throwable t) {
                callback.onError("", 0, t);
                callback.onStart();
            }
        });
    }
    public static void getInputs(Status status, String searchKey, int pageIndex, final JgwCallback<List<InputEntity>> callback){
        UserEntity userEntity = UserEntity.sharedInstance();
        // Maps status exactly as getPlots does before querying inputs.
        String sta=status==null?null:status.equals(2)?"1":status.equals(1)?"0":null;
        // Input query built the same way as the plot query, only against the inputs endpoint.
        Call<RespondResult<RespondListData_Page<List<InputEntity>>>> call = DataProvider.getInstance().traceTask.getInputsList(sta,searchKey,null,null,pageIndex,pageSize,userEntity.getToken(),appType,appVersion);
        call.enqueue(new Callback<RespondResult<RespondListData_Page<List<InputEntity>>>>() {
            @Override
            public void onResponse(Call<RespondResult<RespondListData_Page<List<InputEntity>>>> call, Response<RespondResult<RespondListData_Page<List<InputEntity>>>> response) {

                RespondResult<RespondListData_Page<List<InputEntity>>> respond = response.body();
                if (respond == null) {
                    callback.onError(Utils.getApp().getResources().getString(R.string.result_is_nil), -1, null);

                } else {
                    List<InputEntity> data = respond.data==null?null:respond.data.Rows;
                    switch (respond.result) {
                        case 1:
                        case 200:
                            callback.onSuccess(data);
                            break;
                        default:
                            callback.onError(respond.error, respond.result, null);
                    }
                }
                callback.onStart();
            }

            @Override
            public void onFailure(Call<RespondResult<RespondListData_Page<List<InputEntity>>>> call, Throwable t) {
                callback.onError("", 0, t);
                callback.onStart();
            }
        });
    }
    public static void getDevices(final JgwCallback<List<DeviceEntity>> callback){
        UserEntity userEntity = UserEntity.sharedInstance();
        // The device list is not paged; the request carries only the token and the client
        // identifiers.
        Call<RespondResult<RespondDeviceList<List<DeviceEntity>>>> call = DataProvider.getInstance().traceTask.getCameraDeviceList(userEntity.getToken(),appType,appVersion);
        call.enqueue(new Callback<RespondResult<RespondDeviceList<List<DeviceEntity>>>>() {
            @Override
            public void onResponse(Call<RespondResult<RespondDeviceList<List<DeviceEntity>>>> call, Response<RespondResult<RespondDeviceList<List<DeviceEntity>>>> response) {

                RespondResult<RespondDeviceList<List<DeviceEntity>>> respond = response.body();
                if (respond == null) {
                    callback.onError(Utils.getApp().getResources().getString(R.string.result_is_nil), -1, null);

                } else {
                    // Devices come back in a DeviceList field, so this wrapper needs its own
                    // response type rather than the paged or total ones.
                    List<DeviceEntity> data = respond.data==null?null:respond.data.DeviceList;
                    switch (respond.result) {
                        case 1:
                        case 200:
                            callback.onSuccess(data);
                            break;
                        default:
                            callback.onError(respond.error, respond.result, null);
                    }
                }
                callback.onStart();
            }

            @Override
            public void onFailure(Call<RespondResult<RespondDeviceList<List<DeviceEntity>>>> call, Throwable t) {
                callback.onError("", 0, t);
                callback.onStart();
            }
        });
    }
}
