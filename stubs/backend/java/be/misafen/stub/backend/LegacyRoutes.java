// Stand-in for the legacy (DPI "apps") editorial feeds the old news library reads: menu, section feeds (JSON and RSS), folders, articles.
package be.misafen.stub.backend;

import static be.misafen.stub.backend.EditorialRoutes.articleUrl;
import static be.misafen.stub.backend.EditorialRoutes.findById;
import static be.misafen.stub.backend.EditorialRoutes.intParam;
import static be.misafen.stub.backend.EditorialRoutes.segments;
import static be.misafen.stub.backend.EditorialRoutes.siteUrl;
import static be.misafen.stub.backend.EditorialRoutes.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The feeds of the legacy news library, on the news site (production and stage hosts), built from
 * data/editorial (regions, sections, articles, videos). A section's legacy id is its position in
 * sections.json, counted from 1.
 * <ul>
 * <li>GET /api/menu/apps/main.json: {"main": [...]}, one entry a region (its sections as
 * "childrens"); a section's template follows its kind (web page, live, town), the towns' region
 * is a folders list;</li>
 * <li>GET /api/section/apps/{n}/cible_principale.json?page=N: the section's articles, newest first,
 * as "packages" (a videos section: the videos of its playlists), with the headline's id and the
 * pager's total;</li>
 * <li>GET /rss/section/{n}.xml?page=N: the same articles as an RSS 2.0 channel (the world news
 * section, fed by an agency, is read this way);</li>
 * <li>GET /api/region/apps/{id}/dossiers.json: a region's sections as folders, each a package whose
 * link names the section ("/{n}/sections/...");</li>
 * <li>GET /api/article/apps/{id}.json: {"article": {...}}; GET /api/article/apps/{id}/related.json?limit=N:
 * {"related_articles": [...]} (its linked articles).</li>
 * </ul>
 * Unknown ids answer 404.
 */
final class LegacyRoutes {
    /** Sections the legacy menu reads as RSS. */
    static final List<String> RSS_SECTIONS = List.of("monde");
    /** Regions the legacy menu shows as a folders list. */
    static final List<String> FOLDER_REGIONS = List.of("communes");

