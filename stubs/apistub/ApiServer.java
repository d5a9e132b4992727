// Stands in for the app's web API: one HTTPS server on 127.0.0.1:443 for all of the app's hosts, answering
// from the JSON data file (api.data) and the query; it records each request and counts the log calls.
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiServer {
    /** Each request as host + path + decoded query, in arrival order. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Log calls counted by "path identifier tp", e.g. "/manage-stickers-v2.php pk01 A". */
    public static final Map<String, Integer> counts = new ConcurrentHashMap<>();
    private static final String KEY = "YOUR_API_KEY";
    private static boolean started;

    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            System.setProperty("java.awt.headless", "true");
            char[] password = "changeit".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("api.keystore"))) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            // Listens where the hosts file points the app's hosts (127.0.0.1).
            InetAddress address = InetAddress.getByName("stickers.example");
            HttpsServer server = HttpsServer.create(new InetSocketAddress(address, 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", ApiServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "api-stub");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (BindException e) {
            // An earlier copy of this class (another class loader) already serves the port.
        } catch (Exception e) {
            throw new IllegalStateException("API stand-in failed to start", e);
        }
        started = true;
    }

    private static void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getPath();
        requests.add(ex.getRequestHeaders().getFirst("Host") + path + (uri.getRawQuery() == null ? "" : "?" + uri.getQuery()));
        int code = 200;
        String type = "application/json";
        byte[] body;
        try {
            Map<String, String> q = query(uri.getRawQuery());
            JSONObject data = new JSONObject(new String(Files.readAllBytes(
                    Paths.get(System.getProperty("api.data", "stubs/apistub/data.json"))), StandardCharsets.UTF_8));
            Object answer = answer(path, q, data);
            if (answer instanceof byte[]) {
                type = path.startsWith("/clips/") ? "audio/wav" : "image/png";
                body = (byte[]) answer;
            } else if (answer != null) {
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                code = 404;
                type = "text/plain";
                body = ("Not found: " + path).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            type = "text/plain";
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Object answer(String path, Map<String, String> q, JSONObject data) throws Exception {
        String sh = q.getOrDefault("sh", "").toLowerCase(Locale.ROOT);
        switch (path) {
            case "/log-stickers-v2.php": {
                JSONObject config = new JSONObject(data.getJSONObject("config").toString());
                String user = q.getOrDefault("user_id", "");
                return config.put("user_id", user.isEmpty() ? "U" + UUID.randomUUID().toString().substring(0, 8) : user);
            }
            case "/stickers-v2.php": {
                String key = q.getOrDefault("key", "");
                if (key.startsWith(KEY) && key.length() > KEY.length()) {
                    return chatImage(key.substring(KEY.length()), data);
                }
                String type = q.getOrDefault("sticker_pck_type", "");
                List<JSONObject> packs = new ArrayList<>();
                for (JSONObject p : items(data, "packs")) {
                    if ((type.isEmpty() || type.equals(p.getString("type")))
                            && p.getString("name").toLowerCase(Locale.ROOT).contains(sh)) {
                        packs.add(p);
                    }
                }
                if ("POPULAR".equals(q.get("sticker_load_type"))) {
                    packs.sort(Comparator.comparingInt((JSONObject p) -> p.optInt("downloads")).reversed());
                }
                return page(packs, q);
            }
            case "/chat-images-v2.php":
                return data.getJSONArray("chat_categories");
            case "/manage-stickers-v2.php":
            case "/download-log.php": {
                String id = q.getOrDefault("identifier", ""), tp = q.getOrDefault("tp", "");
                int count = counts.merge(path + " " + id + " " + tp, 1, Integer::sum);
                return new JSONObject().put("status", "ok").put("identifier", id).put("tp", tp).put("count", count);
            }
            case "/audio-clips-v2.php": {
                String fv = q.getOrDefault("fv", "");
                Set<String> vids = null;
                if (sh.isEmpty() && !fv.isEmpty()) {
                    vids = new HashSet<>();
                    JSONArray favs = new JSONArray(fv);
                    for (int i = 0; i < favs.length(); i++) {
                        vids.add(favs.getString(i).replaceAll("^s|s$", ""));
                    }
                }
                List<JSONObject> clips = new ArrayList<>();
                for (JSONObject c : items(data, "clips")) {
                    if (c.getString("name").toLowerCase(Locale.ROOT).contains(sh)
                            && (vids == null || vids.contains(c.getString("vid")))) {
                        clips.add(c);
                    }
                }
                return page(clips, q);
            }
        }
        String[] parts = path.split("/");
        if (parts.length == 4 && parts[1].equals("stickers")) {
            for (JSONObject p : items(data, "packs")) {
                if (p.getString("identifier").equals(parts[2]) && (parts[3].equals("icon.png")
                        || parts[3].matches("\\d+\\.webp") && inRange(parts[3].split("\\.")[0], p.getInt("count")))) {
                    return png(path);
                }
            }
        } else if (parts.length == 3 && parts[1].equals("icons") && parts[2].endsWith(".png")) {
            return png(path);
        } else if (parts.length == 4 && parts[1].equals("clips")) {
            for (JSONObject c : items(data, "clips")) {
                if (c.getString("directory").equals(parts[2])
                        && (c.getString("identifier") + "." + c.getString("extension")).equals(parts[3])) {
                    return wav(path);
                }
            }
        }
        return null;
    }

    // "<category>/<n>.<format>" gives that chat image when the category has it.
    private static byte[] chatImage(String rest, JSONObject data) throws Exception {
        Matcher m = Pattern.compile("([^/]+)/(\\d+)\\.(\\w+)").matcher(rest);
        if (m.matches()) {
            for (JSONObject c : items(data, "chat_categories")) {
                if (c.getString("identifier").equals(m.group(1)) && c.getString("type").equals(m.group(3))
                        && inRange(m.group(2), c.getInt("count"))) {
                    return png(rest);
                }
            }
        }
        return null;
    }

    private static boolean inRange(String n, int count) {
        int i = Integer.parseInt(n);
        return i >= 1 && i <= count;
    }

    private static List<JSONObject> items(JSONObject data, String name) throws Exception {
        JSONArray array = data.getJSONArray(name);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    // Ten items from the "offset" query value.
    private static JSONArray page(List<JSONObject> list, Map<String, String> q) {
        String offset = q.getOrDefault("offset", "");
        JSONArray out = new JSONArray();
        for (int i = offset.isEmpty() ? 0 : Integer.parseInt(offset); i >= 0 && i < list.size() && out.length() < 10; i++) {
            out.put(list.get(i));
        }
        return out;
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    // A small PNG of one colour derived from the path.
    private static byte[] png(String seed) throws IOException {
        int h = seed.hashCode() * 0x9E3779B1;
        int rgb = (h ^ (h >>> 15)) & 0xFFFFFF;
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 96 * 96; i++) {
            img.setRGB(i % 96, i / 96, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // A tenth of a second of 8 kHz 8-bit mono WAV: a square tone whose pitch comes from the path.
    private static byte[] wav(String seed) {
        int n = 800, half = 4 + (seed.hashCode() & 15);
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) ((i / half) % 2 == 0 ? 0xC0 : 0x40));
        }
        return b.array();
    }
}
