package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's material/ routes: the tiles of the second and third level with their unread counts,
 * the materials of a tile, read status, favourites and search; the feed and the unread count of each first-level
 * sub-category; and the material and tile images.
 */
class MaterialApi {
    private final List<JsonObject> materials = new ArrayList<>();
    private final JsonObject tileImages;
    /** "user_id material_id" of each material a user has read, and of each favourite in the order added. */
    private final Set<String> reads = new LinkedHashSet<>();
    private final Set<String> favourites = new LinkedHashSet<>();

    MaterialApi(StandInServer server) {
        JsonObject seed = server.seed.getAsJsonObject("material");
        tileImages = seed.getAsJsonObject("tile_images");
        for (Map.Entry<String, JsonElement> tile : tileImages.entrySet()) {
            server.file(tile.getValue().getAsString(), StandInServer.BLANK_PNG);
        }
        for (JsonElement material : seed.getAsJsonArray("materials")) {
            materials.add(material.getAsJsonObject());
            server.file(str(material.getAsJsonObject(), "image"), StandInServer.BLANK_PNG);
            if (!str(material.getAsJsonObject(), "file_path").isEmpty()) {
                server.file(str(material.getAsJsonObject(), "file_path"), StandInServer.BLANK_PNG);
            }
        }
        server.route("api/material/sub_category_two.php", body -> tiles(body, "sub_cate2", true));
        server.route("api/material/sub_category_three.php", body -> tiles(body, "sub_cate3", true));
        server.route("api/material/get_read_count_subcat2.php", body -> tiles(body, "sub_cate2", false));
        server.route("api/material/get_read_count_subcat3.php", body -> tiles(body, "sub_cate3", false));
        server.route("api/material/material.php", this::materialsOfTile);
        server.route("api/material/add_read_status.php", body -> mark(reads, body, true, "Read status added"));
        server.route("api/material/get_read_status.php", body -> idsOf(reads, body));
        server.route("api/material/add_fav_status.php", body -> mark(favourites, body, true, "Added to favourite"));
        server.route("api/material/delete_fav.php", body -> mark(favourites, body, false, "Removed from favourite"));
        server.route("api/material/get_fav_mat_id.php", body -> idsOf(favourites, body));
        server.route("api/material/get_fav_status.php", this::favouriteMaterials);
        server.route("api/material/material_search.php", this::search);
        server.route("api/material/banner.php", this::feed);
        server.route("api/material/sub_category_one.php", this::unreadPerCategory);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** Whether the material lies under every level of the request that is one of keys. */
    private static boolean under(JsonObject material, JsonObject body, String... keys) {
        for (String key : keys) {
            if (body.has(key) && !str(material, key).equals(str(body, key))) {
                return false;
            }
        }
        return true;
    }

    private JsonObject byId(String id) {
        for (JsonObject material : materials) {
            if (str(material, "id").equals(id)) {
                return material;
            }
        }
        return null;
    }

    /** The tiles of a level below the request's levels, each with the number of its materials the user has not read;
     *  the counts (without images) leave out a tile whose materials the user has all read. */
    private Object tiles(JsonObject body, String level, boolean withImages) {
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (JsonObject material : materials) {
            if (under(material, body, "main_cate", "sub_cate", "sub_cate2")) {
                String tile = str(material, level);
                boolean read = reads.contains(str(body, "user_id") + " " + str(material, "id"));
                unread.put(tile, (unread.containsKey(tile) ? unread.get(tile) : 0) + (read ? 0 : 1));
            }
        }
        List<Map<String, String>> result = new ArrayList<>();
        for (Map.Entry<String, Integer> tile : unread.entrySet()) {
            if (!withImages && tile.getValue() == 0) {
                continue;
            }
            Map<String, String> item = new LinkedHashMap<>();
            item.put(level, tile.getKey());
            if (withImages) {
                item.put("img_path", tileImages.has(tile.getKey()) ? tileImages.get(tile.getKey()).getAsString() : "");
            }
            item.put("unread_materials", String.valueOf(tile.getValue()));
            result.add(item);
        }
        return StandInServer.envelope("success", result.isEmpty() ? "No Material Found" : "Materials", result);
    }

    private Object materialsOfTile(JsonObject body) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject material : materials) {
            if (under(material, body, "main_cate", "sub_cate", "sub_cate2", "sub_cate3")) {
                result.add(material);
            }
        }
        return StandInServer.envelope("success", result.isEmpty() ? "No Material Found" : "Materials", result);
    }

    /** Adds (once) or removes the user's mark on a material. */
    private Object mark(Set<String> marks, JsonObject body, boolean add, String message) {
        if (str(body, "user_id").isEmpty() || byId(str(body, "material_id")) == null) {
            return StandInServer.envelope("failure", "Unknown user or material", null);
        }
        String key = str(body, "user_id") + " " + str(body, "material_id");
        if (add) {
            marks.add(key);
        } else {
            marks.remove(key);
        }
        return StandInServer.envelope("success", message, null);
    }

    private static List<String> markedBy(Set<String> marks, JsonObject body) {
        List<String> ids = new ArrayList<>();
        for (String key : marks) {
            if (key.startsWith(str(body, "user_id") + " ")) {
                ids.add(key.substring(key.indexOf(' ') + 1));
            }
        }
        return ids;
    }

    private Object idsOf(Set<String> marks, JsonObject body) {
        List<Map<String, String>> result = new ArrayList<>();
        for (String id : markedBy(marks, body)) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("material_id", id);
            result.add(item);
        }
        return StandInServer.envelope("success", "Materials", result);
    }

    private Object favouriteMaterials(JsonObject body) {
        List<JsonObject> result = new ArrayList<>();
        for (String id : markedBy(favourites, body)) {
            result.add(byId(id));
        }
        return StandInServer.envelope("success", "Favourites", result);
    }

    /** Materials of the exam whose name holds the search text, whatever its case. */
    private Object search(JsonObject body) {
        String text = str(body, "search").trim().toLowerCase();
        List<Map<String, String>> result = new ArrayList<>();
        for (JsonObject material : materials) {
            if (!text.isEmpty() && under(material, body, "main_cate") && str(material, "material_name").toLowerCase().contains(text)) {
                Map<String, String> item = new LinkedHashMap<>();
                for (String key : new String[]{"id", "material_name", "sub_cate", "sub_cate2", "sub_cate3"}) {
                    item.put(key, str(material, key));
                }
                item.put("img_path", str(material, "image"));
                result.add(item);
            }
        }
        return StandInServer.envelope("success", result.isEmpty() ? "No Material Found" : "Materials", result);
    }

    /** The newest feed materials of an exam's first-level sub-category. */
    private Object feed(JsonObject body) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject material : materials) {
            if (under(material, body, "main_cate", "sub_cate") && str(material, "feed").equals("true")) {
                result.add(material);
            }
        }
        result.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
        return StandInServer.envelope("success", result.isEmpty() ? "No Material Found" : "Materials", result);
    }

    /** The materials the user has not read in each first-level sub-category of the exam; counts spell the job exam one with dashes. */
    private Object unreadPerCategory(JsonObject body) {
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (JsonObject material : materials) {
            if (under(material, body, "main_cate")) {
                String name = str(material, "sub_cate").equals("Job Exam Notification") ? "Job-Exam-Notification" : str(material, "sub_cate");
                boolean read = reads.contains(str(body, "user_id") + " " + str(material, "id"));
                unread.put(name, (unread.containsKey(name) ? unread.get(name) : 0) + (read ? 0 : 1));
            }
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map.Entry<String, Integer> category : unread.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("sub_category_name", category.getKey());
            item.put("unread_materials", category.getValue());
            result.add(item);
        }
        return StandInServer.envelope("success", "Counts", result);
    }
}
