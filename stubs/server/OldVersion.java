// Part of the backend stand-in (see BackendServer): the older version's calls (the legacy JsonUtils and loopj
// transports, GET with the function in the query or POST with it in the form). Its data is under "OldVersion" in
// backend-data.json: each corp's mall (getMallInfo: MallName, empty when the corp has no mall, and the mall's
// ShopURL, served as a page).
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class OldVersion implements BackendServer.Part {

    private final JSONObject data;

    OldVersion(JSONObject data) {
        this.data = data.getJSONObject("OldVersion");
    }

    @Override
    public JSONObject answer(String f, Map<String, String> p, JSONObject user) {
        switch (f) {
            case "getMallInfo": {
                if (user == null) {
                    return BackendServer.error("500", "认证已过期，请重新登录");
                }
                JSONObject mall = data.getJSONObject("Malls").getJSONObject(user.getString("CorpID"));
                if (mall == null) {
                    mall = new JSONObject(true);
                    mall.put("MallName", "");
                }
                return BackendServer.ok(mall);
            }
            default:
                return null;
        }
    }

    @Override
    public String page(String path, Map<String, String> p) {
        for (Object o : data.getJSONObject("Malls").values()) {
            JSONObject mall = (JSONObject) o;
            if (mall.getString("ShopURL").endsWith(path)) {
                return "<html><head><title>" + mall.getString("MallName") + "</title></head><body>"
                        + mall.getString("ShopStory") + "</body></html>";
            }
        }
        return null;
    }
}
