/* Stand-in for the course chat server's rooms (not served here): one room per course ware and
 * kind (webchat at /api/webchat/student/{cwid}, small class at /api/smallclass/{cwid}). A socket gets
 * "init" (its user, the room config, the members, the pushed exams) and "chatlist" on connect, the
 * others get "login"; "leave" on close. Chat, raise, barrage, check-in, sign-in and close-camera frames
 * are applied to the room and relayed; POST /teacher/{cwid} pushes a teacher's message to every socket of the
 * course ware and applies it to the room's state. */
package coursestub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

final class Rooms {

    private static final int HISTORY = 50;

    private final Store store;
    private final Map<String, Room> rooms = new HashMap<>();

    Rooms(Store store) {
        this.store = store;
    }

    /** A chat room's state: its sockets, config, pushed exams, black list and chat history. */
    private static final class Room {
        final int cwid;
        final List<Socket> sockets = new ArrayList<>();
        final JsonObject config = new JsonObject();
        final List<Integer> exams = new ArrayList<>();
        final Set<Integer> blackList = new LinkedHashSet<>();
        final Set<Integer> takenOff = new LinkedHashSet<>();
        final Set<Integer> checkedIn = new LinkedHashSet<>();
        final Map<Integer, JsonObject> stage = new HashMap<>(); // uid -> stage/open_cam flags
        final List<JsonObject> history = new ArrayList<>();
        JsonObject teacher;

        Room(int cwid) {
            this.cwid = cwid;
            config.addProperty("gag", false);
            config.addProperty("allow_raise", true);
            config.addProperty("mute", false);
            config.addProperty("checkin", false);
            config.addProperty("resolution", "720p_6");
        }
    }

    private final class Socket extends NanoWSD.WebSocket {
        final Room room;
        JsonObject user;
        boolean raise;

        Socket(NanoHTTPD.IHTTPSession session, Room room) {
            super(session);
            this.room = room;
        }

        @Override
        protected void onOpen() {
            String token = getHandshakeRequest().getHeaders().get("token");
            synchronized (Rooms.this) {
                user = store.user(token != null ? token : store.lastToken());
                room.sockets.add(this);
                welcome(this);
            }
        }

        @Override
        protected void onClose(NanoWSD.WebSocketFrame.CloseCode code, String reason, boolean byRemote) {
            synchronized (Rooms.this) {
                leave(this);
            }
        }

        @Override
        protected void onMessage(NanoWSD.WebSocketFrame frame) {
            synchronized (Rooms.this) {
                onText(this, frame.getTextPayload());
            }
        }

        @Override
        protected void onPong(NanoWSD.WebSocketFrame pong) {
        }

        @Override
        protected void onException(IOException exception) {
            synchronized (Rooms.this) {
                leave(this);
            }
        }

        void sendText(String text) {
            try {
                send(text);
            } catch (IOException ignored) {
                // the socket is going away; onClose/onException removes it
            }
        }
    }

    /** The socket for a handshake at /api/webchat/student/{cwid} or /api/smallclass/{cwid}. */
    synchronized NanoWSD.WebSocket open(NanoHTTPD.IHTTPSession session) {
        String path = session.getUri();
        String kind = path.startsWith("/api/smallclass/") ? "smallclass" : "webchat";
        String tail = path.substring(path.lastIndexOf('/') + 1);
        int cwid = Api.toInt(tail, 0);
        return new Socket(session, room(kind, cwid));
    }

    private Room room(String kind, int cwid) {
        Room room = rooms.get(kind + "/" + cwid);
        if (room == null) {
            room = new Room(cwid);
            room.teacher = store.teacherOf(cwid);
            if ("smallclass".equals(kind)) {
                room.config.addProperty("mute", false);
            }
            rooms.put(kind + "/" + cwid, room);
        }
        return room;
    }

