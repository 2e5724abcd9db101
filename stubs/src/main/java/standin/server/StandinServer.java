// Stand-in for the app's own server: an in-memory HTTP server on 127.0.0.1, reached through the JVM's http proxy, answering every endpoint
// and serving the uploads, QR images and help pages its answers link to.
package standin.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StandinServer {
    private static final Pattern NAME = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final HttpServer http;
    private final Store store = new Store();
    private final Handlers handlers = new Handlers(store);
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private StandinServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on a free port and points the JVM's http proxy at it. */
    public static StandinServer start() {
        try {
            StandinServer server = new StandinServer();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** The verify code last issued to the phone (there is no SMS), or null. */
    public String lastVerifyCode(String phone) {
        synchronized (store) {
            return handlers.codes.get(phone);
        }
    }

    /** Sets a user's wallet balance; only a test does this, no endpoint can. */
    public void setBalance(String userId, String amount) {
        synchronized (store) {
            store.user(userId).put("user_fees", Store.money(amount).toPlainString());
        }
    }

    /** Gives a user a standing only the platform's back office grants (is_operator, is_agent, an approved shop); no endpoint can. */
    public void setUser(String userId, String field, String value) {
        synchronized (store) {
            store.user(userId).put(field, value);
        }
    }

    /** Adds a row as the operator's back office would (routes, films, crowdfunding, system messages, notices); returns its id. */
    public String add(String entity, String... fieldValues) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (int i = 0; i < fieldValues.length; i += 2) {
            fields.put(fieldValues[i], fieldValues[i + 1]);
        }
        synchronized (store) {
            return Store.str(store.add(entity, new Store.Req("", fields, new LinkedHashMap<>())).get(store.key(entity)));
        }
    }

    public String balance(String userId) {
        synchronized (store) {
            return Store.money(store.user(userId).get("user_fees")).toPlainString();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] file = files.get(path.substring(7));
                String type = URLConnection.guessContentTypeFromName(path);
                send(exchange, file == null ? 404 : 200, type == null ? "application/octet-stream" : type, file == null ? new byte[0] : file);
                return;
            }
            if (path.startsWith("/qr/") || path.startsWith("/help/")) {
                byte[] page = page(path);
                send(exchange, page == null ? 404 : 200, path.startsWith("/qr/") ? "image/png" : "text/html; charset=utf-8", page == null ? new byte[0] : page);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, String> uploads = new LinkedHashMap<>();
            form(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = read(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, uploads);
            } else {
                form(new String(body, StandardCharsets.UTF_8), params);
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            String json;
            synchronized (store) {
                json = Json.write(handlers.call(new Store.Req(name, params, uploads)));
            }
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The pages the answers link to: a user's QR card (/qr/ID.png, the app's link as a QR image) and the help pages (/help/ID.html). */
    private byte[] page(String path) throws IOException {
        String id = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.\\w+$", "");
        synchronized (store) {
            if (path.startsWith("/qr/")) {
                if (store.user(id) == null) {
                    return null;
                }
                BitMatrix matrix;
                try {
                    matrix = new QRCodeWriter().encode(Store.qrLink("qid", id), BarcodeFormat.QR_CODE, 300, 300);
                } catch (WriterException e) {
                    throw new IllegalStateException(e);
                }
                BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < matrix.getWidth(); x++) {
                    for (int y = 0; y < matrix.getHeight(); y++) {
                        image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                return out.toByteArray();
            }
            for (Map<String, Object> help : store.seedList("help")) {
                if (id.equals(help.get("helper_id"))) {
                    return ("<html><head><meta charset=\"utf-8\"><title>" + help.get("title") + "</title></head><body><h3>" + help.get("title")
                            + "</h3><p>" + help.get("content") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void form(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts become fields; file parts are kept here and named by their URL on this server. */
    private void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, String> uploads) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0 && at + delimiter.length + 2 <= body.length && body[at + delimiter.length] != '-') {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, blank, start);
            if (next < 0 || headerEnd < 0) {
                return;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            Matcher name = NAME.matcher(headers);
            Matcher fileName = FILE_NAME.matcher(headers);
            String part = name.find() ? name.group(1) : "";
            if (fileName.find()) {
                String id;
                synchronized (store) {
                    id = store.newId();
                }
                String stored = id + "_" + fileName.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                if (stored.matches("(?i).*\\.(jpe?g|png|gif|webp)")) {
                    stored = stored.replaceFirst("(\\.\\w+)$", "_" + size(content) + "$1");
                }
                files.put(stored, content);
                uploads.put(part, "http://127.0.0.1:" + port() + "/files/" + stored);
            } else {
                params.put(part, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    /** An image's pixel size as the app reads it from the end of an image URL ("_640x480.jpg"); 0x0 if unreadable. */
    private static String size(byte[] content) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(content));
            return image == null ? "0x0" : image.getWidth() + "x" + image.getHeight();
        } catch (IOException e) {
            return "0x0";
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
