// Stand-in back end: the replica kiosk's list of newspaper issues and the files of each issue.
package be.misafen.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * GET https://{host}/replica/editions.xml[?regroup=EDITION][&days=N]: the issues of
 * data/newspapers/newspapers.json as the kiosk's XML list, grouped by date (newest first; only
 * the N newest dates with days), each issue with its supplements; the covers are on the
 * stand-in's own address, the other file URLs on the requested host, and "access" is true for
 * the free issues and, for a reader signed in with the replica service (login token in the
 * "ssoLoginToken" cookie), for every issue.
 *
 * The files of an issue (or supplement) {id}, made from the data on each request:
 * GET /replica/thumbs/{id}_lis.jpg and {id}_half_lis.jpg (a drawn cover; the app asks for them
 * as _app.jpg and _half_app.jpg),
 * GET /replica/pdf/{id}.pdf (every page in one PDF) and GET /replica/zip/{id}.zip: journal_{id}.xml
 * (cahier, pages with their PDF and preview file and the article zones, coordinates as fractions
 * of the page), one PDF and one JPEG per page and one DPI article JSON per article. The pages hold
 * the articles of data/editorial/articles.json, two a page (three pages for an edition, one for a
 * supplement). Unknown ids answer 404; the PDF and the zip of an issue without access answer 403.
 */
final class NewspapersRoutes {
    private NewspapersRoutes() {
    }

    private static final String LOGIN_TOKEN_COOKIE = "ssoLoginToken";

    static void register(BackendServer server, UserRoutes users) {
        for (String host : KillSwitchRoutes.HOSTS) {
            server.route(host, "/replica/editions.xml", request -> answer(server, request, replica(users, request)));
            server.route(host, "/replica/thumbs/", request -> thumb(server, request));
            server.route(host, "/replica/pdf/", request -> fullPdf(server, request, replica(users, request)));
            server.route(host, "/replica/zip/", request -> zip(server, request, replica(users, request)));
        }
    }

