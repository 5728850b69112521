package com.telritec.mobile.news.parser.dpi;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.telritec.mobile.common.parser.AbstractJsonParser;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.entity.dpi.DPIPicture;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.entity.dpi.DPIVideo;
import com.telritec.mobile.news.helper.util.ExceptionHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads one article of the DPI back end (a "package" of a section feed, an article answer, or an
 * article file of a replica issue):
 * <pre>
 * {"id": "12345", "title": "...", "chapo": "...", "body": "&lt;p&gt;...", "authors": "...",
 *  "url": "/art/...", "published": "2024-05-01T08:30:00+02:00" (or epoch seconds),
 *  "is_free": true, "destination": "Sport", "type": "gallery" | "article", "rating": 4,
 *  "pictures": [{"small": url, "medium": url, "large": url, "title", "caption", "credit"}],
 *  "video": {"url": "..."}}
 * </pre>
 * An answer that wraps the article in {"article": {...}} is read too. In a replica issue the
 * picture names are files of the folder.
 */
public class DPIArticleParser extends AbstractJsonParser<DPIArticle, JSONObject> {

    private static final String TAG = DPIArticleParser.class.getSimpleName();

    /**
     * Where the article comes from.
     */
    public enum ParserContext {
        /** A section feed or an article of the DPI back end. */
        DPI,
        /** An article of the archive (DAM). */
        DAM,
        /** An article file of a replica issue. */
        REPLICA
    }

    private final Context mContext;
    private final ParserContext mParserContext;
    private final DPISection mSection;
    private final String mIdChapo;
    private final String mSectionContext;
    private final File mNewspaperDirectory;

    private DPIArticle mArticle;

    public DPIArticleParser(Context context, ParserContext parserContext) {
        this(context, parserContext, null, null, null, null);
    }

    /**
     * For a replica issue: the article's pictures are files of this folder.
     */
    public DPIArticleParser(Context context, ParserContext parserContext, File newspaperDirectory) {
        this(context, parserContext, null, null, null, newspaperDirectory);
    }

    /**
     * For an article of a section feed.
     *
     * @param idChapo        the id of the feed's headline article (shown large)
     * @param sectionContext the WallyTags context of the section
     */
    public DPIArticleParser(Context context, ParserContext parserContext, DPISection section, String idChapo, String sectionContext) {
        this(context, parserContext, section, idChapo, sectionContext, null);
    }

    private DPIArticleParser(Context context, ParserContext parserContext, DPISection section, String idChapo,
                             String sectionContext, File newspaperDirectory) {
        mContext = context;
        mParserContext = parserContext;
        mSection = section;
        mIdChapo = idChapo;
        mSectionContext = sectionContext;
        mNewspaperDirectory = newspaperDirectory;
    }

    @Override
    public void parseJson(JSONObject json) {
        JSONObject node = json != null && json.optJSONObject("article") != null ? json.optJSONObject("article") : json;
        DPIArticle article = new DPIArticle();
        if (node == null) {
            mArticle = article;
            return;
        }

        article.setIdDPI(firstString(node, "id", "nid", "node_id"));
        article.setTitle(firstString(node, "title"));
        article.setChapo(firstString(node, "chapo", "lead", "summary"));
        article.setBody(firstString(node, "body", "text"));
        article.setAuthors(firstString(node, "authors", "author"));
        article.setUrl(firstString(node, "url", "path"));
        article.setPublicationDate(readDate(node));
        article.setIsFreeAccess(ParserContext.REPLICA == mParserContext || node.optBoolean("is_free", false));
        article.setRating((float) node.optDouble("rating", 0));

        String destination = firstString(node, "destination", "main_destination");
        if (destination == null && mSection != null) {
            destination = mSection.getTitle();
        }
        article.setMainDestinationName(destination);

        if ("gallery".equalsIgnoreCase(node.optString("type"))) {
            article.setDetailType(DPIArticle.DetailType.GALLERY);
        }
        if (mIdChapo != null && mIdChapo.equals(article.getArticleId())) {
            article.setCellType(DPIArticle.CellType.LARGE);
        }
        if (mSectionContext != null) {
            article.setSectionContext(mSectionContext);
            article.setArticleContext(mSectionContext);
        }

        JSONArray pictures = node.optJSONArray("pictures");
        if (pictures != null) {
            for (int i = 0; i < pictures.length(); i++) {
                JSONObject pictureNode = pictures.optJSONObject(i);
                if (pictureNode != null) {
                    article.addPicture(readPicture(pictureNode));
                }
            }
        }

        JSONObject video = node.optJSONObject("video");
        if (video != null && hasValidString(video, "url")) {
            String url = video.optString("url");
            article.setVideo(new DPIVideo(url, DPIVideo.providerOf(url)));
        }

        mArticle = article;
    }

    private DPIPicture readPicture(JSONObject node) {
        DPIPicture picture = new DPIPicture();
        String any = firstString(node, "url", "medium", "large", "small");
        picture.addPreset(DPIPicture.PicturePreset.SMALL, pictureUrl(firstString(node, "small") != null ? firstString(node, "small") : any));
        picture.addPreset(DPIPicture.PicturePreset.MEDIUM, pictureUrl(firstString(node, "medium") != null ? firstString(node, "medium") : any));
        picture.addPreset(DPIPicture.PicturePreset.LARGE, pictureUrl(firstString(node, "large") != null ? firstString(node, "large") : any));
        picture.setTitle(firstString(node, "title"));
        picture.setCaption(firstString(node, "caption", "legend"));
        picture.setCredit(firstString(node, "credit", "copyright"));
        return picture;
    }

    /**
     * In a replica issue, a picture name is a file of the folder.
     */
    private String pictureUrl(String value) {
        if (value == null || ParserContext.REPLICA != mParserContext || mNewspaperDirectory == null || value.contains("://")) {
            return value;
        }
        String name = Uri.parse(value).getLastPathSegment();
        return Uri.fromFile(new File(mNewspaperDirectory, name != null ? name : value)).toString();
    }

    private static Date readDate(JSONObject node) {
        Object value = node.opt("published");
        if (value == null || JSONObject.NULL.equals(value)) {
            value = node.opt("created");
        }
        if (value == null || JSONObject.NULL.equals(value)) {
            return null;
        }
        if (value instanceof Number) {
            long seconds = ((Number) value).longValue();
            return new Date(seconds < 100000000000L ? seconds * 1000 : seconds);
        }
        String text = value.toString().trim();
        if (text.matches("\\d+")) {
            long seconds = Long.parseLong(text);
            return new Date(seconds < 100000000000L ? seconds * 1000 : seconds);
        }
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(text);
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    private static String firstString(JSONObject node, String... keys) {
        for (String key : keys) {
            if (hasValidString(node, key)) {
                String value = node.optString(key);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return null;
    }

    @Override
    public void onParseError(Exception e) {
        ExceptionHelper.handleException(TAG, e, true);
    }

    @Override
    public DPIArticle getResult() {
        return mArticle;
    }
}
