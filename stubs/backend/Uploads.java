/*
 * Stands in for the app's upload services (which can't be had), on the backend's server:
 * - Aliyun OSS's PutObject to the tokens' bucket, as the OSS SDK (2.9.5) sends it to an endpoint
 *   named by a host that is not Aliyun's (a domain bound to the bucket): PUT /<object key>, the STS
 *   token in x-oss-security-token; it answers with the ETag (the body's MD5) that the SDK reads.
 *   (For an IP endpoint the SDK sends the bucket's host name in the Host header, which it takes from
 *   ClientConfiguration.setIpWithHeader; the app sets none, so the endpoint is given as
 *   http://localhost:<port>.)
 * - Aliyun VOD's upload, as the VOD upload stand-in sends it (POST /vod with the file); it answers
 *   {"VideoId": ...} with the id it gives the video.
 * The bytes are kept in memory and served back: an object at /img/<object key> (the token's
 * accessURL plus the key), a video at /vod/<video id>. A request whose security token the backend
 * did not hand out is refused (403).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class Uploads {

    private final Store store;
    /** Kept uploads by the path they are served at, and their content types. */
    private final Map<String, byte[]> kept = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();

    Uploads(Store store) {
        this.store = store;
    }

    /** Answers an upload, or a request for a kept one; false for any other request. */
    boolean answer(HttpExchange ex, String path) throws IOException {
        String method = ex.getRequestMethod();
        if ("GET".equals(method) && kept.containsKey(path)) {
            BackendServer.send(ex, 200, types.get(path), kept.get(path));
            return true;
        }
        boolean put = "PUT".equals(method), vod = "POST".equals(method) && path.equals("/vod");
        if (!put && !vod) {
            return false;
        }
        byte[] body = BackendServer.readAll(ex.getRequestBody());
        String security = ex.getRequestHeaders().getFirst("x-oss-security-token");
        long user;
        synchronized (store) {
            user = security == null || !security.contains(".") ? 0 : store.userOfToken(security.substring(0, security.lastIndexOf('.')));
        }
        if (user <= 0) {
            error(ex, 403, "InvalidSecurityToken", "The security token you provided is invalid.");
        } else if (put) {
            keep("/img" + path, ex, body);
            ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
            BackendServer.send(ex, 200, "text/plain", new byte[0]);
        } else {
            String id = UUID.randomUUID().toString().replace("-", "");
            keep("/vod/" + id, ex, body);
            BackendServer.send(ex, 200, "application/json", ("{\"VideoId\":\"" + id + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        return true;
    }

    private void keep(String at, HttpExchange ex, byte[] body) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        types.put(at, type == null ? "application/octet-stream" : type);
        kept.put(at, body);
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId></Error>";
        BackendServer.send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] body) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
