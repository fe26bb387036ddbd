/*
 * Stands in for the app's backend (which can't be had): a small working HTTP server on
 * 127.0.0.1 that answers the paths the app requests (okhttp posts of JSON, or forms) with the
 * envelope its RootPojo callbacks read ({"retcode":0,"msg":...,"resp":...}; any other retcode is
 * an error), computed from an in-memory store loaded from stubs/backend/data.json. It also serves
 * the images its data names (relative "img/..." urls, rewritten to http://127.0.0.1:<port>/img/...)
 * and a small map page; the app's uploads (OSS PutObject, VOD upload) go to Uploads. A run points
 * the app at it through the "app_config" preferences (web_host / mobile_host = getBaseUrl(),
 * oss_endpoint = http://localhost:<port>, see Uploads).
 *
 *   BackendServer server = new BackendServer(0).start();   // 0 picks a free port
 *   ... server.getPort() / server.getBaseUrl() ...
 *   server.stop();
 * or: java backend.BackendServer <port>
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class BackendServer {

    private final int requestedPort;
    private HttpServer server;
    private ExecutorService executor;
    private Store store;
    private Routes routes;
    private Uploads uploads;
    private String base;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    public BackendServer(int port) {
        this.requestedPort = port;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("backend listening on " + server.getBaseUrl());
    }

    /**
     * Each start loads the store afresh from data.json, so anything written through the app lasts
     * only until stop, whereas the real backend keeps it.
     */
    public synchronized BackendServer start() throws IOException {
        store = Store.load();
        routes = new Routes(store);
        uploads = new Uploads(store);
        // Only the loopback address is bound, so the server answers on this machine alone, not on
        // the hosts the app normally reaches.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port, what web_host and mobile_host are set to. */
    public String getBaseUrl() {
        return base;
    }

    /** The verification code last sent to the phone (what the SMS would carry), or null. */
    public String getVerificationCode(String phone) {
        return store.codeFor(phone);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (uploads.answer(ex, path)) {
                return;
            } else if (path.startsWith("/img/")) {
                // Any /img/ path gets a generated one-colour PNG, cached per path, whether or not
                // the data names that picture; a real image host serves the stored file and has
                // nothing for an unknown path.
                send(ex, 200, "image/png", images.computeIfAbsent(path, BackendServer::png));
            } else if (path.equals("/map")) {
                String q = ex.getRequestURI().getQuery();
                // The map page only echoes the query as text and draws no map.
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h3>地图</h3><p>位置 " + (q == null ? "" : q.replace("<", ""))
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (routes.table.containsKey(path) || "POST".equals(ex.getRequestMethod())) {
                send(ex, 200, "application/json; charset=utf-8", answer(ex, path).getBytes(StandardCharsets.UTF_8));
            } else {
                // Any other GET gets a small page built from one record instead of the site's real
                // page, and a missing record still answers with status 200.
                send(ex, 200, "text/html; charset=utf-8", webPage(path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            String body = "{\"retcode\":500,\"msg\":\"服务器错误\"}";
            send(ex, 500, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private String answer(HttpExchange ex, String path) throws IOException {
        JSONObject params = new JSONObject();
        readForm(ex.getRequestURI().getRawQuery(), params, false);
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.startsWith("{")) {
            params.putAll(JSON.parseObject(body));
        } else if (!body.isEmpty()) {
            // ApiRequest.postForm URL-encodes each value before okhttp's FormBody encodes it again
            readForm(body, params, type != null && type.contains("form"));
        }
        String headerText = ex.getRequestHeaders().getFirst("weddingHeader");
        JSONObject header = headerText == null ? new JSONObject() : JSON.parseObject(headerText);
        JSONObject out = new JSONObject(true);
        Routes.Handler handler = routes.table.get(path);
        if (handler == null) {
            out.put("retcode", 404);
            out.put("msg", "没有这个接口: " + path);
        } else {
            synchronized (store) {
                Req r = new Req(path, params, header, store.userOfToken(header.getString("token")));
                try {
                    Object resp = handler.handle(r, new Views(store, r, base));
                    out.put("retcode", 0);
                    out.put("msg", resp instanceof Routes.Answer ? ((Routes.Answer) resp).msg : "成功");
                    out.put("resp", resp instanceof Routes.Answer ? ((Routes.Answer) resp).resp : resp);
                } catch (Req.ApiError e) {
                    out.put("retcode", e.code);
                    out.put("msg", e.getMessage());
                }
            }
        }
        String json = JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect);
        if (Boolean.getBoolean("backend.log")) {
            System.out.println("backend " + path + " " + params + " -> " + out.get("retcode"));
        }
        return json.replace("\"img/", "\"" + base + "/img/");
    }

    /**
     * The shared web pages the app opens on its mobile host (/seller/detail/2003,
     * /article/essay/detail/4031/x, /diary/diarybook-5001, ...) and the campaigns' pages
     * (/activity/9101): the record the path's (first) number names, as a small page.
     */
    private String webPage(String path) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+").matcher(path);
        long id = m.find() ? Long.parseLong(m.group()) : 0;
        if (path.contains("sellerCase") && m.find()) {
            id = Long.parseLong(m.group());
        }
        JSONObject rec;
        String title, text, picture;
        synchronized (store) {
            rec = path.contains("diarybook") ? store.books.get(id) : path.contains("seller/") || path.contains("site") ? store.sellers.get(id)
                    : path.contains("product") ? store.products.get(id) : path.contains("user") ? store.users.get(id)
                    : path.startsWith("/activity/") ? store.activities.get(id) : store.articles.get(id);
            if (rec == null) {
                title = path.startsWith("/app_h5") ? "活动" : "页面不存在";
                text = path;
                picture = null;
            } else {
                title = first(rec, "title", "sellerName", "nickName", "name");
                text = first(rec, "content", "desc", "place", "certification");
                JSONArray pictures = Store.arr(rec, "pictures");
                picture = pictures.isEmpty() ? first(rec, "coverImage", "headImage", "imgUrl") : Views.url(pictures.get(0));
            }
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>"
                + (picture == null ? "" : "<img width=\"100%\" src=\"" + esc(picture) + "\">") + "<p>" + esc(text).replace("\n", "<br>") + "</p></body></html>";
        return html.replace("\"img/", "\"" + base + "/img/");
    }

    private static String first(JSONObject rec, String... keys) {
        for (String k : keys) {
            if (rec.getString(k) != null) {
                return rec.getString(k);
            }
        }
        return "";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static void readForm(String text, JSONObject into, boolean twice) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, twice ? URLDecoder.decode(value, "UTF-8") : value);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * The placeholder image for a name: a 160x120 PNG in one colour taken from the name, so that
     * different pictures look different.
     */
    static byte[] png(String name) {
        int w = 160, h = 120, rgb = name.hashCode() & 0xffffff | 0x404040;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                int shade = (x + y) % 40 < 20 ? 0 : 0x181818;
                int c = rgb - shade & 0xffffff;
                raw[i++] = (byte) (c >> 16);
                raw[i++] = (byte) (c >> 8);
                raw[i++] = (byte) c;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
        ihdr[2] = (byte) (w >> 8);
        ihdr[3] = (byte) w;
        ihdr[6] = (byte) (h >> 8);
        ihdr[7] = (byte) h;
        chunk(png, "IHDR", ihdr);
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }
}
