// Part of the backend stand-in (see BackendServer): law enforcement. Mobile patrols (GetMobileEnforcementList,
// MobileEnforcementAdd/Edit/Delete), the law space's daily, special, law-enforcement and inspection-and-testing records
// (Get*List, Get*ByID, AddOrEdit*, Delete*), training articles (GetTrainingEducationList) and the product list the
// inspection-and-testing form picks from (GetProductList). Records live in backend-data.json's "Law" key; what the
// app adds, edits or deletes changes that in-memory data.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Law implements BackendServer.Part {

    /** One kind of record and the functions that serve it. */
    private static final class Kind {
        final String key, idKey, numberKey, prefix, list, byId, save, edit, delete, deleteId;
        final List<String> required, search;

        Kind(String key, String idKey, String numberKey, String prefix, String list, String byId, String save, String edit,
             String delete, String deleteId, String[] required, String... search) {
            this.key = key;
            this.idKey = idKey;
            this.numberKey = numberKey;
            this.prefix = prefix;
            this.list = list;
            this.byId = byId;
            this.save = save;
            this.edit = edit;
            this.delete = delete;
            this.deleteId = deleteId;
            this.required = Arrays.asList(required);
            this.search = Arrays.asList(search);
        }
    }

    private static final Kind[] KINDS = {
            new Kind("MobileEnforcement", "EnforcementID", "EnforcementCode", "XC", "GetMobileEnforcementList", null,
                    "MobileEnforcementAdd", "MobileEnforcementEdit", "MobileEnforcementDelete", "EnforcementID",
                    new String[]{"EnforcementName", "EnforcementObjectOrgID"}, "EnforcementName", "EnforcementCode", "EnforcementObject"),
            new Kind("DailyInspection", "InspectionID", "InspectionNumber", "RC", "GetDailyInspectionList", "GetDailyInspectionByID",
                    "AddOrEditDailyInspection", null, "DeleteDailyInspection", "id",
                    new String[]{"InspectionName", "InspectionTarget"}, "InspectionName", "InspectionNumber", "TargetName"),
            new Kind("SpecialInspection", "InspectionID", "InspectionNumber", "ZX", "GetSpecialInspectionList", "GetSpecialInspectionByID",
                    "AddOrEditSpecialInspection", null, "DeleteSpecialInspection", "id",
                    new String[]{"InspectionName", "InspectionTarget"}, "InspectionName", "InspectionNumber", "TargetName"),
            new Kind("LawEnforceInspection", "InspectionID", "CaseNumber", "AJ", "GetLawEnforceInspectionList", "GetLawEnforceInspectionByID",
                    "AddOrEditLawEnforceInspection", null, "DeleteLawEnforceInspection", "id",
                    new String[]{"InspectionName", "InspectionTarget"}, "InspectionName", "CaseNumber", "TargetName"),
            new Kind("InspectDetection", "DetectionID", "InspectionNumber", "JC", "GetInspectDetectionList", "GetInspectDetectionByID",
                    "AddOrEditInspectDetection", null, "DeleteInspectDetection", "id",
                    new String[]{"InspectionTarget", "ProductName"}, "ProductName", "InspectionNumber", "TargetName", "ProductBatch"),
    };

    private final JSONObject data;
    private int nextNumber = 1001;

    public Law(JSONObject data) {
        this.data = data;
    }

    @Override
    public JSONObject answer(String function, Map<String, String> p, JSONObject user) {
        for (Kind kind : KINDS) {
            if (function.equals(kind.list) || function.equals(kind.byId) || function.equals(kind.save)
                    || function.equals(kind.edit) || function.equals(kind.delete)) {
                if (user == null) {
                    return BackendServer.error("500", "认证已过期，请重新登录");
                }
                if (function.equals(kind.list)) {
                    return BackendServer.ok(list(kind, p));
                }
                if (function.equals(kind.byId)) {
                    JSONObject row = find(kind, p.get(kind.idKey));
                    return row == null ? BackendServer.error("500", "记录不存在") : BackendServer.ok(row);
                }
                if (function.equals(kind.delete)) {
                    JSONObject row = find(kind, p.get(kind.deleteId));
                    if (row == null) {
                        return BackendServer.error("500", "记录不存在");
                    }
                    rows(kind.key).remove(row);
                    JSONObject deleted = new JSONObject(true);
                    deleted.put(kind.idKey, row.getString(kind.idKey));
                    return BackendServer.ok(deleted);
                }
                return save(kind, function.equals(kind.edit), p, user);
            }
        }
        if ("GetTrainingEducationList".equals(function)) {
            if (user == null) {
                return BackendServer.error("500", "认证已过期，请重新登录");
            }
            JSONArray found = new JSONArray();
            for (Object o : rows("TrainingEducation")) {
                JSONObject row = (JSONObject) o;
                if ((BackendServer.isEmpty(p.get("TrainingID")) || p.get("TrainingID").equals(row.getString("TrainingID")))
                        && matches(row, p.get("keyWord"), Arrays.asList("Title"))) {
                    found.add(row);
                }
            }
            return BackendServer.ok(page(found, p, "rows"));
        }
        if ("GetProductList".equals(function)) {
            if (user == null) {
                return BackendServer.error("500", "认证已过期，请重新登录");
            }
            JSONArray found = new JSONArray();
            for (Object o : data.getJSONObject("Tables").getJSONObject("OfflineGetProductList").getJSONArray("rows")) {
                if (matches((JSONObject) o, p.get("KeyWord"), Arrays.asList("ProductName", "ProductCode"))) {
                    found.add(o);
                }
            }
            return BackendServer.ok(page(found, p, "ProductList"));
        }
        return null;
    }

    // a training article whose content is a link: the page it links to
    @Override
    public String page(String path, Map<String, String> p) {
        for (Object o : rows("TrainingEducation")) {
            JSONObject row = (JSONObject) o;
            if (row.getString("Content").startsWith("http") && row.getString("Content").endsWith(path)) {
                return "<html><body><h3>" + row.getString("Title") + "</h3><p>" + row.getString("UserName") + "</p></body></html>";
            }
        }
        return null;
    }

    // one page of the rows that match the keyword; patrols also carry page{pageIndex, pageSize, totalCount = number of pages}
    private JSONObject list(Kind kind, Map<String, String> p) {
        String keyword = p.containsKey("keyWord") ? p.get("keyWord") : p.get("KeyWord");
        JSONArray found = new JSONArray();
        for (Object o : rows(kind.key)) {
            if (matches((JSONObject) o, keyword, kind.search)) {
                found.add(o);
            }
        }
        JSONObject d = page(found, p, "rows");
        if (kind.edit != null) {
            int size = BackendServer.parseInt(p.get("PageSize"), 20);
            JSONObject page = new JSONObject(true);
            page.put("pageIndex", BackendServer.parseInt(p.get("PageNumber"), 1));
            page.put("pageSize", size);
            page.put("totalCount", (found.size() + size - 1) / size);
            d.put("message", "");
            d.put("page", page);
        }
        return d;
    }

    private static JSONObject page(JSONArray rows, Map<String, String> p, String key) {
        int size = BackendServer.parseInt(p.get("PageSize"), 20);
        int number = BackendServer.parseInt(p.containsKey("PageNum") ? p.get("PageNum") : p.get("PageNumber"), 1);
        JSONObject d = new JSONObject(true);
        d.put("Total", rows.size());
        d.put(key, new JSONArray(rows.subList(Math.min(rows.size(), (number - 1) * size), Math.min(rows.size(), number * size))));
        return d;
    }

    // a new record (empty id, or the Add function) or the changed one, with the names and texts the lists show
    private JSONObject save(Kind kind, boolean edit, Map<String, String> p, JSONObject user) {
        for (String field : kind.required) {
            if (BackendServer.isEmpty(p.get(field))) {
                return BackendServer.error("400", "缺少参数 " + field);
            }
        }
        String id = p.get(kind.idKey);
        JSONObject row = BackendServer.isEmpty(id) ? null : find(kind, id);
        if (row == null && (edit || !BackendServer.isEmpty(id))) {
            return BackendServer.error("500", "记录不存在");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        if (row == null) {
            row = new JSONObject(true);
            int number = nextNumber++;
            row.put(kind.idKey, kind.prefix + "-" + number);
            row.put(kind.numberKey, kind.prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + number);
            row.put("CorpID", user.getString("CorpID"));
            row.put("CreateBy", user.getString("UserID"));
            row.put("CreateTime", now);
            rows(kind.key).add(0, row);
        }
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!Arrays.asList("function", "Token", "client", "version", kind.idKey).contains(e.getKey())) {
                row.put(e.getKey(), e.getValue());
            }
        }
        if (p.containsKey("InspectionTarget")) {
            row.put("TargetName", orgName(p.get("InspectionTarget"), user));
        }
        if (p.containsKey("InspectionOrg")) {
            row.put("InspectionOrgName", orgName(p.get("InspectionOrg"), user));
        }
        if (p.containsKey("Result")) {
            boolean good = "1".equals(p.get("Result"));
            row.put("Result", good ? 1 : 0);
            row.put("ResultText", "DailyInspection".equals(kind.key) ? (good ? "没有问题" : "发现问题") : (good ? "合格" : "不合格"));
        }
        row.put("LastUpdateBy", user.getString("UserID"));
        row.put("LastUpdateTime", now);
        if (kind.edit != null) {
            JSONObject d = new JSONObject(true);
            d.put("OrgID", row.getString(kind.idKey));
            return BackendServer.ok(d);
        }
        return BackendServer.ok(row);
    }

    private String orgName(String orgId, JSONObject user) {
        for (Object o : data.getJSONObject("Tables").getJSONObject("GetOrgList").getJSONArray("rows")) {
            if (((JSONObject) o).getString("OrgID").equals(orgId)) {
                return ((JSONObject) o).getString("OrgName");
            }
        }
        return orgId.equals(user.getString("OrgID")) ? user.getString("OrgName") : "";
    }

    private JSONObject find(Kind kind, String id) {
        for (Object o : rows(kind.key)) {
            if (((JSONObject) o).getString(kind.idKey).equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONArray rows(String key) {
        return data.getJSONObject("Law").getJSONArray(key);
    }

    private static boolean matches(JSONObject row, String keyword, List<String> fields) {
        if (BackendServer.isEmpty(keyword)) {
            return true;
        }
        for (String field : fields) {
            String value = row.getString(field);
            if (value != null && value.toLowerCase().contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
