// Part of the backend stand-in (see BackendServer): logistics. Each code in "Codes" is held by an organisation
// (OrgID) and may be on its way in a bill (InTransit); the bills ("Bills") record who shipped which codes to whom and
// when, which codes failed and why, and whether the receiver confirmed them. Answers CodeChecking, BatchStockOut (ship),
// GetBatchBillList (by type, success and time range), GetBatchBillDetail, GetBatchBillCodeList (both names taken from
// their request classes) and BillStockInConfirm (receipt).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Logistics implements BackendServer.Part {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private final JSONObject data;
    private final Codes codes;

    Logistics(JSONObject data, Codes codes) {
        this.data = data;
        this.codes = codes;
        // the data file dates its bills by days before today
        for (Object o : data.getJSONArray("Bills")) {
            JSONObject bill = (JSONObject) o;
            bill.put("CreateTime", daysAgo(bill.getIntValue("DaysAgo")));
            if (bill.containsKey("ReceiveDaysAgo")) {
                bill.put("ReceiveTime", daysAgo(bill.getIntValue("ReceiveDaysAgo")));
            }
        }
    }

    @Override
    public JSONObject answer(String function, Map<String, String> p, JSONObject user) {
        switch (function) {
            case "CodeChecking":
            case "BatchStockOut":
            case "GetBatchBillList":
            case "GetBatchBillDetail":
            case "GetBatchBillCodeList":
            case "BillStockInConfirm":
                break;
            default:
                return null;
        }
        if (user == null) {
            return BackendServer.error("500", "认证已过期，请重新登录");
        }
        switch (function) {
            case "CodeChecking": {
                String error = check(p.get("Code"), user);
                return error == null ? BackendServer.ok("") : BackendServer.error("500", error);
            }
            case "BatchStockOut":
                return ship(p, user);
            case "GetBatchBillList":
                return billList(p, user);
            case "BillStockInConfirm":
                return confirm(p.get("BillCode"), user);
            default:
                JSONObject bill = bill(p.get("BillCode"));
                if (bill == null) {
                    return BackendServer.error("500", "单据不存在");
                }
                return "GetBatchBillDetail".equals(function) ? billDetail(bill) : billCodes(bill, p);
        }
    }

    /** Why the user's organisation cannot ship this code, or null when it can. */
    private String check(String value, JSONObject user) {
        JSONObject code = codes.find(value);
        if (code == null || !"1".equals(code.getString("HasLogistics"))) {
            return "该码不是本系统的物流码";
        }
        if (code.getString("InTransit") != null) {
            return "该码已发货，对方尚未收货";
        }
        if (!user.getString("OrgID").equals(code.getString("OrgID"))) {
            return "该码不在本机构库存中";
        }
        return null;
    }

    // the codes that pass the check go to the receiver in a new bill; the others are listed with their reason
    private JSONObject ship(Map<String, String> p, JSONObject user) {
        String receiver = p.get("OrgID");
        if (orgName(receiver) == null) {
            return BackendServer.error("500", "收货方不存在");
        }
        JSONArray list = JSON.parseArray(p.get("CodeList"));
        if (list == null || list.isEmpty()) {
            return BackendServer.error("500", "没有要发货的物流码");
        }
        JSONArray bills = data.getJSONArray("Bills");
        String billCode = "B" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (bills.size() + 1);
        JSONArray shipped = new JSONArray();
        JSONArray errors = new JSONArray();
        for (Object o : list) {
            String value = ((JSONObject) o).getString("Code");
            String error = check(value, user);
            if (error == null) {
                codes.find(value).put("InTransit", billCode);
                shipped.add(value);
            } else {
                JSONObject e = new JSONObject(true);
                e.put("Code", value);
                e.put("Msg", error);
                errors.add(e);
            }
        }
        JSONObject bill = new JSONObject(true);
        bill.put("BillCode", billCode);
        bill.put("Type", "StockOut");
        bill.put("OutOrgID", user.getString("OrgID"));
        bill.put("InOrgID", receiver);
        bill.put("UserName", user.getString("UserName"));
        bill.put("DaysAgo", 0);
        bill.put("CreateTime", new SimpleDateFormat(TIME).format(new Date()));
        bill.put("Received", false);
        bill.put("Codes", shipped);
        bill.put("ErrorCodes", errors);
        bills.add(bill);
        JSONArray statistic = new JSONArray();
        for (JSONObject detail : details(bill)) {
            JSONObject s = new JSONObject(true);
            s.put("Layer", "1");
            s.put("Layer1Number", detail.get("CodeNumber"));
            s.put("ProductCode", detail.get("ProductCode"));
            s.put("ProductBatchCode", detail.get("ProductBatchCode"));
            s.put("OrgCode", user.getString("OrgCode"));
            statistic.add(s);
        }
        JSONObject d = new JSONObject(true);
        d.put("BillCode", billCode);
        d.put("ErrorCodeList", errors);
        d.put("StatisticInfo", statistic);
        return BackendServer.ok(d);
    }

    // send: bills the user's organisation shipped (Succeed 1: with shipped codes, 0: with failed ones); reve: bills
    // shipped to it (Succeed 1: received, with its stock-ins; 0: not yet); stockin: its stock-ins. Newest first, in the
    // time range when one is given.
    private JSONObject billList(Map<String, String> p, JSONObject user) {
        String org = user.getString("OrgID");
        String type = p.get("Type");
        boolean succeed = "1".equals(p.get("Succeed"));
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : data.getJSONArray("Bills")) {
            JSONObject bill = (JSONObject) o;
            boolean stockIn = "StockIn".equals(bill.getString("Type"));
            boolean match;
            String time = bill.getString("CreateTime");
            if ("send".equals(type)) {
                match = !stockIn && org.equals(bill.getString("OutOrgID"))
                        && (succeed ? !codesOf(bill).isEmpty() || !bill.containsKey("ErrorCodes") : !errors(bill).isEmpty());
            } else if ("reve".equals(type)) {
                match = org.equals(bill.getString("InOrgID")) && (stockIn ? succeed : bill.getBooleanValue("Received") == succeed);
                time = succeed && !stockIn ? bill.getString("ReceiveTime") : time;
            } else {
                match = stockIn && org.equals(bill.getString("InOrgID"));
            }
            if (match && inRange(time, p.get("BeginTime"), p.get("EndTime"))) {
                rows.add(0, summary(bill));
            }
        }
        rows.sort((a, b) -> b.getString("CreateTime").compareTo(a.getString("CreateTime")));
        int size = BackendServer.parseInt(p.get("PageSize"), 20);
        int from = Math.min(rows.size(), (BackendServer.parseInt(p.get("PageNumber"), 1) - 1) * size);
        JSONObject d = new JSONObject(true);
        d.put("List", new JSONArray(new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + size)))));
        return BackendServer.ok(d);
    }

    private JSONObject summary(JSONObject bill) {
        JSONObject row = new JSONObject(true);
        row.put("BillID", bill.getString("BillCode"));
        row.put("BillCode", bill.getString("BillCode"));
        row.put("CreateTime", bill.getString("CreateTime"));
        row.put("SumNumber", String.valueOf(codesOf(bill).size()));
        row.put("Detail", details(bill));
        return row;
    }

    // the bill's codes by product and batch
    private List<JSONObject> details(JSONObject bill) {
        Map<String, JSONObject> byBatch = new LinkedHashMap<>();
        for (Object value : codesOf(bill)) {
            JSONObject code = codes.find((String) value);
            JSONObject detail = byBatch.get(code.getString("ProductBatchID"));
            if (detail == null) {
                detail = new JSONObject(true);
                detail.put("ProductName", code.getString("ProductName"));
                detail.put("ProductCode", code.getString("ProductID"));
                detail.put("ProductBatchCode", code.getString("ProductBatchCode"));
                detail.put("CodeNumber", 0);
                byBatch.put(code.getString("ProductBatchID"), detail);
            }
            detail.put("CodeNumber", detail.getIntValue("CodeNumber") + 1);
            detail.put("Layer1Number", detail.getString("CodeNumber"));
        }
        return new ArrayList<>(byBatch.values());
    }

    private JSONObject billDetail(JSONObject bill) {
        JSONObject b = new JSONObject(true);
        b.put("BillCode", bill.getString("BillCode"));
        b.put("OperationType", "StockIn".equals(bill.getString("Type")) ? "入库" : "发货");
        b.put("UserName", bill.getString("UserName"));
        b.put("CreateTime", bill.getString("CreateTime"));
        b.put("OutOrg", orgName(bill.getString("OutOrgID")));
        b.put("InOrg", orgName(bill.getString("InOrgID")));
        b.put("Manager", bill.getString("UserName"));
        b.put("ManagerPhone", "");
        JSONObject d = new JSONObject(true);
        d.put("Bill", b);
        return BackendServer.ok(d);
    }

    // Succeed 1: the shipped codes; 0: the codes still to be received, or those that failed with their reason
    private JSONObject billCodes(JSONObject bill, Map<String, String> p) {
        JSONArray rows = new JSONArray();
        if ("1".equals(p.get("Succeed")) || !bill.getBooleanValue("Received") && !codesOf(bill).isEmpty()) {
            boolean pending = !"1".equals(p.get("Succeed"));
            for (Object value : codesOf(bill)) {
                JSONObject row = new JSONObject(true);
                row.put("Code", value);
                row.put("Result", pending ? "待收货" : "发货成功");
                rows.add(row);
            }
        } else {
            for (Object e : errors(bill)) {
                JSONObject row = new JSONObject(true);
                row.put("Code", ((JSONObject) e).getString("Code"));
                row.put("Result", ((JSONObject) e).getString("Msg"));
                rows.add(row);
            }
        }
        int size = BackendServer.parseInt(p.get("PageSize"), 20);
        int from = Math.min(rows.size(), (BackendServer.parseInt(p.get("PageNumber"), 1) - 1) * size);
        JSONObject d = new JSONObject(true);
        d.put("List", new JSONArray(rows.subList(from, Math.min(rows.size(), from + size))));
        return BackendServer.ok(d);
    }

    // the receiver takes the bill's codes into its stock
    private JSONObject confirm(String billCode, JSONObject user) {
        JSONObject bill = bill(billCode);
        if (bill == null || !user.getString("OrgID").equals(bill.getString("InOrgID"))) {
            return BackendServer.error("500", "单据不存在");
        }
        if (bill.getBooleanValue("Received")) {
            return BackendServer.error("500", "该单据已收货");
        }
        bill.put("Received", true);
        bill.put("ReceiveDaysAgo", 0);
        bill.put("ReceiveTime", new SimpleDateFormat(TIME).format(new Date()));
        bill.put("ReceiveUserName", user.getString("UserName"));
        for (Object value : codesOf(bill)) {
            JSONObject code = codes.find((String) value);
            code.put("OrgID", bill.getString("InOrgID"));
            code.remove("InTransit");
        }
        return BackendServer.ok(new JSONObject());
    }

    private JSONObject bill(String billCode) {
        for (Object o : data.getJSONArray("Bills")) {
            if (((JSONObject) o).getString("BillCode").equals(billCode)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONArray codesOf(JSONObject bill) {
        return bill.containsKey("Codes") ? bill.getJSONArray("Codes") : new JSONArray();
    }

    private static JSONArray errors(JSONObject bill) {
        return bill.containsKey("ErrorCodes") ? bill.getJSONArray("ErrorCodes") : new JSONArray();
    }

    // the organisation's name, from the org tree (Members) or the sync's org table
    private String orgName(String orgId) {
        JSONArray orgs = new JSONArray(new ArrayList<Object>(data.getJSONObject("Tables").getJSONObject("GetOrgList").getJSONArray("rows")));
        if (data.containsKey("Members")) {
            orgs.addAll(data.getJSONObject("Members").getJSONArray("Orgs"));
        }
        for (Object o : orgs) {
            if (((JSONObject) o).getString("OrgID").equals(orgId)) {
                return ((JSONObject) o).getString("OrgName");
            }
        }
        return null;
    }

    private static boolean inRange(String time, String begin, String end) {
        return time != null && (begin == null || begin.isEmpty() || time.compareTo(begin) >= 0)
                && (end == null || end.isEmpty() || time.compareTo(end) <= 0);
    }

    private static String daysAgo(int days) {
        return new SimpleDateFormat(TIME).format(new Date(System.currentTimeMillis() - days * 86400000L));
    }
}
