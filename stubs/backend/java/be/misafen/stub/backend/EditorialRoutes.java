// Stand-in for the editorial (DPI) back end of the news site: configuration, regions and sections, section pages, articles, search, push themes, videos, ad tags.
package be.misafen.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.Normalizer;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The editorial API the app's editorial library calls on the news site (production and stage
 * hosts, and the light site for its own articles):
 * <ul>
 * <li>GET /api/editorial/config: regions, fronts, fixed sections, ad and marketing placements;</li>
 * <li>GET /api/regions/{id}/sections: the sections of a region (fronts, towns, clubs);</li>
 * <li>GET /api/sections/{id}?page=N: one page of a section's articles (newest first), each whole
 * as its detail (the reader pages them as they are), and, on the first page, its widgets;</li>
 * <li>GET /api/articles/{id}: an article with its body, links lists and linked articles;
 * GET /api/articles/{id}/section?max=N: the other articles of its section, whole too;</li>
 * <li>GET /api/search?q=words&amp;page=N: the articles holding every word (accents and case
 * ignored); GET /api/archives/{damId}: an article by its archive id;</li>
 * <li>GET /api/push-themes; GET /api/videos?section=ID | ?videoId=&amp;mdtk=&amp;zone=;
 * GET /api/videos/{id}; GET /api/ads/wallytag?page=&amp;position=&amp;context=&amp;script=&amp;env=.</li>
 * </ul>
 * Every answer is built from the files under data/editorial and the request. Pictures are served
 * by this server too (host i-cdn.sudinfo.be), drawn from the article's id.
 */
final class EditorialRoutes {
    static final String[] HOSTS = {"www.sudinfo.be", "www.stage.sudinfo.be"};
    static final String LIGHT_HOST = "news.example";
    static final String IMAGE_HOST = "i-cdn.sudinfo.be";
    static final int SEARCH_PAGE_SIZE = 5;

    private final BackendServer server;

    private EditorialRoutes(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        EditorialRoutes routes = new EditorialRoutes(server);
        for (String host : HOSTS) {
            server.route(host, "/api/editorial/config", routes::config);
            server.route(host, "/api/regions/", routes::regionSections);
            server.route(host, "/api/sections/", routes::section);
            server.route(host, "/api/articles/", routes::article);
            server.route(host, "/api/search", routes::search);
            server.route(host, "/api/archives/", routes::archive);
            server.route(host, "/api/push-themes", routes::pushThemes);
            server.route(host, "/api/videos", routes::videos);
            server.route(host, "/api/ads/wallytag", routes::wallyTag);
        }
        server.route(LIGHT_HOST, "/api/articles/", routes::article);
        server.route(IMAGE_HOST, "/img/", routes::image);
    }

    // ---------------------------------------------------------------- handlers

    private BackendServer.Response config(BackendServer.Request request) {
        JsonObject regions = data("regions.json");
        JsonObject config = new JsonObject();
        config.add("defaultRegionId", regions.get("defaultRegionId"));
        JsonArray list = new JsonArray();
        for (JsonElement region : regions.getAsJsonArray("regions")) list.add(region(region.getAsJsonObject()));
        config.add("regions", list);
        config.add("singleRegions", regions.get("singleRegions"));
        config.add("prefs", regions.get("prefs"));

        JsonObject sections = new JsonObject();
        for (Map.Entry<String, JsonElement> e : regions.getAsJsonObject("sections").entrySet()) {
            JsonObject section = findSection(e.getValue().getAsString());
            if (section != null) sections.add(e.getKey(), section(request, section));
        }
        config.add("sections", sections);

        JsonObject regionSections = new JsonObject();
        for (Map.Entry<String, JsonElement> e : regions.getAsJsonObject("regionSections").entrySet()) {
            JsonObject byRegion = new JsonObject();
            for (Map.Entry<String, JsonElement> r : e.getValue().getAsJsonObject().entrySet()) {
                JsonObject section = findSection(r.getValue().getAsString());
                if (section != null) byRegion.add(r.getKey(), section(request, section));
            }
            regionSections.add(e.getKey(), byRegion);
        }
        config.add("regionSections", regionSections);

        JsonObject ads = data("ads.json");
        JsonObject placements = new JsonObject();
        for (Map.Entry<String, JsonElement> e : ads.getAsJsonObject("placements").entrySet()) {
            JsonObject placement = e.getValue().getAsJsonObject().deepCopy();
            placement.addProperty("context", "");
            placements.add(e.getKey(), placement);
        }
        config.add("ads", placements);
        config.add("marketing", ads.get("marketing"));
        return BackendServer.Response.json(config);
    }