    private void welcome(Socket s) {
        s.sendText(init(s).toString());
        JsonObject chatlist = new JsonObject();
        chatlist.addProperty("type", "chatlist");
        JsonArray list = new JsonArray();
        for (JsonObject msg : s.room.history) {
            list.add(msg);
        }
        chatlist.add("chatlist", list);
        s.sendText(chatlist.toString());
        for (Socket other : s.room.sockets) {
            if (other != s && uid(other.user) == uid(s.user)) {
                return; // the user is already in the room on another socket
            }
        }
        JsonObject login = new JsonObject();
        login.addProperty("type", "login");
        login.addProperty("online_count", onlineCount(s.room));
        login.add("userinfo", member(s.room, s.user));
        broadcast(s.room, login.toString(), s);
    }

    private void leave(Socket s) {
        if (!s.room.sockets.remove(s)) {
            return;
        }
        if (sameUserOnline(s.room, uid(s.user))) {
            return;
        }
        JsonObject leave = new JsonObject();
        leave.addProperty("type", "leave");
        leave.addProperty("online_count", onlineCount(s.room));
        leave.addProperty("uid", uid(s.user));
        broadcast(s.room, leave.toString(), null);
    }

    private JsonObject init(Socket s) {
        Room room = s.room;
        int uid = uid(s.user);
        JsonObject init = new JsonObject();
        init.addProperty("type", "init");
        init.addProperty("online_count", onlineCount(room));
        init.addProperty("is_checkin", room.checkedIn.contains(uid));
        JsonObject userinfo = member(room, s.user);
        userinfo.addProperty("takeoff", room.takenOff.contains(uid));
        userinfo.addProperty("raise", s.raise);
        init.add("userinfo", userinfo);
        init.add("room_config", room.config.deepCopy());
        JsonArray clients = new JsonArray();
        JsonArray cameras = new JsonArray();
        for (JsonObject member : members(room)) {
            JsonObject m = member(room, member);
            clients.add(m);
            JsonObject camera = new JsonObject();
            camera.addProperty("uid", m.get("uid").getAsInt());
            camera.addProperty("name", m.get("name").getAsString());
            camera.addProperty("avatar", m.get("avatar").getAsString());
            camera.addProperty("open_cam", m.get("open_cam").getAsBoolean());
            cameras.add(camera);
        }
        init.add("client_list", clients);
        init.add("camera_list", cameras);
        JsonArray exams = new JsonArray();
        for (int id : room.exams) {
            exams.add(id);
        }
        init.add("exam", exams);
        return init;
    }

    /** The room's online users, the course ware's teacher first, each user once. */
    private List<JsonObject> members(Room room) {
        List<JsonObject> list = new ArrayList<>();
        Set<Integer> seen = new LinkedHashSet<>();
        if (room.teacher != null) {
            list.add(room.teacher);
            seen.add(uid(room.teacher));
        }
        for (Socket s : room.sockets) {
            if (seen.add(uid(s.user))) {
                list.add(s.user);
            }
        }
        return list;
    }

    private int onlineCount(Room room) {
        return members(room).size();
    }

    /** A member as the client lists read it (TalkInitEntity.ClientListBean, TalkLoginsEntity.UserinfoBean). */
    private JsonObject member(Room room, JsonObject user) {
        int uid = uid(user);
        JsonObject flags = room.stage.get(uid);
        boolean teacher = "5".equals(Api.s(user, "groupid"));
        JsonObject m = new JsonObject();
        m.addProperty("uid", uid);
        m.addProperty("name", Api.s(user, "name"));
        m.addProperty("avatar", Api.s(user, "avatar"));
        m.addProperty("groupid", Api.s(user, "groupid"));
        m.addProperty("is_black_list", room.blackList.contains(uid));
        m.addProperty("open_cam", flags != null ? flags.get("open_cam").getAsBoolean() : teacher);
        m.addProperty("stage", flags != null ? flags.get("stage").getAsBoolean() : teacher);
        return m;
    }

    private boolean sameUserOnline(Room room, int uid) {
        for (Socket other : room.sockets) {
            if (uid(other.user) == uid) {
                return true;
            }
        }
        return false;
    }

    private static int uid(JsonObject user) {
        return user.get("uid").getAsInt();
    }

    private void broadcast(Room room, String text, Socket except) {
        for (Socket s : new ArrayList<>(room.sockets)) {
            if (s != except) {
                s.sendText(text);
            }
        }
    }

