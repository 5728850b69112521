// Stand-in back end: the replica kiosk's list of newspaper issues.
package be.misafen.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * GET https://{host}/replica/editions.xml[?regroup=EDITION][&days=N]: the issues of
 * data/newspapers/newspapers.json as the kiosk's XML list, grouped by date (newest first; only
 * the N newest dates with days), each issue with its supplements; the file URLs are on the
 * requested host and "access" is true for the free issues.
 */
final class NewspapersRoutes {
    private NewspapersRoutes() {
    }

    static void register(BackendServer server) {
        for (String host : KillSwitchRoutes.HOSTS) {
            server.route(host, "/replica/editions.xml", request -> answer(server, request));
        }
    }

    private static BackendServer.Response answer(BackendServer server, BackendServer.Request request) {
        if (!"GET".equals(request.method)) return BackendServer.Response.status(405);
        String regroup = request.param("regroup");
        int days;
        try {
            days = request.param("days") == null ? Integer.MAX_VALUE : Integer.parseInt(request.param("days"));
        } catch (NumberFormatException e) {
            return BackendServer.Response.status(400);
        }

        // yyyyMMdd -> issues of that date, newest date first
        TreeMap<String, List<JsonObject>> byDate = new TreeMap<>((a, b) -> b.compareTo(a));
        for (JsonElement element : server.data("newspapers/newspapers.json").getAsJsonObject().getAsJsonArray("editions")) {
            JsonObject edition = element.getAsJsonObject();
            if (regroup != null && !regroup.equalsIgnoreCase(edition.get("regroup").getAsString())) continue;
            String date = edition.get("date").getAsString().replace("-", "");
            byDate.computeIfAbsent(date, d -> new ArrayList<>()).add(edition);
        }

        String base = "https://" + request.host + "/replica";
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<editions>\n");
        int count = 0;
        for (Map.Entry<String, List<JsonObject>> date : byDate.entrySet()) {
            if (count++ >= days) break;
            xml.append("  <date value=\"").append(date.getKey()).append("\">\n");
            for (JsonObject edition : date.getValue()) {
                xml.append("    <edition");
                common(xml, base, edition);
                attribute(xml, "lRegroup", edition.get("regroup").getAsString());
                attribute(xml, "lName", edition.get("name").getAsString());
                xml.append(">\n");
                if (edition.has("supplements")) {
                    for (JsonElement s : edition.getAsJsonArray("supplements")) {
                        JsonObject supplement = s.getAsJsonObject();
                        xml.append("      <supplement");
                        common(xml, base, supplement);
                        attribute(xml, "product", supplement.get("product").getAsString());
                        attribute(xml, "name", supplement.get("name").getAsString());
                        xml.append("/>\n");
                    }
                }
                xml.append("    </edition>\n");
            }
            xml.append("  </date>\n");
        }
        xml.append("</editions>\n");
        return BackendServer.Response.bytes("application/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void common(StringBuilder xml, String base, JsonObject issue) {
        String id = issue.get("id").getAsString();
        attribute(xml, "extRef", id);
        attribute(xml, "lExtRef", issue.get("ref").getAsString());
        attribute(xml, "zone", issue.get("zone").getAsString());
        attribute(xml, "urlThumb", base + "/thumbs/" + id + "_lis.jpg");
        attribute(xml, "urlIphoneThumb", base + "/thumbs/" + id + "_half_lis.jpg");
        attribute(xml, "urlFullPdf", base + "/pdf/" + id + ".pdf");
        attribute(xml, "urlZip", base + "/zip/" + id + ".zip");
        attribute(xml, "sizeZip", issue.get("sizeZip").getAsString());
        attribute(xml, "access", String.valueOf(issue.has("free") && issue.get("free").getAsBoolean()));
    }

    private static void attribute(StringBuilder xml, String name, String value) {
        xml.append(' ').append(name).append("=\"").append(value
                .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"))
                .append('"');
    }
}
