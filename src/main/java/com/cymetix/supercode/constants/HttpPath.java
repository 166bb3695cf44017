/*
 * Holds server and web-page URL constants plus static builders that each return a new HashMap of
 * request parameters. The authenticated builders read token, client and version from the
 * SysProperty singleton on every call, so a map reflects whatever SysProperty holds at that
 * moment, and a caller may alter its map without affecting others. The page builders take no
 * arguments and pair a display title with one of the page URL constants, so a screen can show that
 * title and load that page.
 */
package com.cymetix.supercode.constants;

import android.content.Context;

import com.cymetix.supercode.env.URLEncoder;
import com.cymetix.supercode.utils.DisplayUtil;
import com.cymetix.supercode.utils.SysProperty;

import java.util.HashMap;

public class HttpPath {
    /**
     * Service endpoint without a query string; the parameter maps below carry the function name as
     * a "function" entry instead.
     */
    public static final String BASE_URL = "http://data-service.example/JsonDataService.ashx";
    public static final String TEMP = "http://203.0.113.10/interface/DataService.aspx?function=UserLogin&loginName=10000000000&password=PASSWORD_PLACEHOLDER&client=Android&version=1.0";
    /**
     * Static page URLs below are full addresses used as is, not prefixes to be joined.
     */
    public static final String HTTP_WAP_ABOUT = "http://farm-pages.example/aboutUs.html";// 关于我们
    // 以下是农事录入
    public static final String HTTP_AGRI_PREFIX_Seed = "http://farm-pages.example/seed.html";// 播种管理
    public static final String HTTP_REQ_WAP_PREFIX_Spary = "http://farm-pages.example/pesticide.html";// 打药管理
    public static final String HTTP_REQ_WAP_PREFIX_Fertiliz = "http://farm-pages.example/fertilizer.html";// 施肥管理
    public static final String HTTP_REQ_WAP_PREFIX_Other = "http://farm-pages.example/otherWork.html";// 其它作业
    public static final String HTTP_REQ_WAP_PREFIX_pick = "http://farm-pages.example/pick.html";// 采摘
    public static final String HTTP_REQ_WAP_PREFIX_TestBySelf = "http://farm-pages.example/testBySelf.html";// 自检
    public static final String HTTP_REQ_WAP_PREFIX_TestByOthers = "http://farm-pages.example/testByOthers.html";// 三方快检
    public static final String HTTP_REQ_WAP_PREFIX_Batch = "http://farm-pages.example//productBatchList.html";// 产品批次
    /**
     * The history pages from here on are the list counterparts of the entry pages above, one for
     * each kind of farm work.
     */
    public static final String HTTP_REQ_WAP_PREFIX_SeedList = "http://farm-pages.example/seedHistory.html";// 播种管理列表
    public static final String HTTP_REQ_WAP_PREFIX_SparyList = "http://farm-pages.example/pesticideHistory.html";// 打药管理列表
    public static final String HTTP_REQ_WAP_PREFIX_FertilizList = "http://farm-pages.example/fertilizerHistory.html";// 施肥管理列表
    public static final String HTTP_REQ_WAP_PREFIX_OtherList = "http://farm-pages.example/otherWorkHistory.html";// 其它作业列表
    public static final String HTTP_REQ_WAP_PREFIX_pickList = "http://farm-pages.example/pickHistory.html";// 采摘列表
    public static final String HTTP_REQ_WAP_PREFIX_TestBySelfList = "http://farm-pages.example/testBySelfHistory.html";// 自检列表
    public static final String HTTP_REQ_WAP_PREFIX_TestByOthersList = "http://farm-pages.example/testByOthersHistory.html";// 三方快检历史
    public static final String HTTP_REQ_WAP_PREFIX_BatchList = "http://farm-pages.example//productBatchListHistory.html";// 产品批次列表
    // 以上是农事录入