    /** True when the request comes from a reader signed in with the replica service. */
    private static boolean replica(UserRoutes users, BackendServer.Request request) {
        String cookies = request.header("Cookie");
        if (cookies == null) return false;
        for (String cookie : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(LOGIN_TOKEN_COOKIE)) {
                return users.accessesOfLoginToken(pair[1]).contains("replica");
            }
        }
        return false;
    }

    private static boolean access(JsonObject issue, boolean replica) {
        return replica || issue.has("free") && issue.get("free").getAsBoolean();
    }

    private static BackendServer.Response answer(BackendServer server, BackendServer.Request request, boolean replica) {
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
        // covers on the stand-in's own address: the app's image loader fetches them as given
        String thumbs = server.baseUrl() + "/" + request.host + "/replica/thumbs/";
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<editions>\n");
        int count = 0;
        for (Map.Entry<String, List<JsonObject>> date : byDate.entrySet()) {
            if (count++ >= days) break;
            xml.append("  <date value=\"").append(date.getKey()).append("\">\n");
            for (JsonObject edition : date.getValue()) {
                xml.append("    <edition");
                common(xml, base, thumbs, edition, replica);
                // the edition key the app stores for the reader's edition: "zone,regroup"
                attribute(xml, "lRegroup", edition.get("zone").getAsString() + "," + edition.get("regroup").getAsString());
                attribute(xml, "lName", edition.get("name").getAsString());
                xml.append(">\n");
                if (edition.has("supplements")) {
                    for (JsonElement s : edition.getAsJsonArray("supplements")) {
                        JsonObject supplement = s.getAsJsonObject();
                        xml.append("      <supplement");
                        common(xml, base, thumbs, supplement, replica);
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

    private static void common(StringBuilder xml, String base, String thumbs, JsonObject issue, boolean replica) {
        String id = issue.get("id").getAsString();
        attribute(xml, "extRef", id);
        attribute(xml, "lExtRef", issue.get("ref").getAsString());
        attribute(xml, "zone", issue.get("zone").getAsString());
        attribute(xml, "urlThumb", thumbs + id + "_lis.jpg");
        attribute(xml, "urlIphoneThumb", thumbs + id + "_half_lis.jpg");
        attribute(xml, "urlFullPdf", base + "/pdf/" + id + ".pdf");
        attribute(xml, "urlZip", base + "/zip/" + id + ".zip");
        attribute(xml, "sizeZip", issue.get("sizeZip").getAsString());
        attribute(xml, "access", String.valueOf(access(issue, replica)));
    }

    private static void attribute(StringBuilder xml, String name, String value) {
        xml.append(' ').append(name).append("=\"").append(value
                .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"))
                .append('"');
    }
    // ------------------------------------------------------------------ issue files

    private static final int ARTICLES_PER_PAGE = 2;

    /** The edition or supplement of that id, with "edition" (its edition) on a supplement; null when unknown. */
    private static JsonObject issue(BackendServer server, String id) {
        for (JsonElement element : server.data("newspapers/newspapers.json").getAsJsonObject().getAsJsonArray("editions")) {
            JsonObject edition = element.getAsJsonObject();
            if (edition.get("id").getAsString().equals(id)) return edition;
            if (edition.has("supplements")) {
                for (JsonElement s : edition.getAsJsonArray("supplements")) {
                    if (s.getAsJsonObject().get("id").getAsString().equals(id)) {
                        JsonObject supplement = s.getAsJsonObject().deepCopy();
                        supplement.add("edition", edition);
                        return supplement;
                    }
                }
            }
        }
        return null;
    }

    /** The issue's pages: each a list of articles of the editorial data. */
    private static List<List<JsonObject>> pages(BackendServer server, JsonObject issue) {
        int pageCount = issue.has("edition") ? 1 : 3;
        List<List<JsonObject>> pages = new ArrayList<>();
        JsonArray articles = server.data("editorial/articles.json").getAsJsonObject().getAsJsonArray("articles");
        // a supplement starts further in the list than its edition
        int first = issue.has("edition") ? 3 * ARTICLES_PER_PAGE : 0;
        for (int p = 0; p < pageCount; p++) {
            List<JsonObject> page = new ArrayList<>();
            for (int a = 0; a < ARTICLES_PER_PAGE; a++) {
                page.add(articles.get((first + p * ARTICLES_PER_PAGE + a) % articles.size()).getAsJsonObject());
            }
            pages.add(page);
        }
        return pages;
    }

    /** "{id}" from ".../{id}{suffix}" when the issue exists, else null. */
    private static JsonObject requested(BackendServer server, BackendServer.Request request, String prefix, String suffix) {
        String path = request.path;
        int start = path.indexOf(prefix);
        if (start < 0 || !path.endsWith(suffix)) return null;
        return issue(server, path.substring(start + prefix.length(), path.length() - suffix.length()));
    }

    private static String title(JsonObject issue) {
        String name = issue.get("name").getAsString();
        return issue.has("edition") ? issue.getAsJsonObject("edition").get("name").getAsString() + " - " + name : name;
    }

    private static String date(JsonObject issue) {
        return (issue.has("edition") ? issue.getAsJsonObject("edition") : issue).get("date").getAsString();
    }

    private static BackendServer.Response thumb(BackendServer server, BackendServer.Request request) throws IOException {
        if (!"GET".equals(request.method)) return BackendServer.Response.status(405);
        boolean half = request.path.contains("_half_");
        String suffix = (half ? "_half_" : "_") + (request.path.endsWith("_app.jpg") ? "app.jpg" : "lis.jpg");
        JsonObject issue = requested(server, request, "/replica/thumbs/", suffix);
        if (issue == null) return BackendServer.Response.status(404);
        return BackendServer.Response.bytes("image/jpeg", jpeg(half ? 150 : 300, half ? 212 : 424, title(issue), date(issue)));
    }

    private static BackendServer.Response fullPdf(BackendServer server, BackendServer.Request request, boolean replica) {
        if (!"GET".equals(request.method)) return BackendServer.Response.status(405);
        JsonObject issue = requested(server, request, "/replica/pdf/", ".pdf");
        if (issue == null) return BackendServer.Response.status(404);
        if (!access(issue, replica)) return BackendServer.Response.status(403);
        List<List<String>> texts = new ArrayList<>();
        for (List<JsonObject> page : pages(server, issue)) texts.add(pageText(issue, page));
        return BackendServer.Response.bytes("application/pdf", pdf(texts));
    }

    private static BackendServer.Response zip(BackendServer server, BackendServer.Request request, boolean replica) throws IOException {
        if (!"GET".equals(request.method)) return BackendServer.Response.status(405);
        JsonObject issue = requested(server, request, "/replica/zip/", ".zip");
        if (issue == null) return BackendServer.Response.status(404);
        if (!access(issue, replica)) return BackendServer.Response.status(403);
        String id = issue.get("id").getAsString();
        String base = "https://" + request.host + "/replica/files/" + id + "/";
        List<List<JsonObject>> pages = pages(server, issue);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            StringBuilder journal = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<journal");
            attribute(journal, "id", id);
            journal.append(">\n  <cahier");
            attribute(journal, "name", issue.has("edition") ? issue.get("name").getAsString() : "Cahier principal");
            journal.append(">\n");
            for (int p = 0; p < pages.size(); p++) {
                String page = id + "_p" + (p + 1);
                journal.append("    <page");
                attribute(journal, "id", page);
                attribute(journal, "edition_name", title(issue));
                attribute(journal, "page", String.valueOf(p + 1));
                attribute(journal, "page_absolute_index", String.valueOf(p));
                journal.append(">\n      <app");
                attribute(journal, "url", base + page + ".jpg");
                journal.append("/>\n      <pdf");
                attribute(journal, "url", base + page + ".pdf");
                journal.append("/>\n      <articles>\n");
                List<JsonObject> articles = pages.get(p);
                for (int a = 0; a < articles.size(); a++) {
                    JsonObject article = articles.get(a);
                    String json = page + "_a" + article.get("id").getAsString() + ".json";
                    journal.append("        <article");
                    attribute(journal, "urlDPIJson", base + json);
                    journal.append(">\n          <coords><coord");
                    // the page is cut in horizontal bands, one an article, under the page heading
                    float top = 0.1f, band = (1f - top) / articles.size();
                    attribute(journal, "x1", "0.05");
                    attribute(journal, "y1", String.valueOf(top + a * band));
                    attribute(journal, "x2", "0.95");
                    attribute(journal, "y2", String.valueOf(top + (a + 1) * band));
                    journal.append("/></coords>\n        </article>\n");
                    entry(zip, json, articleJson(article).getBytes(StandardCharsets.UTF_8));
                }
                journal.append("      </articles>\n    </page>\n");
                List<List<String>> one = new ArrayList<>();
                one.add(pageText(issue, articles));
                entry(zip, page + ".pdf", pdf(one));
                entry(zip, page + ".jpg", jpeg(150, 212, title(issue), "page " + (p + 1)));
            }
            journal.append("  </cahier>\n</journal>\n");
            entry(zip, "journal_" + id + ".xml", journal.toString().getBytes(StandardCharsets.UTF_8));
        }
        return BackendServer.Response.bytes("application/zip", bytes.toByteArray());
    }

    private static void entry(ZipOutputStream zip, String name, byte[] content) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content);
        zip.closeEntry();
    }

    /** The article in the DPI JSON form the reader's article parser reads. */
    private static String articleJson(JsonObject article) {
        JsonObject node = new JsonObject();
        node.addProperty("id", article.get("id").getAsString());
        node.addProperty("title", article.get("title").getAsString());
        node.addProperty("chapo", article.get("chapo").getAsString());
        StringBuilder body = new StringBuilder();
        for (JsonElement paragraph : article.getAsJsonArray("body")) {
            body.append("<p>").append(paragraph.getAsString()).append("</p>");
        }
        node.addProperty("body", body.toString());
        if (article.has("author")) node.addProperty("author", article.get("author").getAsString());
        node.addProperty("published", article.get("date").getAsString());
        JsonObject root = new JsonObject();
        root.add("article", node);
        return root.toString();
    }

    private static List<String> pageText(JsonObject issue, List<JsonObject> articles) {
        List<String> lines = new ArrayList<>();
        lines.add(title(issue) + " - " + date(issue));
        for (JsonObject article : articles) {
            lines.add(article.get("title").getAsString());
            lines.add(article.get("chapo").getAsString());
        }
        return lines;
    }

    private static byte[] jpeg(int width, int height, String title, String subtitle) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(0xC8, 0x10, 0x2E));
        g.fillRect(0, 0, width, height / 8);
        g.setColor(Color.BLACK);
        g.drawString(title, 6, height / 8 + 16);
        g.drawString(subtitle, 6, height / 8 + 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /**
     * A PDF (A4 pages, Helvetica) with one page for each list of lines: the first line as heading,
     * the others below it; written object by object with its cross-reference table.
     */
    static byte[] pdf(List<List<String>> pages) {
        List<String> objects = new ArrayList<>();
        int n = pages.size();
        // 1 catalog, 2 page tree, 3 font, then per page: page object, content stream
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < n; i++) kids.append(4 + 2 * i).append(" 0 R ");
        objects.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + n + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        for (int i = 0; i < n; i++) {
            StringBuilder content = new StringBuilder("BT\n/F1 20 Tf\n40 790 Td\n");
            List<String> lines = pages.get(i);
            for (int l = 0; l < lines.size(); l++) {
                if (l == 1) content.append("/F1 11 Tf\n");
                content.append('(').append(pdfString(lines.get(l))).append(") Tj\n0 -").append(l == 0 ? 40 : 24).append(" Td\n");
            }
            content.append("ET\n");
            byte[] stream = content.toString().getBytes(StandardCharsets.ISO_8859_1);
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + stream.length + " >>\nstream\n" + content + "endstream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) table.append(String.format("%010d 00000 n \n", offset));
        table.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        write(out, table.toString());
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }

    /** Text for a PDF string literal in WinAnsi: brackets and backslashes escaped, other characters as '?'. */
    private static String pdfString(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') out.append('\\').append(c);
            else if (c == '\u2019') out.append('\'');
            else if (c < 0x20 || c > 0xFF) out.append('?');
            else out.append(c);
        }
        return out.toString();
    }
}
