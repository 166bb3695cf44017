// Part of the backend stand-in (see BackendServer): the SV (texture) photo validation. SVValidate reads the code in the
// photo sent as svImage (zxing): a registered SV texture (data key "SV", Textures[{Texture, Code}]) answers "200" (SV
// found) with the code it is on, a platform code (Codes) "605" (the code was read: LC) with that code, another code
// "601", no code at all "602". Each validation of a code is recorded (SV.Queries: code, user, time, gps) and listed,
// newest first, by GetSVQueryRecord (svData, pageNum, pageSize).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.imageio.ImageIO;

class SV implements BackendServer.Part {

    private final JSONObject sv;
    private final Codes codes;
    private final Map<String, byte[]> uploads;

    SV(JSONObject data, Codes codes, Map<String, byte[]> uploads) {
        this.sv = data.getJSONObject("SV");
        this.codes = codes;
        this.uploads = uploads;
    }

    @Override
    public JSONObject answer(String function, Map<String, String> p, JSONObject user) {
        if (!"SVValidate".equals(function) && !"GetSVQueryRecord".equals(function)) {
            return null;
        }
        if (user == null) {
            return BackendServer.error("500", "认证已过期，请重新登录");
        }
        if ("GetSVQueryRecord".equals(function)) {
            JSONArray records = new JSONArray();
            for (Object o : sv.getJSONArray("Queries")) {
                if (((JSONObject) o).getString("Code").equals(p.get("svData"))) {
                    records.add(0, o);
                }
            }
            int size = BackendServer.parseInt(p.get("pageSize"), 20);
            int from = Math.min(records.size(), (BackendServer.parseInt(p.get("pageNum"), 1) - 1) * size);
            JSONObject page = new JSONObject();
            page.put("TotalCount", String.valueOf(records.size()));
            JSONObject d = new JSONObject(true);
            d.put("Records", new JSONArray(records.subList(from, Math.min(records.size(), from + size))));
            d.put("Page", page);
            return BackendServer.ok(d);
        }
        String text = read(p.get("svImage"));
        if (text == null) {
            return validation("602", "未识别到码，请重新拍摄", "");
        }
        for (Object o : sv.getJSONArray("Textures")) {
            if (text.equals(((JSONObject) o).getString("Texture"))) {
                return record(validation("200", "", ((JSONObject) o).getString("Code")), user, p);
            }
        }
        if (codes.find(text) != null) {
            return record(validation("605", "", text), user, p);
        }
        return validation("601", "该码不是本系统的码", "");
    }

    // the text of the QR code in the uploaded photo, or null
    private String read(String url) {
        try {
            byte[] photo = uploads.get(new java.net.URL(url).getPath());
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(photo));
            int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    private static JSONObject validation(String result, String error, String code) {
        JSONObject d = new JSONObject(true);
        d.put("Result", result);
        d.put("SVData", code);
        JSONObject r = BackendServer.error(result, error);
        r.put("Data", d);
        return r;
    }

    private JSONObject record(JSONObject reply, JSONObject user, Map<String, String> p) {
        JSONObject query = new JSONObject(true);
        query.put("Code", reply.getJSONObject("Data").getString("SVData"));
        query.put("QueryByName", user.getString("UserName"));
        query.put("QueryTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
        query.put("Address", p.get("gps"));
        sv.getJSONArray("Queries").add(query);
        return reply;
    }
}
