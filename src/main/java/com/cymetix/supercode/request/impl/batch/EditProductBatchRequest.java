/*
 * Builds the form body for ProductBatchEdit. It carries the same nine fields and keys as the add
 * request, plus ProductBatchID, which names the batch being changed. Callers fill the fields
 * through setters, and getBody writes them all after the base class has handled the body. The
 * reply is read as AddProductBatchRespons, the same type the add request uses.
 */
package com.cymetix.supercode.request.impl.batch;

import cn.finalteam.okhttpfinal.RequestParams;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.request.result.batch.AddProductBatchRespons;

public class EditProductBatchRequest<T extends AddProductBatchRespons> extends ApiRequest<AddProductBatchRespons> {
    /**
     * Identifies the existing batch; the add request has no such field.
     */
    private String productBatchID;
    private String productBatchCode;
    private String productBatchNo;
    private String productID;
    private String plotsOrgID;
    private String plotsID;
    private String videoUrl;
    /**
     * When unset, these primitives are sent as 0, because the body has no way to leave them out.
     */
    private int traceType;
    private int h5Mode;
    private String note;

    /**
     * The keys are declared again here rather than shared with AddProductBatchRequest, so a
     * renamed key must be changed in both classes.
     */
    public static final class BodyParamKey {
        public static final String PRODUCTBATCH_CODE = "ProductBatchCode";
        public static final String PRODUCTBATCH_NO = "ProductBatchNo";
        public static final String PRODUCT_ID = "ProductID";
        public static final String PLOTS_ORG_ID = "PlotsOrgID";
        public static final String PLOTS_ID = "PlotsID";
        public static final String VIDEO_URL = "VideoUrl";
        public static final String TRACE_TYPE = "TraceType";
        public static final String H5_MODE= "H5Mode";
        public static final String NOTE = "Note";
        /**
         * ProductBatchID is the one key that only the edit call sends.
         */
        public static final String PRODUCT_BATCHID = "ProductBatchID";
    }
    @Override
    protected String getMethod() {
        return "ProductBatchEdit";
    }
    @Override
    public RequestParams getBody(RequestParams body) {
        // The base class handles the body before the fields below are appended.
        super.getBody(body);
        body.addFormDataPart(BodyParamKey.PRODUCTBATCH_CODE, productBatchCode);
        body.addFormDataPart(BodyParamKey.PRODUCTBATCH_NO, productBatchNo);
        body.addFormDataPart(BodyParamKey.PRODUCT_ID, productID);
        body.addFormDataPart(BodyParamKey.PLOTS_ORG_ID, plotsOrgID);
        body.addFormDataPart(BodyParamKey.PLOTS_ID, plotsID);
        body.addFormDataPart(BodyParamKey.VIDEO_URL, videoUrl);
        body.addFormDataPart(BodyParamKey.TRACE_TYPE, traceType);
        body.addFormDataPart(BodyParamKey.H5_MODE, h5Mode);
        body.addFormDataPart(BodyParamKey.NOTE, note);
        // ProductBatchID is appended last, after the nine fields shared with the add request.
        body.addFormDataPart(BodyParamKey.PRODUCT_BATCHID, productBatchID);
        return body;
    }

    public String getProductBatchID() {
        return productBatchID;
    }

    public void setProductBatchID(String productBatchID) {
        this.productBatchID = productBatchID;
    }

    public String getProductBatchCode() {
        return productBatchCode;
    }

    public void setProductBatchCode(String productBatchCode) {
        this.productBatchCode = productBatchCode;
    }

    public String getProductBatchNo() {
        return productBatchNo;
    }

    public void setProductBatchNo(String productBatchNo) {
        this.productBatchNo = productBatchNo;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getPlotsOrgID() {
        return plotsOrgID;
    }

    public void setPlotsOrgID(String plotsOrgID) {
        this.plotsOrgID = plotsOrgID;
    }

    public String getPlotsID() {
        return plotsID;
    }

    public void setPlotsID(String plotsID) {
        this.plotsID = plotsID;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getTraceType() {
        return traceType;
    }

    public void setTraceType(int traceType) {
        this.traceType = traceType;
    }

    public int getH5Mode() {
        return h5Mode;
    }

    public void setH5Mode(int h5Mode) {
        this.h5Mode = h5Mode;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
