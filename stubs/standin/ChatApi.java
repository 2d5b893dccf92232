package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in server's chat/api/ routes: joining, the group room ("1") and each user's private room with the
 * admin, paged newest first by offset, sending (images kept from their data URI and served under chat/),
 * replies and deletes.
 */
class ChatApi {
    static final String COMMON_ROOM = "1";
    static final int PAGE = 5;
    private final StandInServer server;
    private final Map<String, String> names = new HashMap<>();
    private final Map<String, String> rooms = new HashMap<>();
    private final List<Map<String, String>> messages = new ArrayList<>();
    private int lastChatId;

    ChatApi(StandInServer server) {
        this.server = server;
        JsonObject seed = server.seed.getAsJsonObject("chat");
        for (JsonElement e : seed.getAsJsonArray("people")) {
            JsonObject person = e.getAsJsonObject();
            names.put(person.get("userid").getAsString(), person.get("chat_name").getAsString());
            if (person.has("chatroomid")) {
                rooms.put(person.get("userid").getAsString(), person.get("chatroomid").getAsString());
            }
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            Map<String, String> row = message(m.get("chatroomid").getAsString(), m.get("userid").getAsString(),
                    m.get("message").getAsString(), m.has("path") ? m.get("path").getAsString() : "", "", "");
            row.put("date", m.get("date").getAsString());
            if (!row.get("path").isEmpty()) {
                server.file("chat" + row.get("path").substring(2), StandInServer.BLANK_PNG);
            }
        }
        server.route("chat/api/add_newperson.php", this::join);
        server.route("chat/api/all_common_message_get.php", this::commonPage);
        server.route("chat/api/individual_chat_message_get.php", this::privatePage);
        server.route("chat/api/common_one_message_send.php", this::sendCommon);
        server.route("chat/api/individual_one_message_send.php", this::sendPrivate);
        server.route("chat/api/delete_common_chat.php", this::deleteCommon);
        server.route("chat/api/delete_individual_chat.php", this::deletePrivate);
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private Map<String, String> byId(String chatId) {
        for (Map<String, String> m : messages) {
            if (m.get("chatid").equals(chatId)) {
                return m;
            }
        }
        return null;
    }

    private Map<String, String> message(String room, String userId, String text, String path, String replyChatId, String replyMessage) {
        Map<String, String> row = new LinkedHashMap<>();
        Map<String, String> replied = replyChatId.isEmpty() ? null : byId(replyChatId);
        row.put("chatid", String.valueOf(++lastChatId));
        row.put("chatroomid", room);
        row.put("userid", userId);
        row.put("date", new SimpleDateFormat("MM-dd-yyyy hh:mm a", Locale.US).format(new Date()));
        row.put("uname", names.containsKey(userId) ? names.get(userId) : "");
        row.put("message", text);
        row.put("profile", "");
        row.put("path", path);
        row.put("replychatid", replyChatId);
        row.put("replymessage", replyMessage);
        row.put("repliedusername", replied == null ? "" : replied.get("uname"));
        row.put("repliedpath", replied == null ? "" : replied.get("path"));
        messages.add(row);
        return row;
    }

    // a data URI's image is kept as ../uploads/<chatid>.png and served at chat/uploads/<chatid>.png
    private String keepImage(String file) {
        if (file.isEmpty()) {
            return "";
        }
        byte[] image = Base64.getMimeDecoder().decode(file.substring(file.indexOf(',') + 1));
        String path = "../uploads/" + (lastChatId + 1) + ".png";
        server.file("chat" + path.substring(2), image);
        return path;
    }

    private Object join(JsonObject body) {
        String userId = text(body, "userid");
        boolean known = names.containsKey(userId);
        names.put(userId, text(body, "chat_name"));
        if (!rooms.containsKey(userId)) {
            rooms.put(userId, String.valueOf(rooms.size() + 2));
        }
        return StandInServer.envelope("success", known ? "Welcome back" : "Joined the chat", new ArrayList<>());
    }

    // newest first by offset (start_cnt counts from 1), each page oldest first
    private Object page(String room, JsonObject body) {
        List<Map<String, String>> inRoom = new ArrayList<>();
        for (Map<String, String> m : messages) {
            if (m.get("chatroomid").equals(room)) {
                inRoom.add(m);
            }
        }
        int end = inRoom.size() - (Integer.parseInt(text(body, "start_cnt")) - 1);
        if (end <= 0) {
            return StandInServer.envelope("failure", "no data", new ArrayList<>());
        }
        return StandInServer.envelope("success", "Chat list", new ArrayList<>(inRoom.subList(Math.max(0, end - PAGE), end)));
    }

    private Object commonPage(JsonObject body) {
        return page(COMMON_ROOM, body);
    }

    private Object privatePage(JsonObject body) {
        String room = rooms.get(text(body, "userid"));
        if (room == null) {
            return StandInServer.envelope("failure", "no data", new ArrayList<>());
        }
        return page(room, body);
    }

    private Object sendCommon(JsonObject body) {
        String path = keepImage(text(body, "file"));
        Map<String, String> row = message(COMMON_ROOM, text(body, "userid"), text(body, "msg"), path,
                text(body, "replychatid"), text(body, "replymessage"));
        return StandInServer.envelope("success", "Message sent", new ArrayList<>(Collections.singletonList(row)));
    }

    private Object sendPrivate(JsonObject body) {
        String room = rooms.get(text(body, "userid"));
        if (room == null) {
            return StandInServer.envelope("failure", "Join the chat first", new ArrayList<>());
        }
        String path = keepImage(text(body, "file"));
        Map<String, String> row = message(room, text(body, "userid"), text(body, "msg"), path, "", "");
        return StandInServer.envelope("success", "Message sent", new ArrayList<>(Collections.singletonList(row)));
    }

    private Object delete(String room, JsonObject body) {
        List<String> ids = Arrays.asList(text(body, "chatid").split(","));
        int deleted = 0;
        for (Iterator<Map<String, String>> it = messages.iterator(); it.hasNext(); ) {
            Map<String, String> m = it.next();
            if (m.get("chatroomid").equals(room) && ids.contains(m.get("chatid"))) {
                it.remove();
                deleted++;
            }
        }
        if (deleted == 0) {
            return StandInServer.envelope("failure", "Chat not found", null);
        }
        return StandInServer.envelope("success", "Chat deleted", null);
    }

    private Object deleteCommon(JsonObject body) {
        return delete(COMMON_ROOM, body);
    }

    private Object deletePrivate(JsonObject body) {
        return delete(text(body, "chatroomid"), body);
    }
}
