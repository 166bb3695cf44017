// Part of the backend stand-in (see BackendServer): the older version's business screens (mall orders, customers,
// guides, stores, delivery, SV query records, farming records, exercise and income). It is asked first and answers
// the older calls from the same data the main version's parts use: where an older call is a main-version function
// in another shape (GuideEdit without ID adds a guide, changeGuideStatus, SetOrg without a login name,
// BatchStockDetailQuery without paging), it asks the other parts and reshapes their reply. Its own functions:
// OrgChangeStatus, EditCustomerInfo, getCustomerIntegralList, GetGuideIntegralList (guides' integral records, the
// stores' with orgType), GetLogisticsCodeInfo, FarmingAddOrEdit and TestingRecordAddOrEdit (records in the "Farming"
// list that the farm pages show; Result 1 is success there). Pages: the mall's order list, detail, delivery and store
// dispatch (orders under "Mall", customers from "Members"), the customer, exercise and income pages; other paths are
// the other parts' pages.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class OlderBusiness implements BackendServer.Part {

    private static final String[] STATES = {"异常状态", "待付款", "待发货", "已发货", "已收货", "已完成"};

    private final JSONObject data;
    private final List<BackendServer.Part> parts;

    OlderBusiness(JSONObject data, List<BackendServer.Part> parts) {
        this.data = data;
        this.parts = parts;
        if (!data.containsKey("Farming")) {
            data.put("Farming", new JSONArray());
        }
        for (Object o : data.getJSONObject("Mall").getJSONArray("Orders")) {
            JSONObject order = (JSONObject) o;
            order.put("CreateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                    new java.util.Date(System.currentTimeMillis() - order.getIntValue("DaysAgo") * 86400000L)));
        }
    }

    @Override
    public JSONObject answer(String f, Map<String, String> p, JSONObject user) {
        switch (f) {
            case "GuideEdit":
                return BackendServer.isEmpty(p.get("ID")) ? others("GuideAdd", p, user) : null;
            case "changeGuideStatus":
                return others("GuideChangeStatus", p, user);
            case "SetOrg": {
                JSONObject org = find(members("Orgs"), "OrgID", p.get("id"));
                if (p.containsKey("LoginName") || org == null) {
                    return null;
                }
                Map<String, String> q = copy(p);
                q.put("LoginName", org.containsKey("LoginName") ? org.getString("LoginName") : org.getString("OrgCode"));
                return others(f, q, user);
            }
            case "BatchStockDetailQuery":
                return p.containsKey("PageNumber") ? null : ledger(p, user);
            case "OrgChangeStatus":
            case "EditCustomerInfo":
            case "getCustomerIntegralList":
            case "GetGuideIntegralList":
            case "GetLogisticsCodeInfo":
                break;
            case "FarmingAddOrEdit":
            case "TestingRecordAddOrEdit":
                return user == null ? agri(-2, "认证已过期，请重新登录") : farming(f, p, user);
            default:
                return null;
        }
        if (user == null) {
            return BackendServer.error("500", "认证已过期，请重新登录");
        }
        switch (f) {
            case "OrgChangeStatus":
            case "EditCustomerInfo": {
                boolean org = "OrgChangeStatus".equals(f);
                JSONObject row = find(members(org ? "Orgs" : "Customers"), org ? "OrgID" : "CustomerID", p.get("id"));
                if (row == null) {
                    return BackendServer.error("-1", "参数错误");
                }
                if (org) {
                    if (!"0".equals(p.get("status")) && !"1".equals(p.get("status"))) {
                        return BackendServer.error("-1", "参数错误");
                    }
                    row.put("Status", Integer.parseInt(p.get("status")));
                    return BackendServer.ok("");
                }
                String phone = p.get("loginName");
                JSONObject other = find(members("Customers"), "LoginName", phone);
                if (phone == null || !phone.matches("1[34578][0-9]{9}") || (other != null && other != row)) {
                    return BackendServer.error("400", other != null ? "该手机号已注册会员" : "请输入正确的手机号");
                }
                row.put("LoginName", phone);
                row.put("Phone", phone);
                for (String key : new String[]{"Province", "City", "District", "RegionCode", "Email", "Birthday", "Note"}) {
                    row.put(key, p.containsKey(key) ? p.get(key) : "");
                }
                return BackendServer.ok("");
            }
            case "getCustomerIntegralList":
            case "GetGuideIntegralList": {
                String type = "getCustomerIntegralList".equals(f) ? "1" : p.containsKey("orgType") ? "2" : "3";
                JSONArray rows = new JSONArray();
                for (Object o : data.getJSONObject("Integral").getJSONArray("Records")) {
                    JSONObject r = (JSONObject) o;
                    if (type.equals(r.getString("TargetType")) && matches(r, p.get("keyWord"))) {
                        JSONObject row = new JSONObject(true);
                        row.putAll(r);
                        JSONObject guide = find(members("Guides"), "UserID", r.getString("TargetID"));
                        row.put("CustomerOrgName", r.getString("OrgName"));
                        row.put("SourceName", r.containsKey("SourceName") ? r.getString("SourceName") : r.getString("CauseName"));
                        row.put("GuideName", guide == null ? "" : guide.getString("UserName"));
                        row.put("GuideLoginName", guide == null ? "" : guide.getString("LoginName"));
                        row.put("GuideOrgName", r.getString("OrgName"));
                        rows.add(row);
                    }
                }
                return page(rows, p, "Rows");
            }
            default: {
                // GetLogisticsCodeInfo
                JSONObject code = code(p.get("code"));
                return code == null ? BackendServer.error("601", "该码不是本系统的码") : BackendServer.ok(code);
            }
        }
    }

    // the main version's ledger of a code (DetailList) as the older screens read it (ItemList)
    private JSONObject ledger(Map<String, String> p, JSONObject user) {
        JSONObject reply = others("BatchStockDetailQuery", p, user);
        JSONObject d = reply.getJSONObject("Data");
        if (!"200".equals(reply.getString("Result"))) {
            return reply;
        }
        JSONArray items = new JSONArray();
        for (Object o : d.getJSONArray("DetailList")) {
            JSONObject item = new JSONObject(true);
            item.putAll((JSONObject) o);
            item.put("Code", p.get("code"));
            item.put("ProductName", d.getString("ProductName"));
            item.put("ProductCode", d.getString("ProductCode"));
            item.put("UnitName", d.getString("UnitName"));
            item.put("Layer3Number", d.getString("Layer3Number"));
            items.add(item);
        }
        JSONObject out = new JSONObject(true);
        out.put("ItemList", items);
        return BackendServer.ok(out);
    }

    // a farming or testing record of the older farm pages, kept with the farming records of the main version's pages
    private JSONObject farming(String f, Map<String, String> p, JSONObject user) {
        boolean test = "TestingRecordAddOrEdit".equals(f);
        if (BackendServer.isEmpty(p.get("ProductID")) || (!test && BackendServer.isEmpty(p.get("PlotsID")))) {
            return agri(-1, test ? "请选择产品" : "请选择地块和产品");
        }
        JSONArray records = data.getJSONArray("Farming");
        String idKey = test ? "TestingRecordID" : "FarmingRecordID";
        JSONObject r = find(records, idKey, p.get(idKey));
        if (r == null) {
            r = new JSONObject(true);
            r.put(idKey, (test ? "T" : "F") + (1000 + records.size()));
            r.put("CreateTime", BackendServer.now());
            r.put("CreateBy", user.getString("UserName"));
            if (test) {
                r.put("OperateType", user.getString("CorpID").equals(p.get("CheckedCorpID")) ? "企业自检" : "第三方检测");
            }
            records.add(r);
        }
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equalsIgnoreCase("Token") && !e.getKey().equalsIgnoreCase("function") && !e.getKey().equals(idKey)) {
                r.put(e.getKey(), e.getValue());
            }
        }
        JSONObject result = agri(1, "");
        JSONObject d = new JSONObject(true);
        d.put(idKey, r.getString(idKey));
        d.put("Rows", new JSONArray());
        result.put("Data", d);
        return result;
    }

    @Override
    public String page(String path, Map<String, String> p) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        JSONObject user = BackendServer.user(data, p.get("token"));
        JSONObject order = find(data.getJSONObject("Mall").getJSONArray("Orders"), "OrderID", p.get("id"));
        StringBuilder b = new StringBuilder();
        switch (name) {
            case "orderlist.aspx":
            case "OrderDetail.aspx":
            case "OrderStoreStock.aspx":
            case "Delivery.aspx":
            case "OrderStore.aspx":
            case "All_customers.aspx":
            case "customers_information.aspx":
            case "integral_information.aspx":
            case "Activ.aspx":
            case "my_income.aspx":
                if (user == null) {
                    return html("提示", "认证已过期，请重新登录");
                }
                break;
            default:
                return null;
        }
        if (name.endsWith("information.aspx")) {
            JSONObject c = find(members("Customers"), "CustomerID", p.get("ID"));
            return c == null ? html("客户信息", "客户不存在") : html("客户信息", c.getString("CustomerName"), c.getString("Phone"),
                    "可用积分：" + c.getString("RemainIntegral"), "累计积分：" + c.getString("TotalIntegral"));
        }
        if ("Activ.aspx".equals(name)) {
            return html("活动积分", link("{\"go\":\"selectDate\",\"objID\":\"StartTime\"}", "开始时间")
                    + link("{\"go\":\"selectDate\",\"objID\":\"EndTime\"}", "结束时间"),
                    "积分记录：" + data.getJSONObject("Integral").getJSONArray("Records").size() + "条");
        }
        if (order == null && !name.equals("orderlist.aspx") && !name.equals("All_customers.aspx") && !name.equals("my_income.aspx")) {
            return html("订单", "订单不存在");
        }
        switch (name) {
            case "orderlist.aspx":
            case "All_customers.aspx":
            case "my_income.aspx": {
                // the corporation's orders (of a state; of a customer; sent in a date range), newest first
                double total = 0;
                java.util.Set<String> customers = new java.util.LinkedHashSet<>();
                for (Object o : data.getJSONObject("Mall").getJSONArray("Orders")) {
                    JSONObject r = (JSONObject) o;
                    String day = r.getString("CreateTime").substring(0, 10);
                    boolean inRange = p.get("st") == null || (day.compareTo(p.get("st")) >= 0 && day.compareTo(p.get("end")) <= 0);
                    if (!r.getString("CorpID").equals(user.getString("CorpID")) || !inRange
                            || (p.get("state") != null && !r.getString("State").equals(p.get("state")))
                            || (name.equals("orderlist.aspx") && p.get("ID") != null && !p.get("ID").equals("0") && !r.getString("CustomerID").equals(p.get("ID")))
                            || (name.equals("my_income.aspx") && r.getIntValue("State") < 3)) {
                        continue;
                    }
                    JSONObject c = find(members("Customers"), "CustomerID", r.getString("CustomerID"));
                    if (name.equals("All_customers.aspx")) {
                        if (c != null && customers.add(c.getString("CustomerID"))) {
                            b.insert(0, link("{\"go\":\"customer\",\"id\":\"" + c.getString("CustomerID") + "\"}", c.getString("CustomerName") + " " + c.getString("Phone")));
                        }
                        continue;
                    }
                    total += r.getDoubleValue("Amount");
                    String go = "2".equals(r.getString("State")) && name.equals("orderlist.aspx") ? "Delivery" : "OrderDetail";
                    b.insert(0, link("{\"go\":\"" + go + "\",\"ID\":\"" + r.getString("OrderID") + "\",\"id\":\"" + r.getString("OrderID") + "\"}",
                            r.getString("OrderCode") + " " + r.getString("ProductName") + " ¥" + r.getString("Amount") + " "
                                    + STATES[r.getIntValue("State")] + (c == null ? "" : " " + c.getString("CustomerName"))));
                }
                String hidden = name.equals("orderlist.aspx") ? "" : hidden("hidtitle", name.equals("my_income.aspx") ? String.format("%.2f", total) : String.valueOf(customers.size()));
                return html(name.equals("orderlist.aspx") ? "订单列表" : name.equals("my_income.aspx") ? "我的收入" : "全部客户", hidden + b);
            }
            case "OrderStore.aspx": {
                // the stores an order can be passed to
                for (Object o : members("Orgs")) {
                    JSONObject org = (JSONObject) o;
                    if ("4".equals(org.getString("OrgType")) || "10".equals(org.getString("OrgType"))) {
                        b.append(link("{\"go\":\"OrderStoreStock\",\"ID\":\"" + order.getString("OrderID") + "\",\"id\":\""
                                + order.getString("OrderID") + "\",\"orgid\":\"" + org.getString("OrgID") + "\"}", org.getString("OrgName")));
                    }
                }
                return html("门店派单", b.toString());
            }
            case "OrderStoreStock.aspx":
                if (find(members("Orgs"), "OrgID", p.get("orgid")) == null) {
                    return html("门店派单", "门店不存在");
                }
                order.put("StoreID", p.get("orgid"));
                return detail(order);
            case "Delivery.aspx":
                // the delivery form; sending it with a logistics code marks the order as sent
                if (p.get("LogisticsCode") != null && "2".equals(order.getString("State"))) {
                    if (code(p.get("LogisticsCode")) == null) {
                        return html("订单发货", "物流码不存在：" + p.get("LogisticsCode"));
                    }
                    order.put("State", "3");
                    order.put("LogisticsCode", p.get("LogisticsCode"));
                    order.put("SendTime", BackendServer.now());
                    return html("订单发货", "发货成功", link("{\"go\":\"orderlist\"}", "返回订单列表"));
                }
                return html("订单发货", order.getString("OrderCode") + " " + order.getString("ProductName") + " " + STATES[order.getIntValue("State")],
                        "<form action=\"Delivery.aspx\"><input type=\"hidden\" name=\"id\" value=\"" + order.getString("OrderID")
                                + "\"><input type=\"hidden\" name=\"token\" value=\"" + p.get("token") + "\"><input id=\"LogisticsCode\" name=\"LogisticsCode\">"
                                + link("{\"go\":\"scan\",\"objID\":\"LogisticsCode\"}", "扫码") + "<input type=\"submit\" value=\"发货\"></form>");
            default:
                return detail(order);
        }
    }

    private String detail(JSONObject order) {
        JSONObject c = find(members("Customers"), "CustomerID", order.getString("CustomerID"));
        JSONObject store = find(members("Orgs"), "OrgID", order.getString("StoreID"));
        return html("订单详情", hidden("hidtitle", order.getString("State")) + hidden("isStore", store == null ? "0" : "1"),
                order.getString("OrderCode") + " " + STATES[order.getIntValue("State")], order.getString("ProductName") + " ¥" + order.getString("Amount"),
                c == null ? "" : c.getString("CustomerName") + " " + c.getString("Phone"), store == null ? "" : "派单门店：" + store.getString("OrgName"),
                order.containsKey("LogisticsCode") ? "物流码：" + order.getString("LogisticsCode") : "");
    }

    // the reply of the other parts to a function
    private JSONObject others(String f, Map<String, String> p, JSONObject user) {
        for (BackendServer.Part part : parts) {
            JSONObject reply = part == this ? null : part.answer(f, p, user);
            if (reply != null) {
                return reply;
            }
        }
        return BackendServer.error("400", "不支持的接口: " + f);
    }

    private JSONObject code(String value) {
        for (Object o : data.getJSONArray("Codes")) {
            JSONObject c = (JSONObject) o;
            if (value != null && (value.equals(c.getString("Code")) || value.equals(c.getString("LogisticsCode")))) {
                return c;
            }
        }
        return null;
    }

    private JSONArray members(String key) {
        return data.getJSONObject("Members").getJSONArray(key);
    }

    private static JSONObject page(JSONArray rows, Map<String, String> p, String key) {
        int size = BackendServer.parseInt(p.get("pageSize"), 20);
        int num = BackendServer.parseInt(p.get("pageNum"), 1);
        JSONObject d = new JSONObject(true);
        d.put("Total", rows.size());
        d.put(key, new JSONArray(rows.subList(Math.min(rows.size(), (num - 1) * size), Math.min(rows.size(), num * size))));
        return BackendServer.ok(d);
    }

    private static boolean matches(JSONObject r, String keyWord) {
        return BackendServer.isEmpty(keyWord) || r.toJSONString().contains(keyWord);
    }

    private static JSONObject find(JSONArray rows, String key, String value) {
        for (Object o : rows) {
            if (value != null && value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static Map<String, String> copy(Map<String, String> p) {
        Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        q.putAll(p);
        return q;
    }

    private static JSONObject agri(int result, String error) {
        JSONObject r = new JSONObject(true);
        r.put("Result", result);
        r.put("Error", error);
        return r;
    }

    private static String link(String json, String text) {
        return "<a href='supercode://" + json + "'>" + text + "</a>";
    }

    private static String hidden(String id, String value) {
        return "<input type=\"hidden\" id=\"" + id + "\" value=\"" + value + "\">";
    }

    private static String html(String title, String... lines) {
        StringBuilder body = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>");
        for (String line : lines) {
            body.append("<p>").append(line).append("</p>");
        }
        return body.append("</body></html>").toString();
    }
}
