// Part of the backend stand-in (see BackendServer): the law space's data grid. Tracks (GetInspectDetectionTrackList,
// GetDailyInspectionTrackList: the positions of the records in StartTime..EndTime, of UserID's records in OrgID where
// they are given), statistics and rankings
// (GetDailyInspectionStatistics, GetInspectDetectionStatistics, GetSpecialInspectionStatistics,
// GetLawEnforceInspectionStatistics: counts per target org type (Type 1) or per target (Type 2), most first;
// GetInspectDetectionResultStatistics: passed (Result1) and failed (Result0) per org type or target) and trends
// (GetDailyInspectionTrend, GetInspectDetectionTrend: the newest records first, Type 1 those the caller inspected, or
// entered when no inspector is named, else all).
// Every figure is computed from the records Law keeps in backend-data.json's "Law" key.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LawStatistics implements BackendServer.Part {

    private static final String[][] STATISTICS = {
            {"GetDailyInspectionStatistics", "DailyInspection"},
            {"GetInspectDetectionStatistics", "InspectDetection"},
            {"GetInspectDetectionResultStatistics", "InspectDetection"},
            {"GetSpecialInspectionStatistics", "SpecialInspection"},
            {"GetLawEnforceInspectionStatistics", "LawEnforceInspection"},
            {"GetInspectDetectionTrackList", "InspectDetection"},
            {"GetDailyInspectionTrackList", "DailyInspection"},
            {"GetDailyInspectionTrend", "DailyInspection"},
            {"GetInspectDetectionTrend", "InspectDetection"},
    };

    // the org types by the names the app gives them (com.cymetix.Basic.Org.OrgType)
    private static final Map<String, String> ORG_TYPES = Map.of("1", "总部", "2", "子公司", "3", "经销商", "4", "门店", "5", "库房",
            "10", "子门店", "15", "政府", "16", "企业", "20", "销售公司", "25", "农场");

    private final JSONObject data;

    public LawStatistics(JSONObject data) {
        this.data = data;
    }

    @Override
    public JSONObject answer(String function, Map<String, String> p, JSONObject user) {
        String key = null;
        for (String[] s : STATISTICS) {
            if (s[0].equals(function)) {
                key = s[1];
            }
        }
        if (key == null) {
            return null;
        }
        if (user == null) {
            return BackendServer.error("500", "认证已过期，请重新登录");
        }
        JSONArray records = data.getJSONObject("Law").getJSONArray(key);
        JSONArray rows = new JSONArray();
        if (function.endsWith("Trend")) {
            int size = parse(p.get("PageSize"), 20), number = parse(p.get("PageNum"), 1);
            String keyword = p.get("keyWord");
            List<Object> found = new ArrayList<>();
            for (Object o : records) {
                JSONObject r = (JSONObject) o;
                String owner = BackendServer.isEmpty(r.getString("InspectionerID")) ? r.getString("CreateBy") : r.getString("InspectionerID");
                if (("1".equals(p.get("Type")) && !user.getString("UserID").equals(owner)) || (keyword != null && !keyword.isEmpty()
                        && !String.valueOf(r.get("TargetName")).contains(keyword) && !String.valueOf(r.get("InspectionName")).contains(keyword)
                        && !String.valueOf(r.get("ProductName")).contains(keyword))) {
                    continue;
                }
                found.add(r);
            }
            found.sort((a, b) -> time((JSONObject) b).compareTo(time((JSONObject) a)));
            rows.addAll(found.subList(Math.min(found.size(), (number - 1) * size), Math.min(found.size(), number * size)));
            JSONObject d = new JSONObject();
            d.put("Total", found.size());
            d.put("rows", rows);
            return BackendServer.ok(d);
        }
        String start = p.get("StartTime"), end = p.get("EndTime");
        if (start == null || end == null || start.isEmpty() || end.isEmpty()) {
            return BackendServer.error("500", "请选择开始时间和结束时间");
        }
        if (end.compareTo(start) < 0) {
            return BackendServer.error("500", "结束时间不能小于开始时间");
        }
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (Object o : records) {
            JSONObject r = (JSONObject) o;
            String t = time(r);
            if (t.compareTo(start.substring(0, Math.min(start.length(), t.length()))) < 0
                    || t.compareTo(end.length() > 10 ? end : end + " 23:59:59") > 0) {
                continue;
            }
            if (function.endsWith("TrackList")) {
                if (r.getString("Latitude") == null || r.getString("Latitude").isEmpty()
                        || (p.get("UserID") != null && !p.get("UserID").equals(r.getString("CreateBy")))
                        || (p.get("OrgID") != null && !p.get("OrgID").equals(r.getString("InspectionOrg")))) {
                    continue;
                }
                JSONObject pos = new JSONObject();
                pos.put("CreateTime", t);
                pos.put("Latitude", r.getDoubleValue("Latitude"));
                pos.put("Longitude", r.getDoubleValue("Longitude"));
                pos.put("Address", r.containsKey("Address") ? r.getString("Address") : r.getString("BaseAddress"));
                rows.add(pos);
                continue;
            }
            boolean byType = !"2".equals(p.get("Type"));
            String orgType = orgTypeName(r.getString("InspectionTarget"));
            String group = byType ? orgType : r.getString("TargetName");
            JSONObject g = groups.get(group);
            if (g == null) {
                g = new JSONObject();
                g.put("orgTypeName", orgType);
                g.put("TargetName", r.getString("TargetName"));
                g.put("typecount", 0);
                g.put("Result1", 0);
                g.put("Result0", 0);
                groups.put(group, g);
            }
            g.put("typecount", g.getIntValue("typecount") + 1);
            String result = "Result" + (r.getIntValue("Result") == 1 ? 1 : 0);
            g.put(result, g.getIntValue(result) + 1);
        }
        if (!function.endsWith("TrackList")) {
            List<JSONObject> list = new ArrayList<>(groups.values());
            list.sort((a, b) -> b.getIntValue("typecount") - a.getIntValue("typecount"));
            for (int i = 0; i < list.size(); i++) {
                JSONObject g = list.get(i);
                g.put("number", String.valueOf(i + 1));
                for (String k : new String[]{"typecount", "Result1", "Result0"}) {
                    g.put(k, String.valueOf(g.get(k)));
                }
                rows.add(g);
            }
        }
        JSONObject d = new JSONObject();
        d.put("rows", rows);
        return BackendServer.ok(d);
    }

    // a record's time: when it was made, else its inspection day
    private static String time(JSONObject r) {
        String t = r.getString("CreateTime");
        return t != null && !t.isEmpty() ? t : String.valueOf(r.getString("InspectionTime"));
    }

    private String orgTypeName(String orgId) {
        for (Object o : data.getJSONObject("Tables").getJSONObject("GetOrgList").getJSONArray("rows")) {
            JSONObject org = (JSONObject) o;
            if (org.getString("OrgID").equals(orgId)) {
                return ORG_TYPES.getOrDefault(org.getString("OrgType"), org.getString("OrgType"));
            }
        }
        return "其他";
    }

    private static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
