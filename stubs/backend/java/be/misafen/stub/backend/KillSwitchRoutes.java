// Stand-in back end: the kill-switch files of the app's hosts (production and stage).
package be.misafen.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * GET https://{www|www.stage}.sudinfo.be/{file}.json: the kill-switch file named by the path, as
 * data/killswitch/killswitch.json holds it for the requested host; 404 for a file or host it does
 * not hold.
 */
final class KillSwitchRoutes {
    static final String[] HOSTS = {"www.sudinfo.be", "www.stage.sudinfo.be"};

    private KillSwitchRoutes() {
    }

    static void register(BackendServer server) {
        for (String host : HOSTS) {
            server.route(host, "/killswitch", request -> answer(server, request));
        }
    }

    private static BackendServer.Response answer(BackendServer server, BackendServer.Request request) {
        if (!"GET".equals(request.method)) return BackendServer.Response.status(405);
        String file = request.path.substring(1);
        JsonObject hosts = server.data("killswitch/killswitch.json").getAsJsonObject().getAsJsonObject("hosts");
        JsonObject files = hosts.has(request.host) ? hosts.getAsJsonObject(request.host) : null;
        JsonElement content = files == null ? null : files.get(file);
        return content == null ? BackendServer.Response.status(404) : BackendServer.Response.json(content);
    }
}
