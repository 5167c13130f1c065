// Stand-in for the app's servers (data centre, ERP, EPC, Java service, online pay, upload): a localhost HTTP server answering from a JSON data file.
package erpserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The data file holds "tables" (name -> {"id": id column, "rows": [...]}) and "actions"
 * (name -> {"table", "op": get|search|list|scan|add|save|edit|update|delete|login, "key": item keys,
 * comma separated, default "table"; login also "account" and "password": the request's parameter names;
 * "value": a column: the reply gives that column of the first row found as a single value instead of the rows;
 * "fields": true: the first row found also gives its columns as the reply's own fields (Entrance items, or top-level)}).
 * Paths: .../Entrance (data= envelope), .../OnlinePay/METHOD/ (answers unpaid unless named), .../UploadUserImage.ashx
 * (files served back at /files/), /java/PATH (the Java service), any other .../METHOD (plain form, lower-case reply).
 */
public class ErpServer {
    private static final Set<String> SIGN = Set.of("platform", "appversion", "fromapp", "app_time_token", "_appsign");
    private static final Set<String> CALLER = Set.of("user_name", "usertoken");
    private static final Set<String> KEYWORDS = Set.of("keyword", "keywords", "searchkey", "mixkeywords");
    private final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).serializeNulls().create();
    private final Map<String, Map<String, Object>> tables, actions;
    /**
     * Uploaded files are held only in this process's memory and served from this server's own
     * /files/ path, so they are gone once it stops, unlike uploads kept by the real upload
     * service.
     */
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final List<Map.Entry<String, Map<String, Object>>> calls = new CopyOnWriteArrayList<>();
    private HttpServer http;

    public static void main(String[] args) throws IOException {
        ErpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("ERP stand-in on http://127.0.0.1:" + server.port() + "/");
    }

    @SuppressWarnings("unchecked")
    private ErpServer(String json) {
        Map<String, Object> data = gson.fromJson(json, Map.class);
        tables = (Map<String, Map<String, Object>>) data.get("tables");
        actions = (Map<String, Map<String, Object>>) data.get("actions");
    }

    public static ErpServer start(int port, String dataFile) throws IOException {
        ErpServer server = new ErpServer(Files.readString(Path.of(dataFile)));
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The parameters of each call of an action so far, oldest first. */
    public List<Map<String, Object>> calls(String action) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> call : calls) if (call.getKey().equals(action)) out.add(call.getValue());
        return out;
    }

    public void stop() {
        http.stop(0);
    }

    @SuppressWarnings("unchecked")
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), low = path.toLowerCase(), type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (low.startsWith("/files/")) {
                byte[] file = files.get(path.substring(7));
                reply(ex, file == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, file == null ? new byte[0] : file);
                return;
            }
            Map<String, Object> form = new LinkedHashMap<>();
            String text = new String(body, StandardCharsets.UTF_8);
            List<String> urls = new ArrayList<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            if (type.startsWith("multipart/")) parseMultipart(new String(body, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9), form, base, urls);
            else if (type.contains("json") && text.trim().startsWith("{")) form.putAll(gson.fromJson(text, Map.class));
            else parseForm(text, form);
            String[] seg = path.split("/");
            String name = seg.length == 0 ? "" : seg[seg.length - 1].trim();
            Object out;
            if (low.contains("uploaduserimage.ashx")) {
                out = Map.of("state", 1, "table", String.join(",", urls));
            } else if (low.contains("/onlinepay/")) {
                String method = path.substring(low.indexOf("/onlinepay/") + 11).split("/")[0];
                Result r = run(method, form, 0, 0, base);
                Map<String, Object> m = r.fields(new LinkedHashMap<>());
                m.put("is_success", r.named && r.state == 1 ? "T" : "F");
                m.put("error_msg", r.named ? r.message : "未支付");
                if (r.named) for (String key : r.keys) m.put(key, r.single ? r.value : gson.toJson(r.rows));
                out = m;
            } else if (low.endsWith("/entrance")) {
                Map<String, Object> params = form, pager = null;
                String action = seg.length > 1 ? seg[seg.length - 2] : "";
                if (form.get("data") != null) {
                    Map<String, Object> data = gson.fromJson(String.valueOf(form.get("data")), Map.class);
                    action = String.valueOf(data.get("Action"));
                    params = new LinkedHashMap<>();
                    if (data.get("Parameteres") instanceof List)
                        for (Map<String, Object> p : (List<Map<String, Object>>) data.get("Parameteres"))
                            params.putIfAbsent(String.valueOf(p.get("Key")), p.get("Value"));
                    pager = (Map<String, Object>) data.get("Pager");
                }
                Result r = run(action, params, pager == null ? 0 : num(pager.get("PageIndex")), pager == null ? 0 : num(pager.get("PageSize")), base);
                List<Map<String, Object>> items = new ArrayList<>();
                for (String key : r.keys) items.add(item(key, r.single ? r.value : r.rows));
                if (r.row != null) for (Map.Entry<String, Object> e : r.row.entrySet())
                    if (!r.keys.contains(e.getKey())) items.add(item(e.getKey(), e.getValue()));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("State", r.state);
                m.put("Message", r.message);
                m.put("Items", items);
                m.put("Pager", pager);
                out = m;
            } else if (low.startsWith("/java/")) {
                Result r = run(path.substring(6), form, num(get(form, "pageIndex")), num(get(form, "pageSize")), base);
                Map<String, Object> m = r.fields(new LinkedHashMap<>());
                m.put("code", r.state == 1 ? 200 : 500);
                m.put("msg", r.message);
                m.put("data", r.single ? r.value : r.row != null ? r.row : r.rows);
                out = m;
            } else {
                Result r = run(name, form, num(get(form, "pageIndex")), num(get(form, "pageSize")), base);
                Map<String, Object> m = r.fields(new LinkedHashMap<>());
                m.put("state", r.state);
                m.put("message", r.message);
                m.put("table", r.state != 1 ? r.message : r.single ? r.value : r.row != null ? r.row : r.rows);
                if (r.row != null) m.put("expireTime", String.valueOf(r.row.getOrDefault("expireTime", "")));
                out = m;
            }
            reply(ex, HttpURLConnection.HTTP_OK, gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, HttpURLConnection.HTTP_INTERNAL_ERROR, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static class Result {
        int state = 1;
        String message = "";
        boolean named, single, fields;
        List<String> keys = List.of("table");
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> row;
        Object value;

        /** The reply map, holding the row's columns first when the action gives them as fields. */
        Map<String, Object> fields(Map<String, Object> reply) {
            if (fields && row != null) reply.putAll(row);
            return reply;
        }
    }

    @SuppressWarnings("unchecked")
    private Result run(String action, Map<String, Object> params, int page, int size, String base) {
        Result r = new Result();
        calls.add(Map.entry(action, new LinkedHashMap<>(params)));
        Map<String, Object> spec = actions.get(action);
        if (spec == null) return r;
        r.named = true;
        if (spec.get("key") != null) r.keys = List.of(String.valueOf(spec.get("key")).split(","));
        Map<String, Object> table = tables.get(String.valueOf(spec.get("table")));
        if (table == null) return r;
        // Adds, edits and deletes change only the rows read from the data file into memory.
        // Nothing is written back, so each start begins again from the file, whereas the real
        // servers keep their changes.
        List<Map<String, Object>> rows = (List<Map<String, Object>>) table.computeIfAbsent("rows", k -> new ArrayList<>());
        String op = String.valueOf(spec.get("op")), idCol = String.valueOf(table.getOrDefault("id", "id"));
        switch (op) {
            case "login": {
                String account = str(get(params, String.valueOf(spec.getOrDefault("account", "code"))));
                String password = str(get(params, String.valueOf(spec.getOrDefault("password", "pwd"))));
                for (Map<String, Object> row : rows)
                    if (!account.isEmpty() && (account.equals(str(get(row, "code"))) || account.equals(str(get(row, "mobile"))))) {
                        if (!password.equals(str(get(row, "pwd")))) break;
                        r.row = new LinkedHashMap<>(row);
                        // The login reply points both the web service and the Java service at this
                        // server's own address, so every later call the app makes comes back here
                        // instead of going to the addresses the real servers hand out.
                        r.row.put("webservice", base);
                        r.row.put("javaserviceurl", base + "/java/");
                        r.rows.add(r.row);
                        return r;
                    }
                r.state = 0;
                r.message = "账号或密码错误";
                return r;
            }
            case "get": case "search": case "list": case "scan": {
                for (Map<String, Object> row : rows) if (matches(row, params)) r.rows.add(row);
                if (page > 0 && size > 0) r.rows = r.rows.subList(Math.min(r.rows.size(), (page - 1) * size), Math.min(r.rows.size(), page * size));
                r.single = spec.get("value") != null;
                r.fields = Boolean.TRUE.equals(spec.get("fields"));
                if (!r.rows.isEmpty()) {
                    if (r.single) r.value = get(r.rows.get(0), String.valueOf(spec.get("value")));
                    if (r.fields) r.row = r.rows.get(0);
                }
                return r;
            }
            case "add": case "save": case "edit": case "update": {
                Map<String, Object> row = new LinkedHashMap<>();
                params.forEach((k, v) -> {
                    if (!SIGN.contains(k.toLowerCase()) && get(row, k) == null) row.put(k, v);
                });
                String id = str(get(row, idCol));
                for (Map<String, Object> old : rows)
                    if (!id.isEmpty() && !id.equals("0") && id.equals(str(get(old, idCol)))) {
                        old.putAll(row);
                        r.row = old;
                    }
                if (r.row == null) {
                    if (id.isEmpty() || id.equals("0")) {
                        long max = 0;
                        for (Map<String, Object> old : rows) max = Math.max(max, num(get(old, idCol)));
                        row.keySet().removeIf(k -> k.equalsIgnoreCase(idCol));
                        row.put(idCol, max + 1);
                    }
                    rows.add(row);
                    r.row = row;
                }
                r.rows.add(r.row);
                return r;
            }
            case "delete": {
                for (Map<String, Object> row : rows)
                    if (params.keySet().stream().anyMatch(k -> !str(params.get(k)).isEmpty() && get(row, k) != null) && matches(row, params)) r.rows.add(row);
                rows.removeAll(r.rows);
                return r;
            }
            default:
                return r;
        }
    }

    /** A row matches when each non-empty parameter naming one of its columns (but the caller's name and token) is equal, and a keyword is part of some column. */
    private static boolean matches(Map<String, Object> row, Map<String, Object> params) {
        for (Map.Entry<String, Object> p : params.entrySet()) {
            String value = str(p.getValue());
            if (value.isEmpty() || p.getValue() instanceof Map || p.getValue() instanceof List || CALLER.contains(p.getKey().toLowerCase())) continue;
            Object column = get(row, p.getKey());
            if (column != null) {
                if (!str(column).equalsIgnoreCase(value)) return false;
            } else if (KEYWORDS.contains(p.getKey().toLowerCase().replace("_", ""))
                    && row.values().stream().noneMatch(v -> str(v).toLowerCase().contains(value.toLowerCase()))) {
                return false;
            }
        }
        return true;
    }

    private static Object get(Map<String, Object> map, String key) {
        for (Map.Entry<String, Object> e : map.entrySet()) if (e.getKey().equalsIgnoreCase(key)) return e.getValue();
        return null;
    }

    private static String str(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) return String.valueOf(((Double) value).longValue());
        return value == null ? "" : String.valueOf(value).trim();
    }

    private static int num(Object value) {
        try {
            return (int) Double.parseDouble(str(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> item(String key, Object value) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("Key", key);
        item.put("Value", value);
        return item;
    }

    private static void parseForm(String text, Map<String, Object> form) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) form.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts become fields; each file part is kept and served back at base/files/NAME. */
    private void parseMultipart(String body, String boundary, Map<String, Object> form, String base, List<String> urls) {
        for (String part : body.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = field(head, "name"), fileName = field(head, "filename");
            if (fileName == null) {
                if (name != null) form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                String key = (files.size() + 1) + "-" + fileName;
                files.put(key, content.getBytes(StandardCharsets.ISO_8859_1));
                urls.add(base + "/files/" + key);
            }
        }
    }

    private static String field(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        return i < 0 ? null : head.substring(i + name.length() + 3, head.indexOf('"', i + name.length() + 3));
    }

    private static void reply(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