    private BackendServer.Response regionSections(BackendServer.Request request) {
        List<String> parts = segments(request.path);
        // api / regions / {id} / sections
        if (parts.size() != 4 || !"sections".equals(parts.get(3))) return BackendServer.Response.status(404);
        JsonObject region = findById(data("regions.json").getAsJsonArray("regions"), parts.get(2));
        if (region == null) return BackendServer.Response.status(404);
        JsonArray answer = new JsonArray();
        for (JsonElement id : region.getAsJsonArray("sections")) {
            JsonObject section = findSection(id.getAsString());
            if (section != null) answer.add(section(request, section));
        }
        return BackendServer.Response.json(answer);
    }

    private BackendServer.Response section(BackendServer.Request request) {
        List<String> parts = segments(request.path);
        if (parts.size() != 3) return BackendServer.Response.status(404);
        JsonObject section = findSection(parts.get(2));
        if (section == null) return BackendServer.Response.status(404);
        int page = intParam(request, "page", 0);
        if (page < 0) return BackendServer.Response.status(400);
        int pageSize = data("sections.json").get("pageSize").getAsInt();

        List<JsonObject> articles = articlesOfSection(section.get("id").getAsString(), null);
        int totalPages = Math.max(1, (articles.size() + pageSize - 1) / pageSize);
        JsonObject details = details(request, section, page, totalPages);
        JsonArray items = new JsonArray();
        for (int i = page * pageSize; i < Math.min(articles.size(), (page + 1) * pageSize); i++) {
            items.add(detail(request, articles.get(i)));
        }
        details.add("articles", items);
        if (page == 0) details.add("widgets", widgets(request, section));
        return BackendServer.Response.json(details);
    }

    private BackendServer.Response article(BackendServer.Request request) {
        List<String> parts = segments(request.path);
        boolean light = LIGHT_HOST.equalsIgnoreCase(request.host);
        if (parts.size() < 3 || parts.size() > 4) return BackendServer.Response.status(404);
        JsonObject article = findArticle(parts.get(2), light);
        if (article == null) return BackendServer.Response.status(404);
        if (parts.size() == 3) return BackendServer.Response.json(detail(request, article));
        if (!"section".equals(parts.get(3))) return BackendServer.Response.status(404);

        // The article's section: its first section that is not a widget, and the section's
        // other articles, newest first, at most "max".
        JsonObject section = null;
        for (JsonElement id : article.getAsJsonArray("sections")) {
            section = findById(data("sections.json").getAsJsonArray("sections"), id.getAsString());
            if (section != null) break;
        }
        if (section == null) return BackendServer.Response.status(404);
        int max = intParam(request, "max", 3);
        JsonObject details = details(request, section, 0, 1);
        JsonArray items = new JsonArray();
        for (JsonObject other : articlesOfSection(section.get("id").getAsString(), article.get("id").getAsString())) {
            if (items.size() >= max) break;
            items.add(detail(request, other));
        }
        details.add("articles", items);
        details.add("widgets", new JsonArray());
        return BackendServer.Response.json(details);
    }

