/*
 * Describes a paged GetBatchBillList query filtered by login name, completion state, business type
 * and a begin and end time. getBody appends the base class's parts and then all seven values. Page
 * number, page size and completion state are passed as int values, and the rest as strings. Unset
 * ints go out as 0 and unset strings as null.
 */
package com.cymetix.supercode.request.impl;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.GetBatchBillListRespons;

public class GetBatchBillListRequest<T extends GetBatchBillListRespons> extends ApiRequest<GetBatchBillListRespons> {


    /**
     * 登陆名称
     */
    private String loginName;
    /**
     * 页码
     */
    private int pageNumber;
    /**
     * 页大小
     */
    private int pageSize;
    /**
     * 完成状态
     */
    private int succeed;
    /**
     * 业务类型
     */
    private String type;
    /**
     * 开始时间
     */
    private String beginTime;
    /**
     * 结束时间
     */
    private String endTime;

    /**
     * Body api信息参数Key值
     *
     */
    public static final class BodyParamKey {
        public static final String LOGINNAME = "loginName";
        public static final String PAGENUMBER = "PageNumber";
        public static final String PAGESIZE = "PageSize";
        public static final String SUCCEED = "Succeed";
        public static final String TYPE = "Type";
        public static final String BEGINTIME = "BeginTime";
        public static final String ENDTIME = "EndTime";

    }

    @Override
    protected String getMethod() {
        return "GetBatchBillList";
    }

    @Override
    public RequestParams getBody(RequestParams jsonObject) {
        super.getBody(jsonObject);
        jsonObject.addFormDataPart(BodyParamKey.LOGINNAME, loginName);
        // Page number and size have no default beyond Java's 0, so a caller that skips
        // setPageNumber or setPageSize sends 0 for that value.
        jsonObject.addFormDataPart(BodyParamKey.PAGENUMBER, pageNumber);
        jsonObject.addFormDataPart(BodyParamKey.PAGESIZE, pageSize);
        // The completion state is an int rather than a string or boolean, and the code does not
        // restrict which ints are sent.
        jsonObject.addFormDataPart(BodyParamKey.SUCCEED, succeed);
        jsonObject.addFormDataPart(BodyParamKey.TYPE, type);
        // Times are passed as strings exactly as set; nothing checks their format or that the
        // begin time comes before the end time.
        jsonObject.addFormDataPart(BodyParamKey.BEGINTIME, beginTime);
        jsonObject.addFormDataPart(BodyParamKey.ENDTIME, endTime);
        return jsonObject;
    }


    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getSucceed() {
        return succeed;
    }

    public void setSucceed(int succeed) {
        this.succeed = succeed;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

}