    public static final String HTTP_REQ_URL_PREFIX = "http://data-service.example/JsonDataService.ashx?function=";
    /**
     * Different host from BASE_URL; farm-work requests built with getBaseAgriParams carry no
     * "function" entry of their own.
     */
    public static final String HTTP_AGRI_PREFIX = "http://farm-api.example/jsondataservice.ashx";
    public static final String HTTP_REQ_WAP_PREFIX = "http://mobile-pages.example/";// 次级
    public static final String HTTP_WAP = "http://farm-pages.example/";// 次级
    public static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
    public static final String COUNTERFEITING_CHECK = "http://check-code.example/";
    /**
     * Same value that getBaseAgriParams passes literally when encoding the user name.
     */
    public static final String UNICODE = "UTF-8";//文件编码方式
    /**
     * Pattern with a four-digit year and two-digit month and day joined by hyphens; capital MM is
     * month, lowercase mm would be minutes.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";



    /**
     * 获取用户登录时的参数
     */
    public static HashMap<String, String> getLoginParams(Context context, String phoneNum, String password) {
        // Carries the raw credentials with no Token entry, unlike the builders below; client comes
        // from getDeviceType, which needs no Context, while version still reads it from the
        // Context.
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "UserLogin");
        params.put("loginName", phoneNum);
        params.put("password", password);
        params.put("client", SysProperty.getInstance().getDeviceType());
        params.put("version", SysProperty.getInstance().getAppVersion(context));
        return params;
    }


    /**
     * 企业信息
     */
    public static HashMap<String, String> getOrgInfoParams(Context context, String organID) {
        // The id entry is the organization id passed in; token, client and version are looked up
        // fresh on each call.
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "GetOrgInfo");
        map.put("Token", SysProperty.getInstance().getToken(context));
        map.put("client", SysProperty.getInstance().getClient(context));
        map.put("version", SysProperty.getInstance().getAppVersion(context));
        map.put("id", organID);
        return map;
    }

    /**
     * 获取积分兑换规则列表
     */
    public static HashMap<String, String> getIntegralExchangeParams(Context context, int targetType, int pageNum, String organID) {
        // Page size is fixed at 20 and the page number is sent as text, so pageNum 3 becomes "3";
        // targetType goes through String.valueOf in the same way.
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "GetTargetExchangeList");
        map.put("Token", SysProperty.getInstance().getToken(context));
        map.put("client", SysProperty.getInstance().getClient(context));
        map.put("version", SysProperty.getInstance().getAppVersion(context));
        map.put("targetType", String.valueOf(targetType));
        map.put("id", organID);
        map.put("pageSize", String.valueOf(20));
        map.put("pageNum", String.valueOf(pageNum));
        return map;
    }

    /**
     * 获取积分获取规则列表
     */
    public static HashMap<String, String> getIntegralRecordParams(Context context, int targetType, int pageNum, String organId) {
        // Same shape as getIntegralExchangeParams; only the function name differs, so both lists
        // page the same way.
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "GetTargetIntegralList");
        map.put("Token", SysProperty.getInstance().getToken(context));
        map.put("client", SysProperty.getInstance().getClient(context));
        map.put("version", SysProperty.getInstance().getAppVersion(context));
        map.put("targetType", String.valueOf(targetType));
        map.put("id", organId);
        map.put("pageSize", String.valueOf(20));
        map.put("pageNum", String.valueOf(pageNum));
        return map;
    }

    /**
     * 企业积分排名
     */
    public static HashMap<String, String> getOrgIntegralQueryParams(Context context, String keyword, int pageNum) {
        // Sends fixed paging and filter literals: ten entries a page, orderType "1" and the
        // orgType string "4,10" exactly as written. The client value is taken through
        // DisplayUtil.getContext() rather than the context argument.
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "GetGuideIntegralList");
        params.put("token", SysProperty.getInstance().getToken(context));
        params.put("pageSize", "10");
        params.put("pageNum", String.valueOf(pageNum));
        params.put("orderType", "1");
        params.put("orgType", "4,10");
        params.put("keyWord", keyword);
        params.put("client", SysProperty.getInstance().getClient(DisplayUtil.getContext()));
        return params;
    }


    /**
     * The code entry is the customer code passed in; nothing is checked or trimmed before it is
     * sent.
     */
    public static HashMap<String, String> getBatchStockDetailParams(Context context,String customerCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "BatchStockDetailQuery");
        params.put("Token", SysProperty.getInstance().getToken(context));
        params.put("client", SysProperty.getInstance().getClient(context));
        params.put("version", SysProperty.getInstance().getAppVersion(context));
        params.put("code", customerCode);
        return params;
    }

    public static HashMap<String, String> getLogisticsCodeInfoParams(Context context,String customerCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "GetLogisticsCodeInfo");
        params.put("Token", SysProperty.getInstance().getToken(context));
        params.put("client", SysProperty.getInstance().getClient(context));
        params.put("version", SysProperty.getInstance().getAppVersion(context));
        params.put("code", customerCode);
        return params;
    }

    /**
     * Sorts by CreateTime with orderType "0" and pages twenty at a time; the keyword is passed
     * through unchanged, including null.
     */
    public static HashMap<String, String> getVipListParams(Context context, int pageNum,String customerKey) {
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "GetCustomerList");
        params.put("Token", SysProperty.getInstance().getToken(context));
        params.put("version", SysProperty.getInstance().getAppVersion(context));
        params.put("keyWord", customerKey);
        params.put("client", SysProperty.getInstance().getClient(context));
        params.put("orderField", "CreateTime");
        params.put("orderType", String.valueOf(0));
        params.put("pageSize", "20");
        params.put("pageNum", String.valueOf(pageNum));
        return params;
    }

    /**
     * Carries token, id, function and client only, with no version entry.
     */
    public static HashMap<String, String> getVipInfoParams(Context context, String customerId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Token", SysProperty.getInstance().getToken(context));
        params.put("id", customerId);
        params.put("function", "GetCustomerInfo");
        params.put("client", SysProperty.getInstance().getClient(context));
        return params;
    }


    /**
     * Uses the same function name as getOrgIntegralQueryParams but pages by twenty, sorts by
     * CreateTime and takes client from getDeviceType rather than getClient.
     */
    public static HashMap<String, String> getGuideIntegralQueryParams(Context context, String keyword, int pageNum) {
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "GetGuideIntegralList");
        params.put("client", SysProperty.getInstance().getDeviceType());
        params.put("version", SysProperty.getInstance().getAppVersion(context));
        params.put("Token", SysProperty.getInstance().getToken(context));
        params.put("keyWord", keyword);
        params.put("orderField", "CreateTime");
        params.put("orderType", String.valueOf(0));
        params.put("pageSize", String.valueOf(20));
        params.put("pageNum", String.valueOf(pageNum));
        return params;
    }

    /**
     * 一二维码查询
     */
    public static HashMap<String, String> getGuideInfoParams(Context context, String customerCode) {
        // The code passed in is sent under the "id" key, not "code" as in the stock and logistics
        // queries.
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "GetGuideInfo");
        map.put("Token", SysProperty.getInstance().getToken(context));
        map.put("client", SysProperty.getInstance().getClient(context));
        map.put("version", SysProperty.getInstance().getAppVersion(context));
        map.put("id", customerCode);
        return map;
    }

    /**
     * 溯源查询记录
     */
    public static HashMap<String, String> getSVQueryRecordParams(Context context, String Json, int pageNum) {
        // svData takes the caller's JSON text as is; paging is twenty entries with the given page
        // number.
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "GetSVQueryRecord");
        map.put("Token", SysProperty.getInstance().getToken(context));
        map.put("client", SysProperty.getInstance().getClient(context));
        map.put("version", SysProperty.getInstance().getAppVersion(context));
        map.put("svData", Json);
        map.put("pageSize", String.valueOf(20));
        map.put("pageNum", String.valueOf(pageNum));
        return map;
    }

    /**
     * Both passwords go into the map as given; client comes from getDeviceType as in
     * getLoginParams.
     */
    public static HashMap<String, String> getUpdatePswParams(Context context, String oldPsw, String newPsw) {
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "ChangePassword");
        map.put("Token", SysProperty.getInstance().getToken(context));
        map.put("oldPwd", oldPsw);
        map.put("newPwd", newPsw);
        map.put("client", SysProperty.getInstance().getDeviceType());
        map.put("version", SysProperty.getInstance().getAppVersion(context));
        return map;
    }

    /**
     * 获得溯源图片
     */
    public static HashMap<String, String> getSvImageQueryParams(Context context, String gps) {
        // The gps string is passed through unchanged alongside the usual token, client and
        // version.
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "SVValidate");
        map.put("Token", SysProperty.getInstance().getToken(context));
        map.put("client", SysProperty.getInstance().getClient(context));
        map.put("version", SysProperty.getInstance().getAppVersion(context));
        map.put("gps", gps);
        return map;
    }

    /**
     * 获取上传图片的参数
     */
    public static HashMap<String, String> getSvImageUploadParams(Context context, int width, int height) {
        // Holds only the function name and the two sizes as text, so a width of 640 becomes "640";
        // the key "TImgWight" must stay spelled exactly as the server expects it.
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "upload");
        map.put("TImgWight", String.valueOf(width));
        map.put("TImgHeight", String.valueOf(height));
        return map;
    }

    /**
     * Gathers the session identity from SysProperty for the farm-work pages and has no "function"
     * entry. UserName alone is run through URLEncoder with UTF-8 before it is stored, and "phone"
     * is always the literal "android".
     */
    public static HashMap<String, String> getBaseAgriParams(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Token", SysProperty.getInstance().getToken(context));
        params.put("OrgID", SysProperty.getInstance().getOrgID(context));
        params.put("CorpID", SysProperty.getInstance().getCorpId(context));
        params.put("UserID", SysProperty.getInstance().getUserID(context));
        params.put("UserName", URLEncoder.encode(SysProperty.getInstance().getUserName(context), "UTF-8"));
        params.put("phone", "android");
        return params;
    }

    /**
     * 防伪查询
     */
    public static HashMap<String, String> getCounterfeitParams() {
        // Uses lowercase "url" and "title" keys, unlike the "Title" and "S_Url" pairs built by the
        // farm-work page methods below, so a reader of either map must look up the matching keys.
        HashMap<String, String> params = new HashMap<>();
        params.put("url", HttpPath.COUNTERFEITING_CHECK);
        params.put("title", "防伪查询");
        return params;
    }
    /**
     * 采摘界面
     */
    public static HashMap<String, String> getCollectParams() {
        // Each page builder from here on returns a new two-entry map whose "Title" is the display
        // name and whose "S_Url" is one of the entry-page constants above.
        HashMap<String, String> params = new HashMap<>();
        params.put("Title", "采摘");
        params.put("S_Url", HTTP_REQ_WAP_PREFIX_pick);
        return params;
    }
    /**
     * 农事录入之播种管理
     */
    public static HashMap<String, String> getSeedParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Title", "播种管理");
        params.put("S_Url", HTTP_AGRI_PREFIX_Seed);
        return params;
    }
    /**
     * 农事录入之打药管理
     */
    public static HashMap<String, String> getInjectParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Title", "打药管理");
        params.put("S_Url", HTTP_REQ_WAP_PREFIX_Spary);
        return params;
    }
    /**
     * 农事录入之施肥管理
     */
    public static HashMap<String, String> getFertilizeParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Title", "施肥管理");
        params.put("S_Url", HTTP_REQ_WAP_PREFIX_Fertiliz);
        return params;
    }
    /**
     * 农事录入之其它作业
     */
    public static HashMap<String, String> getOtherWorkParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Title", "其他作业");
        params.put("S_Url", HTTP_REQ_WAP_PREFIX_Other);
        return params;
    }
    /**
     * 农事录入之企业自检
     */
    public static HashMap<String, String> getEnterpriseCheckParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Title", "企业自检");
        params.put("S_Url", HTTP_REQ_WAP_PREFIX_TestBySelf);
        return params;
    }
    /**
     * 农事录入之三方快检
     */
    public static HashMap<String, String> getThirdCheckParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Title", "三方快检");
        params.put("S_Url", HTTP_REQ_WAP_PREFIX_TestByOthers);
        return params;
    }
    /**
     * 农事录入之产品批次
     */
    public static HashMap<String, String> getProductBatchParams() {
        // Points at the batch entry page, not its history list.
        HashMap<String, String> params = new HashMap<>();
        params.put("Title", "产品批次");
        params.put("S_Url", HTTP_REQ_WAP_PREFIX_Batch);
        return params;
    }
}
