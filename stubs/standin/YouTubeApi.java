package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's video routes: the channel's playlists in the YouTube Data API's shape (at the URL
 * the app builds, youtube/v3/playlists) and youtube/get_play_list_item.php, the videos of one playlist.
 */
class YouTubeApi {
    private final StandInServer server;
    private final List<JsonObject> playlists = new ArrayList<>();

    YouTubeApi(StandInServer server) {
        this.server = server;
        for (JsonElement playlist : server.seed.getAsJsonArray("youtube")) {
            playlists.add(playlist.getAsJsonObject());
            server.file(thumbnail(playlist.getAsJsonObject().get("id").getAsString()), StandInServer.BLANK_PNG);
            for (JsonElement video : playlist.getAsJsonObject().getAsJsonArray("videos")) {
                server.file(thumbnail(video.getAsJsonObject().get("videoId").getAsString()), StandInServer.BLANK_PNG);
            }
        }
        server.route("youtube/v3/playlists", this::playlists);
        server.route("api/youtube/get_play_list_item.php", this::playlistItems);
    }

    private static String thumbnail(String id) {
        return "youtube/thumbnails/" + id + ".png";
    }

    /** {title, thumbnails{medium{url}}} of a playlist or video. */
    private JsonObject snippet(String title, String id) {
        JsonObject medium = new JsonObject();
        medium.addProperty("url", server.root() + thumbnail(id));
        JsonObject thumbnails = new JsonObject();
        thumbnails.add("medium", medium);
        JsonObject snippet = new JsonObject();
        snippet.addProperty("title", title);
        snippet.add("thumbnails", thumbnails);
        return snippet;
    }

    /**
     * Ignores every request parameter and returns all seeded playlists in one page, with no kind,
     * etag or nextPageToken, and a snippet holding only a title and a medium thumbnail. The
     * YouTube Data API needs part and a filter such as channelId, returns at most maxResults (5 by
     * default) per page and gives a fuller snippet.
     */
    private Object playlists(JsonObject body) {
        JsonArray items = new JsonArray();
        for (JsonObject playlist : playlists) {
            JsonObject item = new JsonObject();
            item.addProperty("id", playlist.get("id").getAsString());
            item.add("snippet", snippet(playlist.get("title").getAsString(), playlist.get("id").getAsString()));
            JsonObject contentDetails = new JsonObject();
            contentDetails.addProperty("itemCount", playlist.getAsJsonArray("videos").size());
            item.add("contentDetails", contentDetails);
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        return answer;
    }

    private Object playlistItems(JsonObject body) {
        String id = body.has("play_list_id") ? body.get("play_list_id").getAsString() : "";
        JsonArray items = new JsonArray();
        for (JsonObject playlist : playlists) {
            if (playlist.get("id").getAsString().equals(id)) {
                for (JsonElement element : playlist.getAsJsonArray("videos")) {
                    JsonObject video = element.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    JsonObject contentDetails = new JsonObject();
                    contentDetails.addProperty("videoId", video.get("videoId").getAsString());
                    item.add("contentDetails", contentDetails);
                    item.add("snippet", snippet(video.get("title").getAsString(), video.get("videoId").getAsString()));
                    items.add(item);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        return answer;
    }
}
