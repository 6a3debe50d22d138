/*
 * Replacement for the app's own server, which no one can have here: a small working server written from the app's
 * callers. It listens on this machine only (127.0.0.1, port 8080, and 8090 for the BestPay host) and answers
 *  - the DaoServlet JSON functions: any path ending in DaoServlet.do, the function named by f (query string or form
 *    body), the reply {"message","state","result"} with result the JSON text of the answer;
 *  - the SOAP 1.1 operations (the body's element names the operation, its children arg0.. are the arguments);
 *  - plain files: version manifests (the version is in the data), and what stubs/server/files holds;
 *  - the news pages (H/hnews.jsp?id=...) of the news items in the data.
 * Its data is seeded from stubs/server/data/*.json and kept in memory; each operation computes its answer from
 * the request and that data. Start it with: mvn -q test-compile exec:java (see README), or AppServer.start().
 */
package appserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class AppServer {

    /** A DaoServlet function: its answer, or null. */
    public interface JsonOp {
        Object call(Map<String, String> params) throws Exception;
    }

    /** A SOAP operation: its answer (null, text, a record, or a list of them), read from arg0... */
    public interface SoapOp {
        Object call(Map<String, Object> args) throws Exception;
    }

    /** An answer whose result text is given as is, not as JSON. */
    public static final class Raw {
        final String text;

        public Raw(String text) {
            this.text = text;
        }
    }

    /** An answer that carries its own message (state 200), for callers that read the message. */
    public static final class Reply {
        final String message;
        final Object result;

        public Reply(String message, Object result) {
            this.message = message;
            this.result = result;
        }
    }

    /** A refused call: the reply carries this message and state 500. */
    public static final class Refused extends Exception {
        public Refused(String message) {
            super(message);
        }
    }

    static final Gson GSON = new Gson();
    static final Map<String, JsonOp> JSON = new HashMap<>();
    static final Map<String, SoapOp> SOAP = new HashMap<>();

    private static HttpServer[] servers;
    private static Data data;

    static {
        AccountOps.register();
        ProductOps.register();
        CustomerOps.register();
        PolicyOps.register();
        ReminderOps.register();
        OrderOps.register();
        FeedbackOps.register();
        PaymentOps.register();
    }

    private AppServer() {
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("App server replacement listening on 127.0.0.1:8080 and :8090");
        Thread.currentThread().join();
    }

    /** Starts the server once per JVM; later calls only return. */
    public static synchronized void start() throws IOException {
        if (servers != null) {
            return;
        }
        reset();
        servers = new HttpServer[] {listen(8080), listen(8090)};
    }

    /** Puts the data back as the seed files have it. */
    public static synchronized void reset() throws IOException {
        data = Data.load();
    }

    public static Data data() {
        return data;
    }

    private static HttpServer listen(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", AppServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "app-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.endsWith("DaoServlet.do")) {
                reply(exchange, 200, "application/json;charset=utf-8", json(exchange, body));
            } else if (exchange.getRequestMethod().equals("POST") && isSoap(exchange)) {
                Soap.Answer answer = Soap.answer(body);
                reply(exchange, answer.fault ? 500 : 200, "text/xml;charset=utf-8", answer.xml);
            } else if (path.endsWith("AndroidManifest.xml")) {
                reply(exchange, 200, "text/xml;charset=utf-8",
                        "<?xml version=\"1.0\" encoding=\"utf-8\"?><manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                                + " package=\"com.jalrolix.business.epingantl\" android:versionName=\""
                                + data.setting("version") + "\"/>");
            } else if (path.endsWith("/H/hnews.jsp")) {
                newsPage(exchange);
            } else {
                Path file = filesDir().resolve(fileFor(path)).normalize();
                if (file.startsWith(filesDir()) && Files.isRegularFile(file)) {
                    exchange.getResponseHeaders().set("Content-Type", contentType(file));
                    byte[] bytes = Files.readAllBytes(file);
                    exchange.sendResponseHeaders(200, bytes.length);
                    exchange.getResponseBody().write(bytes);
                } else {
                    reply(exchange, 404, "text/plain;charset=utf-8", "not found: " + path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain;charset=utf-8", e.toString());
        } finally {
            exchange.close();
        }
    }

    /** The news item the query's id names, as a page of its title and text; 404 for an unknown id. */
    private static void newsPage(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), query);
        Map<String, String> news = data.find("news", "xwbh", query.get("id"));
        if (news == null) {
            reply(exchange, 404, "text/plain;charset=utf-8", "no news item: " + query.get("id"));
        } else {
            reply(exchange, 200, "text/html;charset=utf-8", "<html><head><title>" + news.get("xwbt")
                    + "</title></head><body><h1>" + news.get("xwbt") + "</h1><p>" + news.get("xwnr") + "</p></body></html>");
        }
    }

    /**
     * The file under stubs/server/files that a path names: the update package under every path the app downloads it
     * from, the clause pages under /terms/clause/ too.
     */
    private static String fileFor(String path) {
        if (path.endsWith("/E-PingAntl.apk")) {
            return "updates/E-PingAntl.apk";
        }
        return path.startsWith("/terms/clause/") ? "portal/clause/" + path.substring("/terms/clause/".length())
                : path.substring(1);
    }

    private static boolean isSoap(HttpExchange exchange) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        return exchange.getRequestHeaders().containsKey("SOAPAction") || (type != null && type.contains("xml"));
    }

    private static String json(HttpExchange exchange, byte[] body) {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(body, StandardCharsets.UTF_8), params);
        Map<String, String> reply = new LinkedHashMap<>();
        JsonOp op = JSON.get(params.get("f"));
        try {
            if (op == null) {
                throw new Refused("未知的接口: " + params.get("f"));
            }
            Object value;
            synchronized (AppServer.class) {
                value = op.call(params);
            }
            reply.put("message", value instanceof Reply ? ((Reply) value).message : "调用成功");
            reply.put("state", "200");
            if (value instanceof Reply) {
                value = ((Reply) value).result;
            }
            reply.put("result", value == null ? "null" : value instanceof Raw ? ((Raw) value).text : GSON.toJson(value));
        } catch (Refused e) {
            reply.put("message", e.getMessage());
            reply.put("state", "500");
            reply.put("result", "null");
        } catch (Exception e) {
            e.printStackTrace();
            reply.put("message", "调用失败");
            reply.put("state", "500");
            reply.put("result", "null");
        }
        return GSON.toJson(reply);
    }

    static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }

    static Path filesDir() {
        return Paths.get(System.getProperty("appserver.files", "stubs/server/files")).toAbsolutePath().normalize();
    }

    private static String contentType(Path file) {
        String name = file.getFileName().toString();
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "text/html;charset=utf-8";
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
    }
}
