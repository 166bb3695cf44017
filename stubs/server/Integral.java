// Part of the backend stand-in (see BackendServer): integral (points). Balances are the RemainIntegral/TotalIntegral
// of the members, guides and orgs under "Members"; integral codes are the "Codes" entries with HasIntegral "1"
// (Integral points, Used "1" once credited); each recharge or exchange record is kept under "Integral" in
// backend-data.json (TargetType 1 member, 2 org, 3 guide, TargetID; an exchange's tab is its AuditStatus 0 pending,
// 1 passed, -1 refused, and OrderStatus 2 to ship, 3 shipped, 5 done). GetIntegralCodeInfo and CustomerCodeIntegral
// are the app's request names; CustomerIntegralClear and OrgIntegralClear clear a balance.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

class Integral implements BackendServer.Part {

    private final JSONObject data;

    Integral(JSONObject data) {
        this.data = data;
    }

    @Override
    public JSONObject answer(String f, Map<String, String> p, JSONObject user) {
        if (!Arrays.asList("GetIntegralCodeInfo", "CustomerCodeIntegral", "GetTargetIntegralList", "GetTargetExchangeList",
                "CustomerIntegralClear", "OrgIntegralClear").contains(f)) {
            return null;
        }
        if (user == null) {
            return BackendServer.error("500", "认证已过期，请重新登录");
        }
        JSONObject members = data.getJSONObject("Members");
        switch (f) {
            case "GetIntegralCodeInfo": {
                JSONObject code = code(p.get("code"));
                return code == null ? BackendServer.error("400", "积分码不存在")
                        : "1".equals(code.getString("Used")) ? BackendServer.error("400", "积分码已使用") : BackendServer.ok(code);
            }
            case "CustomerCodeIntegral": {
                JSONObject c = find(members.getJSONArray("Customers"), "LoginName", p.get("loginName"));
                JSONObject code = code(p.get("integralCode"));
                if (c == null) {
                    return BackendServer.error("400", "会员不存在");
                }
                if (code == null) {
                    return BackendServer.error("400", "积分码不存在");
                }
                if ("1".equals(code.getString("Used"))) {
                    return BackendServer.error("400", "积分码已使用");
                }
                int points = code.getIntValue("Integral");
                code.put("Used", "1");
                c.put("RemainIntegral", String.valueOf(c.getIntValue("RemainIntegral") + points));
                c.put("TotalIntegral", String.valueOf(c.getIntValue("TotalIntegral") + points));
                JSONArray records = data.getJSONObject("Integral").getJSONArray("Records");
                JSONObject r = new JSONObject(true);
                r.put("IntegralRecordID", "IR" + (1000 + records.size()));
                r.put("TargetType", 1);
                r.put("TargetID", c.getString("CustomerID"));
                r.put("CustomerLoginName", c.getString("LoginName"));
                r.put("CustomerPhone", c.getString("Phone"));
                r.put("CustomerName", c.getString("CustomerName"));
                r.put("OrgName", c.getString("OrgName"));
                r.put("ProductName", code.getString("ProductName"));
                r.put("IntegralCode", code.getString("Code"));
                r.put("CustomerIntegral", points);
                r.put("ChangeValue", points);
                r.put("Cause", 7);
                r.put("CauseName", "扫码积分");
                r.put("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                records.add(0, r);
                JSONObject d = new JSONObject(true);
                d.put("ErrorCodes", new JSONArray());
                d.put("integralThisTime", String.valueOf(points));
                d.put("totalIntegral", c.getString("TotalIntegral"));
                d.put("remainIntegral", c.getString("RemainIntegral"));
                return BackendServer.ok(d);
            }
            case "GetTargetIntegralList":
            case "GetTargetExchangeList": {
                JSONArray rows = new JSONArray();
                for (Object o : data.getJSONObject("Integral").getJSONArray(f.contains("Exchange") ? "Exchanges" : "Records")) {
                    JSONObject r = (JSONObject) o;
                    if (r.getString("TargetType").equals(p.get("targetType")) && r.getString("TargetID").equals(p.get("id"))
                            && (!p.containsKey("auditStatus") || p.get("auditStatus").equals(r.getString("AuditStatus")))
                            && (!p.containsKey("orderStatus") || p.get("orderStatus").equals(r.getString("OrderStatus")))) {
                        rows.add(r);
                    }
                }
                int size = Integer.parseInt(p.containsKey("pageSize") ? p.get("pageSize") : "20");
                int num = Integer.parseInt(p.containsKey("pageNum") ? p.get("pageNum") : "1");
                JSONObject d = new JSONObject(true);
                d.put("Total", rows.size());
                d.put("Rows", new JSONArray(rows.subList(Math.min(rows.size(), (num - 1) * size), Math.min(rows.size(), num * size))));
                return BackendServer.ok(d);
            }
            default: {
                // CustomerIntegralClear (customerID), OrgIntegralClear (id)
                boolean vip = "CustomerIntegralClear".equals(f);
                JSONObject t = vip ? find(members.getJSONArray("Customers"), "CustomerID", p.get("customerID"))
                        : find(members.getJSONArray("Orgs"), "OrgID", p.get("id"));
                if (t == null) {
                    return BackendServer.error("400", vip ? "会员不存在" : "机构不存在");
                }
                t.put("RemainIntegral", "0");
                return BackendServer.ok(null);
            }
        }
    }

    private JSONObject code(String code) {
        JSONObject c = find(data.getJSONArray("Codes"), "Code", code);
        return c != null && "1".equals(c.getString("HasIntegral")) ? c : null;
    }

    private static JSONObject find(JSONArray rows, String key, String value) {
        for (Object o : rows) {
            if (value != null && value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
