/*
 * Builds the body for one call that adds many trace node records at once. Each AddNodeConfig is
 * fanned out into one JSON node for every batch ID it names, and the whole list is sent as a
 * single JsonContent form part. Each node's ExtFields reuses
 * AddOrEditTraceNodeRequest.toExtFieldsJson, so it travels as a JSON string nested inside the
 * outer array.
 */
package com.cymetix.supercode.request.impl.batch;

import android.text.TextUtils;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.bean.AddNodeConfig;
import com.cymetix.supercode.request.result.batch.AddTraceNodesRespons;

import java.util.List;

/**
 * 批量添加溯源节点：每个节点记录 × 每个批次一条
 */
public class AddTraceNodesRequest<T extends AddTraceNodesRespons> extends ApiRequest<AddTraceNodesRespons> {

    /**
     * 要添加的节点记录，BatchID/BatchName可以是逗号分隔的多个批次
     */
    private List<AddNodeConfig> jsonContent;

    /**
     * Body api信息参数Key值
     */
    public static final class BodyParamKey {
        public static final String JSON_CONTENT = "JsonContent";
    }

    @Override
    protected String getMethod() {
        return "AddProductBatchTraceNodes";
    }

    @Override
    public RequestParams getBody(RequestParams params) {
        super.getBody(params);
        params.addFormDataPart(BodyParamKey.JSON_CONTENT, toJsonContent(jsonContent));
        return params;
    }

    /**
     * [{"NodeID","NodeName","ProductID","BatchID","BatchName","ExtFields":"字段json字符串"}]
     */
    private static String toJsonContent(List<AddNodeConfig> configs) {
        JSONArray nodes = new JSONArray();
        if (configs == null) {
            // A null list is sent as an empty array "[]".
            return nodes.toJSONString();
        }
        for (AddNodeConfig config : configs) {
            // The field JSON is computed once per config and shared by every node fanned out from
            // it.
            String extFields = AddOrEditTraceNodeRequest.toExtFieldsJson(config.getExtFields());
            String[] batchIds = split(config.getBatchID());
            String[] batchNames = split(config.getBatchName());
            // Example: BatchID "b1,b2" with BatchName "N1" gives two nodes, b1 with N1 and b2 with
            // an empty BatchName, because names are matched to IDs by position.
            for (int i = 0; i < batchIds.length; i++) {
                JSONObject node = new JSONObject(true);
                node.put("NodeID", config.getNodeID());
                node.put("NodeName", config.getNodeName());
                node.put("ProductID", config.getProductID());
                node.put("BatchID", batchIds[i]);
                node.put("BatchName", i < batchNames.length ? batchNames[i] : "");
                node.put("ExtFields", extFields);
                nodes.add(node);
            }
        }
        return nodes.toJSONString();
    }

    private static String[] split(String joined) {
        if (TextUtils.isEmpty(joined)) {
            // An empty or null value yields one empty entry, so a config with no batch ID still
            // produces exactly one node, with BatchID "".
            return new String[]{""};
        }
        // String.split drops trailing empty pieces, so "b1,b2," counts as two batches.
        return joined.split(",");
    }

    public void setJsonContent(List<AddNodeConfig> jsonContent) {
        this.jsonContent = jsonContent;
    }
}
