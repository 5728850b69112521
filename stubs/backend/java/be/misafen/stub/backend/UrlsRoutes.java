// Stand-in back end: the URL configuration of the app's web pages.
package be.misafen.stub.backend;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * GET https://{host}/app/config/urls.json: every page of data/urls/urls.json as an absolute URL
 * on the requested host.
 */
final class UrlsRoutes {
    private UrlsRoutes() {
    }

    static void register(BackendServer server) {
        for (String host : KillSwitchRoutes.HOSTS) {
            server.route(host, "/app/config/urls.json", request -> answer(server, request));
        }
    }

    private static BackendServer.Response answer(BackendServer server, BackendServer.Request request) {
        if (!"GET".equals(request.method)) return BackendServer.Response.status(405);
        JsonObject pages = server.data("urls/urls.json").getAsJsonObject().getAsJsonObject("pages");
        JsonObject answer = new JsonObject();
        for (Map.Entry<String, com.google.gson.JsonElement> page : pages.entrySet()) {
            answer.addProperty(page.getKey(), "https://" + request.host + page.getValue().getAsString());
        }
        return BackendServer.Response.json(answer);
    }
}