    private BackendServer.Response search(BackendServer.Request request) {
        String q = request.param("q");
        if (q == null || q.isBlank()) return BackendServer.Response.status(400);
        int page = intParam(request, "page", 0);
        if (page < 0) return BackendServer.Response.status(400);
        List<String> words = new ArrayList<>();
        for (String word : normalize(q).split("\\s+")) if (!word.isEmpty()) words.add(word);

        List<JsonObject> found = new ArrayList<>();
        for (JsonObject article : articles(false)) {
            String text = normalize(article.get("title").getAsString() + " " + article.get("chapo").getAsString() + " "
                    + String.join(" ", strings(article.getAsJsonArray("body"))));
            boolean all = true;
            for (String word : words) all &= text.contains(word);
            if (all) found.add(article);
        }
        found.sort(NEWEST_FIRST);

        JsonObject answer = new JsonObject();
        answer.addProperty("totalResults", found.size());
        answer.addProperty("page", page);
        JsonArray items = new JsonArray();
        for (int i = page * SEARCH_PAGE_SIZE; i < Math.min(found.size(), (page + 1) * SEARCH_PAGE_SIZE); i++) {
            items.add(summary(request, found.get(i)));
        }
        answer.add("articles", items);
        return BackendServer.Response.json(answer);
    }

    private BackendServer.Response archive(BackendServer.Request request) {
        List<String> parts = segments(request.path);
        if (parts.size() != 3) return BackendServer.Response.status(404);
        for (JsonObject article : articles(false)) {
            if (damId(article).equals(parts.get(2))) return BackendServer.Response.json(detail(request, article));
        }
        return BackendServer.Response.status(404);
    }

    private BackendServer.Response pushThemes(BackendServer.Request request) {
        JsonArray answer = new JsonArray();
        for (JsonElement theme : data("push-themes.json").getAsJsonArray("themes")) {
            JsonObject item = theme.getAsJsonObject().deepCopy();
            item.addProperty("subscribed", item.get("defaultActivated").getAsBoolean());
            answer.add(item);
        }
        return BackendServer.Response.json(answer);
    }

    private BackendServer.Response videos(BackendServer.Request request) {
        List<String> parts = segments(request.path);
        JsonArray all = data("videos.json").getAsJsonArray("videos");
        if (parts.size() == 3) {
            JsonObject video = findById(all, parts.get(2));
            if (video == null || !matchesPlayer(video, request)) return BackendServer.Response.status(404);
            return BackendServer.Response.json(video(video));
        }
        if (parts.size() != 2) return BackendServer.Response.status(404);

        String section = request.param("section");
        String videoId = request.param("videoId");
        String playlist;
        String first = null;
        if (section != null) {
            playlist = section;
        } else if (videoId != null) {
            JsonObject video = findById(all, videoId);
            if (video == null || !matchesPlayer(video, request)) return BackendServer.Response.status(404);
            playlist = video.getAsJsonArray("playlists").get(0).getAsString();
            first = videoId;
        } else {
            return BackendServer.Response.status(400);
        }
        JsonArray answer = new JsonArray();
        if (first != null) answer.add(video(findById(all, first)));
        for (JsonElement element : all) {
            JsonObject video = element.getAsJsonObject();
            if (strings(video.getAsJsonArray("playlists")).contains(playlist) && !video.get("id").getAsString().equals(first)) {
                answer.add(video(video));
            }
        }
        return BackendServer.Response.json(answer);
    }

    private BackendServer.Response wallyTag(BackendServer.Request request) {
        String page = request.param("page");
        String position = request.param("position");
        if (page == null || position == null) return BackendServer.Response.status(400);
        String context = request.param("context");
        if (context == null || context.isEmpty()) context = "default";
        String script = request.param("script") == null ? "dfp" : request.param("script");
        String env = request.param("env") == null ? "prod" : request.param("env");
        for (JsonElement element : data("ads.json").getAsJsonArray("wallytags")) {
            JsonObject tag = element.getAsJsonObject();
            if (!page.equals(tag.get("page").getAsString()) || !position.equals(tag.get("position").getAsString())) continue;
            JsonObject google = new JsonObject();
            if ("dfp".equals(script)) {
                String unit = tag.get("unit").getAsString().replace("{context}", context);
                google.addProperty("unitId", "stage".equals(env) ? unit.replace("/SUDINFO/", "/SUDINFO_STAGE/") : unit);
            }
            JsonObject targets = new JsonObject();
            targets.addProperty("context", context);
            targets.addProperty("position", position);
            targets.addProperty("env", env);
            google.add("targets", targets);
            JsonObject answer = new JsonObject();
            answer.add("google", google);
            answer.add("smart", tag.get("smart"));
            return BackendServer.Response.json(answer);
        }
        return BackendServer.Response.status(404);
    }

