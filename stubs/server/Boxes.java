// Part of the backend stand-in (see BackendServer): the packaging tree of codes and the ledger of a code. Codes in
// "Codes" that are packed carry CodeType (1 = pallet, 2 = box, 3 = single), CodeLayer (how many packaging levels their
// product has) and ParentCode (the box or pallet they are packed in). Answers GetCodeLayer, GetChildCodeList (paged) and
// GetParentCode (the three names inferred from their request classes), GetBillCode (a work-order number),
// BatchBoxingAdd (packs the scanned children under the scanned parent, refusing each code that is unknown, of the wrong
// layer or already packed), CodeChecking of a child code while boxing (CodeType "child", before Logistics answers the
// shipping check), and BatchStockDetailQuery (a code's movements from the bills in "Bills", newest first).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class Boxes implements BackendServer.Part {

    private static final String[] UNITS = {"", "垛", "箱", "个"};

    private final JSONObject data;
    private final Codes codes;
    private int billCount;

    Boxes(JSONObject data, Codes codes) {
        this.data = data;
        this.codes = codes;
    }

    @Override
    public JSONObject answer(String function, Map<String, String> p, JSONObject user) {
        switch (function) {
            case "CodeChecking":
                if (!"child".equals(p.get("CodeType"))) {
                    return null;
                }
            case "GetCodeLayer":
            case "GetChildCodeList":
            case "GetParentCode":
            case "GetBillCode":
            case "BatchBoxingAdd":
            case "BatchStockDetailQuery":
                break;
            default:
                return null;
        }
        if (user == null) {
            return BackendServer.error("500", "认证已过期，请重新登录");
        }
        if ("GetBillCode".equals(function)) {
            JSONObject d = new JSONObject(true);
            d.put("BillCode", "W" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++billCount));
            return BackendServer.ok(d);
        }
        if ("BatchBoxingAdd".equals(function)) {
            return box(p);
        }
        JSONObject code = codes.find(p.get("Code"));
        if (code == null) {
            return BackendServer.error("500", "该码不存在");
        }
        JSONObject d = new JSONObject(true);
        switch (function) {
            case "CodeChecking": {
                String error = childError(code, parse(p.get("CodeLayer"), 3) - 1);
                return error == null ? BackendServer.ok("") : BackendServer.error("500", error);
            }
            case "GetCodeLayer":
                d.put("CodeLayer", code.getIntValue("CodeLayer") == 0 ? 1 : code.getIntValue("CodeLayer"));
                d.put("CodeType", type(code));
                return BackendServer.ok(d);
            case "GetParentCode":
                d.put("ParentCode", code.getString("ParentCode") == null ? "" : code.getString("ParentCode"));
                return BackendServer.ok(d);
            case "GetChildCodeList": {
                List<String> children = children(code.getString("Code"));
                int size = Math.max(1, parse(p.get("PageSize"), 20));
                int from = Math.min(children.size(), (Math.max(1, parse(p.get("PageNumber"), 1)) - 1) * size);
                d.put("ChildCodeList", children.subList(from, Math.min(children.size(), from + size)));
                JSONObject page = new JSONObject(true);
                page.put("TotalCount", children.size());
                d.put("Page", page);
                return BackendServer.ok(d);
            }
            default:
                return ledger(code);
        }
    }

    // the children that fit go under the parent; each refused code is listed with its reason
    private JSONObject box(Map<String, String> p) {
        JSONObject parent = codes.find(p.get("ParentCode"));
        if (parent == null) {
            return BackendServer.error("500", "父码不存在");
        }
        if (type(parent) == 3) {
            return BackendServer.error("500", "单标不可装箱");
        }
        JSONArray list = JSON.parseArray(p.get("codeList"));
        if (list == null || list.isEmpty()) {
            return BackendServer.error("500", "没有要装箱的子码");
        }
        JSONArray errors = new JSONArray();
        for (Object o : list) {
            JSONObject child = codes.find((String) o);
            String error = child == null ? "该码不存在" : childError(child, type(parent));
            if (error == null) {
                child.put("ParentCode", parent.getString("Code"));
                child.put("CodeLayer", parent.getIntValue("CodeLayer"));
            } else {
                JSONObject e = new JSONObject(true);
                e.put("Code", o);
                e.put("Msg", error);
                errors.add(e);
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("ErrorList", errors);
        return BackendServer.ok(d);
    }

    /** Why this code cannot go into a parent of that type, or null when it can. */
    private String childError(JSONObject child, int parentType) {
        if (type(child) != parentType + 1) {
            return "码层级不符，不能装入" + UNITS[parentType];
        }
        if (child.getString("ParentCode") != null && !child.getString("ParentCode").isEmpty()) {
            return "该码已装箱";
        }
        return null;
    }

    // a code that carries no packaging is a single code
    private static int type(JSONObject code) {
        return code.getIntValue("CodeType") == 0 ? 3 : code.getIntValue("CodeType");
    }

    private List<String> children(String parent) {
        List<String> list = new ArrayList<>();
        for (Object o : data.getJSONArray("Codes")) {
            JSONObject c = (JSONObject) o;
            if (parent.equals(c.getString("ParentCode"))) {
                list.add(c.getString("Code"));
            }
        }
        return list;
    }

    private int singles(String parent) {
        int n = 0;
        for (String child : children(parent)) {
            n += type(codes.find(child)) == 3 ? 1 : singles(child);
        }
        return n;
    }

    // the code's product and its shipments and receipts, newest first
    private JSONObject ledger(JSONObject code) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : data.getJSONArray("Bills")) {
            JSONObject bill = (JSONObject) o;
            JSONArray billCodes = bill.getJSONArray("Codes");
            if (!billCodes.contains(code.getString("Code")) && !billCodes.contains(code.getString("LogisticsCode"))) {
                continue;
            }
            if ("StockOut".equals(bill.getString("Type"))) {
                rows.add(row(bill.getString("OutOrgID"), "发货出库", bill.getString("UserName"), bill.getString("CreateTime"), -1));
                if (bill.getBooleanValue("Received")) {
                    rows.add(row(bill.getString("InOrgID"), "收货入库", bill.getString("ReceiveUserName"), bill.getString("ReceiveTime"), 1));
                }
            } else {
                rows.add(row(bill.getString("InOrgID"), "产品入库", bill.getString("UserName"), bill.getString("CreateTime"), 1));
            }
        }
        java.util.Collections.reverse(rows); // a receipt the same moment as its shipment comes after it
        rows.sort((a, b) -> b.getString("CreateTime").compareTo(a.getString("CreateTime")));
        JSONObject d = new JSONObject(true);
        d.put("ProductName", text(code, "ProductName"));
        d.put("ProductCode", text(code, "ProductID"));
        d.put("ProductBatchCode", text(code, "ProductBatchCode"));
        d.put("Spec", text(code, "Spec"));
        d.put("StockNumber", "1");
        d.put("UnitName", UNITS[type(code)]);
        d.put("Layer3Number", type(code) == 3 ? "" : String.valueOf(singles(code.getString("Code"))));
        d.put("DetailList", rows);
        return BackendServer.ok(d);
    }

    private JSONObject row(String orgId, String subject, String user, String time, int ioFlag) {
        JSONObject r = new JSONObject(true);
        r.put("OrgName", orgName(orgId));
        r.put("HouseName", "");
        r.put("SubjectName", subject);
        r.put("CreateByName", user);
        r.put("CreateTime", time);
        r.put("IOFlag", ioFlag);
        return r;
    }

    private String orgName(String orgId) {
        List<Object> orgs = new ArrayList<Object>(data.getJSONObject("Tables").getJSONObject("GetOrgList").getJSONArray("rows"));
        if (data.containsKey("Members")) {
            orgs.addAll(data.getJSONObject("Members").getJSONArray("Orgs"));
        }
        for (Object o : orgs) {
            if (((JSONObject) o).getString("OrgID").equals(orgId)) {
                return ((JSONObject) o).getString("OrgName");
            }
        }
        return "";
    }

    private static String text(JSONObject code, String key) {
        return code.getString(key) == null ? "" : code.getString(key);
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
