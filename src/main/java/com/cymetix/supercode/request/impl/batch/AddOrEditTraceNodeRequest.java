/*
 * Builds the form body for one call that adds a trace node record to a product batch or edits an
 * existing one. The caller sets the IDs and the field list, then getBody writes each value as a
 * form part under its BodyParamKey name and turns the field list into one JSON string through
 * toExtFieldsJson. AddTraceNodesRequest also calls that helper, so any change to its output shape
 * reaches both requests.
 */
package com.cymetix.supercode.request.impl.batch;

import android.text.TextUtils;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.bean.ExtField;
import com.cymetix.supercode.request.result.batch.AddOrEditTraceNodeRespons;

import java.util.List;

/**
 * 新增或修改批次的一个溯源节点
 */
public class AddOrEditTraceNodeRequest<T extends AddOrEditTraceNodeRespons> extends ApiRequest<AddOrEditTraceNodeRespons> {

    /**
     * 节点记录ID，新增时为空
     */
    private String traceNodeID;
    private String nodeID;
    private String productID;
    private String batchID;
    /**
     * 节点字段的值
     */
    private List<ExtField> extFields;

    /**
     * Body api信息参数Key值
     */
    public static final class BodyParamKey {
        public static final String TRACE_NODE_ID = "TraceNodeID";
        public static final String NODE_ID = "NodeID";
        public static final String PRODUCT_ID = "ProductID";
        public static final String BATCH_ID = "BatchID";
        public static final String EXT_FIELDS = "ExtFields";
    }

    @Override
    protected String getMethod() {
        return "AddOrEditProductBatchTraceNode";
    }

    @Override
    public RequestParams getBody(RequestParams params) {
        // Runs the base class's body setup on the same params before this request's own parts are
        // added.
        super.getBody(params);
        params.addFormDataPart(BodyParamKey.TRACE_NODE_ID, traceNodeID);
        params.addFormDataPart(BodyParamKey.NODE_ID, nodeID);
        params.addFormDataPart(BodyParamKey.PRODUCT_ID, productID);
        params.addFormDataPart(BodyParamKey.BATCH_ID, batchID);
        // ExtFields is sent as a single JSON text part rather than as separate form parts, and a
        // null list becomes "[]".
        params.addFormDataPart(BodyParamKey.EXT_FIELDS, toExtFieldsJson(extFields));
        return params;
    }

    /**
     * 节点字段转成接口要的json：[{"ItemName":字段Key,"ItemValue":值}]，
     * 图片字段的值是图片数组 [{"url":...,"title":...}]，其它字段的值是字符串
     */
    static String toExtFieldsJson(List<ExtField> fields) {
        JSONArray items = new JSONArray();
        if (fields != null) {
            for (ExtField field : fields) {
                // The true argument keeps keys in insertion order, so ItemName is always written
                // before ItemValue.
                JSONObject item = new JSONObject(true);
                item.put("ItemName", field.getItemName());
                // Example: a text field Weight with value 5kg gives
                // {"ItemName":"Weight","ItemValue":"5kg"}, while an image field's stored JSON text
                // is turned into a nested array instead of being sent as a string.
                if (field.getType() == ExtField.TYPE_IMAGE) {
                    item.put("ItemValue", toImagesJson(field.getItemValue()));
                } else {
                    item.put("ItemValue", field.getItemValue());
                }
                items.add(item);
            }
        }
        return items.toJSONString();
    }

    /**
     * 只保留每张图片的url和title
     */
    private static JSONArray toImagesJson(String value) {
        JSONArray images = new JSONArray();
        // An empty value, a value that fails to parse and a value that parses to null all give an
        // empty array, so an image field with nothing stored still sends ItemValue as [].
        if (TextUtils.isEmpty(value)) {
            return images;
        }
        JSONArray stored;
        try {
            stored = JSON.parseArray(value);
        } catch (JSONException e) {
            return images;
        }
        if (stored == null) {
            return images;
        }
        for (int i = 0; i < stored.size(); i++) {
            // Any other keys on a stored image are dropped. A missing url or title comes back null
            // from getString, and fastjson leaves null values out when it writes the array.
            JSONObject image = stored.getJSONObject(i);
            JSONObject item = new JSONObject(true);
            item.put("url", image.getString("url"));
            item.put("title", image.getString("title"));
            images.add(item);
        }
        return images;
    }

    public void setTraceNodeID(String traceNodeID) {
        this.traceNodeID = traceNodeID;
    }

    public void setNodeID(String nodeID) {
        this.nodeID = nodeID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setBatchID(String batchID) {
        this.batchID = batchID;
    }

    public void setExtFields(List<ExtField> extFields) {
        this.extFields = extFields;
    }
}
