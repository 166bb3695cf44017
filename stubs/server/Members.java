// Part of the backend stand-in (see BackendServer): members and marketing. The corporation's org tree (head office,
// branches, dealers, stores with their type, region and address), its members (VIPs), shopping guides, the roles a
// guide can have, jurisdictions and the stores' shipping/receiving addresses, kept under "Members" in
// backend-data.json; what the app adds or changes is stored there. GuideAdd, GuideEdit, GetOrgGuideNumberList,
// OrgAdd, EditOrgAddress and GetJurisdictions are names inferred from the app's requests and power codes.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

class Members implements BackendServer.Part {

    private final JSONObject m;

    Members(JSONObject data) {
        m = data.getJSONObject("Members");
    }

    @Override
    public JSONObject answer(String f, Map<String, String> p, JSONObject user) {
        List<String> mine = Arrays.asList("GetCustomerList", "GetCustomerInfo", "CustomerRegister", "CustomerChangeStatus",
                "ResetCustomerPassword", "GetOrgCustomerNumberList", "GetOrgNumberList", "GetGuideList", "GetGuideInfo",
                "GuideAdd", "GuideEdit", "GuideChangeStatus", "GuideIntegralClear", "GetOrgGuideNumberList", "GetOrgCustomerGuideNumber",
                "GetCorpRoleList", "GetOrgInfo", "OrgAdd", "SetOrg", "GetOrgAddressList", "EditOrgAddress",
                "DelOrgAddress", "GetJurisdictions");
        // GetOrgList in the list screens' shape (with orderType); the offline sync's shape is the Tables' one
        if (!mine.contains(f) && !("GetOrgList".equals(f) && p.containsKey("orderType"))) {
            return null;
        }
        if (user == null) {
            return BackendServer.error("500", "认证已过期，请重新登录");
        }
        String id = p.get("id");
        switch (f) {
            case "GetOrgList": {
                // newest first
                List<Object> found = orgs(or(p.get("orgID"), user.getString("OrgID")), p.get("orgType"), p.get("keyWord"));
                java.util.Collections.reverse(found);
                return list(found, p);
            }
            case "GetOrgInfo": {
                JSONObject org = find("Orgs", "OrgID", id);
                if (org == null) {
                    return BackendServer.error("400", "机构不存在");
                }
                JSONObject d = new JSONObject(true);
                d.putAll(org);
                JSONObject parent = find("Orgs", "OrgID", org.getString("ParentID"));
                d.put("ParentOrgName", parent == null ? "" : parent.getString("OrgName"));
                return BackendServer.ok(d);
            }
            case "OrgAdd":
            case "SetOrg": {
                JSONObject org = "SetOrg".equals(f) ? find("Orgs", "OrgID", id) : new JSONObject(true);
                String login = p.get("LoginName");
                if (org == null) {
                    return BackendServer.error("400", "机构不存在");
                }
                if (empty(p.get("OrgName")) || empty(p.get("OrgCode")) || empty(p.get("ParentID")) || empty(login)) {
                    return BackendServer.error("400", "机构名称、代码、所属机构和登录账号不能为空");
                }
                for (Object o : m.getJSONArray("Orgs")) {
                    JSONObject other = (JSONObject) o;
                    if (other != org && (login.equals(other.getString("LoginName")) || p.get("OrgCode").equals(other.getString("OrgCode")))) {
                        return BackendServer.error("400", "机构代码或登录账号已存在");
                    }
                }
                if (org.isEmpty()) {
                    org.put("OrgID", "O" + (1000 + m.getJSONArray("Orgs").size()));
                    org.put("OrgType", or(p.get("OrgType"), "4"));
                    org.put("Status", 1);
                    org.put("CreateTime", now());
                    m.getJSONArray("Orgs").add(org);
                }
                for (String key : new String[]{"OrgName", "OrgCode", "ParentID", "Province", "City", "District", "RegionCode",
                        "LoginName", "Jurisdictions", "Manager", "ManagerPhone", "Address", "Phone", "Note",
                        "ExpiryStartDate", "ExpiryEndDate"}) {
                    if (p.containsKey(key)) {
                        org.put(key, p.get(key));
                    }
                }
                if (!empty(p.get("Imgs"))) {
                    org.put("Imgs", new JSONArray(Arrays.asList((Object[]) p.get("Imgs").split(","))));
                }
                if (!empty(p.get("Rows"))) {
                    addAddresses(org.getString("OrgID"), p.get("Rows"));
                }
                JSONObject d = new JSONObject(true);
                d.put("OrgID", org.getString("OrgID"));
                return BackendServer.ok(d);
            }
            case "GetOrgCustomerNumberList":
            case "GetOrgNumberList":
            case "GetOrgGuideNumberList": {
                // child orgs of a parent, or (guide's org picker) the orgs of a type under the user's org
                String parent = or(p.get("parentOrgID"), p.get("parentID"));
                JSONArray rows = new JSONArray();
                List<Object> orgs = empty(parent) ? orgs(or(p.get("orgId"), user.getString("OrgID")), p.get("orgType"), p.get("keyWord"))
                        : children(parent, p.get("keyWord"));
                for (Object o : orgs) {
                    JSONObject org = (JSONObject) o;
                    JSONObject row = new JSONObject(true);
                    for (String key : new String[]{"OrgID", "OrgName", "OrgCode", "OrgType", "Province", "City", "District"}) {
                        row.put(key, org.get(key));
                    }
                    row.put("CustomerNumber", count("Customers", org, null));
                    row.put("OrgNumber", orgs(org.getString("OrgID"), or(p.get("statisticOrgType"), "4,10"), null).size());
                    row.put("TotalGuide", count("Guides", org, null));
                    rows.add(row);
                }
                return list(rows, p);
            }
            case "GetOrgCustomerGuideNumber": {
                // the header counters of the integral tabs: members, guides and orgs of the types below an org
                JSONObject org = find("Orgs", "OrgID", or(p.get("OrgID"), user.getString("OrgID")));
                if (org == null) {
                    return BackendServer.error("400", "机构不存在");
                }
                JSONObject d = new JSONObject(true);
                d.put("TotalCustomer", count("Customers", org, null));
                d.put("TotalGuide", count("Guides", org, null));
                d.put("TotalOrg", orgs(org.getString("OrgID"), or(p.get("OrgType"), "4,10"), null).size());
                return BackendServer.ok(d);
            }
            case "GetCustomerList":
                return list(people("Customers", or(p.get("orgID"), user.getString("OrgID")), p.get("keyWord")), p);
            case "GetGuideList":
                return list(people("Guides", or(p.get("orgID"), user.getString("OrgID")), p.get("keyWord")), p);
            case "GetCustomerInfo":
            case "GetGuideInfo": {
                JSONObject person = f.equals("GetCustomerInfo") ? find("Customers", "CustomerID", id) : find("Guides", "UserID", id);
                if (person == null) {
                    return BackendServer.error("400", "不存在");
                }
                JSONObject d = new JSONObject(true);
                d.putAll(person);
                JSONObject org = find("Orgs", "OrgID", person.getString("OrgID"));
                d.put("OrgCode", org == null ? "" : org.getString("OrgCode"));
                return BackendServer.ok(d);
            }
            case "CustomerRegister": {
                String phone = p.get("loginName");
                JSONObject org = find("Orgs", "OrgID", or(p.get("orgId"), user.getString("OrgID")));
                if (empty(phone) || !phone.matches("1[34578][0-9]{9}")) {
                    return BackendServer.error("400", "请输入正确的手机号");
                }
                if (find("Customers", "LoginName", phone) != null) {
                    return BackendServer.error("400", "该手机号已注册会员");
                }
                JSONObject c = person(org);
                c.put("CustomerID", "C" + (1000 + m.getJSONArray("Customers").size()));
                c.put("LoginName", phone);
                c.put("Phone", phone);
                for (String key : new String[]{"CustomerName", "Province", "City", "District", "Birthday", "Email", "Note"}) {
                    c.put(key, or(p.get(key), ""));
                }
                c.put("SourceName", "APP注册");
                c.put("Password", String.valueOf(100000 + Math.abs(phone.hashCode()) % 900000));
                m.getJSONArray("Customers").add(c);
                JSONObject d = new JSONObject(true);
                d.put("CustomerID", c.getString("CustomerID"));
                d.put("Password", c.getString("Password"));
                return BackendServer.ok(d);
            }
            case "GuideAdd":
            case "GuideEdit": {
                JSONObject g = "GuideEdit".equals(f) ? find("Guides", "UserID", p.get("ID")) : null;
                String login = p.get("loginName");
                if ("GuideEdit".equals(f) && g == null) {
                    return BackendServer.error("400", "导购不存在");
                }
                if (g == null && (empty(login) || empty(p.get("userName")) || empty(p.get("orgID")))) {
                    return BackendServer.error("400", "登录名、姓名和所属机构不能为空");
                }
                if (!empty(p.get("mobile")) && !p.get("mobile").matches("1[34578][0-9]{9}")) {
                    return BackendServer.error("400", "请输入正确的手机号");
                }
                for (Object o : m.getJSONArray("Guides")) {
                    JSONObject other = (JSONObject) o;
                    if (other != g && (other.getString("LoginName").equals(login)
                            || (!empty(p.get("mobile")) && p.get("mobile").equals(other.getString("Mobile"))))) {
                        return BackendServer.error("400", "登录名或手机号已存在");
                    }
                }
                if (g == null) {
                    g = person(find("Orgs", "OrgID", p.get("orgID")));
                    g.put("UserID", "G" + (1000 + m.getJSONArray("Guides").size()));
                    g.put("LoginName", login);
                    java.util.StringJoiner roles = new java.util.StringJoiner(",");
                    for (String roleId : or(p.get("roleid"), "").split(",")) {
                        JSONObject role = find("Roles", "RoleID", roleId);
                        if (role != null) {
                            roles.add(role.getString("RoleName"));
                        }
                    }
                    g.put("UserRole", roles.toString());
                    m.getJSONArray("Guides").add(g);
                }
                for (String key : new String[]{"UserName", "Mobile", "Phone", "Note", "Province", "City", "District", "ExpiryDate", "Address"}) {
                    if (p.containsKey(key)) {
                        g.put(key, p.get(key));
                    }
                }
                JSONObject d = new JSONObject(true);
                d.put("id", g.getString("UserID"));
                return BackendServer.ok(d);
            }
            case "CustomerChangeStatus":
            case "GuideChangeStatus": {
                JSONObject person = f.startsWith("Customer") ? find("Customers", "CustomerID", id) : find("Guides", "UserID", id);
                if (person == null || !("0".equals(p.get("status")) || "1".equals(p.get("status")))) {
                    return BackendServer.error("400", "参数错误");
                }
                person.put("Status", Integer.parseInt(p.get("status")));
                return BackendServer.ok("");
            }
            case "ResetCustomerPassword": {
                JSONObject c = find("Customers", "CustomerID", p.get("customerID"));
                if (c == null) {
                    return BackendServer.error("400", "会员不存在");
                }
                c.put("Password", String.valueOf(100000 + (int) (System.nanoTime() % 900000)));
                return BackendServer.ok("");
            }
            case "GuideIntegralClear": {
                JSONObject g = find("Guides", "UserID", id);
                if (g == null) {
                    return BackendServer.error("400", "导购不存在");
                }
                g.put("RemainIntegral", "0");
                return BackendServer.ok("");
            }
            case "GetCorpRoleList":
                return list(m.getJSONArray("Roles"), p);
            case "GetJurisdictions": {
                JSONArray rows = new JSONArray();
                for (Object o : m.getJSONArray("Jurisdictions")) {
                    if (under((JSONObject) o, p.get("OrgID"))) {
                        rows.add(o);
                    }
                }
                return list(rows, p);
            }
            case "GetOrgAddressList": {
                JSONArray rows = new JSONArray();
                for (Object o : m.getJSONArray("Addresses")) {
                    JSONObject a = (JSONObject) o;
                    if (a.getString("OrgID").equals(p.get("OrgID")) && a.getString("Type").equals(p.get("Type"))) {
                        rows.add(a);
                    }
                }
                return list(rows, p);
            }
            case "EditOrgAddress":
                if (find("Orgs", "OrgID", p.get("orgId")) == null) {
                    return BackendServer.error("400", "机构不存在");
                }
                addAddresses(p.get("orgId"), p.get("rows"));
                return BackendServer.ok("");
            case "DelOrgAddress":
                return m.getJSONArray("Addresses").remove(find("Addresses", "ReceiveAddressID", id))
                        ? BackendServer.ok("") : BackendServer.error("400", "地址不存在");
            default:
                return null;
        }
    }

