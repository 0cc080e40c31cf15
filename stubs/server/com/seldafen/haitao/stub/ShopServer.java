// Stand-in for the shop's servers (they can't be had here): a small HTTP/HTTPS server for the tests and the start.
package com.seldafen.haitao.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the shop's servers: one in-memory server on 127.0.0.1, http on port 80 and https on
 * port 443, reached by the app's real host names (stubs/hosts via -Djdk.net.hosts.file).
 * <p>
 * Each area adds its endpoints in its own class {@code com.seldafen.haitao.stub.<Area>Api} (listed in
 * {@link #AREAS}) with {@code public static void register(ShopServer server)}, which calls
 * {@code server.on("host/path", req -> ShopServer.ok(data))} per endpoint. A key is the host and path of
 * the url, without scheme or query (a full url is accepted too); m-prod.samplemall.example is served as
 * m.samplemall.example. Seed data {@code stubs/seed/<area>.json} is read with {@link #seed(String)}; the
 * returned objects are the server's state, so handlers change them in place (cart, orders, ...) and
 * {@link #reset()} brings everything back to the seed files. Uploaded files are served as sent
 * ({@link #keep}); any other path ending in an image extension gets the placeholder PNG; other
 * unknown paths answer 404 and are logged to stderr.
 */
public final class ShopServer {

    /** Area classes tried in turn; a missing one is skipped. */
    private static final String[] AREAS = {"StartApi", "HomeApi", "DiscoveryApi", "CommunityApi",
            "UserApi", "OrderApi", "ProductApi", "SearchApi", "CartApi", "WorthApi", "PushApi"};

    /** Where the JDK server objects are kept, so that one pair serves the whole JVM across class loaders. */
    private static final String HELD = "com.seldafen.haitao.stub.ShopServer.servers";

    private static ShopServer instance;

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, JSONObject> seeds = new HashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private final HttpHandler dispatcher = this::dispatch;

    /** One endpoint. */
    public interface Handler {
        Reply handle(Request req) throws Exception;
    }

    private ShopServer() {
    }

    /**
     * Starts the server once per JVM with every area registered; later calls return the running one.
     * (Robolectric loads this class anew per sandbox: the ports stay bound and the caller's copy serves.)
     */
    public static synchronized ShopServer start() {
        if (instance == null) {
            instance = new ShopServer();
            instance.reset();
        }
        try {
            Object[] held = (Object[]) System.getProperties().get(HELD);
            if (held == null) {
                // the loopback address that stubs/hosts gives the shop's hosts
                InetAddress address = InetAddress.getByName("m.samplemall.example");
                HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
                HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                held = new Object[]{http, https, null};
                for (int i = 0; i < 2; i++) {
                    HttpServer server = (HttpServer) held[i];
                    server.setExecutor(Executors.newSingleThreadExecutor(r -> {
                        Thread t = new Thread(r, "ShopServer");
                        t.setDaemon(true);
                        return t;
                    }));
                    server.start();
                }
                System.getProperties().put(HELD, held);
            }
            if (held[2] != instance.dispatcher) {
                for (int i = 0; i < 2; i++) {
                    if (held[2] != null) ((HttpServer) held[i]).removeContext("/");
                    ((HttpServer) held[i]).createContext("/", instance.dispatcher);
                }
                held[2] = instance.dispatcher;
            }
        } catch (Exception e) {
            throw new IllegalStateException("ShopServer could not start", e);
        }
        return instance;
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("javax.net.ssl.trustStore", "target/stub.jks");
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** Drops all state, handlers added by tests and the request log, and registers every area again. */
    public synchronized ShopServer reset() {
        handlers.clear();
        seeds.clear();
        requests.clear();
        for (String area : AREAS) {
            Class<?> cls;
            try {
                cls = Class.forName(ShopServer.class.getPackage().getName() + "." + area);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                cls.getMethod("register", ShopServer.class).invoke(null, this);
            } catch (Exception e) {
                throw new IllegalStateException(area + ".register failed", e);
            }
        }
        return this;
    }

    /** Registers (or replaces) the handler of a "host/path" key or a full url. */
    public synchronized void on(String hostAndPath, Handler handler) {
        handlers.put(key(hostAndPath), handler);
    }

    /** Serves an uploaded file's bytes at http://image.samplemall.example/{path} (until reset); returns that url. */
    public synchronized String keep(String path, FilePart file) {
        String type = file.contentType == null ? "image/png" : file.contentType;
        on("image.samplemall.example/" + path, req -> new Reply(200, type, file.bytes));
        return "http://image.samplemall.example/" + path;
    }

    /** The seed file stubs/seed/{area}.json as the server's live state (loaded once until reset). */
    public synchronized JSONObject seed(String area) {
        JSONObject data = seeds.get(area);
        if (data == null) {
            InputStream in = ShopServer.class.getResourceAsStream("/" + area + ".json");
            if (in == null) throw new IllegalStateException("no seed file " + area + ".json on the class path");
            try {
                data = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8), Feature.OrderedField);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            seeds.put(area, data);
        }
        return data;
    }

    /** Requests received since the last reset, oldest first. */
    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The last request to a "host/path" key or url, or null. */
    public synchronized Request last(String hostAndPath) {
        String wanted = key(hostAndPath);
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).key().equals(wanted)) return requests.get(i);
        }
        return null;
    }

    /** The first object of a seed list whose key holds value, or null. */
    public static JSONObject find(JSONArray list, String key, String value) {
        for (Object o : list) {
            if (((JSONObject) o).getString(key).equals(value)) return (JSONObject) o;
        }
        return null;
    }

    // ---- replies ----

    /** {"code":"2000","message":"success","data":data} */
    public static Reply ok(Object data) {
        JSONObject body = new JSONObject(true);
        body.put("code", "2000");
        body.put("message", "success");
        body.put("data", data);
        return json(body);
    }

    /** {"code":code,"message":message} */
    public static Reply fail(String code, String message) {
        JSONObject body = new JSONObject(true);
        body.put("code", code);
        body.put("message", message);
        return json(body);
    }

    /** Any JSON value as it is (no envelope). */
    public static Reply json(Object value) {
        return new Reply(200, "application/json; charset=utf-8",
                JSON.toJSONString(value).getBytes(StandardCharsets.UTF_8));
    }

    /** Plain text (set another type with {@link Reply#type}). */
    public static Reply text(String text) {
        return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** The placeholder PNG: an 8x8 square of one colour that follows the image's path (same path, same colour). */
    public static Reply image(String path) throws IOException {
        int hash = path.hashCode();
        byte[] rows = new byte[8 * 25];
        for (int i = 0; i < rows.length; i++) {
            int c = i % 25 - 1; // each row: filter byte 0, then red, green, blue of 8 pixels
            rows[i] = (byte) (c < 0 ? 0 : 0x30 + ((hash >>> 8 * (c % 3)) & 0xFF) * 9 / 16);
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            z.write(rows);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        pngChunk(out, "IHDR", new byte[]{0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0});
        pngChunk(out, "IDAT", zipped.toByteArray());
        pngChunk(out, "IEND", new byte[0]);
        return new Reply(200, "image/png", png.toByteArray());
    }

    private static void pngChunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    // ---- dispatch ----

    private static String key(String urlOrKey) {
        String hostAndPath = urlOrKey.replaceFirst("^https?://", "");
        int queryStart = hostAndPath.indexOf('?');
        if (queryStart >= 0) hostAndPath = hostAndPath.substring(0, queryStart);
        int slash = hostAndPath.indexOf('/');
        String host = (slash < 0 ? hostAndPath : hostAndPath.substring(0, slash)).toLowerCase(Locale.ROOT).replaceFirst(":\\d+$", "");
        if (host.equals("m-prod.samplemall.example")) host = "m.samplemall.example";
        return host + (slash < 0 ? "/" : hostAndPath.substring(slash));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request req = new Request(ex);
            Handler handler;
            synchronized (this) {
                requests.add(req);
                handler = handlers.get(req.key());
            }
            if (handler != null) {
                synchronized (this) {
                    reply = handler.handle(req);
                }
            } else if (req.path.matches("(?i).*\\.(png|jpe?g|gif|webp)")) {
                reply = image(req.path);
            } else {
                System.err.println("ShopServer: no handler for " + req.method + " " + req.url());
                reply = text("no handler for " + req.key()).status(404);
            }
        } catch (Throwable t) {
            System.err.println("ShopServer: handler failed for " + ex.getRequestURI());
            t.printStackTrace();
            reply = text(String.valueOf(t)).status(500);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        for (String c : reply.cookies) ex.getResponseHeaders().add("Set-Cookie", c);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static Map<String, String> decodeForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** What a handler sees of one request. */
    public static final class Request {
        public final String method;
        /** Host name without port, e.g. m.samplemall.example. */
        public final String host;
        /** Path without query, e.g. /web/app-examine. */
        public final String path;
        public final Map<String, String> query;
        /** Fields of a form-urlencoded or multipart body. */
        public final Map<String, String> form = new LinkedHashMap<>();
        /** File parts of a multipart body by field name, every part in the order sent. */
        public final Map<String, List<FilePart>> files = new LinkedHashMap<>();
        /** The body when it is a JSON object, else null. */
        public final JSONObject json;
        public final String body;
        public final Headers headers;
        public final Map<String, String> cookies = new LinkedHashMap<>();
        /** The caller's address as this server saw it, e.g. 127.0.0.1. */
        public final String remote;
        private final String uri;

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            headers = ex.getRequestHeaders();
            String hostHeader = headers.getFirst("Host");
            host = (hostHeader == null ? "127.0.0.1" : hostHeader).replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            path = ex.getRequestURI().getPath();
            query = decodeForm(ex.getRequestURI().getRawQuery());
            uri = ex.getRequestURI().toString();
            remote = ex.getRemoteAddress().getAddress().getHostAddress();
            byte[] raw = readAll(ex.getRequestBody());
            body = new String(raw, StandardCharsets.UTF_8);
            String type = headers.getFirst("Content-Type") == null ? "" : headers.getFirst("Content-Type");
            JSONObject parsed = null;
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(raw, type.replaceFirst(".*boundary=", "").replace("\"", "").trim());
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                form.putAll(decodeForm(body));
            } else if (body.trim().startsWith("{")) {
                parsed = JSON.parseObject(body, Feature.OrderedField);
            }
            json = parsed;
            String cookie = headers.getFirst("Cookie");
            if (cookie != null) {
                for (String c : cookie.split(";")) {
                    int eq = c.indexOf('=');
                    if (eq > 0) cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                }
            }
        }

        private void parseMultipart(byte[] raw, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(raw, delim, 0);
            while (start >= 0) {
                int partStart = start + delim.length;
                int next = indexOf(raw, delim, partStart);
                if (next < 0) break;
                int headEnd = indexOf(raw, blank, partStart);
                if (headEnd > 0 && headEnd < next) {
                    String head = new String(raw, partStart, headEnd - partStart, StandardCharsets.UTF_8);
                    int from = headEnd + blank.length;
                    int to = Math.max(from, next - 2); // the CRLF before the delimiter
                    byte[] content = new byte[to - from];
                    System.arraycopy(raw, from, content, 0, content.length);
                    String name = attr(head, "name");
                    String filename = attr(head, "filename");
                    if (name != null && filename != null) {
                        String contentType = head.replaceFirst("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1");
                        files.computeIfAbsent(name, k -> new ArrayList<>())
                                .add(new FilePart(filename, contentType.equals(head) ? null : contentType.trim(), content));
                    } else if (name != null) {
                        form.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
                start = next;
            }
        }

        private static String attr(String head, String attr) {
            java.util.regex.Matcher matcher = java.util.regex.Pattern
                    .compile("(?i)[; ]" + attr + "=\"([^\"]*)\"").matcher(head);
            return matcher.find() ? matcher.group(1) : null;
        }

        /** The first file part sent under name, or null. */
        public FilePart file(String name) {
            List<FilePart> parts = files.get(name);
            return parts == null ? null : parts.get(0);
        }

        /** A value from the query, the form, or the JSON body, in that order; null if absent. */
        public String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            if (form.containsKey(name)) return form.get(name);
            return json != null && json.containsKey(name) ? json.getString(name) : null;
        }

        public String param(String name, String def) {
            String value = param(name);
            return value == null || value.isEmpty() ? def : value;
        }

        public int intParam(String name, int def) {
            String value = param(name);
            try {
                return value == null || value.isEmpty() ? def : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        /** host + path, the key handlers are registered under. */
        public String key() {
            return ShopServer.key(host + path);
        }

        public String url() {
            return host + uri;
        }
    }

    /** One uploaded file of a multipart body. */
    public static final class FilePart {
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        FilePart(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A reply: status, content type, body and cookies to set. */
    public static final class Reply {
        int status;
        String type;
        final byte[] body;
        final List<String> cookies = new ArrayList<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public Reply status(int status) {
            this.status = status;
            return this;
        }

        public Reply type(String contentType) {
            this.type = contentType;
            return this;
        }

        /** Sets a cookie for every *.samplemall.example host. */
        public Reply cookie(String name, String value) {
            cookies.add(name + "=" + value + "; Domain=.samplemall.example; Path=/");
            return this;
        }
    }
}
