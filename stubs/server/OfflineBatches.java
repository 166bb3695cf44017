// Part of the backend stand-in (see BackendServer): the offline batch module's reading back of a batch it has just
// saved. AddBatchActivity and EditBatchActivity save through ProductBatchAdd / ProductBatchEdit / ProductBatchCopy
// (Trace.java), then ask OfflineGetProductBatchList with Status for one row of the product's batches and keep it in
// the device's database; this part answers that call from the same batch table as Trace and the sync: the batches
// with that status (and product), the latest changed first, with their org and plot names. The sync's call carries no
// Status and is answered from the table as it is. Trace records of offline nodes arrive through
// AddProductBatchTraceNodes (Trace.java).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class OfflineBatches implements BackendServer.Part {

    private final JSONObject data;

    public OfflineBatches(JSONObject data) {
        this.data = data;
    }

    @Override
    public JSONObject answer(String function, Map<String, String> p, JSONObject user) {
        if (!function.equals("OfflineGetProductBatchList") || BackendServer.isEmpty(p.get("Status"))) {
            return null;
        }
        if (user == null) {
            return BackendServer.error("500", "认证已过期，请重新登录");
        }
        JSONArray rows = new JSONArray();
        for (Object o : table("OfflineGetProductBatchList")) {
            JSONObject batch = (JSONObject) o;
            if (p.get("Status").equals(batch.getString("Status"))
                    && (BackendServer.isEmpty(p.get("ProductID")) || p.get("ProductID").equals(batch.getString("ProductID")))) {
                JSONObject row = (JSONObject) batch.clone();
                row.put("OrgName", name("GetOrgList", "OrgID", batch.getString("PlotsOrgID"), "OrgName"));
                row.put("PlotsName", name("OfflineGetPlotsList", "PlotsID", batch.getString("PlotsID"), "PlotsName"));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> ((JSONObject) b).getString("UpdateTime").compareTo(((JSONObject) a).getString("UpdateTime")));
        int size = Math.max(1, BackendServer.parseInt(p.get("PageSize"), 20));
        int from = Math.min(rows.size(), (Math.max(1, BackendServer.parseInt(p.get("PageNum"), 1)) - 1) * size);
        return BackendServer.ok(new JSONObject().fluentPut("rows", new JSONArray(rows.subList(from, Math.min(rows.size(), from + size)))));
    }

    private String name(String table, String key, String id, String field) {
        for (Object o : table(table)) {
            if (id != null && id.equals(((JSONObject) o).getString(key))) {
                return ((JSONObject) o).getString(field);
            }
        }
        return "";
    }

    private JSONArray table(String name) {
        return data.getJSONObject("Tables").getJSONObject(name).getJSONArray("rows");
    }
}