    /** A small picture whose colour comes from the path (the article's id and the size). */
    private BackendServer.Response image(BackendServer.Request request) throws IOException {
        // Each picture here is one flat colour taken from the hash of the id segment. Its size
        // comes only from the file name: width 160 for a name starting "small", 960 for "large",
        // else 480; the height is 4:3 when the name contains "43", else 16:9 (medium43 gives 480
        // by 360). The real image host serves the article's actual photo instead.
        List<String> parts = segments(request.path);
        if (parts.size() != 3) return BackendServer.Response.status(404);
        int width = parts.get(2).startsWith("small") ? 160 : parts.get(2).startsWith("large") ? 960 : 480;
        int height = parts.get(2).contains("43") ? width * 3 / 4 : width * 9 / 16;
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((parts.get(1).hashCode() & 0xffff) / 65535f, 0.45f, 0.8f);
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) picture.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return BackendServer.Response.bytes("image/png", out.toByteArray());
    }

    // ---------------------------------------------------------------- building answers

    private static JsonObject region(JsonObject data) {
        JsonObject region = new JsonObject();
        for (String key : new String[]{"id", "name", "code", "edition", "imageHeaderName"}) region.add(key, data.get(key));
        return region;
    }

    private JsonObject section(BackendServer.Request request, JsonObject data) {
        JsonObject section = new JsonObject();
        section.add("id", data.get("id"));
        section.add("name", data.get("name"));
        section.addProperty("url", siteUrl(request) + data.get("path").getAsString());
        section.add("options", data.has("options") ? data.get("options") : new JsonObject());
        if (data.has("widgets")) section.add("widgets", widgets(request, data));
        return section;
    }

    private JsonArray widgets(BackendServer.Request request, JsonObject section) {
        JsonArray widgets = new JsonArray();
        if (!section.has("widgets")) return widgets;
        for (JsonElement id : section.getAsJsonArray("widgets")) {
            JsonObject widget = findById(data("sections.json").getAsJsonArray("widgets"), id.getAsString());
            if (widget == null) continue;
            JsonObject item = new JsonObject();
            item.add("id", widget.get("id"));
            item.add("name", widget.get("name"));
            item.addProperty("url", siteUrl(request) + widget.get("path").getAsString());
            item.add("options", widget.get("options"));
            widgets.add(item);
        }
        return widgets;
    }

    private JsonObject details(BackendServer.Request request, JsonObject section, int page, int totalPages) {
        JsonObject details = new JsonObject();
        details.add("id", section.get("id"));
        details.add("name", section.get("name"));
        details.addProperty("url", siteUrl(request) + section.get("path").getAsString());
        details.addProperty("context", section.has("context") ? section.get("context").getAsString() : section.get("id").getAsString());
        details.addProperty("page", page);
        details.addProperty("totalPages", totalPages);
        return details;
    }

    /** The fields of an article without its body (search results, linked articles). */
    private JsonObject summary(BackendServer.Request request, JsonObject data) {
        String id = data.get("id").getAsString();
        JsonObject article = new JsonObject();
        article.addProperty("id", id);
        article.addProperty("damId", damId(data));
        article.add("title", data.get("title"));
        article.addProperty("url", articleUrl(request, data));
        article.add("chapo", data.get("chapo"));
        article.addProperty("pubDate", String.valueOf(Instant.parse(data.get("date").getAsString()).getEpochSecond()));
        boolean free = data.get("freeAccess").getAsBoolean();
        article.addProperty("freeAccess", free);
        article.addProperty("isPremium", !free);
        article.add("breadcrumb", data.get("breadcrumb"));
        article.add("edition", data.get("edition"));

        JsonObject section = null;
        for (JsonElement sectionId : data.getAsJsonArray("sections")) {
            section = findById(this.data("sections.json").getAsJsonArray("sections"), sectionId.getAsString());
            if (section != null) break;
        }
        if (section != null) {
            article.add("sectionId", section.get("id"));
            article.add("mainDestinationName", section.get("name"));
            String context = section.has("context") ? section.get("context").getAsString() : section.get("id").getAsString();
            article.addProperty("articleContext", context);
            article.addProperty("sectionContext", context);
        }

        // One picture (captioned with the title), or one per caption of the article's "pictures".
        JsonArray images = new JsonArray();
        JsonArray captions = data.has("pictures") ? data.getAsJsonArray("pictures") : null;
        int pictures = captions == null ? 1 : captions.size();
        for (int n = 0; n < pictures; n++) {
            JsonObject image = new JsonObject();
            String base = server.baseUrl() + "/" + IMAGE_HOST + "/img/" + (n == 0 ? id : id + "-" + (n + 1)) + "/";
            image.addProperty("displayTitle", captions == null ? data.get("title").getAsString() : captions.get(n).getAsString());
            image.addProperty("smallUrl", base + "small.png");
            image.addProperty("mediumUrl", base + "medium.png");
            image.addProperty("mediumUrl43", base + "medium43.png");
            image.addProperty("mediumUrl169", base + "medium169.png");
            image.addProperty("largeUrl", base + "large.png");
            images.add(image);
        }
        article.add("images", images);

        JsonArray authors = new JsonArray();
        JsonObject author = new JsonObject();
        author.add("name", data.get("author"));
        if (data.has("quality")) author.add("quality", data.get("quality"));
        authors.add(author);
        article.add("authors", authors);

        if (data.has("pictogram")) article.add("pictogram", data.get("pictogram"));
        if (data.has("enrichments")) article.add("mediaEnrichments", data.get("enrichments"));
        JsonArray videos = new JsonArray();
        if (data.has("videos")) {
            JsonArray all = this.data("videos.json").getAsJsonArray("videos");
            for (JsonElement videoId : data.getAsJsonArray("videos")) {
                JsonObject video = findById(all, videoId.getAsString());
                if (video != null) videos.add(video(video));
            }
        }
        article.add("videos", videos);
        // An article led by a video is a "Multimédia" package laid out as a video.
        article.addProperty("packageType", videos.size() > 0 ? "Multimédia" : "Article");
        if (videos.size() > 0) article.addProperty("packageLayout", "video");
        return article;
    }

    /** An article with its body, restricted body, links lists, linked and embedded articles. */
    private JsonObject detail(BackendServer.Request request, JsonObject data) {
        JsonObject article = summary(request, data);
        List<String> paragraphs = strings(data.getAsJsonArray("body"));
        StringBuilder body = new StringBuilder();
        for (String paragraph : paragraphs) body.append("<p>").append(paragraph).append("</p>");
        article.addProperty("body", body.toString());
        article.addProperty("bodyRestricted", paragraphs.isEmpty() ? "" : "<p>" + paragraphs.get(0) + "</p>");

        JsonArray linksLists = new JsonArray();
        if (data.has("links")) {
            JsonObject list = new JsonObject();
            list.addProperty("title", "Lire aussi");
            JsonArray links = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("links")) {
                JsonObject target = findArticle(element.getAsJsonObject().get("id").getAsString(), false);
                if (target == null) continue;
                JsonObject link = new JsonObject();
                link.add("title", element.getAsJsonObject().get("title"));
                link.addProperty("url", articleUrl(request, target));
                links.add(link);
            }
            list.add("links", links);
            linksLists.add(list);
        }
        article.add("linksLists", linksLists);

        JsonArray linked = new JsonArray();
        if (data.has("linked")) {
            for (JsonElement id : data.getAsJsonArray("linked")) {
                JsonObject target = findArticle(id.getAsString(), false);
                if (target != null) linked.add(summary(request, target));
            }
        }
        if (data.has("embedded")) {
            // articles embedded in the body: whole, as their own detail, marked as embeds
            for (JsonElement id : data.getAsJsonArray("embedded")) {
                JsonObject target = findArticle(id.getAsString(), false);
                if (target == null) continue;
                JsonObject embed = detail(request, target);
                embed.addProperty("isEmbed", true);
                linked.add(embed);
            }
        }
        article.add("articles", linked);
        return article;
    }

    private JsonObject video(JsonObject data) {
        JsonObject video = new JsonObject();
        for (String key : new String[]{"id", "title", "label", "description", "lengthVideo", "creationDate", "publicationDate", "updateDate", "mdtk", "zone"}) {
            if (data.has(key)) video.add(key, data.get(key));
        }
        String player = "https://www.ultimedia.com/deliver/generic/iframe/mdtk/" + data.get("mdtk").getAsString()
                + "/zone/" + data.get("zone").getAsString() + "/src/" + data.get("id").getAsString();
        video.addProperty("url", player);
        video.addProperty("iframe", "<iframe src=\"" + player + "\" width=\"100%\" height=\"100%\" allowfullscreen></iframe>");
        video.addProperty("imageLarge", server.baseUrl() + "/" + IMAGE_HOST + "/img/video-" + data.get("id").getAsString() + "/large.png");
        return video;
    }

    // ---------------------------------------------------------------- data access

    private static final Comparator<JsonObject> NEWEST_FIRST =
            Comparator.comparing((JsonObject a) -> Instant.parse(a.get("date").getAsString())).reversed();

    private JsonObject data(String name) {
        return server.data("editorial/" + name).getAsJsonObject();
    }

    /** The articles of one site: the light site's, or the news site's. */
    private List<JsonObject> articles(boolean light) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data("articles.json").getAsJsonArray("articles")) {
            JsonObject article = element.getAsJsonObject();
            boolean isLight = article.has("site") && "ena".equals(article.get("site").getAsString());
            if (isLight == light) list.add(article);
        }
        return list;
    }

    private JsonObject findArticle(String id, boolean light) {
        for (JsonObject article : articles(light)) if (article.get("id").getAsString().equals(id)) return article;
        return null;
    }

    private List<JsonObject> articlesOfSection(String sectionId, String except) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject article : articles(false)) {
            if (article.get("id").getAsString().equals(except)) continue;
            if (strings(article.getAsJsonArray("sections")).contains(sectionId)) list.add(article);
        }
        list.sort(NEWEST_FIRST);
        return list;
    }

    /** A section, or a widget (widgets' contents are sections of their own). */
    private JsonObject findSection(String id) {
        JsonObject sections = data("sections.json");
        JsonObject section = findById(sections.getAsJsonArray("sections"), id);
        return section != null ? section : findById(sections.getAsJsonArray("widgets"), id);
    }

    static JsonObject findById(JsonArray array, String id) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.get("id").getAsString().equals(id)) return object;
        }
        return null;
    }

    private static boolean matchesPlayer(JsonObject video, BackendServer.Request request) {
        String mdtk = request.param("mdtk");
        String zone = request.param("zone");
        return (mdtk == null || mdtk.equals(video.get("mdtk").getAsString()))
                && (zone == null || zone.equals(video.get("zone").getAsString()));
    }

    private static String damId(JsonObject article) {
        return "dam-" + article.get("id").getAsString();
    }

    static String siteUrl(BackendServer.Request request) {
        return "https://" + request.host;
    }

    /** The article's address: on the light site for its articles, else on the news site asked. */
    static String articleUrl(BackendServer.Request request, JsonObject article) {
        String host = article.has("site") ? LIGHT_HOST
                : HOSTS[1].equalsIgnoreCase(request.host) ? HOSTS[1] : HOSTS[0];
        String date = Instant.parse(article.get("date").getAsString()).atOffset(ZoneOffset.UTC).toLocalDate().toString();
        return "https://" + host + "/id" + article.get("id").getAsString() + "/article/" + date + "/" + article.get("slug").getAsString();
    }

    static List<String> segments(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) if (!part.isEmpty()) parts.add(part);
        return parts;
    }

    static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) for (JsonElement element : array) list.add(element.getAsString());
        return list;
    }

    static int intParam(BackendServer.Request request, String name, int fallback) {
        String value = request.param(name);
        if (value == null || value.isEmpty()) return fallback;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Lower case without accents, so "Liège" and "liege" match. */
    private static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
}
