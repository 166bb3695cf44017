// Part of the backend stand-in (see BackendServer): the older version's calls (the legacy JsonUtils and loopj
// transports: GET with the function in the query, or POST with it in the form). Its data is under "OldVersion" in
// backend-data.json:
// - Malls: each corp's mall (getMallInfo: MallName, empty when the corp has no mall; ShopURL, served as a page);
// - SmsCodes: the last code sent to each mobile with its usage (getCode: "register" for a mobile not registered
//   yet, "resetPassword" for a registered one); register (mobile, password, code, corpname: a new corp and its user,
//   who logs in with the mobile) and resetPassword (mobile, code, password) take it once;
// - Mobiles: the mobile each user registered with (login name); Corps: each corp's info (getCorpInfo: Account,
//   CorpName, Phone, Address, Status 1 not authenticated / 2 authenticated / 3 under review; editCorpInfo);
// - Messages: each user's messages (GetMessageList, paged, newest first; readMessage by the order's id marks them
//   read, Status 1 unread / 2 read; deleteMessage by the message's id);
// - Pages: web pages by path (title and text): the older screens', 帮助 and 关于我们 of 个人中心, the corp's site.
// getCode, register, resetPassword, getCorpInfo and editCorpInfo are the names the screens send.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Random;

class OldVersion implements BackendServer.Part {

    private final JSONObject root;
    private final JSONObject data;
    private final Random random = new Random();

    OldVersion(JSONObject data) {
        this.root = data;
        this.data = data.getJSONObject("OldVersion");
    }

    @Override
    public JSONObject answer(String f, Map<String, String> p, JSONObject user) {
        switch (f) {
            case "getCode":
                return sendCode(p.get("mobile"), p.get("usage"));
            case "register":
                return register(p);
            case "resetPassword":
                return resetPassword(p);
            case "getMallInfo":
            case "getCorpInfo":
            case "editCorpInfo":
            case "GetMessageList":
            case "readMessage":
            case "deleteMessage":
                return user == null ? BackendServer.error("500", "认证已过期，请重新登录") : answerUser(f, p, user);
            default:
                return null;
        }
    }

