// Stand-in back end: the facets (home screens) and their tabs.
package be.misafen.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * GET https://{host}/app/config/facets.json: the facets of data/facets/facets.json in their
 * "position" order, each with its tabs in their "position" order; entries with "enabled": false
 * are left out, and the stand-in's own fields (position, enabled) are not sent.
 */
final class FacetsRoutes {
    private FacetsRoutes() {
    }

    static void register(BackendServer server) {
        for (String host : KillSwitchRoutes.HOSTS) {
            server.route(host, "/app/config/facets.json", request -> answer(server, request));
        }
    }

    private static BackendServer.Response answer(BackendServer server, BackendServer.Request request) {
        if (!"GET".equals(request.method)) return BackendServer.Response.status(405);
        JsonArray facets = server.data("facets/facets.json").getAsJsonObject().getAsJsonArray("facets");
        JsonArray answer = new JsonArray();
        for (JsonObject facet : ordered(facets)) {
            JsonObject out = strip(facet);
            JsonArray tabs = new JsonArray();
            for (JsonObject tab : ordered(facet.getAsJsonArray("tabs"))) tabs.add(strip(tab));
            out.add("tabs", tabs);
            answer.add(out);
        }
        return BackendServer.Response.json(answer);
    }

    /** The enabled entries, by position. */
    private static List<JsonObject> ordered(JsonArray entries) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement entry : entries) {
            JsonObject object = entry.getAsJsonObject();
            if (!object.has("enabled") || object.get("enabled").getAsBoolean()) list.add(object);
        }
        list.sort(Comparator.comparingInt(o -> o.has("position") ? o.get("position").getAsInt() : Integer.MAX_VALUE));
        return list;
    }

    private static JsonObject strip(JsonObject entry) {
        JsonObject copy = entry.deepCopy();
        copy.remove("position");
        copy.remove("enabled");
        return copy;
    }
}
