// Part of the backend stand-in (see BackendServer): the farming (农事) site of AgricultureUrlHelp: its pages (seed.html,
// fertilizer.html, ... and their *History.html, which list the farming records kept under the data key "Farming";
// plotsList.html, the plots to choose from; productBatchList.html, the live product batches for the page's token, as the
// stand-in keeps one company's batches) and its jsondataservice.ashx, which takes the operation in `method` (as the
// older app's SaveFarmingRecord does; the request carries no `function`, so it comes here as a path): `upload` (the
// picture is kept and served as the main upload's are; the older screens' `function` upload gets its File too) and
// `SaveFarmingRecord` (a record of the page's fields for the caller's Token). Its envelope is the farming one: Result 1
// ok, 0 error, -1 parameter error, -2 token error.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

class Agriculture implements BackendServer.Part {

    private static final Map<String, String> TYPES = new LinkedHashMap<>();

    static {
        String[] names = {"seed", "播种", "fertilizer", "施肥", "pesticide", "打药", "pick", "采摘", "otherWork", "其他作业",
                "productBatchList", "产品批次", "testByOthers", "第三方检测", "testBySelf", "企业自检"};
        for (int i = 0; i < names.length; i += 2) {
            TYPES.put(names[i], names[i + 1]);
        }
    }

    private final JSONObject data;

    Agriculture(JSONObject data) {
        this.data = data;
    }

    @Override
    public JSONObject answer(String function, Map<String, String> p, JSONObject user) {
        return null;
    }

    @Override
    public String page(String path, Map<String, String> p) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if ("jsondataservice.ashx".equalsIgnoreCase(name) && p.get("method") != null) {
            return service(p.get("method"), p).toJSONString();
        }
        if ("jsondataservice.ashx".equals(name) && "upload".equals(p.get("function"))) {
            // the older farm screens (SeedActivity1) upload with `function` and read the picture's File: Path, FileName
            JSONObject r = service("upload", p);
            if (p.get("file") != null) {
                JSONObject file = new JSONObject(true);
                file.put("Path", p.get("file"));
                file.put("FileName", p.get("file").substring(p.get("file").lastIndexOf('/') + 1));
                r.put("File", file);
            }
            return r.toJSONString();
        }
        if ("plotsList.html".equals(name)) {
            // the plots to choose from (LandListActivity): the sync's plots
            StringBuilder html = new StringBuilder("<html><head><title>选择地块</title></head><body><h1>选择地块</h1>");
            for (Object o : data.getJSONObject("Tables").getJSONObject("OfflineGetPlotsList").getJSONArray("rows")) {
                html.append("<p>").append(((JSONObject) o).getString("PlotsName")).append("</p>");
            }
            return html.append("</body></html>").toString();
        }
        String type = TYPES.get(name.replaceAll("(History)?\\.html$", ""));
        if (type == null || !name.endsWith(".html")) {
            return null;
        }
        StringBuilder html = new StringBuilder("<html><head><title>" + type + "</title></head><body>");
        if (name.equals("productBatchList.html")) {
            html.append("<h1>").append(type).append("</h1>");
            for (Object o : BackendServer.user(data, p.get("token")) == null ? new JSONArray()
                    : data.getJSONObject("Tables").getJSONObject("OfflineGetProductBatchList").getJSONArray("rows")) {
                JSONObject batch = (JSONObject) o;
                if (!"-1".equals(batch.getString("Status"))) {
                    html.append("<p>").append(batch.getString("ProductBatchCode")).append(" ").append(batch.getString("ProductName")).append("</p>");
                }
            }
        } else if (name.endsWith("History.html")) {
            html.append("<h1>").append(type).append("记录</h1>");
            for (Object o : data.getJSONArray("Farming")) {
                JSONObject r = (JSONObject) o;
                if (type.equals(r.getString("OperateType"))) {
                    html.append("<p>").append(r.getString("OperateTime")).append(" ").append(r.getString("PlotsName")).append(" ")
                            .append(r.getString("ProductName")).append(" ").append(r.getString("Amount")).append(r.getString("UnitName"))
                            .append(" 图片：").append(r.getString("ImagesPath")).append("</p>");
                }
            }
        } else {
            html.append("<h1>").append(type).append("</h1><p>地块</p><p>产品</p><p>用量</p><p>操作人</p><p>操作时间</p><p>添加图片</p><p>提交</p>");
        }
        return html.append("</body></html>").toString();
    }

    private JSONObject service(String method, Map<String, String> p) {
        if ("upload".equals(method)) {
            if (p.get("file") == null) {
                return reply(0, "没有上传文件", null);
            }
            JSONObject row = new JSONObject(true);
            row.put("ImageUrl", p.get("file"));
            row.put("Url", p.get("file"));
            JSONArray rows = new JSONArray();
            rows.add(row);
            JSONObject d = new JSONObject();
            d.put("Rows", rows);
            return reply(1, "", d);
        }
        if (!"SaveFarmingRecord".equals(method)) {
            return reply(-1, "参数错误", null);
        }
        JSONObject user = BackendServer.user(data, p.get("Token"));
        if (user == null) {
            return reply(-2, "认证已过期，请重新登录", null);
        }
        if (BackendServer.isEmpty(p.get("PlotsID"))) {
            return reply(0, "请进行地块选择", null);
        }
        JSONObject record = new JSONObject(true);
        record.putAll(p);
        record.remove("method");
        record.remove("Token");
        record.put("FarmingRecordID", "NS" + (data.getJSONArray("Farming").size() + 1));
        record.put("CreateBy", user.getString("UserName"));
        record.put("CreateTime", BackendServer.now());
        data.getJSONArray("Farming").add(record);
        return reply(1, "", record);
    }

    private static JSONObject reply(int result, String error, Object d) {
        JSONObject r = new JSONObject(true);
        r.put("Result", result);
        r.put("Error", error);
        r.put("Data", d == null ? "" : d);
        return r;
    }
}