    // address rows (JSON) for an org: a row with a known ReceiveAddressID replaces that address
    private void addAddresses(String orgId, String json) {
        for (Object o : JSON.parseArray(json)) {
            JSONObject row = (JSONObject) o;
            JSONObject a = find("Addresses", "ReceiveAddressID", row.getString("ReceiveAddressID"));
            if (a == null) {
                a = new JSONObject(true);
                a.put("ReceiveAddressID", "A" + (1000 + m.getJSONArray("Addresses").size()) + System.nanoTime() % 1000);
                m.getJSONArray("Addresses").add(a);
            }
            a.putAll(row);
            a.put("ReceiveAddressID", a.getString("ReceiveAddressID"));
            a.put("OrgID", orgId);
            a.put("Type", row.getString("Type"));
        }
    }

    private JSONObject person(JSONObject org) {
        JSONObject c = new JSONObject(true);
        c.put("OrgID", org == null ? "" : org.getString("OrgID"));
        c.put("OrgName", org == null ? "" : org.getString("OrgName"));
        c.put("Status", 1);
        c.put("RemainIntegral", "0");
        c.put("TotalIntegral", "0");
        c.put("CreateTime", now());
        return c;
    }

    // orgs in the subtree of an org (itself included) of the given types ("4,10"), matching a keyword
    private List<Object> orgs(String root, String types, String keyWord) {
        JSONArray rows = new JSONArray();
        for (Object o : m.getJSONArray("Orgs")) {
            JSONObject org = (JSONObject) o;
            if (under(org, root) && (empty(types) || Arrays.asList(types.split(",")).contains(org.getString("OrgType")))
                    && matches(org, keyWord, "OrgName", "OrgCode")) {
                rows.add(org);
            }
        }
        return rows;
    }

