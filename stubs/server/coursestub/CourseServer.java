/* Stand-in for the app's course backend (AppConstant.BASE_URL / CDN) and its chat server
 * (AppConstant.websocketHost / smallwebsocketHost), not reachable here: one NanoHTTPD server on
 * 127.0.0.1 that answers the /api endpoints from an in-memory Store (seeded from seed.json), serves
 * uploaded and course files under /files/, small pages for the web views, the chat rooms as
 * WebSockets at /api/webchat/student/{cwid} and /api/smallclass/{cwid}, and POST /teacher/{cwid}
 * (a JSON body broadcast to that course ware's rooms, as a teacher's console would). */
package coursestub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

public class CourseServer {

    private final Store store;
    private final Rooms rooms;
    private final Api api;
    private Http http;
    /** A call to a path put here waits (10 s at most) until its latch opens: a slow reply. */
    public final Map<String, CountDownLatch> held = new ConcurrentHashMap<>();

    /** A server over the state of seed.json (see Store.load). */
    public CourseServer() {
        this(Store.load());
    }

    public CourseServer(Store store) {
        this.store = store;
        this.rooms = new Rooms(store);
        this.api = new Api(store);
    }

    /** Starts on 127.0.0.1:port (0 picks a free port). */
    public CourseServer start(int port) throws IOException {
        http = new Http(port);
        http.start(0, true); // no read timeout: chat sockets stay open while idle
        return this;
    }

    public int getPort() {
        return http.getListeningPort();
    }

    /** For AppConstant.BASE_URL and CDN. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** For AppConstant.websocketHost. */
    public String websocketHost() {
        return "ws://127.0.0.1:" + getPort() + "/api/webchat/";
    }

    /** For AppConstant.smallwebsocketHost. */
    public String smallWebsocketHost() {
        return "ws://127.0.0.1:" + getPort() + "/api/smallclass/";
    }

    public Store getStore() {
        return store;
    }

    public void stop() {
        if (http != null) {
            http.stop();
            http = null;
        }
    }

    /** Starts on args[0] (default 8787) and blocks. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        CourseServer server = new CourseServer().start(port);
        System.out.println("Course stand-in on " + server.baseUrl()
                + "  (chat: " + server.websocketHost() + "student/{cwid}, " + server.smallWebsocketHost() + "{cwid};"
                + " teacher push: POST " + server.baseUrl() + "/teacher/{cwid})");
        Thread.currentThread().join();
    }

    /** One HTTP request: its params (query, form, multipart fields), JSON body, files and headers. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, String> headers;
        JsonObject json = new JsonObject();
        JsonElement body;
        String bodyText = "";
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        Req(String method, String path, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.headers = headers;
        }

        /** The JSON body field, else the first param, else null. */
        String str(String key) {
            JsonElement e = json.get(key);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            List<String> values = params.get(key);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        int num(String key, int def) {
            String s = str(key);
            if (s == null || s.trim().isEmpty()) {
                return def;
            }
            try {
                return (int) Double.parseDouble(s.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        List<String> all(String key) {
            List<String> values = params.get(key);
            return values != null ? values : new ArrayList<>();
        }

        /** The "token" header, else a "token" param, else a "token" cookie. */
        String token() {
            String t = headers.get("token");
            if (t == null || t.isEmpty()) {
                t = str("token");
            }
            if ((t == null || t.isEmpty()) && headers.get("cookie") != null) {
                for (String part : headers.get("cookie").split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("token")) {
                        t = kv[1];
                    }
                }
            }
            return t;
        }
    }

    private final class Http extends NanoWSD {

        Http(int port) {
            super("127.0.0.1", port);
        }

        @Override
        protected WebSocket openWebSocket(IHTTPSession session) {
            return rooms.open(session);
        }

        @Override
        protected Response serveHttp(IHTTPSession session) {
            try {
                Req req = read(session);
                if (req.path.startsWith("/teacher/")) {
                    int cwid = Api.toInt(req.path.substring("/teacher/".length()), -1);
                    int sent = rooms.teacherPush(cwid, req.bodyText);
                    return json(Response.Status.OK, Api.ok(new com.google.gson.JsonPrimitive(sent)).toString());
                }
                if (req.path.startsWith("/files/") || req.path.equals("/api/common/previewAttachment")) {
                    // previewAttachment names the source by busId (busType=attachment) or sourceId (busType=doc)
                    Store.FileData file = req.path.startsWith("/files/") ? store.file(req.path)
                            : store.preview("attachment".equals(req.str("busType")) ? req.num("busId", 0) : req.num("sourceId", 0));
                    if (file == null) {
                        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no file " + req.path);
                    }
                    Response r = newFixedLengthResponse(Response.Status.OK, file.mime, new ByteArrayInputStream(file.bytes), file.bytes.length);
                    r.addHeader("Content-Disposition", "inline; filename=\"" + file.name + "\"");
                    return r;
                }
                if (req.path.equals("/preview") && "0".equals(req.str("info")) && req.str("furl") != null) {
                    // the document preview service: info=0 gives the page info of the file furl
                    Store.FileData file = store.file(req.str("furl"));
                    com.google.gson.JsonObject info = new com.google.gson.JsonObject();
                    info.addProperty("FileSize", file.bytes.length);
                    info.addProperty("PageCount", Store.pages(file));
                    info.addProperty("SlideCount", 0);
                    return json(Response.Status.OK, info.toString());
                }
                if (req.path.startsWith("/api/")) {
                    CountDownLatch hold = held.get(req.path);
                    if (hold != null) hold.await(10, TimeUnit.SECONDS);
                    Api.Result result = api.handle(req);
                    return json(Response.Status.lookup(result.status), result.body.toString());
                }
                // The web pages the app opens in WebViews (/myroom/..., /pages/..., /views/...).
                String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + req.path
                        + "</title></head><body><p>Course stand-in page: " + req.path + "</p></body></html>";
                return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", page);
            } catch (Exception e) {
                return json(Response.Status.INTERNAL_ERROR, Api.fail(500, String.valueOf(e)).toString());
            }
        }

        private Response json(Response.IStatus status, String text) {
            return newFixedLengthResponse(status, "application/json; charset=utf-8", text);
        }

        private Req read(IHTTPSession session) throws IOException, ResponseException {
            Req req = new Req(session.getMethod().name(), session.getUri(), session.getHeaders());
            Map<String, String> files = new HashMap<>();
            if (session.getMethod() == Method.POST || session.getMethod() == Method.PUT) {
                session.parseBody(files);
            }
            String text = files.remove("postData");
            String content = files.remove("content"); // a PUT body is kept in a temp file
            if (content != null) {
                text = new String(Files.readAllBytes(Paths.get(content)), StandardCharsets.UTF_8);
            }
            for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
                req.params.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
            for (Map.Entry<String, String> e : files.entrySet()) { // multipart files: field -> temp file
                req.files.put(e.getKey(), Files.readAllBytes(Paths.get(e.getValue())));
                List<String> name = req.params.remove(e.getKey());
                req.fileNames.put(e.getKey(), name != null && !name.isEmpty() ? name.get(0) : e.getKey());
            }
            if (text != null && !text.trim().isEmpty()) {
                req.bodyText = text;
                try {
                    req.body = new JsonParser().parse(text);
                    if (req.body.isJsonObject()) {
                        req.json = req.body.getAsJsonObject();
                    }
                } catch (RuntimeException notJson) {
                    req.body = null;
                }
            }
            return req;
        }
    }
}
