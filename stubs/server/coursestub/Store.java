/* Stand-in for the course backend's database (not served here): the in-memory state of the
 * server, seeded from seed.json. Tables are Gson JsonArrays of JsonObjects (db.getAsJsonArray
 * ("wares") ...); the API mutates them, so writes change later reads. Also keeps the uploaded files
 * and makes the course files (mp4, mp3, flv, pdf, doc, png ...) on the fly; a live stream only
 * while its ware is on air. */
package coursestub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public final class Store {

    /** Where the seed is looked for: this system property, the test class path, then the source folder. */
    public static final String SEED_PROPERTY = "coursestub.seed";
    private static final String SEED_RESOURCE = "/coursestub/seed.json";
    private static final String SEED_SOURCE = "stubs/server/coursestub/seed.json";

    private static final String PNG_1X1 =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /** The seed time: the seed's times are minutes relative to it. */
    final long t0 = System.currentTimeMillis();
    final JsonObject db;
    private int nextId;
    private String lastToken;
    private final Map<String, FileData> uploads = new HashMap<>();

    /** A served file. */
    static final class FileData {
        final String name;
        final String mime;
        final byte[] bytes;

        FileData(String name, String mime, byte[] bytes) {
            this.name = name;
            this.mime = mime;
            this.bytes = bytes;
        }
    }

    public Store(JsonObject seed) {
        this.db = seed.deepCopy();
        this.nextId = db.has("nextId") ? db.get("nextId").getAsInt() : 10000;
    }

    /** The seed from -Dcoursestub.seed, else /coursestub/seed.json on the class path, else stubs/server/... under the working directory. */
    public static Store load() {
        try {
            String property = System.getProperty(SEED_PROPERTY);
            if (property != null) {
                return new Store(parse(Files.readAllBytes(Paths.get(property))));
            }
            try (InputStream in = Store.class.getResourceAsStream(SEED_RESOURCE)) {
                if (in != null) {
                    return new Store(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
            for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
                Path seed = dir.resolve(SEED_SOURCE);
                if (Files.exists(seed)) {
                    return new Store(parse(Files.readAllBytes(seed)));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the seed", e);
        }
        throw new IllegalStateException("no seed: set -D" + SEED_PROPERTY + " or run under the project folder");
    }

    private static JsonObject parse(byte[] bytes) {
        return new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    synchronized int newId() {
        return nextId++;
    }

    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The row of table whose key equals id, or null. */
    public JsonObject find(String table, String key, int id) {
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(key) && row.get(key).getAsInt() == id) {
                return row;
            }
        }
        return null;
    }

    /** An absolute time: t0 plus the seed's minutes. */
    long at(double minutes) {
        return t0 + (long) (minutes * 60_000);
    }

    /**
     * The user of a token: a seeded user with that token, else one made from it (uid from the
     * token's digits, else its hash; named after it). An empty token is the seed's default user.
     */
    synchronized JsonObject user(String token) {
        if (token == null || token.isEmpty()) {
            token = db.get("defaultToken").getAsString();
        } else {
            lastToken = token;
        }
        for (JsonElement e : table("users")) {
            if (token.equals(Api.s(e.getAsJsonObject(), "token"))) {
                return e.getAsJsonObject();
            }
        }
        String digits = token.replaceAll("\\D", "");
        int uid = digits.length() > 0 && digits.length() < 9 ? Integer.parseInt(digits)
                : 100000 + Math.floorMod(token.hashCode(), 900000);
        JsonObject user = find("users", "uid", uid);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("token", token);
            user.addProperty("uid", uid);
            String name = token.length() > 16 ? token.substring(0, 16) : token;
            user.addProperty("name", name);
            user.addProperty("nickname", name);
            user.addProperty("avatar", "/files/avatar/" + uid + ".png");
            user.addProperty("groupid", "6");
            user.addProperty("userType", 1);
            table("users").add(user);
        }
        return user;
    }

    /** The last token sent over HTTP; the chat socket's first guess at its user (the app's socket sends none). */
    synchronized String lastToken() {
        return lastToken;
    }

    synchronized void forget(String token) {
        if (token != null && token.equals(lastToken)) {
            lastToken = null;
        }
    }

    /** The lecturer of a course ware as a chat member, or null. */
    synchronized JsonObject teacherOf(int cwid) {
        JsonObject ware = find("wares", "courseWareId", cwid);
        return ware == null ? null : find("users", "uid", ware.get("teacherId").getAsInt());
    }

    /** Records a course sign-in of the user (HTTP createCourseSignIn or the socket's saveLiveSign/checkin). */
    synchronized boolean signIn(JsonObject user, int cwid) {
        int uid = user.get("uid").getAsInt();
        for (JsonElement e : table("signIns")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("userId").getAsInt() == uid && row.get("courseWareId").getAsInt() == cwid) {
                return true;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", uid);
        row.addProperty("courseWareId", cwid);
        row.addProperty("gmtCreate", System.currentTimeMillis());
        table("signIns").add(row);
        return true;
    }

    /** Keeps an uploaded file and returns the path it is served at. */
    synchronized String putUpload(int id, String name, byte[] bytes) {
        String safe = name.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/files/upload/" + id + "/" + safe;
        uploads.put(path, new FileData(safe, mime(safe), bytes));
        return path;
    }

    /** An uploaded file, else a small file made for the path's suffix. */
    synchronized FileData file(String path) {
        FileData upload = uploads.get(path);
        if (upload != null) {
            return upload;
        }
        if (path.startsWith("/files/live/") && !onAir(path)) {
            return null;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return new FileData(name, mime(name), make(name, path));
    }

    /** A live stream (/files/live/{cwid}/...) is served from its ware's start to its end only. */
    private boolean onAir(String path) {
        String[] parts = path.split("/");
        JsonObject ware = parts.length > 3 ? find("wares", "courseWareId", Api.toInt(parts[3], 0)) : null;
        if (ware == null) {
            return true;
        }
        long start = at(ware.get("startMin").getAsDouble());
        long now = System.currentTimeMillis();
        return now >= start && now <= start + (long) (ware.get("lengthMin").getAsDouble() * 60_000);
    }

    /** /api/common/previewAttachment: the file of a source (upload, attachment or course ware source) by id. */
    synchronized FileData preview(int sourceId) {
        String[][] lookups = {{"sources", "commonSourceId", "previewUrl"}, {"attachments", "sourceId", "downloadUrl"},
                {"wares", "commonSourceId", "downloadUrl"}};
        for (String[] lookup : lookups) {
            JsonObject row = find(lookup[0], lookup[1], sourceId);
            if (row != null && !Api.s(row, lookup[2]).isEmpty()) {
                return file(Api.s(row, lookup[2]));
            }
        }
        return null;
    }

    static String mime(String name) {
        String suffix = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (suffix) {
            case "mp4": return "video/mp4";
            case "flv": return "video/x-flv";
            case "mp3": return "audio/mpeg";
            case "amr": return "audio/amr";
            case "pdf": return "application/pdf";
            case "doc": return "application/msword";
            case "png": return "image/png";
            case "jpg":
            case "jpeg": return "image/jpeg";
            case "m3u8": return "application/vnd.apple.mpegurl";
            case "html": return "text/html; charset=utf-8";
            default: return "application/octet-stream";
        }
    }

    /** Small, well-formed bytes of the file type (a silent mp3, an mp4/flv header, a one-page pdf...). */
    private static byte[] make(String name, String path) {
        String suffix = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        switch (suffix) {
            case "png":
            case "jpg":
            case "jpeg":
            case "gif":
                return Base64.getDecoder().decode(PNG_1X1);
            case "mp3":
                for (int i = 0; i < 40; i++) { // MPEG-1 layer III, 128 kbit/s, 44.1 kHz: 417-byte silent frames
                    byte[] frame = new byte[417];
                    frame[0] = (byte) 0xFF;
                    frame[1] = (byte) 0xFB;
                    frame[2] = (byte) 0x90;
                    frame[3] = (byte) 0x64;
                    out.write(frame, 0, frame.length);
                }
                return out.toByteArray();
            case "mp4":
                return new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                        'i', 's', 'o', 'm', 'm', 'p', '4', '1', 0, 0, 0, 8, 'f', 'r', 'e', 'e'};
            case "flv":
                return new byte[]{'F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0};
            case "m3u8":
                return ("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\n"
                        + name.replace(".m3u8", ".mp4") + "\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8);
            case "pdf":
                return pdf(path);
            case "doc":
                return ("{\\rtf1\\ansi{\\fonttbl\\f0 Arial;}\\f0\\fs24 " + path + "\\par\\page " + path + " (2)\\par}")
                        .getBytes(StandardCharsets.US_ASCII);
            default:
                return ("Course stand-in file " + path + "\n").getBytes(StandardCharsets.UTF_8);
        }
    }

    /** Pages of a made file: a PDF's page count, else one more than the RTF page breaks. */
    static int pages(FileData file) {
        String text = new String(file.bytes, StandardCharsets.ISO_8859_1);
        java.util.regex.Matcher count = java.util.regex.Pattern.compile("/Type /Pages .*?/Count (\\d+)").matcher(text);
        if (text.startsWith("%PDF") && count.find()) {
            return Integer.parseInt(count.group(1));
        }
        return text.split("\\\\page\\b", -1).length;
    }

    /** A one-page PDF showing the path. */
    private static byte[] pdf(String text) {
        String stream = "BT /F1 12 Tf 40 760 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