    private void onText(Socket s, String text) {
        JsonObject msg;
        try {
            JsonElement e = new JsonParser().parse(text);
            if (!e.isJsonObject()) {
                return;
            }
            msg = e.getAsJsonObject();
        } catch (RuntimeException notJson) {
            return;
        }
        String type = Api.s(msg, "type");
        Room room = s.room;
        int uid = uid(s.user);
        switch (type) {
            case "login": {
                // The frame's token names the user; a different one than the socket's first guess
                // (the last token seen over HTTP) leaves as the old user and comes back in as the new one.
                String token = Api.s(msg, "token");
                JsonObject user = token.isEmpty() ? s.user : store.user(token);
                if (uid(user) != uid) {
                    leave(s);
                    s.user = user;
                    room.sockets.add(s);
                    welcome(s);
                }
                break;
            }
            case "ping": {
                JsonObject pong = new JsonObject();
                pong.addProperty("type", "pong");
                s.sendText(pong.toString());
                break;
            }
            case "raise": {
                s.raise = !s.raise;
                JsonObject raise = new JsonObject();
                raise.addProperty("type", "raise");
                JsonObject info = new JsonObject();
                info.addProperty("uid", uid);
                info.addProperty("name", Api.s(s.user, "name"));
                info.addProperty("raise", s.raise);
                raise.add("userinfo", info);
                broadcast(room, raise.toString(), null);
                break;
            }
            case "barrage": {
                // Danmu goes out as the array frame the live screen parses:
                // ["f", text, position, color, uid, name, avatar, groupid].
                JsonArray frame = new JsonArray();
                frame.add("f");
                frame.add(Api.s(msg, "text"));
                frame.add(Api.s(msg, "position"));
                frame.add(Api.s(msg, "color"));
                frame.add(uid);
                frame.add(Api.s(s.user, "name"));
                frame.add(Api.s(s.user, "avatar"));
                frame.add(Api.s(s.user, "groupid"));
                broadcast(room, frame.toString(), null);
                break;
            }
            case "checkin": {
                room.checkedIn.add(uid);
                store.signIn(s.user, room.cwid);
                JsonObject checkin = new JsonObject();
                checkin.addProperty("type", "checkin");
                checkin.addProperty("uid", String.valueOf(uid));
                broadcast(room, checkin.toString(), null);
                break;
            }
            case "saveLiveSign": {
                store.signIn(s.user, room.cwid);
                JsonObject ack = new JsonObject();
                ack.addProperty("type", "saveLiveSign");
                s.sendText(ack.toString());
                break;
            }
            case "answersheet": {
                // The student's choice on the answer sheet, kept for the teacher.
                JsonObject answer = new JsonObject();
                answer.addProperty("courseWareId", room.cwid);
                answer.addProperty("userId", uid);
                answer.addProperty("choice", Api.s(msg, "choice"));
                store.table("answersheets").add(answer);
                break;
            }
            case "userEquip": {
                JsonObject flags = flags(room, uid);
                if (msg.has("cam")) {
                    flags.addProperty("open_cam", msg.get("cam").getAsBoolean());
                }
                JsonObject equip = msg.deepCopy();
                equip.addProperty("uid", uid);
                broadcast(room, equip.toString(), s);
                break;
            }
            case "add_black_list":
            case "del_black_list":
            case "take_off":
                if (isStaff(s.user)) {
                    teacherPush(room.cwid, msg.toString());
                }
                break;
            case "close_camera": {
                // The student leaves the video interaction: everyone (sender included) gets the
                // close_camera the screens tear the call down on, as if the teacher had sent it.
                JsonObject close = new JsonObject();
                close.addProperty("type", "close_camera");
                close.addProperty("uid", uid);
                close.addProperty("name", Api.s(s.user, "name"));
                teacherPush(room.cwid, close.toString());
                break;
            }
            case "hasmic":
                break;
            default:
                if (msg.has("content")) {
                    chat(s, Api.s(msg, "content"));
                }
                break;
        }
    }

