// Part of the backend stand-in (see BackendServer): the online trace module. Product batches live in the offline
// sync's table (Tables.OfflineGetProductBatchList), so what is added, edited, copied or deleted here shows in the next
// sync too (a deleted batch becomes a row with Status -1); products, orgs, plots, inputs, devices, users and node
// configs are read from the sync's other tables; trace records are kept per batch and node under "TraceRecords".
// ProductBatchCopy is an inferred name (CopyProductBatchRequest, power code LogisticsProductBatchCopy).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class Trace implements BackendServer.Part {

    private static final String[] CONFIGS = {"Datetime", "Text", "Option", "Image"};
    // a field of each kind carries at least this member (the app tells the kinds apart by their members)
    private static final String[][] DEFAULTS = {{"DataFormat", "yyyy-MM-dd HH:mm"}, {"DefaultValue", ""}, {"DataValue", ""}, {"MinNumber", "0"}};
    // the table, ID and name of what an option field picks, by its DataType
    private static final String[][] OPTIONS = {{"GetOrgList", "OrgID", "OrgName"}, {"OfflineGetProductList", "ProductID", "ProductName"},
            {"OfflineGetProductBatchList", "ProductBatchID", "ProductBatchCode"}, {"OfflineGetSysUserList", "UserID", "UserName"},
            {"OfflineGetPlotsList", "PlotsID", "PlotsName"}, {"OfflineGetInputsList", "InputsID", "InputsName"},
            {"OfflineGetCameraDeviceList", "DeviceID", "DeviceName"}};
    private final JSONObject data;

    public Trace(JSONObject data) {
        this.data = data;
    }

    @Override
    public JSONObject answer(String function, Map<String, String> p, JSONObject user) {
        if (function.equals("GetProductList") && !p.containsKey("PageNumber")) {
            return null; // the interface's GetProductList (Law.java); the agriculture API's asks with PageNumber
        }
        switch (function) {
            case "GetProductBatchList": case "GetProductBatch": case "GetBatchBillCode": case "ProductBatchAdd":
            case "ProductBatchEdit": case "ProductBatchCopy": case "DeleteSingleProductBatch": case "GetProductList":
            case "GetProductDetail": case "GetOrgInfoByProduct": case "GetPlotsList": case "GetInputsList":
            case "GetCameraDeviceList": case "GetSysUserList": case "GetProductTraceNodeConfig":
            case "GetProductSingleTraceNodeConfig": case "GetProductBatchTraceNodeList":
            case "AddOrEditProductBatchTraceNode": case "AddProductBatchTraceNodes": case "DeleteProductBatchSingleTraceNode":
                return user == null ? BackendServer.error("500", "认证已过期，请重新登录") : reply(function, p, user);
            default:
                return null;
        }
    }

    private JSONObject reply(String function, Map<String, String> p, JSONObject user) {
        JSONObject d = new JSONObject(true);
        switch (function) {
            case "GetProductBatchList": {
                JSONArray rows = new JSONArray();
                String key = p.get("KeyWord"), product = p.get("ProductID");
                for (Object o : rows("OfflineGetProductBatchList")) {
                    JSONObject batch = (JSONObject) o;
                    if (!"-1".equals(batch.getString("Status")) && (BackendServer.isEmpty(product) || product.equals(batch.getString("ProductID")))
                            && (BackendServer.isEmpty(key) || batch.getString("ProductBatchCode").contains(key))) {
                        rows.add(0, batchRow(batch));
                    }
                }
                return BackendServer.ok(page(rows, p, "Rows"));
            }
            case "GetProductBatch": {
                JSONObject batch = find("OfflineGetProductBatchList", "ProductBatchID", p.get("ProductBatchID"));
                return batch == null ? BackendServer.error("400", "产品批次不存在") : BackendServer.ok(batchRow(batch));
            }
            case "GetBatchBillCode":
                d.put("BillCode", new SimpleDateFormat("yyMMdd").format(new Date()) + String.format("%03d", rows("OfflineGetProductBatchList").size() + 1));
                return BackendServer.ok(d);
            case "ProductBatchAdd": case "ProductBatchEdit": case "ProductBatchCopy":
                return saveBatch(function, p, user);
            case "DeleteSingleProductBatch": {
                JSONObject batch = find("OfflineGetProductBatchList", "ProductBatchID", p.get("ProductBatchID"));
                if (batch == null) {
                    return BackendServer.error("400", "产品批次不存在");
                }
                batch.put("Status", "-1");
                batch.put("UpdateTime", BackendServer.now());
                d.put("ProductBatchID", batch.getString("ProductBatchID"));
                return BackendServer.ok(d);
            }
            case "GetProductList": {
                JSONArray rows = new JSONArray();
                for (Object o : filter("OfflineGetProductList", "ProductName", p.get("KeyWord"))) {
                    rows.add(product((JSONObject) o));
                }
                return BackendServer.ok(page(rows, p, "ProductList"));
            }
            case "GetProductDetail": {
                JSONObject product = find("OfflineGetProductList", "ProductID", p.get("ProductID"));
                return product == null ? BackendServer.error("400", "产品不存在") : BackendServer.ok(d.fluentPut("Product", product(product)));
            }
            case "GetOrgInfoByProduct": {
                JSONObject product = find("OfflineGetProductList", "ProductID", p.get("ProductID"));
                JSONObject org = product == null ? null : find("GetOrgList", "OrgID", product.getString("OrgID"));
                d.put("OrgID", org == null ? user.getString("OrgID") : org.getString("OrgID"));
                d.put("OrgName", org == null ? user.getString("OrgName") : org.getString("OrgName"));
                return BackendServer.ok(d);
            }
            case "GetPlotsList":
                return BackendServer.ok(page(filter("OfflineGetPlotsList", "PlotsName", p.get("KeyWord")), p, "Rows"));
            case "GetInputsList":
                return BackendServer.ok(page(filter("OfflineGetInputsList", "InputsName", p.get("KeyWord")), p, "Rows"));
            case "GetSysUserList":
                return BackendServer.ok(page(filter("OfflineGetSysUserList", "UserName", p.get("KeyWord")), p, "Rows"));
            case "GetCameraDeviceList":
                d.put("DeviceList", filter("OfflineGetCameraDeviceList", "DeviceName", null));
                return BackendServer.ok(d);
            case "GetProductTraceNodeConfig": case "GetProductSingleTraceNodeConfig": {
                boolean single = function.equals("GetProductSingleTraceNodeConfig");
                String id = single ? p.get("NodeID") : p.get("ProductID");
                JSONArray nodes = new JSONArray();
                for (Object o : filter("OfflineGetProductTraceNodeConfig", null, null)) {
                    JSONObject node = (JSONObject) ((JSONObject) o).clone();
                    if (id != null && id.equals(node.getString(single ? "NodeID" : "ProductID"))) {
                        for (String config : CONFIGS) {
                            node.put("Config" + config, fields(config, node.getString("NodeID")));
                        }
                        nodes.add(node);
                    }
                }
                nodes.sort((a, b) -> ((JSONObject) a).getIntValue("SortID") - ((JSONObject) b).getIntValue("SortID"));
                d.put("Total", nodes.size());
                d.put("Rows", nodes);
                return BackendServer.ok(d);
            }
            case "GetProductBatchTraceNodeList": {
                JSONArray rows = new JSONArray();
                for (Object o : records()) {
                    if (((JSONObject) o).getString("BatchID").equals(p.get("ProductBatchID"))) {
                        rows.add(o);
                    }
                }
                d.put("Total", rows.size());
                d.put("Rows", rows);
                return BackendServer.ok(d);
            }
            case "AddOrEditProductBatchTraceNode": {
                String error = saveRecord(p, user);
                return error != null ? BackendServer.error("400", error) : BackendServer.ok(d.fluentPut("TraceNodeID", p.get("TraceNodeID")));
            }
            case "AddProductBatchTraceNodes": {
                JSONArray success = new JSONArray(), errors = new JSONArray();
                for (Object o : JSON.parseArray(p.get("JsonContent"))) {
                    JSONObject item = (JSONObject) o;
                    Map<String, String> record = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                    item.forEach((k, v) -> record.put(k, v == null ? null : v.toString()));
                    String error = saveRecord(record, user);
                    if (error != null) {
                        errors.add(item.getString("BatchName") + ": " + error);
                    } else {
                        success.add(new JSONObject(true).fluentPut("TraceNodeID", record.get("TraceNodeID")).fluentPut("BatchID", record.get("BatchID")));
                    }
                }
                return BackendServer.ok(d.fluentPut("success", success).fluentPut("errorMsg", errors));
            }
            default: { // DeleteProductBatchSingleTraceNode
                boolean removed = records().removeIf(r -> ((JSONObject) r).getString("TraceNodeID").equals(p.get("TraceNodeID")));
                return removed ? BackendServer.ok(d.fluentPut("TraceNodeID", p.get("TraceNodeID"))) : BackendServer.error("400", "溯源信息不存在");
            }
        }
    }

    // ProductBatchAdd / ProductBatchCopy make a batch (a copy also takes the source batch's trace records),
    // ProductBatchEdit changes one; batch codes are unique among the live batches
    private JSONObject saveBatch(String function, Map<String, String> p, JSONObject user) {
        String code = p.get("ProductBatchCode");
        JSONObject product = find("OfflineGetProductList", "ProductID", p.get("ProductID"));
        if (BackendServer.isEmpty(code) || product == null) {
            return BackendServer.error("400", BackendServer.isEmpty(code) ? "请输入产品批次名称" : "请选择产品");
        }
        JSONObject source = find("OfflineGetProductBatchList", "ProductBatchID", p.get("ProductBatchID"));
        if (!function.equals("ProductBatchAdd") && (source == null || "-1".equals(source.getString("Status")))) {
            return BackendServer.error("400", "产品批次不存在");
        }
        for (Object o : rows("OfflineGetProductBatchList")) {
            JSONObject other = (JSONObject) o;
            if (code.equals(other.getString("ProductBatchCode")) && !"-1".equals(other.getString("Status"))
                    && !(function.equals("ProductBatchEdit") && other == source)) {
                return BackendServer.error("400", "产品批次名称已存在");
            }
        }
        JSONObject batch = function.equals("ProductBatchEdit") ? source : new JSONObject(true);
        if (batch != source) {
            batch.put("ProductBatchID", "PB" + System.nanoTime());
            batch.put("CreateTime", BackendServer.now().substring(0, 19));
            batch.put("CreateByName", user.getString("UserName"));
            batch.put("Status", "1");
            rows("OfflineGetProductBatchList").add(batch);
        }
        for (String key : new String[]{"ProductBatchCode", "ProductBatchNo", "ProductID", "PlotsOrgID", "PlotsID", "VideoUrl", "Note"}) {
            batch.put(key, p.get(key));
        }
        batch.put("ProductName", product.getString("ProductName"));
        batch.put("TraceType", BackendServer.parseInt(p.get("TraceType"), 0));
        batch.put("H5Mode", BackendServer.parseInt(p.get("H5Mode"), 0));
        batch.put("UpdateTime", BackendServer.now());
        if (function.equals("ProductBatchCopy")) {
            for (Object o : records().toArray()) { // a copy: the loop adds to the records
                if (((JSONObject) o).getString("BatchID").equals(source.getString("ProductBatchID"))) {
                    JSONObject copy = (JSONObject) ((JSONObject) o).clone();
                    copy.put("TraceNodeID", "TN" + System.nanoTime());
                    copy.put("BatchID", batch.getString("ProductBatchID"));
                    records().add(copy);
                }
            }
        }
        return BackendServer.ok(new JSONObject(true).fluentPut("ProductBatchID", batch.getString("ProductBatchID")));
    }

    // a record of a node on a batch: ExtFields [{ItemName, ItemValue}] become NodeExt [{FieldKey, FieldName,
    // FieldValue, FieldType (1 text, 2 image, 3 option: the picked row's name, 4 date)}] by the node's config;
    // OperateTime(End) apart
    private String saveRecord(Map<String, String> p, JSONObject user) {
        JSONObject batch = find("OfflineGetProductBatchList", "ProductBatchID", p.get("BatchID"));
        JSONObject node = find("OfflineGetProductTraceNodeConfig", "NodeID", p.get("NodeID"));
        if (batch == null || "-1".equals(batch.getString("Status"))) {
            return "请选择产品批次";
        }
        if (node == null) {
            return "溯源节点不存在";
        }
        JSONObject record = null;
        for (Object o : records()) {
            if (((JSONObject) o).getString("TraceNodeID").equals(p.get("TraceNodeID"))) {
                record = (JSONObject) o;
            }
        }
        if (record == null) {
            record = new JSONObject(true);
            record.put("TraceNodeID", "TN" + System.nanoTime());
            record.put("CreateTime", BackendServer.now().substring(0, 19));
            records().add(record);
        }
        p.put("TraceNodeID", record.getString("TraceNodeID"));
        record.put("BatchID", batch.getString("ProductBatchID"));
        record.put("ProductID", batch.getString("ProductID"));
        record.put("NodeID", node.getString("NodeID"));
        record.put("NodeName", node.getString("NodeName"));
        record.put("CorpID", user.getString("CorpID"));
        record.put("OperateTimeName", "操作时间");
        record.put("OperateTime", BackendServer.now().substring(0, 16));
        JSONArray ext = new JSONArray();
        String items = p.get("ExtFields");
        for (Object o : BackendServer.isEmpty(items) ? new JSONArray() : JSON.parseArray(items)) {
            JSONObject item = (JSONObject) o;
            String key = item.getString("ItemName");
            if (key.startsWith("OperateTime")) {
                record.put(key, item.getString("ItemValue"));
                continue;
            }
            for (int type = 0; type < CONFIGS.length; type++) {
                for (Object f : fields(CONFIGS[type], node.getString("NodeID"))) {
                    JSONObject field = (JSONObject) f;
                    if (key.equals(field.getString("FieldKey"))) {
                        ext.add(new JSONObject(true).fluentPut("FieldKey", key).fluentPut("FieldName", field.getString("FieldName"))
                                .fluentPut("FieldValue", type == 2 ? shown(field, item.getString("ItemValue")) : item.getString("ItemValue"))
                                .fluentPut("FieldType", new int[]{4, 1, 3, 2}[type]));
                    }
                }
            }
        }
        record.put("NodeExt", ext);
        return null;
    }

    // an option's value as the record screens show it: the app sends the picked row's ID, kept as the row's name by the
    // field's DataType (1 org, 2 product, 3 batch, 4 user, 5 plot, 6 input, 7 device); a text option stays as it is
    private String shown(JSONObject field, String value) {
        int type = field.getIntValue("DataType");
        String[] table = type >= 1 && type <= OPTIONS.length ? OPTIONS[type - 1] : null;
        JSONObject row = table == null ? null : find(table[0], table[1], value);
        return row == null ? value : row.getString(table[2]);
    }

    // the online lists give a product's codes as a list: ProductCode [{ProductCode}]
    private static JSONObject product(JSONObject row) {
        JSONObject product = (JSONObject) row.clone();
        product.put("ProductCode", new JSONArray().fluentAdd(new JSONObject().fluentPut("ProductCode", row.getString("ProductCode"))));
        return product;
    }

    private JSONArray fields(String config, String nodeId) {
        JSONArray fields = new JSONArray();
        String[] member = DEFAULTS[java.util.Arrays.asList(CONFIGS).indexOf(config)];
        for (Object o : rows("OfflineGetProductTraceNodeConfig" + config)) {
            JSONObject field = (JSONObject) ((JSONObject) o).clone();
            if (nodeId.equals(field.getString("NodeID")) && !"-1".equals(field.getString("Status"))) {
                field.putIfAbsent(member[0], member[1]);
                fields.add(field);
            }
        }
        return fields;
    }

    private JSONObject batchRow(JSONObject batch) {
        JSONObject row = (JSONObject) batch.clone();
        JSONObject org = find("GetOrgList", "OrgID", batch.getString("PlotsOrgID"));
        JSONObject plot = find("OfflineGetPlotsList", "PlotsID", batch.getString("PlotsID"));
        row.put("OrgName", org == null ? "" : org.getString("OrgName"));
        row.put("PlotsName", plot == null ? "" : plot.getString("PlotsName"));
        int count = 0;
        for (Object o : records()) {
            count += ((JSONObject) o).getString("BatchID").equals(batch.getString("ProductBatchID")) ? 1 : 0;
        }
        row.put("TraceNodeCount", count);
        return row;
    }

    private static JSONObject page(JSONArray rows, Map<String, String> p, String key) {
        int size = BackendServer.parseInt(p.get("PageSize"), 0) > 0 ? BackendServer.parseInt(p.get("PageSize"), 0) : 20;
        int number = Math.max(1, BackendServer.parseInt(p.containsKey("PageNum") ? p.get("PageNum") : p.get("PageNumber"), 0));
        JSONObject d = new JSONObject(true);
        d.put(key, new JSONArray(rows.subList(Math.min(rows.size(), (number - 1) * size), Math.min(rows.size(), number * size))));
        d.put("Page", new JSONObject(true).fluentPut("TotalCount", rows.size()).fluentPut("TotalPage", (rows.size() + size - 1) / size)
                .fluentPut("PageNumber", number));
        return d;
    }

    // the live rows of a table whose field contains the key word
    private JSONArray filter(String table, String field, String keyWord) {
        JSONArray rows = new JSONArray();
        for (Object o : rows(table)) {
            JSONObject row = (JSONObject) o;
            if (!"-1".equals(row.getString("Status")) && (BackendServer.isEmpty(keyWord) || row.getString(field).contains(keyWord))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private JSONObject find(String table, String key, String id) {
        for (Object o : rows(table)) {
            if (id != null && id.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONArray rows(String table) {
        return data.getJSONObject("Tables").getJSONObject(table).getJSONArray("rows");
    }

    private JSONArray records() {
        return data.getJSONArray("TraceRecords");
    }
}
