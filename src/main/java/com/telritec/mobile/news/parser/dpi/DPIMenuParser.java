/*
 * Builds a tree of DPISection menu entries from the "main" array of a JSON menu. Each element
 * becomes a section whose options set content type, color, article limit, template and more, and
 * its children are parsed recursively one level deeper with the new section as parent. Some
 * templates take the entry out of its list: live and "alertez-nous" entries become the parent's
 * embed section, complete widgets are attached to the parent, and unknown templates are dropped.
 * An error in one element is logged and skips only that element, so its siblings still parse.
 */
package com.telritec.mobile.news.parser.dpi;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.telritec.mobile.common.helper.ui.HexadecimalColorValidator;
import com.telritec.mobile.common.parser.AbstractJsonParser;
import com.telritec.mobile.common.util.StringUtils;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.entity.dpi.DPIWidget;
import com.telritec.mobile.news.helper.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser des menus DPI
 */
public class DPIMenuParser extends AbstractJsonParser<List<DPISection>, JSONObject> {

    /**
     * TAG de logs.
     */
    private static final String TAG = DPIMenuParser.class.getSimpleName();

    /**
     * Liste des sections résultats de ce parsing.
     */
    protected List<DPISection> mSections = new ArrayList<>();

    /**
     * Contexte Android.
     */
    protected Context mContext;

    /**
     * Constructeur.
     */
    public DPIMenuParser(Context context) {
        // Used only to look up the default color resource.
        mContext = context;
    }

    /**
     * Méthode de parsing des menus DPI.
     *
     * {@inheritDoc}
     *
     * @see com.telritec.mobile.common.parser.AbstractJsonParser#parseJson(T)
     */
    @Override
    public void parseJson(JSONObject jsonObject) {
        // "main" is parsed at level 1 with no parent; if it is missing the exception is logged and
        // mSections keeps its previous list.
        try {
            // Parsing des sections
            mSections = getSections(jsonObject.getJSONArray("main"), 1, null);
        } catch (Exception e) {
            ExceptionHelper.handleException(TAG, e, true);
        }
    }

    /**
     * Parsing de la liste des sections touvées dans un noeud json.
     *
     * @param elements : Liste d'éléments json.
     * @param level : Niveau
     * @param parent : Section parent
     * @return La collection des sections.
     */
    protected List<DPISection> getSections(JSONArray elements, int level, DPISection parent) {
        // Initialisation
        List<DPISection> sections = new ArrayList<>();
        int i;
        DPISection section;

        // Each element is parsed separately, so one bad entry does not stop the rest.
        for (i = 0; i < elements.length(); i++) {
            try {
                // getSection handles its own JSONExceptions; what reaches the catch below is a
                // failure reading the element itself or a NumberFormatException from nb_articles
                // or position, which drops that whole section.
                section = getSection(elements.getJSONObject(i), level, parent);
                // Null means the entry was embedded, attached as a widget or had an unknown
                // template.
                if (section != null) {
                    sections.add(section);
                }
            } catch (JSONException | NumberFormatException e) {
                ExceptionHelper.handleException(TAG, e, true);
            }
        }
        return sections;
    }