    /** Relays a chat message as a "groupMsg" to the whole room, sender included, and keeps it. */
    private void chat(Socket s, String content) {
        Room room = s.room;
        int uid = uid(s.user);
        if ((room.config.get("gag").getAsBoolean() && !isStaff(s.user)) || room.blackList.contains(uid)
                || content == null || content.trim().isEmpty()) {
            return;
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("type", "groupMsg");
        msg.addProperty("content", content);
        msg.addProperty("timestamp", System.currentTimeMillis());
        JsonObject online = new JsonObject();
        online.addProperty("uid", uid);
        online.addProperty("groupid", Api.s(s.user, "groupid"));
        online.addProperty("name", Api.s(s.user, "name"));
        online.addProperty("avatar", Api.s(s.user, "avatar"));
        online.addProperty("is_black_list", false);
        msg.add("userOnline", online);
        room.history.add(msg);
        if (room.history.size() > HISTORY) {
            room.history.remove(0);
        }
        broadcast(room, msg.toString(), null);
    }

    private static boolean isStaff(JsonObject user) {
        String group = Api.s(user, "groupid");
        return "4".equals(group) || "5".equals(group);
    }

    private static JsonObject flags(Room room, int uid) {
        JsonObject flags = room.stage.get(uid);
        if (flags == null) {
            flags = new JsonObject();
            flags.addProperty("stage", false);
            flags.addProperty("open_cam", false);
            room.stage.put(uid, flags);
        }
        return flags;
    }

    /**
     * Pushes a teacher's message (any JSON text) to every socket of the course ware, a "take_off"
     * with a uid only to that user's sockets; returns how many got it.
     */
    synchronized int teacherPush(int cwid, String text) {
        int sent = 0;
        JsonObject msg = null;
        try {
            JsonElement e = new JsonParser().parse(text);
            msg = e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException ignored) {
            // not an object (e.g. a ["g"] danmu frame): relayed as is
        }
        for (Map.Entry<String, Room> e : rooms.entrySet()) {
            Room room = e.getValue();
            if (room.cwid != cwid) {
                continue;
            }
            if (msg != null) {
                apply(room, msg);
            }
            boolean targeted = msg != null && "take_off".equals(Api.s(msg, "type")) && msg.has("uid");
            for (Socket s : new ArrayList<>(room.sockets)) {
                if (!targeted || uid(s.user) == Api.toInt(Api.s(msg, "uid"), 0)) {
                    s.sendText(text);
                    sent++;
                }
            }
        }
        return sent;
    }

    /** What a teacher message changes in the room, so later "init" frames carry it. */
    private void apply(Room room, JsonObject msg) {
        String type = Api.s(msg, "type");
        int uid = msg.has("uid") ? Api.toInt(Api.s(msg, "uid"), 0) : 0;
        switch (type) {
            case "gag":
            case "allow_raise":
            case "mute":
                if (msg.has(type)) {
                    room.config.addProperty(type, msg.get(type).getAsBoolean());
                }
                break;
            case "resolution_ratio":
                room.config.addProperty("resolution", Api.s(msg, "resolution"));
                break;
            case "startcheckin":
            case "recheckin":
                room.config.addProperty("checkin", true);
                if ("recheckin".equals(type)) {
                    room.checkedIn.clear();
                }
                break;
            case "exam":
                if (msg.has("examList") && msg.get("examList").isJsonArray()) {
                    for (JsonElement id : msg.getAsJsonArray("examList")) {
                        Integer examId = id.getAsInt();
                        room.exams.remove(examId);
                        if (!"unpush".equals(Api.s(msg, "cmd"))) {
                            room.exams.add(examId);
                        }
                    }
                }
                break;
            case "add_black_list":
                room.blackList.add(uid);
                break;
            case "del_black_list":
                room.blackList.remove(uid);
                break;
            case "take_off":
                if (uid != 0) {
                    room.takenOff.add(uid);
                }
                break;
            case "open_camera":
            case "close_camera":
                flags(room, uid).addProperty("open_cam", "open_camera".equals(type));
                break;
            case "singlefunction":
                if (msg.has("stage")) {
                    flags(room, uid).addProperty("stage", msg.get("stage").getAsBoolean());
                    flags(room, uid).addProperty("open_cam", msg.get("stage").getAsBoolean());
                }
                break;
            default:
                break;
        }
    }
}