    private static final DateTimeFormatter RSS_DATE =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH).withZone(ZoneOffset.UTC);
    private static final Comparator<JsonObject> NEWEST_FIRST =
            Comparator.comparing((JsonObject a) -> Instant.parse(a.get("date").getAsString())).reversed();

    private final BackendServer server;

    private LegacyRoutes(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        LegacyRoutes routes = new LegacyRoutes(server);
        for (String host : EditorialRoutes.HOSTS) {
            server.route(host, "/api/menu/apps/", routes::menu);
            server.route(host, "/api/section/apps/", routes::section);
            server.route(host, "/rss/section/", routes::rss);
            server.route(host, "/api/region/apps/", routes::folders);
            server.route(host, "/api/article/apps/", routes::article);
        }
    }

    // ---------------------------------------------------------------- handlers

    private BackendServer.Response menu(BackendServer.Request request) {
        if (!"/api/menu/apps/main.json".equals(request.path)) return BackendServer.Response.status(404);
        JsonArray main = new JsonArray();
        for (JsonElement element : data("regions.json").getAsJsonArray("regions")) {
            JsonObject region = element.getAsJsonObject();
            String regionId = region.get("id").getAsString();
            JsonArray children = new JsonArray();
            for (JsonElement id : region.getAsJsonArray("sections")) {
                int n = number(id.getAsString());
                if (n > 0) children.add(menuSection(n, section(n)));
            }
            if (children.size() == 0) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", regionId);
            item.add("label", region.get("name"));
            JsonObject options = new JsonObject();
            options.addProperty("content_type", "dpi");
            options.add("edition_id", region.get("edition"));
            if (FOLDER_REGIONS.contains(regionId)) {
                options.addProperty("template", "dossiers");
                item.addProperty("feed", "api/region/apps/" + regionId + "/dossiers.json");
            } else {
                item.add("feed", children.get(0).getAsJsonObject().get("feed"));
            }
            item.add("options", options);
            item.add("childrens", children);
            main.add(item);
        }
        JsonObject menu = new JsonObject();
        menu.add("main", main);
        return BackendServer.Response.json(menu);
    }

    private BackendServer.Response section(BackendServer.Request request) {
        // api / section / apps / {n} / cible_principale.json
        List<String> parts = segments(request.path);
        if (parts.size() != 5 || !"cible_principale.json".equals(parts.get(4))) return BackendServer.Response.status(404);
        JsonObject section = section(parse(parts.get(3)));
        int page = intParam(request, "page", 0);
        if (section == null || page < 0) return BackendServer.Response.status(404);
        List<JsonObject> packages = packages(request, section);
        int size = pageSize();
        JsonObject feed = new JsonObject();
        if (!packages.isEmpty()) feed.add("id", packages.get(0).get("id"));
        feed.add("title", section.get("name"));
        feed.addProperty("context", context(section));
        JsonObject pager = new JsonObject();
        pager.addProperty("totalResults", packages.size());
        feed.add("pager", pager);
        JsonArray items = new JsonArray();
        for (int i = page * size; i < Math.min(packages.size(), (page + 1) * size); i++) items.add(packages.get(i));
        feed.add("packages", items);
        return BackendServer.Response.json(feed);
    }

    private BackendServer.Response rss(BackendServer.Request request) {
        // rss / section / {n}.xml
        List<String> parts = segments(request.path);
        if (parts.size() != 3 || !parts.get(2).endsWith(".xml")) return BackendServer.Response.status(404);
        JsonObject section = section(parse(parts.get(2).substring(0, parts.get(2).length() - 4)));
        int page = intParam(request, "page", 0);
        if (section == null || page < 0) return BackendServer.Response.status(404);
        List<JsonObject> articles = articlesOf(section.get("id").getAsString());
        int size = pageSize();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<rss version=\"2.0\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel>")
                .append("<title>").append(escape(section.get("name").getAsString())).append("</title>")
                .append("<link>").append(siteUrl(request)).append(section.get("path").getAsString()).append("</link>");
        for (int i = page * size; i < Math.min(articles.size(), (page + 1) * size); i++) {
            JsonObject article = articles.get(i);
            xml.append("<item>")
                    .append("<title>").append(escape(article.get("title").getAsString())).append("</title>")
                    .append("<link>").append(escape(articleUrl(request, article))).append("</link>")
                    .append("<guid>").append(article.get("id").getAsString()).append("</guid>")
                    .append("<pubDate>").append(RSS_DATE.format(Instant.parse(article.get("date").getAsString()))).append("</pubDate>")
                    .append("<dc:creator>").append(escape(article.get("author").getAsString())).append("</dc:creator>")
                    .append("<description>").append(escape("<p>" + article.get("chapo").getAsString() + "</p>")).append("</description>")
                    .append("<media:thumbnail url=\"").append(image(article.get("id").getAsString(), "medium")).append("\"/>")
                    .append("</item>");
        }
        xml.append("</channel></rss>");
        return new BackendServer.Response(200, "application/rss+xml; charset=utf-8", xml.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private BackendServer.Response folders(BackendServer.Request request) {
        // api / region / apps / {id} / dossiers.json
        List<String> parts = segments(request.path);
        if (parts.size() != 5 || !"dossiers.json".equals(parts.get(4))) return BackendServer.Response.status(404);
        JsonObject region = findById(data("regions.json").getAsJsonArray("regions"), parts.get(3));
        if (region == null) return BackendServer.Response.status(404);
        JsonArray packages = new JsonArray();
        for (JsonElement id : region.getAsJsonArray("sections")) {
            int n = number(id.getAsString());
            if (n <= 0) continue;
            JsonObject section = section(n);
            List<JsonObject> articles = articlesOf(section.get("id").getAsString());
            JsonObject folder = new JsonObject();
            folder.addProperty("id", "section-" + n);
            folder.add("title", section.get("name"));
            if (!articles.isEmpty()) folder.add("chapo", articles.get(0).get("title"));
            folder.addProperty("url", siteUrl(request) + "/" + n + "/sections" + section.get("path").getAsString());
            folder.addProperty("is_free", true);
            if (!articles.isEmpty()) folder.add("pictures", pictures(articles.get(0)));
            packages.add(folder);
        }
        JsonObject feed = new JsonObject();
        feed.add("title", region.get("name"));
        feed.addProperty("context", region.get("id").getAsString());
        JsonObject pager = new JsonObject();
        pager.addProperty("totalResults", packages.size());
        feed.add("pager", pager);
        feed.add("packages", packages);
        return BackendServer.Response.json(feed);
    }

    private BackendServer.Response article(BackendServer.Request request) {
        // api / article / apps / {id}.json   or   api / article / apps / {id} / related.json
        List<String> parts = segments(request.path);
        String id = parts.size() == 4 && parts.get(3).endsWith(".json") ? parts.get(3).substring(0, parts.get(3).length() - 5)
                : parts.size() == 5 && "related.json".equals(parts.get(4)) ? parts.get(3) : null;
        JsonObject article = id != null ? articleById(id) : null;
        if (article == null) return BackendServer.Response.status(404);
        JsonObject answer = new JsonObject();
        if (parts.size() == 4) {
            answer.add("article", node(request, article, true));
            return BackendServer.Response.json(answer);
        }
        int limit = request.param("limit") != null ? Integer.parseInt(request.param("limit")) : 3;
        JsonArray related = new JsonArray();
        if (article.has("linked")) {
            for (JsonElement linked : article.getAsJsonArray("linked")) {
                JsonObject other = articleById(linked.getAsString());
                if (other != null && related.size() < limit) related.add(node(request, other, false));
            }
        }
        answer.add("related_articles", related);
        return BackendServer.Response.json(answer);
    }

    // ---------------------------------------------------------------- building answers

    private JsonObject menuSection(int n, JsonObject section) {
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(n));
        item.add("label", section.get("name"));
        item.add("original_url", section.get("path"));
        JsonObject options = new JsonObject();
        String type = section.has("options") && section.getAsJsonObject("options").has("type")
                ? section.getAsJsonObject("options").get("type").getAsString() : "";
        String id = section.get("id").getAsString();
        if (RSS_SECTIONS.contains(id)) {
            options.addProperty("content_type", "rss");
            item.addProperty("feed", "rss/section/" + n + ".xml");
        } else {
            options.addProperty("content_type", "dpi");
            item.addProperty("feed", "webview".equals(type) ? "https://www.sudinfo.be" + section.get("path").getAsString()
                    : "api/section/apps/" + n + "/cible_principale.json");
        }
        if ("webview".equals(type)) options.addProperty("template", "webview");
        else if ("live".equals(type)) options.addProperty("template", "en_direct");
        else if ("commune".equals(context(section))) options.addProperty("template", "commune");
        options.addProperty("nb_articles", pageSize());
        item.add("options", options);
        return item;
    }

    /** A section's packages: its articles, or for a videos section the videos of its playlists. */
    private List<JsonObject> packages(BackendServer.Request request, JsonObject section) {
        List<JsonObject> packages = new ArrayList<>();
        for (JsonObject article : articlesOf(section.get("id").getAsString())) packages.add(node(request, article, false));
        boolean videos = section.has("options") && section.getAsJsonObject("options").has("type")
                && "videos".equals(section.getAsJsonObject("options").get("type").getAsString());
        if (videos && section.has("widgets")) {
            List<String> playlists = strings(section.getAsJsonArray("widgets"));
            for (JsonElement element : data("videos.json").getAsJsonArray("videos")) {
                JsonObject video = element.getAsJsonObject();
                boolean inSection = false;
                for (String playlist : strings(video.getAsJsonArray("playlists"))) inSection |= playlists.contains(playlist);
                if (!inSection) continue;
                String id = video.get("id").getAsString();
                JsonObject node = new JsonObject();
                node.addProperty("id", "video-" + id);
                node.add("title", video.get("title"));
                node.add("chapo", video.get("description"));
                node.addProperty("published", video.get("publicationDate").getAsString().replace(' ', 'T'));
                node.addProperty("is_free", true);
                node.add("authors", video.get("label"));
                node.addProperty("type", "video");
                JsonObject player = new JsonObject();
                player.addProperty("url", "https://www.ultimedia.com/deliver/generic/iframe/mdtk/" + video.get("mdtk").getAsString()
                        + "/zone/" + video.get("zone").getAsString() + "/src/" + id);
                node.add("video", player);
                JsonArray pictures = new JsonArray();
                JsonObject picture = new JsonObject();
                picture.addProperty("url", image("video-" + id, "large"));
                pictures.add(picture);
                node.add("pictures", pictures);
                packages.add(node);
            }
        }
        return packages;
    }

    /** An article as the legacy parser reads it (the body only for the article's own answer). */
    private JsonObject node(BackendServer.Request request, JsonObject article, boolean withBody) {
        String id = article.get("id").getAsString();
        JsonObject node = new JsonObject();
        node.addProperty("id", id);
        node.add("title", article.get("title"));
        node.add("chapo", article.get("chapo"));
        if (withBody) {
            StringBuilder body = new StringBuilder();
            for (String paragraph : strings(article.getAsJsonArray("body"))) body.append("<p>").append(paragraph).append("</p>");
            node.addProperty("body", body.toString());
        }
        node.add("authors", article.get("author"));
        node.addProperty("url", articleUrl(request, article));
        node.add("published", article.get("date"));
        node.add("is_free", article.get("freeAccess"));
        for (String sectionId : strings(article.getAsJsonArray("sections"))) {
            JsonObject section = findById(data("sections.json").getAsJsonArray("sections"), sectionId);
            if (section != null) {
                node.add("destination", section.get("name"));
                break;
            }
        }
        node.addProperty("type", article.has("pictures") ? "gallery" : "article");
        node.add("pictures", pictures(article));
        return node;
    }

    private JsonArray pictures(JsonObject article) {
        String id = article.get("id").getAsString();
        JsonArray captions = article.has("pictures") ? article.getAsJsonArray("pictures") : null;
        JsonArray pictures = new JsonArray();
        for (int n = 0; n < (captions == null ? 1 : captions.size()); n++) {
            String name = n == 0 ? id : id + "-" + (n + 1);
            JsonObject picture = new JsonObject();
            picture.addProperty("small", image(name, "small"));
            picture.addProperty("medium", image(name, "medium"));
            picture.addProperty("large", image(name, "large"));
            picture.add("caption", captions == null ? article.get("title") : captions.get(n));
            pictures.add(picture);
        }
        return pictures;
    }

    private String image(String name, String size) {
        return "https://" + EditorialRoutes.IMAGE_HOST + "/img/" + name + "/" + size + ".png";
    }

    // ---------------------------------------------------------------- data access

    private JsonObject data(String name) {
        return server.data("editorial/" + name).getAsJsonObject();
    }

    private int pageSize() {
        return data("sections.json").get("pageSize").getAsInt();
    }

    /** The section at this legacy id (1-based position in sections.json), null when none. */
    private JsonObject section(int n) {
        JsonArray sections = data("sections.json").getAsJsonArray("sections");
        return n >= 1 && n <= sections.size() ? sections.get(n - 1).getAsJsonObject() : null;
    }

    private int number(String sectionId) {
        JsonArray sections = data("sections.json").getAsJsonArray("sections");
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getAsJsonObject().get("id").getAsString().equals(sectionId)) return i + 1;
        }
        return 0;
    }

    /** The news site's articles of a section, newest first. */
    private List<JsonObject> articlesOf(String sectionId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data("articles.json").getAsJsonArray("articles")) {
            JsonObject article = element.getAsJsonObject();
            if (!article.has("site") && strings(article.getAsJsonArray("sections")).contains(sectionId)) list.add(article);
        }
        list.sort(NEWEST_FIRST);
        return list;
    }

    private JsonObject articleById(String id) {
        for (JsonElement element : data("articles.json").getAsJsonArray("articles")) {
            JsonObject article = element.getAsJsonObject();
            if (!article.has("site") && article.get("id").getAsString().equals(id)) return article;
        }
        return null;
    }

    private static String context(JsonObject section) {
        return section.has("context") ? section.get("context").getAsString() : section.get("id").getAsString();
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
