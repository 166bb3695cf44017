// Part of the backend stand-in (see BackendServer): the platform's codes (anti-fake, logistics and integral codes with
// their product and batch, data key "Codes"), the code query (CodeAuthenticate), the anti-fake query that counts each
// code's queries (AntiFakeQuery), the logistics-code check (LogisticsQuery), and the WAP pages the scan result opens,
// each built from the data for its code.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class Codes implements BackendServer.Part {

    private static final String[] CODE_FIELDS = {"AntifakeCode", "LogisticsCode", "HasAntifake", "HasLogistics",
            "HasIntegral", "Type", "TraceType", "IsMaShangTu", "ProductBatchID", "ProductBatchCode", "ProductName",
            "BatchID", "CorpID", "ProductID", "UserCorpName", "BrandName", "ProductImage"};

    private final JSONObject data;

    Codes(JSONObject data) {
        this.data = data;
        if (!data.containsKey("AntiFakeQueries")) {
            data.put("AntiFakeQueries", new JSONArray());
        }
    }

    /** The code with this value: the scanned code, its logistics code or its anti-fake code. */
    JSONObject find(String value) {
        for (Object o : data.getJSONArray("Codes")) {
            JSONObject code = (JSONObject) o;
            if (value != null && (value.equals(code.getString("Code")) || value.equals(code.getString("LogisticsCode"))
                    || value.equals(code.getString("AntifakeCode")))) {
                return code;
            }
        }
        return null;
    }

    @Override
    public JSONObject answer(String function, Map<String, String> p, JSONObject user) {
        switch (function) {
            case "CodeAuthenticate":
            case "AntiFakeQuery":
            case "LogisticsQuery":
                break;
            default:
                return null;
        }
        if (user == null) {
            return BackendServer.error("500", "认证已过期，请重新登录");
        }
        JSONObject code = find(p.get("AntiFakeQuery".equals(function) ? "AntiFakeCode" : "Code"));
        if (code == null) {
            return BackendServer.error("500", "该码不是本系统的码");
        }
        if ("CodeAuthenticate".equals(function)) {
            JSONObject d = new JSONObject(true);
            for (String field : CODE_FIELDS) {
                d.put(field, code.containsKey(field) ? code.get(field) : "");
            }
            return BackendServer.ok(d);
        }
        if ("LogisticsQuery".equals(function)) {
            return "1".equals(code.getString("HasLogistics")) ? BackendServer.ok("") : BackendServer.error("500", "该码不是有效的物流码");
        }
        return antiFakeQuery(code, user);
    }

    // each query is recorded; the first one tells the code is genuine, later ones how often and since when it was queried
    private JSONObject antiFakeQuery(JSONObject code, JSONObject user) {
        if (!"1".equals(code.getString("HasAntifake"))) {
            return BackendServer.error("500", "该码没有防伪信息");
        }
        JSONArray queries = data.getJSONArray("AntiFakeQueries");
        JSONObject first = null;
        int count = 1;
        for (Object o : queries) {
            JSONObject q = (JSONObject) o;
            if (q.getString("Code").equals(code.getString("Code"))) {
                first = first == null ? q : first;
                count++;
            }
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JSONObject d = new JSONObject(true);
        d.put("ResultID", String.valueOf(queries.size() + 1));
        d.put("Code", code.getString("Code"));
        d.put("ResultType", first == null ? "1" : "2");
        d.put("Result", first == null ? "您查询的是正品，这是第1次查询"
                : "此码已被查询" + count + "次，首次查询时间" + first.getString("FirstQueryTime") + "，谨防假冒");
        d.put("FirstQueryTime", first == null ? now : first.getString("FirstQueryTime"));
        d.put("FirstQueryMobile", user.getString("LoginName"));
        d.put("QueryCount", count);
        d.put("CorpID", code.getString("CorpID"));
        d.put("BatchID", code.getString("BatchID"));
        d.put("ProductImage", code.getString("ProductImage"));
        queries.add(d);
        return BackendServer.ok(d);
    }

    @Override
    public String page(String path, Map<String, String> p) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        JSONObject code;
        switch (name) {
            case "AntiFakeQueryResult.aspx":
                for (Object o : data.getJSONArray("AntiFakeQueries")) {
                    JSONObject q = (JSONObject) o;
                    if (q.getString("ResultID").equals(p.get("ID"))) {
                        code = find(q.getString("Code"));
                        return html("防伪查询结果", "码：" + q.getString("Code"), "产品：" + code.getString("ProductName"),
                                q.getString("Result"));
                    }
                }
                return html("防伪查询结果", "没有这次查询的记录");
            case "TraceQueryResult.aspx":
                code = find(p.get("code"));
                if (code == null) {
                    return html("溯源查询结果", "该码不是本系统的码");
                }
                return html("溯源查询结果", "码：" + p.get("code"), "产品：" + code.getString("ProductName"),
                        "批次：" + code.getString("ProductBatchCode"), "生产企业：" + code.getString("UserCorpName"));
            case "IntegralQuery.html":
                return html("积分查询", "企业：" + corpName(p.get("CorpID")), "请输入会员手机号查询积分");
            case "IntegralRecharge.html":
                code = find(p.get("Code"));
                if (code == null || !"1".equals(code.getString("HasIntegral"))) {
                    return html("积分充值", "该码没有积分");
                }
                return html("积分充值", "码：" + p.get("Code"), "积分：" + code.getIntValue("Integral"), "请输入会员手机号充值");
            case "appLogin.html":
                return appLogin(p);
            default:
                return null;
        }
    }

    // the WAP login the app hands its user's name and password to, then the page named by CallBack
    private String appLogin(Map<String, String> p) {
        JSONObject user = null;
        for (Object o : data.getJSONArray("Users")) {
            JSONObject u = (JSONObject) o;
            if (u.getString("LoginName").equals(p.get("LoginName")) && u.getString("Password").equals(p.get("Password"))) {
                user = u;
            }
        }
        if (user == null) {
            return html("登录", "用户名或密码错误，请登录后查看");
        }
        if ("SiteExchange.html".equals(p.get("CallBack"))) {
            return html("现场兑换", user.getString("OrgName") + "：" + user.getString("UserName"), "请扫描会员码兑换礼品");
        }
        JSONObject code = find(p.get("data"));
        if (code == null) {
            return html("物流查询", "该码不是本系统的码");
        }
        return html("物流查询", "物流码：" + code.getString("LogisticsCode"), "产品：" + code.getString("ProductName"),
                "批次：" + code.getString("ProductBatchCode"));
    }

    private String corpName(String corpId) {
        for (Object o : data.getJSONArray("Users")) {
            JSONObject u = (JSONObject) o;
            if (u.getString("CorpID").equals(corpId)) {
                return u.getString("OrgName");
            }
        }
        return "";
    }

    private static String html(String title, String... lines) {
        StringBuilder body = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>");
        for (String line : lines) {
            body.append("<p>").append(line).append("</p>");
        }
        return body.append("</body></html>").toString();
    }
}
