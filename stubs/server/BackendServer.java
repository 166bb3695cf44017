// Stand-in for the SuperCode company backend (JsonDataService.ashx / DataService.aspx), which cannot be reached:
// a small HTTP server on 127.0.0.1 that answers the app's calls from its own in-memory data, loaded from
// stubs/server/backend-data.json. The app reaches it through the JVM proxy setting (http.proxyHost/http.proxyPort),
// so every request for any host arrives here (https ones through the https proxy setting as a CONNECT tunnel,
// answered over TLS with a certificate made at the first start, which the run trusts). It dispatches on the
// `function` parameter, read case-insensitively from the query string and the form body. Replies use the
// envelope {"Result","Error","Data"}.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BackendServer {

    public static final String DATA_FILE = "stubs/server/backend-data.json";

    /** A part of the backend, in a file of its own: answers its functions from the shared data. */
    public interface Part {
        /** The reply to a function, or null when the function is not this part's. */
        JSONObject answer(String function, Map<String, String> p, JSONObject user);

        /** An HTML page for a path that carries no function, or null. */
        default String page(String path, Map<String, String> p) {
            return null;
        }
    }

    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket tunnel;
    private static SSLContext tls;
    private final JSONObject data;
    private final List<Part> parts = new ArrayList<>();
    // files received in multipart bodies, by the path they are served on
    private final Map<String, byte[]> uploads = new HashMap<>();
    private List<String> requestFiles = new ArrayList<>();

    public BackendServer(File dataFile) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", this::handle);
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        parts.add(new Members(data));
        Codes codes = new Codes(data);
        parts.add(codes);
        parts.add(new Boxes(data, codes));
        parts.add(new Logistics(data, codes));
        parts.add(new Trace(data));
        parts.add(new Law(data));
        parts.add(new LawStatistics(data));
        parts.add(new Integral(data));
        parts.add(new OldVersion(data));
        parts.add(new CodeBinds(data, codes));
        parts.add(new OfflineBatches(data));
        parts.add(new Agriculture(data));
        parts.add(new SV(data, codes, uploads));
        parts.add(0, new OlderBusiness(data, parts));
    }

    /** Starts the server and points this JVM's HTTP and HTTPS proxies at it. */
    public static BackendServer startAsProxy() throws IOException {
        BackendServer server = new BackendServer(new File(DATA_FILE));
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tunnel.getLocalPort()));
        System.setProperty("socksProxyHost", "127.0.0.1");
        System.setProperty("socksProxyPort", String.valueOf(Socks.forward(server.getPort(), server.https.getAddress().getPort())));
        return server;
    }

    private void start() {
        http.start();
        https.start();
        Thread accept = new Thread(() -> {
            while (!tunnel.isClosed()) {
                try {
                    Socket client = tunnel.accept();
                    new Thread(() -> relay(client)).start();
                } catch (IOException closed) {
                    // stopped
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    // answers a CONNECT request, then relays the tunnel's bytes to and from the HTTPS server
    private void relay(Socket client) {
        try (Socket c = client; Socket s = new Socket("127.0.0.1", https.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            for (int n = 0, b; n < 4 && (b = in.read()) >= 0; ) {
                n = b == '\r' || b == '\n' ? n + 1 : 0;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread up = new Thread(() -> pipe(in, s));
            up.start();
            pipe(s.getInputStream(), c);
            up.join();
        } catch (IOException | InterruptedException e) {
            // the tunnel is closed
        }
    }

    static void pipe(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // one side closed
        }
    }

    // the TLS identity, made at the first start with the JDK's keytool: a self-signed certificate naming each https
    // host the app calls; the run trusts it, as a device with that authority installed would (the JDK's
    // authorities and this one form the default trust store)
    private static synchronized SSLContext tls() throws IOException {
        if (tls != null) {
            return tls;
        }
        try {
            File dir = Files.createTempDirectory("backend-tls").toFile();
            File keys = new File(dir, "backend.p12");
            char[] pass = "changeit".toCharArray();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=SuperCode backend stand-in", "-ext", "san=dns:api.example,dns:interface.example,dns:wap.example,dns:api.service.example,"
                            + "dns:interface.service.example,dns:app.portal.example,dns:m.portal.example,dns:www.company.example",
                    "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", "changeit").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new java.io.FileInputStream(keys)) {
                keyStore.load(in, pass);
            }
            KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
            try (InputStream in = new java.io.FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts")) {
                trust.load(in, null);
            }
            trust.setCertificateEntry("supercode-backend", keyStore.getCertificate("backend"));
            File trustFile = new File(dir, "truststore.p12");
            try (OutputStream out = new java.io.FileOutputStream(trustFile)) {
                trust.store(out, pass);
            }
            System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            System.setProperty("javax.net.ssl.trustStoreType", KeyStore.getDefaultType());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, pass);
            tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (java.security.GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** The in-memory data, for a test to read or change. */
    public JSONObject getData() {
        return data;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        String path = exchange.getRequestURI().getPath();
        String host = exchange.getRequestHeaders().getFirst("Host");
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        synchronized (data) {
            requestFiles = new ArrayList<>();
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), "http://" + host, params);
            }
            // the farm site's jsondataservice.ashx (see Agriculture) answers its own functions
            String page = params.get("function") == null || path.endsWith("/jsondataservice.ashx") ? page(path, params) : null;
            if (uploads.containsKey(path)) {
                out = uploads.get(path);
                contentType = "application/octet-stream";
            } else if (page != null) {
                out = page.getBytes(StandardCharsets.UTF_8);
                contentType = "text/html; charset=utf-8";
            } else {
                out = dispatch(params.get("function"), params).toJSONString().getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    JSONObject dispatch(String function, Map<String, String> p) {
        if (function == null) {
            return error("400", "缺少参数 function");
        }
        switch (function) {
            case "UserLogin":
                return login(p);
            case "UserLoginWithToken": {
                JSONObject user = userByToken(p);
                return user == null ? error("500", "认证已过期，请重新登录") : ok(userData(user, false));
            }
            case "ChangePassword":
                return changePassword(p);
            case "GetBatchBillCount":
                return batchBillCount(p);
            case "GetSystemTime": {
                JSONObject info = new JSONObject();
                info.put("Time", now());
                JSONObject d = new JSONObject();
                d.put("SysInfo", info);
                return userByToken(p) == null ? error("500", "认证已过期，请重新登录") : ok(d);
            }
            case "GetDeleteRecordList":
                return userByToken(p) == null ? error("500", "认证已过期，请重新登录") : ok(page(data.getJSONObject("DeleteRecords"), p));
            case "GetAppVersion":
                return userByToken(p) == null ? error("500", "认证已过期，请重新登录") : ok(data.getJSONObject("AppVersion"));
            case "upload":
                return upload(p);
            default:
                for (Part part : parts) {
                    JSONObject reply = part.answer(function, p, userByToken(p));
                    if (reply != null) {
                        return reply;
                    }
                }
                JSONObject table = data.getJSONObject("Tables").getJSONObject(function);
                if (table == null) {
                    return error("400", "不支持的接口: " + function);
                }
                return userByToken(p) == null ? error("500", "认证已过期，请重新登录") : ok(page(table, p));
        }
    }

    private String page(String path, Map<String, String> p) {
        for (Part part : parts) {
            String page = part.page(path, p);
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    // the files of this request, each now served on its own URL: Rows[{Url, TUrl}] in the order they were sent
    private JSONObject upload(Map<String, String> p) {
        if (userByToken(p) == null) {
            return error("500", "认证已过期，请重新登录");
        }
        if (requestFiles.isEmpty()) {
            return error("400", "没有上传文件");
        }
        JSONArray rows = new JSONArray();
        for (String url : requestFiles) {
            JSONObject row = new JSONObject(true);
            row.put("Url", url);
            row.put("TUrl", url);
            p.forEach((key, value) -> { if (url.equals(value)) row.put("Key", key); }); // the file's part name
            rows.add(row);
        }
        JSONObject d = new JSONObject();
        d.put("Rows", rows);
        return ok(d);
    }

    private JSONObject login(Map<String, String> p) {
        String loginName = p.get("loginName");
        String password = p.get("password");
        if (isEmpty(loginName) || isEmpty(password)) {
            return error("400", "用户名和密码不能为空");
        }
        for (Object o : data.getJSONArray("Users")) {
            JSONObject user = (JSONObject) o;
            if (loginName.equals(user.getString("LoginName"))) {
                if (password.equals(user.getString("Password"))) {
                    return ok(userData(user, true));
                }
                break;
            }
        }
        return error("500", "用户名或密码错误");
    }

    private JSONObject changePassword(Map<String, String> p) {
        JSONObject user = userByToken(p);
        if (user == null) {
            return error("500", "认证已过期，请重新登录");
        }
        if (!user.getString("Password").equals(p.get("oldPwd"))) {
            return error("500", "原密码错误");
        }
        if (isEmpty(p.get("newPwd"))) {
            return error("400", "新密码不能为空");
        }
        user.put("Password", p.get("newPwd"));
        return ok(new JSONObject());
    }

    // 昨日发货 / 待收货 / 昨日收货 (with the stock-ins, as its list) / 昨日入库 of the caller's organisation, from the bills
    private JSONObject batchBillCount(Map<String, String> p) {
        JSONObject user = userByToken(p);
        if (user == null) {
            return error("500", "认证已过期，请重新登录");
        }
        String org = user.getString("OrgID");
        int send = 0, needReceive = 0, received = 0, stockIn = 0;
        for (Object o : data.getJSONArray("Bills")) {
            JSONObject bill = (JSONObject) o;
            boolean out = org.equals(bill.getString("OutOrgID"));
            boolean in = org.equals(bill.getString("InOrgID"));
            boolean yesterday = bill.getIntValue("DaysAgo") == 1;
            if ("StockIn".equals(bill.getString("Type"))) {
                stockIn += in && yesterday ? 1 : 0;
                received += in && yesterday ? 1 : 0; // the received list holds the stock-ins too
                continue;
            }
            send += out && yesterday ? 1 : 0;
            if (in && !bill.getBooleanValue("Received")) {
                needReceive++;
            }
            received += in && bill.getBooleanValue("Received") && bill.getIntValue("ReceiveDaysAgo") == 1 ? 1 : 0;
        }
        JSONObject d = new JSONObject(true);
        d.put("YesterdaySend", send);
        d.put("NeedReceive", needReceive);
        d.put("YesterdayReceive", received);
        d.put("YesterdayStockIn", stockIn);
        return ok(d);
    }

    // one page of a table's rows changed after LastUpdateTime (all rows when it is empty), under the table's list key
    private static JSONObject page(JSONObject table, Map<String, String> p) {
        String since = p.get("LastUpdateTime");
        String productId = p.get("ProductID");
        JSONArray rows = new JSONArray();
        for (Object o : table.getJSONArray("rows")) {
            JSONObject row = (JSONObject) o;
            if ((isEmpty(since) || row.getString("UpdateTime").compareTo(since) > 0)
                    && (isEmpty(productId) || !row.containsKey("ProductID") || productId.equals(row.getString("ProductID")))) {
                rows.add(row);
            }
        }
        int size = parseInt(p.get("PageSize"), 100);
        int number = parseInt(p.containsKey("PageNum") ? p.get("PageNum") : p.get("PageNumber"), 1);
        JSONObject d = new JSONObject(true);
        d.put(table.getString("key"), new JSONArray(rows.subList(Math.min(rows.size(), (number - 1) * size), Math.min(rows.size(), number * size))));
        return d;
    }

    /** Changes a field of a table's row, as an edit on the platform would (it then counts as updated now). */
    public void changeRow(String function, String idKey, String id, String field, Object value) {
        synchronized (data) {
            JSONObject row = findRow(function, idKey, id);
            row.put(field, value);
            row.put("UpdateTime", now());
        }
    }

    /** Deletes a row: tables that the app clears through GetDeleteRecordList get a delete record, the others a row with Status -1. */
    public void deleteRow(String function, String idKey, String id) {
        synchronized (data) {
            JSONObject table = data.getJSONObject("Tables").getJSONObject(function);
            JSONObject row = findRow(function, idKey, id);
            String entityType = table.getString("entityType");
            if (entityType == null) {
                row.put("Status", "-1");
                row.put("UpdateTime", now());
                return;
            }
            table.getJSONArray("rows").remove(row);
            JSONObject record = new JSONObject(true);
            record.put("EntityType", entityType);
            record.put("EntityID", id);
            record.put("UpdateTime", now());
            data.getJSONObject("DeleteRecords").getJSONArray("rows").add(record);
        }
    }

    private JSONObject findRow(String function, String idKey, String id) {
        for (Object o : data.getJSONObject("Tables").getJSONObject(function).getJSONArray("rows")) {
            if (id.equals(((JSONObject) o).getString(idKey))) {
                return (JSONObject) o;
            }
        }
        throw new IllegalArgumentException(function + " has no row " + idKey + "=" + id);
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new java.util.Date());
    }

    static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private JSONObject userByToken(Map<String, String> p) {
        return user(data, p.get("Token"));
    }

    /** The user of the data's Users whose Token this is, or null. */
    static JSONObject user(JSONObject data, String token) {
        if (isEmpty(token)) {
            return null;
        }
        for (Object o : data.getJSONArray("Users")) {
            JSONObject user = (JSONObject) o;
            if (token.equals(user.getString("Token"))) {
                return user;
            }
        }
        return null;
    }

    private static JSONObject userData(JSONObject user, boolean withToken) {
        JSONObject d = new JSONObject(true);
        for (String key : new String[]{"Token", "UserID", "UserName", "CorpID", "CorpType", "OrgID", "OrgName", "OrgType",
                "OrgCode", "PowerCode", "RoleName", "RoleID", "CustomFunction"}) {
            if (withToken || !"Token".equals(key)) {
                d.put(key, user.get(key) != null ? user.get(key) : new JSONArray());
            }
        }
        return d;
    }

    static JSONObject ok(Object d) {
        JSONObject r = new JSONObject(true);
        r.put("Result", "200");
        r.put("Error", "");
        r.put("Data", d);
        return r;
    }

    static JSONObject error(String result, String message) {
        JSONObject r = new JSONObject(true);
        r.put("Result", result);
        r.put("Error", message);
        r.put("Data", "");
        return r;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // text parts become parameters; each file part is kept and served under /Upload/, its URL in requestFiles
    private void parseMultipart(byte[] body, String boundary, String base, Map<String, String> into) throws IOException {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String name = headers.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1"); // the part's name, not its filename
            if (headers.contains("filename=")) {
                String url = base + "/Upload/" + (uploads.size() + 1) + "_" + headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                uploads.put(url.substring(base.length()), content.getBytes(StandardCharsets.ISO_8859_1));
                requestFiles.add(url);
                into.put(name, url);
            } else {
                into.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the stand-in on its own: prints the port to use as the device's HTTP proxy. */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(new File(DATA_FILE));
        server.start();
        System.out.println("backend stand-in listening on 127.0.0.1:" + server.getPort() + " (https tunnel: " + server.tunnel.getLocalPort() + ")");
    }
}