    private List<Object> children(String parent, String keyWord) {
        JSONArray rows = new JSONArray();
        for (Object o : m.getJSONArray("Orgs")) {
            JSONObject org = (JSONObject) o;
            if (parent.equals(org.getString("ParentID")) && matches(org, keyWord, "OrgName", "OrgCode")) {
                rows.add(org);
            }
        }
        return rows;
    }

    // members or guides of an org's subtree, matching a keyword, newest first
    private List<Object> people(String key, String root, String keyWord) {
        JSONArray rows = new JSONArray();
        for (Object o : m.getJSONArray(key)) {
            JSONObject person = (JSONObject) o;
            JSONObject org = find("Orgs", "OrgID", person.getString("OrgID"));
            if (org != null && under(org, root) && matches(person, keyWord, "LoginName", "CustomerName", "UserName", "Mobile")) {
                rows.add(0, person);
            }
        }
        return rows;
    }

    private int count(String key, JSONObject root, String keyWord) {
        return people(key, root.getString("OrgID"), keyWord).size();
    }

    // whether an org (or a row with an OrgID) is the given org or below it
    private boolean under(JSONObject org, String root) {
        JSONObject o = org;
        for (int depth = 0; o != null && depth < 20; depth++, o = find("Orgs", "OrgID", o.getString("ParentID"))) {
            if (o.getString("OrgID").equals(root)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(JSONObject row, String keyWord, String... keys) {
        if (empty(keyWord)) {
            return true;
        }
        for (String key : keys) {
            if (row.getString(key) != null && row.getString(key).contains(keyWord)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject find(String key, String idKey, String id) {
        if (id != null) {
            for (Object o : m.getJSONArray(key)) {
                if (id.equals(((JSONObject) o).getString(idKey))) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    // one page (pageNum, pageSize; 0 = all) as Data{Total, Rows}, by orderField if asked (orderType 0 highest first,
    // 1 lowest first; numbers by their value, equal ones as they came)
    private static JSONObject list(List<Object> rows, Map<String, String> p) {
        if (!empty(p.get("orderField"))) {
            java.util.Comparator<Object> by = java.util.Comparator.comparing(
                    o -> String.format("%30s", or(((JSONObject) o).getString(p.get("orderField")), "")));
            rows = new java.util.ArrayList<>(rows);
            rows.sort("1".equals(p.get("orderType")) ? by : by.reversed());
        }
        int size = Integer.parseInt(or(p.get("pageSize"), "20"));
        int num = Integer.parseInt(or(p.get("pageNum"), "1"));
        if (size <= 0) {
            size = Math.max(1, rows.size());
            num = 1;
        }
        JSONObject d = new JSONObject(true);
        d.put("Total", rows.size());
        d.put("Rows", new JSONArray(rows.subList(Math.min(rows.size(), (num - 1) * size), Math.min(rows.size(), num * size))));
        return BackendServer.ok(d);
    }

    private static String or(String value, String fallback) {
        return empty(value) ? fallback : value;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