    private JSONObject answerUser(String f, Map<String, String> p, JSONObject user) {
        switch (f) {
            case "getMallInfo": {
                JSONObject mall = data.getJSONObject("Malls").getJSONObject(user.getString("CorpID"));
                if (mall == null) {
                    mall = new JSONObject(true);
                    mall.put("MallName", "");
                }
                return BackendServer.ok(mall);
            }
            case "getCorpInfo":
                return BackendServer.ok(data.getJSONObject("Corps").getJSONObject(user.getString("CorpID")));
            case "editCorpInfo": {
                if (BackendServer.isEmpty(p.get("CorpName")) || BackendServer.isEmpty(p.get("Phone"))) {
                    return BackendServer.error("-1", "参数错误");
                }
                JSONObject corp = data.getJSONObject("Corps").getJSONObject(user.getString("CorpID"));
                corp.put("CorpName", p.get("CorpName"));
                corp.put("Phone", p.get("Phone"));
                corp.put("Address", p.get("Address"));
                return BackendServer.ok("");
            }
            case "GetMessageList": {
                JSONArray rows = new JSONArray();
                for (Object o : data.getJSONArray("Messages")) {
                    if (user.getString("UserID").equals(((JSONObject) o).getString("UserID"))) {
                        rows.add(0, o);
                    }
                }
                int size = BackendServer.parseInt(p.get("pageSize"), 20);
                int from = (BackendServer.parseInt(p.get("pageNum"), 1) - 1) * size;
                JSONObject d = new JSONObject(true);
                d.put("Total", rows.size());
                d.put("Rows", new JSONArray(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))));
                return BackendServer.ok(d);
            }
            case "readMessage":
                for (Object o : data.getJSONArray("Messages")) {
                    JSONObject m = (JSONObject) o;
                    if (user.getString("UserID").equals(m.getString("UserID")) && m.getString("OrderID").equals(p.get("id"))) {
                        m.put("Status", "2");
                    }
                }
                return BackendServer.ok("");
            default: // deleteMessage
                for (Object o : data.getJSONArray("Messages")) {
                    JSONObject m = (JSONObject) o;
                    if (user.getString("UserID").equals(m.getString("UserID")) && m.getString("MessageID").equals(p.get("id"))) {
                        data.getJSONArray("Messages").remove(m);
                        return BackendServer.ok("");
                    }
                }
                return BackendServer.error("400", "消息不存在");
        }
    }

    private JSONObject sendCode(String mobile, String usage) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return BackendServer.error("-1", "请输入11位手机号码");
        }
        boolean registered = data.getJSONObject("Mobiles").containsKey(mobile);
        if ("register".equals(usage) && registered) {
            return BackendServer.error("400", "该手机号已注册");
        }
        if (!"register".equals(usage) && !registered) {
            return BackendServer.error("400", "该手机号未注册");
        }
        JSONObject sms = new JSONObject(true);
        sms.put("Code", String.valueOf(100000 + random.nextInt(900000)));
        sms.put("Usage", usage);
        data.getJSONObject("SmsCodes").put(mobile, sms);
        return BackendServer.ok("");
    }

    // the code sent to the mobile for this usage, taken once; false when it does not match
    private boolean takeCode(String mobile, String usage, String code) {
        JSONObject sms = mobile == null ? null : data.getJSONObject("SmsCodes").getJSONObject(mobile);
        if (sms == null || !usage.equals(sms.getString("Usage")) || !sms.getString("Code").equals(code)) {
            return false;
        }
        data.getJSONObject("SmsCodes").remove(mobile);
        return true;
    }

    private JSONObject register(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (BackendServer.isEmpty(p.get("password")) || BackendServer.isEmpty(p.get("corpname"))) {
            return BackendServer.error("-1", "参数错误");
        }
        if (data.getJSONObject("Mobiles").containsKey(mobile)) {
            return BackendServer.error("400", "该手机号已注册");
        }
        if (!takeCode(mobile, "register", p.get("code"))) {
            return BackendServer.error("-3", "验证码错误");
        }
        JSONArray users = root.getJSONArray("Users");
        String n = String.valueOf(1001 + data.getJSONObject("Corps").size());
        JSONObject user = new JSONObject(true);
        user.put("LoginName", mobile);
        user.put("Password", p.get("password"));
        user.put("Token", "token-" + mobile);
        user.put("UserID", "U" + n);
        user.put("UserName", mobile);
        user.put("CorpID", "C" + n);
        user.put("CorpType", "1");
        user.put("OrgID", "O" + n);
        user.put("OrgName", p.get("corpname"));
        user.put("OrgType", "1");
        user.put("OrgCode", "SC" + n);
        user.put("PowerCode", new JSONArray());
        user.put("RoleName", new JSONArray().fluentAdd("企业管理员"));
        user.put("RoleID", new JSONArray().fluentAdd("R01"));
        user.put("CustomFunction", new JSONArray());
        users.add(user);
        JSONObject corp = new JSONObject(true);
        corp.put("Account", mobile);
        corp.put("CorpName", p.get("corpname"));
        corp.put("Phone", "");
        corp.put("Address", "");
        corp.put("Status", 1);
        data.getJSONObject("Corps").put("C" + n, corp);
        data.getJSONObject("Mobiles").put(mobile, mobile);
        JSONObject d = new JSONObject(true);
        d.put("UserID", user.getString("UserID"));
        d.put("CorpID", user.getString("CorpID"));
        return BackendServer.ok(d);
    }

    private JSONObject resetPassword(Map<String, String> p) {
        String mobile = p.get("mobile");
        String loginName = mobile == null ? null : data.getJSONObject("Mobiles").getString(mobile);
        if (loginName == null) {
            return BackendServer.error("400", "该手机号未注册");
        }
        if (BackendServer.isEmpty(p.get("password"))) {
            return BackendServer.error("-1", "参数错误");
        }
        if (!takeCode(mobile, "resetPassword", p.get("code"))) {
            return BackendServer.error("-3", "验证码错误");
        }
        for (Object o : root.getJSONArray("Users")) {
            JSONObject user = (JSONObject) o;
            if (loginName.equals(user.getString("LoginName"))) {
                user.put("Password", p.get("password"));
            }
        }
        return BackendServer.ok("");
    }

    @Override
    public String page(String path, Map<String, String> p) {
        for (Object o : data.getJSONObject("Malls").values()) {
            JSONObject mall = (JSONObject) o;
            if (mall.getString("ShopURL").endsWith(path)) {
                return html(mall.getString("MallName"), mall.getString("ShopStory"));
            }
        }
        JSONObject page = data.getJSONObject("Pages").getJSONObject(path);
        return page == null ? null : html(page.getString("Title"), page.getString("Text"));
    }

    private static String html(String title, String text) {
        return "<html><head><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
    }
}
