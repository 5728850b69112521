/*
 * Builds an ArticlesResult for one section from an RSS feed, driven by the path-based start and
 * end element callbacks of the base XML parser. At the root element it derives the section's
 * context string from its title. Each item start creates a fresh article, the child callbacks that
 * follow fill it in, and the item end appends it to the model. The article being built is state
 * shared by both callbacks, so child elements are only handled correctly between the start and end
 * of their item.
 */
package com.telritec.mobile.news.parser;

import com.telritec.mobile.common.parser.AbstractXMLParser;
import com.telritec.mobile.news.entity.ArticlesResult;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.entity.dpi.DPIPicture;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.helper.util.ExceptionHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.safety.Safelist;

public class RSSArticlesParser extends AbstractXMLParser<ArticlesResult> {

    private static final String TAG = RSSArticlesParser.class.getSimpleName();
    /**
     * Section this feed belongs to; its title is read at the root element and its context is
     * written back to it.
     */
    private DPISection mSection = null;

    /**
     * Set at each item start and reused by every child callback until the next item replaces it.
     */
    private DPIArticle mCurrentArticle = null;

    public RSSArticlesParser(DPISection section) {
        // The model starts as an empty ArticlesResult that the callbacks fill in order.
        super(new ArticlesResult(), true);
        this.mSection = section;
    }

    @Override
    protected void startElement(String path, Map<String, String> attributes) {

        if ("/rss".equals(path)) {
            String sectionTitle = mSection.getTitle();
            if (sectionTitle != null) {
                // Every '#' is removed and a null title becomes empty, so a title "#Sport" gives
                // the context "/Sport" and no title gives "/".
                sectionTitle = sectionTitle.replaceAll("#", "");
            } else {
                sectionTitle = "";
            }

            mSection.setWallyTagsContext("/" + sectionTitle);
        } else if ("/rss/channel/item".equals(path)) {
            mCurrentArticle = new DPIArticle();
            // Every RSS article is marked free and takes the context computed at the root for both
            // its section and article context.
            mCurrentArticle.setIsFreeAccess(true);
            mCurrentArticle.setSectionContext(mSection.getWallyTagsContext());
            mCurrentArticle.setArticleContext(mSection.getWallyTagsContext());

        } else if ("/rss/channel/item/thumbnail".equals(path)) {

            DPIPicture picture = new DPIPicture();

            // Without a url attribute the item gets the standard cell and no picture is added.
            if (attributes.get("url") == null) {
                mCurrentArticle.setCellType(DPIArticle.CellType.STANDARD);
                return;
            }

            // The model is still empty while the first item is open, because articles are only
            // added at item end, so only the feed's first item can get the large cell.
            if (model.getArticles().size() == 0) {
                mCurrentArticle.setCellType(DPIArticle.CellType.LARGE);
            } else {
                mCurrentArticle.setCellType(DPIArticle.CellType.STANDARD);
            }

            String url = attributes.get("url");

            // One URL serves all three presets, since the feed provides a single size.
            picture.addPreset(DPIPicture.PicturePreset.SMALL, url);
            picture.addPreset(DPIPicture.PicturePreset.MEDIUM, url);
            picture.addPreset(DPIPicture.PicturePreset.LARGE, url);

            mCurrentArticle.addPicture(picture);
        }
    }

    @Override
    protected void endElement(String path, String data) {

        if ("/rss/channel/item".equals(path)) {
            // Added only at item end, after all child elements have set its fields.
            model.addArticle(mCurrentArticle);
        } else if ("/rss/channel/item/title".equals(path)) {
            mCurrentArticle.setTitle(data);
        } else if ("/rss/channel/item/link".equals(path)) {
            mCurrentArticle.setUrl(data);
        } else if ("/rss/channel/item/pubDate".equals(path)) {
            // English locale so day and month names parse whatever the device locale is; a new
            // formatter is built for each date.
            SimpleDateFormat format = new SimpleDateFormat("EEE',' dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);

            try {
                mCurrentArticle.setPublicationDate(format.parse(data));
            } catch (ParseException e) {
                // On a parse failure the publication date stays unset and the item is still added.
                ExceptionHelper.handleException(TAG, e, true);
            }

        } else if ("/rss/channel/item/creator".equals(path)) {
            mCurrentArticle.setAuthors(data);
        } else if ("/rss/channel/item/guid".equals(path)) {
            mCurrentArticle.setIdDPI(data);
        } else if ("/rss/channel/item/description".equals(path)) {

            mCurrentArticle.setBody(data);

            // The chapo is only built when a body is present.
            if (mCurrentArticle.getBody() != null) {
                int maxLength = mCurrentArticle.getBody().length();

                // On limite la taille du chapo si elle est trop longue (>800)
                maxLength = maxLength >= 800 ? 800 : maxLength;
                // Truncated before the tags are stripped, so a 1200-character body is cut to its
                // first 800 characters of raw HTML and the chapo ends up shorter than 800 once
                // markup is removed.
                String chapo = mCurrentArticle.getBody().substring(0, maxLength);

                // On ne conserve que le texte dans la description
                chapo = chapo.replaceAll("<[^>]+>", "");

                // On encode les chaines de caractères pour qu'elles
                // soient lisibles
                chapo = Jsoup.clean(chapo, Safelist.simpleText());

                // The body keeps the full HTML while the chapo holds the tag-stripped,
                // Jsoup-cleaned text.
                mCurrentArticle.setChapo(chapo);
            }
        }
    }
}
