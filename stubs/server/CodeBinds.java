// Part of the backend stand-in (see BackendServer): binding logistics codes to a product and its batch
// (LogisticsCodeBind) and relating child codes to a parent code (LogisticsCodeRelate), on the "Codes" entries as
// Codes.java and Boxes.java read them. The codes are given by CodeBindType: 3 a list (LogisticsCode, a JSON array),
// 1 a range (BeginLogisticsCode..EndLogisticsCode, same length, at most MAX_RANGE codes), 2 a generation batch
// (BatchID). A bind sets the code's product and batch; a relate sets the child's ParentCode (the packaging tree).
// Each refused code comes back in Data.ErrorList with its reason: unknown, already bound / related without Reset "1",
// of the wrong packaging layer. Data key "CodeBind": codes generated but not yet bound ("Codes", batch G003), added to
// "Codes" and to the synced generation batches at start.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CodeBinds implements BackendServer.Part {

    static final int MAX_RANGE = 1000;
    private static final String[] UNITS = {"", "垛", "箱", "个"};

    private final JSONObject data;
    private final Codes codes;

    CodeBinds(JSONObject data, Codes codes) {
        this.data = data;
        this.codes = codes;
        JSONObject own = data.getJSONObject("CodeBind");
        data.getJSONArray("Codes").addAll(own.getJSONArray("Codes"));
        data.getJSONObject("Tables").getJSONObject("GetBatchListByCorpID").getJSONArray("rows").addAll(own.getJSONArray("GenerateBatches"));
    }

    @Override
    public JSONObject answer(String function, Map<String, String> p, JSONObject user) {
        boolean relate = "LogisticsCodeRelate".equals(function);
        if (!relate && !"LogisticsCodeBind".equals(function)) {
            return null;
        }
        if (user == null) {
            return BackendServer.error("500", "认证已过期，请重新登录");
        }
        JSONObject parent = null, product = null, batch = null;
        if (relate) {
            parent = codes.find(p.get("RelatedCode"));
            if (parent == null) {
                return BackendServer.error("500", "关联码不存在");
            }
            if (type(parent) == 3) {
                return BackendServer.error("500", "单标不能作为关联码");
            }
        } else {
            product = row("OfflineGetProductList", "ProductID", p.get("ProductID"));
            batch = row("OfflineGetProductBatchList", "ProductBatchID", p.get("ProductBatchID"));
            if (product == null) {
                return BackendServer.error("500", "产品不存在");
            }
            if (!BackendServer.isEmpty(p.get("ProductBatchID")) && (batch == null || !product.getString("ProductID").equals(batch.getString("ProductID")))) {
                return BackendServer.error("500", "产品批次不存在");
            }
        }
        List<String> list = new ArrayList<>();
        String error = collect(p, list);
        if (error != null) {
            return BackendServer.error("500", error);
        }
        boolean reset = "1".equals(p.get("Reset"));
        JSONArray errors = new JSONArray();
        for (String value : list) {
            JSONObject code = codes.find(value);
            String reason = code == null ? "该码不存在" : relate ? relateError(code, parent, reset) : bindError(code, reset);
            if (reason != null) {
                JSONObject e = new JSONObject(true);
                e.put("Code", value);
                e.put("Msg", reason);
                errors.add(e);
            } else if (relate) {
                code.put("ParentCode", parent.getString("Code"));
                code.put("CodeLayer", parent.getIntValue("CodeLayer"));
            } else {
                code.put("ProductID", product.getString("ProductID"));
                code.put("ProductName", product.getString("ProductName"));
                code.put("ProductBatchID", batch == null ? "" : batch.getString("ProductBatchID"));
                code.put("ProductBatchCode", batch == null ? "" : batch.getString("ProductBatchCode"));
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("ErrorList", errors);
        return BackendServer.ok(d);
    }

    // the codes the request names, or why it names none
    private String collect(Map<String, String> p, List<String> list) {
        String type = p.get("CodeBindType");
        if ("3".equals(type)) {
            JSONArray given = BackendServer.isEmpty(p.get("LogisticsCode")) ? null : JSON.parseArray(p.get("LogisticsCode"));
            if (given == null || given.isEmpty()) {
                return "没有要上传的码";
            }
            for (Object o : given) {
                list.add(String.valueOf(o));
            }
        } else if ("1".equals(type)) {
            String begin = p.get("BeginLogisticsCode"), end = p.get("EndLogisticsCode");
            if (BackendServer.isEmpty(begin) || BackendServer.isEmpty(end) || begin.length() != end.length()
                    || !begin.matches("\\d+") || !end.matches("\\d+")) {
                return "号段格式不正确";
            }
            BigInteger from = new BigInteger(begin), to = new BigInteger(end);
            if (from.compareTo(to) > 0) {
                return "起始码不能大于结束码";
            }
            if (to.subtract(from).compareTo(BigInteger.valueOf(MAX_RANGE)) >= 0) {
                return "号段不能超过" + MAX_RANGE + "个码";
            }
            for (BigInteger i = from; i.compareTo(to) <= 0; i = i.add(BigInteger.ONE)) {
                String digits = i.toString();
                list.add(begin.substring(0, begin.length() - digits.length()).replaceAll(".", "0") + digits);
            }
        } else if ("2".equals(type)) {
            for (Object o : data.getJSONArray("Codes")) {
                JSONObject code = (JSONObject) o;
                if (!BackendServer.isEmpty(p.get("BatchID")) && p.get("BatchID").equals(code.getString("BatchID"))) {
                    list.add(code.getString("Code"));
                }
            }
            if (list.isEmpty()) {
                return "该生码批次没有码";
            }
        } else {
            return "定义方式不正确";
        }
        return null;
    }

    private static String bindError(JSONObject code, boolean reset) {
        return !reset && !BackendServer.isEmpty(code.getString("ProductID")) ? "该码已绑定产品" : null;
    }

    private static String relateError(JSONObject child, JSONObject parent, boolean reset) {
        if (type(child) != type(parent) + 1) {
            return "码层级不符，不能关联到" + UNITS[type(parent)];
        }
        if (!reset && !BackendServer.isEmpty(child.getString("ParentCode"))) {
            return "该码已关联";
        }
        return null;
    }

    // a code that carries no packaging is a single code
    private static int type(JSONObject code) {
        return code.getIntValue("CodeType") == 0 ? 3 : code.getIntValue("CodeType");
    }

    private JSONObject row(String table, String key, String value) {
        for (Object o : data.getJSONObject("Tables").getJSONObject(table).getJSONArray("rows")) {
            if (((JSONObject) o).getString(key).equals(value)) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
