// Stand-in for Megvii's FaceID server (api.megvii.com), which can't be had: a small HTTP server on 127.0.0.1 for the
// calls the project makes. POST /faceid/v3/sdk/get_biz_token (multipart) checks the app signature against the key and
// secret it was started with, then the required fields, and issues a new biz token it remembers. The licence call
// /faceid/v3/sdk/internal/get_license_and_config is a licence server's and is always refused. Plain JDK, runs on the JVM:
//     java -cp target/classes faceid.FaceIdServer <apiKey> <apiSecret> <port>
package faceid;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class FaceIdServer implements HttpHandler {
    private final String apiKey;
    private final String apiSecret;
    private final HttpServer server;
    private final Set<String> bizTokens = Collections.synchronizedSet(new HashSet<String>());

    /** Starts serving on 127.0.0.1:port (0: any free port). */
    public FaceIdServer(String apiKey, String apiSecret, int port) throws IOException {
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        FaceIdServer server = new FaceIdServer(args[0], args[1], Integer.parseInt(args[2]));
        System.out.println("FaceID server stand-in on http://127.0.0.1:" + server.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        long start = System.currentTimeMillis();
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        int status = 404;
        String answer = "\"error\":\"API_NOT_FOUND\"";
        if (path.equals("/faceid/v3/sdk/get_biz_token")) {
            Map<String, String> fields = multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            answer = check(fields);
            status = answer == null ? 200 : answer.startsWith("MISSING") || answer.startsWith("BAD") ? 400 : 403;
            if (answer == null) {
                String token = UUID.randomUUID().toString();
                bizTokens.add(token);
                answer = "\"biz_token\":\"" + token + "\"";
            } else {
                answer = "\"error\":\"" + answer + "\"";
            }
        } else if (path.equals("/faceid/v3/sdk/internal/get_license_and_config")) {
            String token = "";
            for (String pair : body.split("&")) {
                if (pair.startsWith("biz_token=")) {
                    token = URLDecoder.decode(pair.substring(10), "UTF-8");
                }
            }
            status = bizTokens.contains(token) ? 403 : 400;
            answer = "\"error\":\"" + (status == 403 ? "AUTHENTICATION_ERROR: no licence is issued here" : "BAD_ARGUMENTS: biz_token") + "\"";
        }
        byte[] out = ("{\"request_id\":\"" + start / 1000 + "," + UUID.randomUUID() + "\",\"time_used\":"
                + (System.currentTimeMillis() - start) + "," + answer + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        OutputStream stream = exchange.getResponseBody();
        stream.write(out);
        stream.close();
    }

    // The first thing wrong with a get_biz_token request, or null
    private String check(Map<String, String> fields) {
        for (String name : new String[]{"sign", "sign_version", "liveness_type", "comparison_type"}) {
            if (fields.get(name) == null || fields.get(name).isEmpty()) {
                return "MISSING_ARGUMENTS: " + name;
            }
        }
        String signError = checkSign(fields.get("sign"));
        if (signError != null) {
            return signError;
        }
        if (!fields.get("sign_version").equals("hmac_sha1")) {
            return "BAD_ARGUMENTS: sign_version";
        }
        if (!fields.get("liveness_type").matches("meglive|still|flash")) {
            return "BAD_ARGUMENTS: liveness_type";
        }
        String[] needed = fields.get("comparison_type").equals("1") ? new String[]{"idcard_name", "idcard_number"}
                : fields.get("comparison_type").equals("0") ? new String[]{"image_ref1"} : null;
        if (needed == null) {
            return "BAD_ARGUMENTS: comparison_type";
        }
        for (String name : needed) {
            if (fields.get(name) == null || fields.get(name).isEmpty()) {
                return "MISSING_ARGUMENTS: " + name;
            }
        }
        return null;
    }

    // Base64 of HMAC-SHA1(raw, secret) followed by raw, raw being "a=<apiKey>&b=<expire>&c=<now>&d=<random>"
    private String checkSign(String sign) {
        try {
            byte[] bytes = Base64.getDecoder().decode(sign);
            byte[] raw = new byte[bytes.length - 20];
            System.arraycopy(bytes, 20, raw, 0, raw.length);
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(apiSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] digest = new byte[20];
            System.arraycopy(bytes, 0, digest, 0, 20);
            Map<String, String> parts = new HashMap<>();
            for (String pair : new String(raw, StandardCharsets.UTF_8).split("&")) {
                parts.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
            if (!MessageDigest.isEqual(digest, mac.doFinal(raw)) || !apiKey.equals(parts.get("a"))) {
                return "AUTHENTICATION_ERROR";
            }
            return Long.parseLong(parts.get("b")) < System.currentTimeMillis() / 1000 ? "EXPIRED_SIGN" : null;
        } catch (Exception e) {
            return "BAD_ARGUMENTS: sign";
        }
    }

    // The fields of a multipart/form-data body, each value as ISO-8859-1 text
    private static Map<String, String> multipart(String contentType, String body) {
        Map<String, String> fields = new HashMap<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return fields;
        }
        for (String part : body.split(Pattern.quote("--" + contentType.substring(at + 9).replace("\"", "")))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head > 0 && name > 0 && name < head) {
                fields.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                        part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length()));
            }
        }
        return fields;
    }
}