    /**
     * Parsing d'une section trouvée dans un noeud json.
     *
     * @param item : Noeud json.
     * @param level : Niveau.
     * @param parent : Section parent
     * @return La nouvelle section initialisée, ou null si elle ne doit pas figurer dans la liste
     */
    protected DPISection getSection(JSONObject item, int level, DPISection parent) {
        //Initialisation
        DPISection section = new DPISection();
        // Parent is set first so the template handling below can attach this section or its widget
        // to it.
        section.setParent(parent);
        // Vrai si la section est stockée comme embed section du parent
        boolean embedded = false;
        try {
            // Récupération du label du menu
            if (hasValidString(item, "label")) {
                section.setTitle(item.getString("label"));
            }

            // Initialisation de l'ID
            // On s'assure que les Id soient unique en concatenant l'id renvoyé par le JSON et le titre
            if (hasValidString(item, "id")) {
                // Id and trimmed title are combined so that entries sharing an id stay distinct,
                // e.g. id "12" with label " Sport " gives "12-Sport".
                section.setId(String.format("%s-%s", item.getString("id"), section.getTitle().trim()));
            } else {
                // Without an id a random UUID is used, so the id changes on every parse.
                section.setId(UUID.randomUUID().toString());
            }

            // Identifiant d'origine dans DPI
            if (hasValidString(item, "original_url")) {
                section.setSectionId(item.getString("original_url"));
            }

            // Url du feed DPI
            if (hasValidString(item, "feed")) {
                section.setFeed(item.getString("feed"));
            }

            // Niveau du menu
            section.setLevel(level);

            // Checked with hasValidString but read as an object; without options the content type,
            // color and template stay unset and the article limit is not clamped.
            if (hasValidString(item, "options")) {
                JSONObject options = item.getJSONObject("options");
                // All valid options are also kept as a raw string map.
                section.setOptions(toMap(options));

                //CONTENT_TYPE
                if (hasValidString(options, "content_type")) {
                    // A content_type other than "dpi" or "rss" leaves the type unset, while a
                    // missing one defaults to DPI.
                    if (options.getString("content_type").equals("dpi")) {
                        section.setContentType(DPISection.ContentType.DPI);
                    } else if (options.getString("content_type").equals("rss")) {
                        section.setContentType(DPISection.ContentType.RSS);
                    }
                } else {
                    section.setContentType(DPISection.ContentType.DPI);
                }

                // Details
                if (hasValidString(options, "description")) {
                    section.setDescription(StringUtils.decodedString(options.getString("description")));
                }

                // Edition ID
                if (hasValidString(options, "edition_id")) {
                    section.setEditionId(StringUtils.decodedString(options.getString("edition_id")));
                }

                // Couleur (hexadecimal)
                if (hasValidString(options, "color") && HexadecimalColorValidator.isValid(options.getString("color"))) {
                    // The color must pass the hex validator; otherwise the resource color is
                    // formatted as "#" plus the hex of its ARGB int, e.g. 0xFF2196F3 gives
                    // "#ff2196f3".
                    section.setColor(options.getString("color"));
                } else {
                    // Couleur par défaut en cas d'absence
                    // Convention : couleur par défaut tiré du color.xml
                    section.setColor(String.format("#%s",
                            Integer.toHexString(ContextCompat.getColor(mContext, R.color.button__bgColor__floatingActionButton))));
                }

                // Image
                if (hasValidString(options, "image")) {
                    section.setImageUrl(StringUtils.decodedString(options.getString("image")));
                }

                // IS FREE ?
                if (hasValidString(options, "is_free")) {
                    // org.json's getBoolean accepts a boolean or the strings "true" and "false".
                    section.setFree(options.getBoolean("is_free"));
                }

                // Nombre max d'articles
                if (hasValidString(options, "nb_articles")) {
                    // A non-numeric value throws NumberFormatException here, which getSections
                    // catches, dropping this section.
                    section.setNbMaxArticles(Integer.parseInt(options.getString("nb_articles")));
                }
                // Any limit outside 2 to 20 is reset to 20, so 1 or 25 becomes 20 while 5 stays 5.
                if ((section.getNbMaxArticles() < 2) || (section.getNbMaxArticles() > 20)) {
                    section.setNbMaxArticles(20);
                }

                // template
                if (hasValidString(options, "template")) {

                    // Lowercased, so template names match in any case; a section with no template
                    // key is kept without a template.
                    switch (options.getString("template").toLowerCase()) {
                        case "menu_direct":
                            section.setTemplate(DPISection.Template.MENU_DIRECT);
                            break;
                        case "webview":
                            section.setTemplate(DPISection.Template.WEBVIEW);
                            break;
                        case "commune":
                            section.setTemplate(DPISection.Template.COMMUNE);
                            break;
                        case "sport_result":
                            section.setTemplate(DPISection.Template.SPORT_RESULT);
                            break;
                        case "communes":
                            section.setTemplate(DPISection.Template.COMMUNES);
                            break;
                        case "locale":
                            section.setTemplate(DPISection.Template.LOCALE);
                            break;
                        case "dossiers":
                            section.setTemplate(DPISection.Template.FOLDERS);
                            break;
                        case "en_direct":
                            section.setTemplate(DPISection.Template.LIVE);
                            // Only the first live child becomes the parent's embed section.
                            if (parent != null) {
                                if (parent.getEmbedSection() == null) {
                                    // On stocke seulement la première section en tant qu'embed section
                                    parent.setEmbedSection(section);
                                }
                            }
                            // Set even when the parent already has an embed section or there is no
                            // parent, so every live entry is left out of the list, including a
                            // top-level one.
                            embedded = true;
                            break;
                        case "alertez-nous":
                            // Shown as a webview, and embedded under the same first-one-wins rule
                            // as live entries.
                            section.setTemplate(DPISection.Template.WEBVIEW);
                            if (parent != null) {
                                if (parent.getEmbedSection() == null) {
                                    parent.setEmbedSection(section);
                                }
                            }
                            embedded = true;
                            break;

                        case "activity":
                            section.setTemplate(DPISection.Template.SPORT);
                            break;

                        case "widget":
                            // The widget wraps this section and is only kept if it passes the
                            // checks below.
                            DPIWidget widget = new DPIWidget(section);

                            if (hasValidString(options, "type")) {

                                // An unrecognised type leaves the widget type null, so the widget
                                // cannot be attached.
                                switch (options.getString("type").toLowerCase()) {
                                    case "playlist_locales":
                                        widget.setWidgetType(DPIWidget.WidgetType.PLAYLIST_LOCALE);
                                        break;
                                    case "article":
                                        widget.setWidgetType(DPIWidget.WidgetType.ARTICLE);
                                        break;

                                    case "clubs":
                                        widget.setWidgetType(DPIWidget.WidgetType.CLUBS);
                                        break;

                                    case "communes":
                                        widget.setWidgetType(DPIWidget.WidgetType.COMMUNES);
                                        break;

                                    case "election":
                                        widget.setWidgetType(DPIWidget.WidgetType.ELECTIONS);
                                        break;

                                    case "event":
                                        widget.setWidgetType(DPIWidget.WidgetType.EVENT);
                                        break;

                                    case "favorites":
                                        widget.setWidgetType(DPIWidget.WidgetType.FAVORITES);
                                        break;

                                    case "general_elections":
                                        // Only this type also sets a template on the widget.
                                        widget.setTemplate(DPISection.Template.WIDGET);
                                        widget.setWidgetType(DPIWidget.WidgetType.GENERAL_ELECTIONS);
                                        break;

                                    case "image":
                                        widget.setWidgetType(DPIWidget.WidgetType.IMAGE);
                                        break;

                                    case "linked_image_content":
                                        widget.setWidgetType(DPIWidget.WidgetType.LINKED_IMAGE);
                                        break;

                                    case "playlist":
                                        widget.setWidgetType(DPIWidget.WidgetType.PLAYLIST_SMALL);
                                        break;

                                    case "playlist_big":
                                        widget.setWidgetType(DPIWidget.WidgetType.PLAYLIST_BIG);
                                        break;

                                    case "replica":
                                        widget.setWidgetType(DPIWidget.WidgetType.NEWSPAPER);
                                        break;
                                }

                            }

                            if (hasValidString(options, "position")) {
                                // A non-numeric position throws NumberFormatException, which drops
                                // the section in getSections.
                                widget.setPosition(Integer.parseInt(options.getString("position")));
                            }

                            if (hasValidString(options, "web_link")) {
                                // Only the path of the link is kept, so a link with host and query
                                // reduces to something like "/a/b".
                                widget.setFeed(Uri.parse(options.getString("web_link")).getPath());
                            }

                            // Si toutes les informations sont valides et que la section a un parent,
                            // on ajoute le widget au parent à la place de la section
                            if ((parent != null)
                                    && (widget.getWidgetType() != null)
                                    && (widget.getPosition() > 0)
                                    && (!TextUtils.isEmpty(widget.getFeed()))) {

                                // The widget replaces the section: returning here skips the
                                // section's children; if any check fails the code falls through
                                // and the section itself is kept.
                                parent.addWidget(widget);
                                return null;
                            }

                            break;
                        default:
                            // An unknown template drops the entry along with its children.
                            return null;
                    }

                }

            }

            //si present, on ajoute la sous catégorie
            if (hasValidString(item, "childrens")) {
                // Recursion with level + 1 and this section as parent, so grandchildren are level
                // 3 and so on; an embedded section still gets its children.
                section.setChildren(getSections(item.getJSONArray("childrens"), level + 1, section));
            }

        } catch (JSONException e) {
            // On a JSONException the partly filled section is still returned unless it was
            // embedded.
            ExceptionHelper.handleException(TAG, e, true);
        }

        // Embedded sections are already held by their parent, so they are kept out of this list.
        return embedded ? null : section;
    }

    @Override
    public List<DPISection> getResult() {
        // Top-level sections from the last parseJson call.
        return mSections;
    }

    /**
     * Converts JSONObject to map struct
     *
     * @param object JSONObject to be converted
     * @return the converted map
     * @throws JSONException if the conversion fails
     */
    protected Map<String, String> toMap(JSONObject object) throws JSONException {
        // Entries that fail hasValidString are left out, and each kept value is stored as the
        // result of getString.
        Map<String, String> map = new HashMap<>();

        Iterator<String> keysItr = object.keys();
        while(keysItr.hasNext()) {
            String key = keysItr.next();
            if (hasValidString(object, key)) {
                String value = object.getString(key);
                map.put(key, value);
            }
        }

        return map;
    }

    /**
     * Errors are handled inside the parsing methods, so this callback does nothing.
     */
    @Override
    public void onParseError(Exception e) {

    }
}
