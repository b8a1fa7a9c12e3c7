/* Stand-in for the course backend's REST API (not served here): every /api endpoint the app calls,
 * with the method and parameters it sends, answering {"code":200,"msg":"success","data":...} in the
 * shape of the app's entity classes. Every answer is computed from the Store and the request (the
 * token's user, the ids and the page asked for); writes change later reads. Unknown ids give HTTP 404,
 * someone else's comment or work 403, a wrong method 405. */
package coursestub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Api {

    private interface Handler {
        JsonElement handle(CourseServer.Req req, JsonObject user);
    }

    /** An HTTP status and the JSON body. */
    static final class Result {
        final int status;
        final JsonObject body;

        Result(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    /** Ends a call with an HTTP error status. */
    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();

    Api(Store store) {
        this.store = store;
        // course
        route("GET", "/api/course/getCourseWareInfo", (r, u) -> info(ware(r.num("courseWareId", 0)), u, base(r)));
        route("GET", "/api/course/getWaresByCourseId", this::waresByCourse);
        route("GET", "/api/course/checkUserViewRight", this::checkViewRight);
        route("GET", "/api/course/findCWRelationCount", this::relationCount);
        route("GET", "/api/course/findCWRelationHasDisplay", this::relationDisplay);
        route("GET", "/api/course/getTeacherByRelation", this::teachers);
        route("GET", "/api/course/collectCourseWare", (r, u) -> collect(r, u, true));
        route("GET", "/api/course/cancelCollectCourseWare", (r, u) -> collect(r, u, false));
        route("GET", "/api/course/getCollectCourseWareList", this::collectList);
        route("GET", "/api/course/praiseCourseWare", this::praiseWare);
        route("POST", "/api/course/createCourseSignIn", (r, u) -> new JsonPrimitive(store.signIn(u, ware(r.num("courseWareId", 0)).get("courseWareId").getAsInt())));
        route("POST", "/api/course/studyNew", this::studyNew);
        // homework
        route("GET", "/api/homework/findCWHomeworkCount", (r, u) -> count("homeworkCount", rowsOf("homework", ware(r.num("courseWareId", 0))).size()));
        route("GET", "/api/homework/getUserHomeworkList", this::homeworkList);
        route("POST", "/api/homework/startRedoHomework", this::redoHomework);
        // comments, questions, attachments, questionnaires, uploads
        route("GET", "/api/common/listCommentWithPage", this::comments);
        route("GET", "/api/common/listReplyWithPage", this::replies);
        route("POST", "/api/common/saveCommentOrReply", this::saveComment);
        route("PUT", "/api/common/updatePraiseCount", this::praiseComment);
        route("PUT", "/api/common/deleteCommentByMy", this::deleteComment);
        route("GET", "/api/common/listCCByCentre", this::questions);
        route("POST", "/api/common/saveCommonCommentStudent", this::saveQuestion);
        route("GET", "/api/common/getWareAttachList", this::attachments);
        route("GET", "/api/common/getFeedbackQuestionnaire", this::feedback);
        route("PUT", "/api/common/activeQuestionnaire", this::activeQuestionnaire);
        route("GET", "/api/common/courseBreakQuestion", (r, u) -> questionnaires(rowsOf("questionnaires", ware(r.num("courseWareId", 0))), u));
        route("GET", "/api/common/findMultipleQuestionaires", this::multipleQuestionnaires);
        route("POST", "/api/common/upload", this::upload);
        // works
        route("GET", "/api/comments/opus/studentUploadSetting", (r, u) -> store.db.get("opusSetting"));
        route("GET", "/api/comments/opus/allOpusClassify", (r, u) -> store.db.get("opusClassify"));
        route("GET", "/api/comments/listOpusSquareByMy", this::myWorks);
        route("GET", "/api/comments/getOpusSquareById", this::work);
        route("POST", "/api/comments/saveOpus", this::saveWork);
        route("PUT", "/api/comments/updateOpus", this::updateWork);
        // sign-in and chat/RTC tokens
        route("GET", "/api/jwt/getLoginUser", (r, u) -> loginUser(u));
        route("GET", "/api/jwt/logout", (r, u) -> {
            store.forget(r.token());
            return new JsonPrimitive(true);
        });
        route("POST", "/api/webchat/getAgoraToken", (r, u) -> rtcToken(r.str("cwId"), u));
        route("POST", "/api/webchat/generateUserToken", (r, u) -> rtcToken(r.str("channelId"), u));
        route("GET", "/api/webchat/getRtcChannelInfo", (r, u) -> rtcToken(r.str("channelId"), u));
    }

    private void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    Result handle(CourseServer.Req req) {
        synchronized (store) {
            Handler handler = routes.get(req.method + " " + req.path);
            if (handler == null) {
                for (String key : routes.keySet()) {
                    if (key.endsWith(" " + req.path)) {
                        return new Result(405, fail(405, "use " + key));
                    }
                }
                return new Result(404, fail(404, "no endpoint " + req.path));
            }
            try {
                JsonObject user = store.user(req.token());
                JsonObject body = ok(handler.handle(req, user));
                if (req.path.equals("/api/common/upload")) { // the chat screens read sourcePath at the top
                    body.add("sourcePath", body.getAsJsonObject("data").get("sourcePath"));
                }
                return new Result(200, body);
            } catch (Fail f) {
                return new Result(f.status, fail(f.status, f.getMessage()));
            }
        }
    }

    static JsonObject ok(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.addProperty("msg", "success");
        body.add("data", data);
        return body;
    }

    static JsonObject fail(int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        return body;
    }

    /** The string value of key ("" when absent or null). */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static int i(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static String base(CourseServer.Req r) {
        return "http://" + r.headers.getOrDefault("host", "127.0.0.1");
    }

    // ---- lookups -------------------------------------------------------------------------------

    private JsonObject ware(int cwid) {
        JsonObject ware = store.find("wares", "courseWareId", cwid);
        if (ware == null) {
            throw new Fail(404, "no course ware " + cwid);
        }
        return ware;
    }

    private JsonObject user(int uid) {
        JsonObject user = store.find("users", "uid", uid);
        return user != null ? user : new JsonObject();
    }

    /** The rows of a table that belong to the course ware. */
    private List<JsonObject> rowsOf(String table, JsonObject ware) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.table(table)) {
            if (i(e.getAsJsonObject(), "courseWareId") == i(ware, "courseWareId")) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private static boolean has(JsonArray array, int value) {
        for (JsonElement e : array) {
            if (e.getAsInt() == value) {
                return true;
            }
        }
        return false;
    }

    /** Adds value to the array when absent, else removes it; true when it is now present. */
    private static boolean toggle(JsonObject row, String key, int value) {
        if (!row.has(key)) {
            row.add(key, new JsonArray());
        }
        JsonArray array = row.getAsJsonArray(key);
        for (int k = 0; k < array.size(); k++) {
            if (array.get(k).getAsInt() == value) {
                array.remove(k);
                return false;
            }
        }
        array.add(value);
        return true;
    }

    private static int uid(JsonObject user) {
        return user.get("uid").getAsInt();
    }

    /** A row's time: gmtCreate, else the seed's minutes relative to the start ("atMin"). */
    private long time(JsonObject row, String key, String minutesKey) {
        if (row.has(key)) {
            return row.get(key).getAsLong();
        }
        return row.has(minutesKey) ? store.at(row.get(minutesKey).getAsDouble()) : store.t0;
    }

    /** Page currentPage (from 1) of pageSize rows. */
    private static <T> List<T> page(List<T> rows, CourseServer.Req r, int defaultSize) {
        int size = Math.max(1, r.num("pageSize", defaultSize));
        int from = Math.max(0, (r.num("currentPage", 1) - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }

    private static JsonObject list(List<? extends JsonElement> items) {
        JsonObject data = new JsonObject();
        data.add("list", array(items));
        return data;
    }

    private static JsonObject count(String key, int value) {
        JsonObject data = new JsonObject();
        data.addProperty(key, value);
        return data;
    }

    // ---- course wares --------------------------------------------------------------------------

    /** Keys of a ware row that are the server's own, not CourseWareInfoEntity fields. */
    private static final String[] PRIVATE = {"teacherId", "assistantIds", "startMin", "lengthMin", "backFromMin",
            "backToMin", "durationMin", "directoryName", "praisedBy", "popularityCount"};

    /** CourseWareInfoEntity.DataBean of a ware for the user. */
    private JsonObject info(JsonObject ware, JsonObject user, String base) {
        JsonObject d = new JsonObject();
        for (Map.Entry<String, JsonElement> e : ware.entrySet()) {
            d.add(e.getKey(), e.getValue().deepCopy());
        }
        for (String key : PRIVATE) {
            d.remove(key);
        }
        int cwid = i(ware, "courseWareId");
        long start = start(ware);
        long end = end(ware);
        d.addProperty("timeStamp", System.currentTimeMillis());
        d.addProperty("gmtCourseStart", start);
        d.addProperty("gmtCourseEnd", end);
        d.addProperty("gmtCourseStartTimeStamp", start);
        d.addProperty("gmtCourseEndTimeStamp", end);
        d.addProperty("liveLength", (end - start) / 1000);
        d.addProperty("allowBackView", allowBackView(ware));
        JsonObject teacher = user(i(ware, "teacherId"));
        d.addProperty("userId", i(ware, "teacherId"));
        d.addProperty("realName", s(teacher, "name"));
        d.addProperty("answerTeacherId", i(ware, "teacherId"));
        d.addProperty("answerTeacherName", s(teacher, "name"));
        d.addProperty("attachmentCount", rowsOf("attachments", ware).size());
        d.addProperty("favorite", collected(uid(user), cwid));
        JsonArray praisedBy = ware.has("praisedBy") ? ware.getAsJsonArray("praisedBy") : new JsonArray();
        d.addProperty("praise", has(praisedBy, uid(user)));
        d.addProperty("praiseCount", praisedBy.size());
        String text = d.toString().replace("{base}", base);
        return new com.google.gson.JsonParser().parse(text).getAsJsonObject();
    }

    private long start(JsonObject ware) {
        return store.at(ware.get("startMin").getAsDouble());
    }

    private long end(JsonObject ware) {
        return start(ware) + (long) (ware.get("lengthMin").getAsDouble() * 60_000);
    }

    /** The replay window as the screens parse it, ["yyyy-MM-dd HH:mm:ss","..."], or the seed's text. */
    private String allowBackView(JsonObject ware) {
        if (ware.has("backFromMin")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return "[\"" + format.format(new Date(store.at(ware.get("backFromMin").getAsDouble()))) + "\",\""
                    + format.format(new Date(store.at(ware.get("backToMin").getAsDouble()))) + "\"]";
        }
        return s(ware, "allowBackView");
    }

    private JsonElement waresByCourse(CourseServer.Req r, JsonObject u) {
        int courseId = r.num("courseId", 0);
        JsonObject course = store.find("courses", "courseId", courseId);
        if (course == null) {
            throw new Fail(404, "no course " + courseId);
        }
        Map<String, JsonArray> directories = new LinkedHashMap<>();
        for (JsonElement e : store.table("wares")) {
            JsonObject ware = e.getAsJsonObject();
            if (i(ware, "courseId") != courseId) {
                continue;
            }
            JsonObject teacher = user(i(ware, "teacherId"));
            JsonObject bean = new JsonObject();
            for (String key : new String[]{"courseWareId", "courseWareName", "courseWareType", "sourceSuffix", "cover", "introduce"}) {
                bean.add(key, ware.get(key));
            }
            bean.addProperty("realName", s(teacher, "name"));
            bean.addProperty("headPortrait", s(teacher, "avatar"));
            bean.addProperty("popularityCount", i(ware, "popularityCount") + learners(ware));
            bean.addProperty("allowBackView", allowBackView(ware));
            bean.addProperty("timeStamp", System.currentTimeMillis());
            bean.addProperty("gmtCourseEnd", end(ware));
            bean.addProperty("gmtCourseStartTimeStamp", start(ware));
            bean.addProperty("gmtCourseEndTimeStamp", end(ware));
            double[] percent = studied(ware, uid(u));
            bean.addProperty("percentAvg", percent[0]);
            bean.addProperty("livePercentAvg", percent[1]);
            directories.computeIfAbsent(s(ware, "directoryName"), k -> new JsonArray()).add(bean);
        }
        List<JsonObject> groups = new ArrayList<>();
        for (Map.Entry<String, JsonArray> e : directories.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("directoryName", e.getKey());
            group.addProperty("courseWareCount", e.getValue().size());
            group.add("courseWares", e.getValue());
            groups.add(group);
        }
        JsonObject data = list(page(groups, r, 10));
        JsonObject result = new JsonObject();
        result.add("isOrderStudy", course.get("isOrderStudy"));
        data.add("result", result);
        return data;
    }

    private JsonElement checkViewRight(CourseServer.Req r, JsonObject u) {
        JsonObject ware = ware(r.num("courseWareId", 0));
        JsonObject course = store.find("courses", "courseId", i(ware, "courseId"));
        boolean right = course.get("openToAll").getAsBoolean() || has(course.getAsJsonArray("members"), uid(u))
                || uid(u) == i(ware, "teacherId");
        JsonObject data = new JsonObject();
        data.addProperty("userType", i(u, "userType"));
        data.addProperty("checkViewRight", right);
        return data;
    }

    private JsonElement relationCount(CourseServer.Req r, JsonObject u) {
        JsonObject ware = ware(r.num("courseWareId", 0));
        JsonObject data = new JsonObject();
        data.addProperty("fileCount", rowsOf("attachments", ware).size());
        data.addProperty("questionnaireCount", rowsOf("questionnaires", ware).size());
        data.addProperty("answeringQuestionCount", rowsOf("questions", ware).size());
        int comments = 0;
        for (JsonObject c : rowsOf("comments", ware)) {
            comments += i(c, "fkCommonCommentId") == 0 ? 1 : 0;
        }
        data.addProperty("commentCount", comments);
        return data;
    }

    private JsonElement relationDisplay(CourseServer.Req r, JsonObject u) {
        JsonObject ware = ware(r.num("courseWareId", 0));
        JsonObject data = new JsonObject();
        data.addProperty("fileDisplay", !rowsOf("attachments", ware).isEmpty());
        data.addProperty("homeworkDisplay", !rowsOf("homework", ware).isEmpty());
        data.addProperty("questionnaireDisplay", !rowsOf("questionnaires", ware).isEmpty());
        return data;
    }

    private JsonElement teachers(CourseServer.Req r, JsonObject u) {
        JsonObject ware = ware(r.num("courseWareId", 0));
        List<Integer> ids = new ArrayList<>();
        ids.add(i(ware, "teacherId"));
        if (ware.has("assistantIds")) {
            for (JsonElement id : ware.getAsJsonArray("assistantIds")) {
                ids.add(id.getAsInt());
            }
        }
        JsonArray data = new JsonArray();
        for (int id : ids) {
            JsonObject teacher = new JsonObject();
            teacher.addProperty("userId", id);
            teacher.addProperty("realName", s(user(id), "name"));
            data.add(teacher);
        }
        return data;
    }

    private boolean collected(int uid, int cwid) {
        for (JsonElement e : store.table("collects")) {
            if (i(e.getAsJsonObject(), "userId") == uid && i(e.getAsJsonObject(), "courseWareId") == cwid) {
                return true;
            }
        }
        return false;
    }

    private JsonElement collect(CourseServer.Req r, JsonObject u, boolean add) {
        int cwid = i(ware(r.num("courseWareId", 0)), "courseWareId");
        JsonArray collects = store.table("collects");
        for (int k = collects.size() - 1; k >= 0; k--) {
            JsonObject row = collects.get(k).getAsJsonObject();
            if (i(row, "userId") == uid(u) && i(row, "courseWareId") == cwid) {
                collects.remove(k);
            }
        }
        if (add) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", uid(u));
            row.addProperty("courseWareId", cwid);
            row.addProperty("gmtCreate", System.currentTimeMillis());
            collects.add(row);
        }
        return new JsonPrimitive(true);
    }

    private JsonElement collectList(CourseServer.Req r, JsonObject u) {
        JsonArray data = new JsonArray();
        for (JsonElement e : store.table("collects")) {
            JsonObject row = e.getAsJsonObject();
            if (i(row, "userId") == uid(u)) {
                JsonObject item = new JsonObject();
                item.addProperty("courseWareId", i(row, "courseWareId"));
                item.addProperty("courseWareName", s(store.find("wares", "courseWareId", i(row, "courseWareId")), "courseWareName"));
                data.add(item);
            }
        }
        return data;
    }

    private JsonElement praiseWare(CourseServer.Req r, JsonObject u) {
        JsonObject ware = ware(r.num("courseWareId", 0));
        JsonObject data = new JsonObject();
        data.addProperty("praise", toggle(ware, "praisedBy", uid(u)));
        data.addProperty("praiseCount", ware.getAsJsonArray("praisedBy").size());
        return data;
    }

    /** A study report: appended to the log named by logId (when it is the user's), else a new log; answers the log id. */
    private JsonElement studyNew(CourseServer.Req r, JsonObject u) {
        JsonObject ware = ware(r.num("courseWareId", 0));
        JsonObject log = store.find("studyLogs", "logId", r.num("logId", 0));
        if (log == null || i(log, "userId") != uid(u) || i(log, "courseWareId") != i(ware, "courseWareId")) {
            log = new JsonObject();
            log.addProperty("logId", store.newId());
            log.addProperty("userId", uid(u));
            log.addProperty("courseWareId", i(ware, "courseWareId"));
            log.addProperty("studyTime", 0);
            log.addProperty("liveTime", 0);
            log.add("segments", new JsonArray());
            store.table("studyLogs").add(log);
        }
        int seconds = Math.max(0, r.num("studyTime", 0));
        boolean inLive = "true".equals(r.str("inLive"));
        log.addProperty("studyTime", i(log, "studyTime") + seconds);
        log.addProperty(inLive ? "liveTime" : "recordTime", i(log, inLive ? "liveTime" : "recordTime") + seconds);
        JsonObject segment = new JsonObject();
        for (String key : new String[]{"playStart", "playEnd", "gmtStart", "gmtEnd", "speed", "currentTime"}) {
            segment.addProperty(key, r.str(key));
        }
        log.getAsJsonArray("segments").add(segment);
        return new JsonPrimitive(i(log, "logId"));
    }

    /** {recorded %, live %} of the ware's length the user studied. */
    private double[] studied(JsonObject ware, int uid) {
        double length = Math.max(60, ware.get(ware.has("durationMin") ? "durationMin" : "lengthMin").getAsDouble() * 60);
        double record = 0;
        double live = 0;
        for (JsonObject log : rowsOf("studyLogs", ware)) {
            if (i(log, "userId") == uid) {
                record += i(log, "studyTime");
                live += i(log, "liveTime");
            }
        }
        return new double[]{Math.min(100, record * 100 / length), Math.min(100, live * 100 / length)};
    }

    private int learners(JsonObject ware) {
        List<Integer> users = new ArrayList<>();
        for (JsonObject log : rowsOf("studyLogs", ware)) {
            if (!users.contains(i(log, "userId"))) {
                users.add(i(log, "userId"));
            }
        }
        return users.size();
    }

    // ---- homework ------------------------------------------------------------------------------

    private JsonElement homeworkList(CourseServer.Req r, JsonObject u) {
        List<JsonObject> rows = new ArrayList<>();
        String idList = r.str("homeworkIdList");
        if (idList != null) {
            for (String id : idList.split(",")) {
                JsonObject homework = store.find("homework", "homeworkId", toInt(id, -1));
                if (homework != null) {
                    rows.add(homework);
                }
            }
        } else {
            rows = rowsOf("homework", ware(r.num("courseWareId", 0)));
        }
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject homework : page(rows, r, 10)) {
            JsonObject bean = new JsonObject();
            bean.addProperty("homeworkId", i(homework, "homeworkId"));
            bean.addProperty("userId", uid(u));
            bean.addProperty("title", s(homework, "title"));
            bean.addProperty("state", homeworkState(homework, uid(u)));
            bean.addProperty("gmtOpen", store.at(homework.get("openMin").getAsDouble()));
            bean.addProperty("gmtClose", store.at(homework.get("closeMin").getAsDouble()));
            beans.add(bean);
        }
        return list(beans);
    }

    private static String homeworkState(JsonObject homework, int uid) {
        JsonObject states = homework.has("states") ? homework.getAsJsonObject("states") : new JsonObject();
        return states.has(String.valueOf(uid)) ? states.get(String.valueOf(uid)).getAsString() : "0";
    }

    /** Puts the user's homework back to "0" (to do) and answers true. */
    private JsonElement redoHomework(CourseServer.Req r, JsonObject u) {
        JsonObject homework = store.find("homework", "homeworkId", r.num("homeworkId", 0));
        if (homework == null) {
            throw new Fail(404, "no homework " + r.str("homeworkId"));
        }
        if (!homework.has("states")) {
            homework.add("states", new JsonObject());
        }
        homework.getAsJsonObject("states").addProperty(String.valueOf(uid(u)), "0");
        return new JsonPrimitive(true);
    }

    // ---- comments ------------------------------------------------------------------------------

    private JsonObject comment(int id) {
        JsonObject comment = store.find("comments", "commonCommentId", id);
        if (comment == null) {
            throw new Fail(404, "no comment " + id);
        }
        return comment;
    }

    private List<JsonObject> repliesOf(int id) {
        List<JsonObject> replies = new ArrayList<>();
        for (JsonElement e : store.table("comments")) {
            if (i(e.getAsJsonObject(), "fkCommonCommentId") == id) {
                replies.add(e.getAsJsonObject());
            }
        }
        replies.sort((a, b) -> Long.compare(time(a, "gmtCreate", "atMin"), time(b, "gmtCreate", "atMin")));
        return replies;
    }

    /** AudioCommentBean / ReplyListBean of a comment row for the user. */
    private JsonObject commentBean(JsonObject row, JsonObject u) {
        JsonObject author = user(i(row, "userId"));
        JsonArray praisedBy = row.has("praisedBy") ? row.getAsJsonArray("praisedBy") : new JsonArray();
        JsonObject bean = new JsonObject();
        bean.addProperty("commonCommentId", i(row, "commonCommentId"));
        bean.addProperty("fkCommonCommentId", i(row, "fkCommonCommentId"));
        bean.addProperty("courseId", i(row, "courseId"));
        bean.addProperty("courseWareId", i(row, "courseWareId"));
        bean.addProperty("detail", s(row, "detail"));
        bean.addProperty("approvalState", "1");
        bean.addProperty("collection", false);
        bean.addProperty("gmtCreate", time(row, "gmtCreate", "atMin"));
        bean.addProperty("userId", i(row, "userId"));
        bean.addProperty("realName", s(author, "name"));
        bean.addProperty("nickname", s(author, "nickname"));
        bean.addProperty("headPortrait", s(author, "avatar"));
        bean.addProperty("isPraise", has(praisedBy, uid(u)) ? 1 : 0);
        bean.addProperty("praiseCount", praisedBy.size());
        bean.addProperty("popularityCount", praisedBy.size());
        bean.addProperty("replyCount", repliesOf(i(row, "commonCommentId")).size());
        bean.addProperty("platformId", 1);
        bean.addProperty("schoolId", 1);
        return bean;
    }

    private JsonElement comments(CourseServer.Req r, JsonObject u) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : rowsOf("comments", ware(r.num("courseWareId", 0)))) {
            if (i(row, "fkCommonCommentId") == 0) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(time(b, "gmtCreate", "atMin"), time(a, "gmtCreate", "atMin")));
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject row : page(rows, r, 20)) {
            JsonObject bean = commentBean(row, u);
            bean.add("replyList", new JsonArray());
            bean.addProperty("openReply", false);
            beans.add(bean);
        }
        JsonObject data = list(beans);
        data.addProperty("total", rows.size());
        return data;
    }

    private JsonElement replies(CourseServer.Req r, JsonObject u) {
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject row : page(repliesOf(i(comment(r.num("fkCommonCommentId", 0)), "commonCommentId")), r, 20)) {
            beans.add(commentBean(row, u));
        }
        JsonObject data = list(beans);
        data.addProperty("total", beans.size());
        return data;
    }

    private JsonElement saveComment(CourseServer.Req r, JsonObject u) {
        JsonObject ware = ware(r.num("courseWareId", 0));
        int parent = r.num("fkCommonCommentId", 0);
        if (parent != 0) {
            comment(parent);
        }
        JsonObject row = new JsonObject();
        row.addProperty("commonCommentId", store.newId());
        row.addProperty("fkCommonCommentId", parent);
        row.addProperty("courseId", i(ware, "courseId"));
        row.addProperty("courseWareId", i(ware, "courseWareId"));
        row.addProperty("userId", uid(u));
        row.addProperty("detail", r.str("detailOld") != null ? r.str("detailOld") : s(r.json, "detail"));
        row.addProperty("gmtCreate", System.currentTimeMillis());
        row.add("praisedBy", new JsonArray());
        store.table("comments").add(row);
        return commentBean(row, u);
    }

    private JsonElement praiseComment(CourseServer.Req r, JsonObject u) {
        JsonObject row = comment(r.num("commonCommentId", 0));
        JsonObject data = new JsonObject();
        data.addProperty("isPraise", toggle(row, "praisedBy", uid(u)) ? 1 : 0);
        data.addProperty("praiseCount", row.getAsJsonArray("praisedBy").size());
        return data;
    }

    /** Deletes the user's own comment (with its replies). */
    private JsonElement deleteComment(CourseServer.Req r, JsonObject u) {
        JsonObject row = comment(r.num("commonCommentId", 0));
        if (i(row, "userId") != uid(u)) {
            throw new Fail(403, "not your comment");
        }
        JsonArray table = store.table("comments");
        int id = i(row, "commonCommentId");
        for (int k = table.size() - 1; k >= 0; k--) {
            JsonObject c = table.get(k).getAsJsonObject();
            if (i(c, "commonCommentId") == id || i(c, "fkCommonCommentId") == id) {
                table.remove(k);
            }
        }
        return new JsonPrimitive(true);
    }

    // ---- questions (Q&A) -----------------------------------------------------------------------

    private JsonElement questions(CourseServer.Req r, JsonObject u) {
        List<JsonObject> rows = rowsOf("questions", ware(r.num("courseWareId", 0)));
        rows.sort((a, b) -> Long.compare(time(b, "gmtCreate", "atMin"), time(a, "gmtCreate", "atMin")));
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject row : page(rows, r, 10)) {
            JsonObject author = user(i(row, "userId"));
            JsonObject bean = new JsonObject();
            bean.addProperty("commonCommentId", i(row, "commonCommentId"));
            bean.addProperty("title", s(row, "title"));
            bean.addProperty("detail", s(row, "detail"));
            bean.addProperty("gmtCreate", time(row, "gmtCreate", "atMin"));
            bean.addProperty("realName", s(author, "name"));
            bean.addProperty("nickname", s(author, "nickname"));
            bean.addProperty("headPortrait", s(author, "avatar"));
            bean.addProperty("replyCount", i(row, "replyCount"));
            bean.addProperty("popularityCount", i(row, "popularityCount"));
            beans.add(bean);
        }
        JsonObject data = list(beans);
        data.addProperty("total", rows.size());
        return data;
    }

    private JsonElement saveQuestion(CourseServer.Req r, JsonObject u) {
        String title = r.str("title");
        if (title == null || title.trim().isEmpty()) {
            throw new Fail(400, "title is required");
        }
        JsonObject row = new JsonObject();
        row.addProperty("commonCommentId", store.newId());
        row.addProperty("courseId", r.num("courseId", 0));
        row.addProperty("courseWareId", r.num("courseWareId", 0));
        row.addProperty("userId", uid(u));
        row.addProperty("title", title);
        row.addProperty("detail", r.str("detailOld"));
        row.addProperty("score", r.num("score", 0));
        row.addProperty("onlyAnswerUserId", r.num("onlyAnswerUserId", 0));
        row.addProperty("commonSourceId", r.num("commonSourceId", 0));
        row.addProperty("gmtCreate", System.currentTimeMillis());
        row.addProperty("replyCount", 0);
        row.addProperty("popularityCount", 0);
        store.table("questions").add(row);
        return new JsonPrimitive(i(row, "commonCommentId"));
    }

    // ---- attachments, questionnaires, uploads --------------------------------------------------

    private JsonElement attachments(CourseServer.Req r, JsonObject u) {
        JsonArray data = new JsonArray();
        for (JsonObject row : rowsOf("attachments", ware(r.num("courseWareId", 0)))) {
            JsonObject bean = new JsonObject();
            for (String key : new String[]{"sourceId", "sourceName", "originalSuffix", "downloadUrl"}) {
                bean.add(key, row.get(key));
            }
            data.add(bean);
        }
        return data;
    }

    /**
     * "1" with the id and ware of an activated, unanswered feedback questionnaire of the user (any
     * ware); else "2" when this ware has one not activated yet; else "0".
     */
    private JsonElement feedback(CourseServer.Req r, JsonObject u) {
        int cwid = i(ware(r.num("courseWareId", 0)), "courseWareId");
        JsonObject data = new JsonObject();
        data.addProperty("state", "0");
        data.addProperty("questionnaireId", 0);
        data.addProperty("courseWareId", cwid);
        for (JsonElement e : store.table("feedback")) {
            JsonObject row = e.getAsJsonObject();
            boolean active = row.has("activatedBy") && has(row.getAsJsonArray("activatedBy"), uid(u));
            boolean answered = row.has("answeredBy") && has(row.getAsJsonArray("answeredBy"), uid(u));
            if (active && !answered) {
                data.addProperty("state", "1");
                data.addProperty("questionnaireId", i(row, "questionnaireId"));
                data.addProperty("courseWareId", i(row, "courseWareId"));
                return data;
            }
            if (!active && i(row, "courseWareId") == cwid) {
                data.addProperty("state", "2");
                data.addProperty("questionnaireId", i(row, "questionnaireId"));
            }
        }
        return data;
    }

    private JsonElement activeQuestionnaire(CourseServer.Req r, JsonObject u) {
        JsonObject row = store.find("feedback", "questionnaireId", r.num("questionnaireId", 0));
        if (row == null) {
            throw new Fail(404, "no questionnaire " + r.str("questionnaireId"));
        }
        if (!row.has("activatedBy") || !has(row.getAsJsonArray("activatedBy"), uid(u))) {
            toggle(row, "activatedBy", uid(u));
        }
        return new JsonPrimitive(true);
    }

    /** ListServerysEntity.DataBean of questionnaires; isQuestion is "1" once the user has answered. */
    private JsonElement questionnaires(List<JsonObject> rows, JsonObject u) {
        JsonArray data = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject bean = new JsonObject();
            for (String key : new String[]{"commonQuestionnaireId", "questionnaireType", "isDisplayStudentStatistics", "title"}) {
                bean.add(key, row.get(key));
            }
            boolean answered = row.has("answeredBy") && has(row.getAsJsonArray("answeredBy"), uid(u));
            bean.addProperty("isQuestion", answered ? "1" : "0");
            bean.addProperty("gmtClose", store.at(row.get("closeMin").getAsDouble()));
            data.add(bean);
        }
        return data;
    }

    private JsonElement multipleQuestionnaires(CourseServer.Req r, JsonObject u) {
        List<JsonObject> rows = new ArrayList<>();
        for (String id : r.all("ids")) {
            JsonObject row = store.find("questionnaires", "commonQuestionnaireId", toInt(id, -1));
            if (row != null) {
                rows.add(row);
            }
        }
        return questionnaires(rows, u);
    }

    /** Keeps the multipart "file" part; it is then served at data.sourcePath and by previewAttachment. */
    private JsonElement upload(CourseServer.Req r, JsonObject u) {
        byte[] bytes = r.files.get("file");
        if (bytes == null) {
            throw new Fail(400, "no file part");
        }
        int id = store.newId();
        String name = r.fileNames.get("file");
        String path = store.putUpload(id, name, bytes);
        JsonObject source = new JsonObject();
        source.addProperty("commonSourceId", id);
        source.addProperty("sourceName", name);
        source.addProperty("sourcePath", path);
        source.addProperty("previewUrl", path);
        source.addProperty("busType", r.str("busType"));
        source.addProperty("userId", uid(u));
        store.table("sources").add(source);
        JsonObject data = new JsonObject();
        data.addProperty("commonSourceId", id);
        data.addProperty("sourceName", name);
        data.addProperty("sourcePath", path);
        data.addProperty("previewUrl", path);
        data.addProperty("sourceLength", Math.max(1, bytes.length / 16000)); // seconds at 128 kbit/s
        data.addProperty("checksum", md5(bytes));
        data.addProperty("resolution", "");
        data.addProperty("state", 1);
        return data;
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- works ---------------------------------------------------------------------------------

    private JsonObject opus(int id, JsonObject u) {
        JsonObject row = store.find("opus", "commentsId", id);
        if (row == null || i(row, "state") == 3) {
            throw new Fail(404, "no work " + id);
        }
        if (u != null && i(row, "userId") != uid(u)) {
            throw new Fail(403, "not your work");
        }
        return row;
    }

    private JsonElement myWorks(CourseServer.Req r, JsonObject u) {
        List<JsonObject> rows = new ArrayList<>();
        int cwid = r.num("courseWareId", 0);
        for (JsonElement e : store.table("opus")) {
            JsonObject row = e.getAsJsonObject();
            if (i(row, "userId") == uid(u) && i(row, "state") != 3 && (cwid == 0 || i(row, "courseWareId") == cwid)) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(time(b, "gmtCreate", "atMin"), time(a, "gmtCreate", "atMin")));
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject row : page(rows, r, 20)) {
            JsonObject bean = new JsonObject();
            for (String key : new String[]{"commentsId", "courseWareId", "title", "detail", "commentsSource", "isopen"}) {
                bean.add(key, row.get(key));
            }
            beans.add(bean);
        }
        JsonObject data = list(beans);
        data.addProperty("total", rows.size());
        return data;
    }

    private JsonElement work(CourseServer.Req r, JsonObject u) {
        JsonObject row = opus(r.num("commentsId", 0), null);
        JsonObject opus = new JsonObject();
        for (String key : new String[]{"title", "detail", "commentsSource", "commentsClassifyId"}) {
            opus.add(key, row.get(key));
        }
        String[] names = classifyNames(i(row, "commentsClassifyId"));
        opus.addProperty("firstClassifyName", names[0]);
        opus.addProperty("secondClassifyName", names[1]);
        JsonObject source = new JsonObject();
        JsonObject file = store.find("sources", "commonSourceId", toInt(s(row, "commentsSource"), -1));
        source.addProperty("previewUrl", file != null ? s(file, "previewUrl") : "");
        opus.add("source", source);
        JsonObject data = new JsonObject();
        data.add("opus", opus);
        return data;
    }

    /** {first, second} level names of a classify id ("" when none). */
    private String[] classifyNames(int id) {
        for (JsonElement e : store.db.getAsJsonArray("opusClassify")) {
            JsonObject first = e.getAsJsonObject();
            if (i(first, "commentsClassifyId") == id) {
                return new String[]{s(first, "classifyName"), ""};
            }
            for (JsonElement c : first.getAsJsonArray("children")) {
                if (i(c.getAsJsonObject(), "commentsClassifyId") == id) {
                    return new String[]{s(first, "classifyName"), s(c.getAsJsonObject(), "classifyName")};
                }
            }
        }
        return new String[]{"", ""};
    }

    private JsonElement saveWork(CourseServer.Req r, JsonObject u) {
        JsonObject ware = ware(r.num("courseWareId", 0));
        String title = r.str("title");
        if (title == null || title.trim().isEmpty()) {
            throw new Fail(400, "title is required");
        }
        // With a commentsId the user's work is changed; without one a work is added.
        int id = r.num("commentsId", 0);
        JsonObject row = id != 0 ? opus(id, u) : new JsonObject();
        if (id == 0) {
            row.addProperty("commentsId", store.newId());
            row.addProperty("userId", uid(u));
            row.addProperty("isopen", i(store.db.getAsJsonObject("opusSetting"), "opusIsOpenStudent") == 1);
            row.addProperty("state", 1);
            row.addProperty("gmtCreate", System.currentTimeMillis());
            store.table("opus").add(row);
        }
        row.addProperty("courseId", i(ware, "courseId"));
        row.addProperty("courseWareId", i(ware, "courseWareId"));
        row.addProperty("title", title);
        row.addProperty("detail", r.str("detail") != null ? r.str("detail") : "");
        row.addProperty("commentsSource", r.str("commentsSource"));
        row.addProperty("commentsClassifyId", r.num("commentsClassifyId", 0));
        return new JsonPrimitive(i(row, "commentsId"));
    }

    /** Updates the user's work; state 3 deletes it. */
    private JsonElement updateWork(CourseServer.Req r, JsonObject u) {
        JsonObject row = opus(r.num("commentsId", 0), u);
        for (String key : new String[]{"title", "detail", "commentsSource"}) {
            if (r.str(key) != null) {
                row.addProperty(key, r.str(key));
            }
        }
        if (r.str("state") != null) {
            row.addProperty("state", r.num("state", 1));
        }
        return new JsonPrimitive(true);
    }

    // ---- sign-in and tokens ----------------------------------------------------------------------

    private static JsonElement loginUser(JsonObject u) {
        JsonObject data = new JsonObject();
        data.addProperty("userId", uid(u));
        data.addProperty("realName", s(u, "name"));
        data.addProperty("nickname", s(u, "nickname"));
        data.addProperty("headPortrait", s(u, "avatar"));
        data.addProperty("userType", i(u, "userType"));
        return data;
    }

    /** A channel token for the user (the RTC media itself is a stand-in in the app). */
    private JsonElement rtcToken(String channel, JsonObject u) {
        if (channel == null || channel.isEmpty()) {
            throw new Fail(400, "no channel");
        }
        ware(toInt(channel, 0));
        JsonObject data = new JsonObject();
        data.addProperty("token", "rtc-" + channel + "-" + uid(u) + "-" + Long.toHexString(store.t0));
        data.addProperty("channelId", channel);
        data.addProperty("userId", uid(u));
        return data;
    }
}
