/*
 * Turns one DPI JSON page into an ArticlesResult and fills metadata on the section it was given.
 * Top-level fields update the section: the context whenever present, description and title only
 * when the section lacks them, subtitle and image by overwriting. Each non-null entry of the
 * article array goes to a new DPIArticleParser with the page id and context, and the article it
 * returns is added to the result. Any exception stops parsing and goes to ExceptionHelper, keeping
 * the articles added so far.
 */
package com.telritec.mobile.news.parser.dpi;

import android.content.Context;
import android.text.TextUtils;

import com.telritec.mobile.common.parser.AbstractJsonParser;
import com.telritec.mobile.news.entity.ArticlesResult;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.helper.util.ExceptionHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class DPIArticlesParser extends AbstractJsonParser<ArticlesResult, JSONObject> {

    private static final String TAG = DPIArticlesParser.class.getSimpleName();

    /**
     * Created once per parser, so calling parseJson twice appends both pages' articles to the same
     * result.
     */
    private ArticlesResult mResult = new ArticlesResult();

    private Context mContext;
    private DPISection mSection;

    public DPIArticlesParser(Context context, DPISection section) {
        mContext = context;
        mSection = section;
    }

    /**
     * Errors are handled inside parseJson, so this callback does nothing.
     */
    @Override
    public void onParseError(Exception e) {

    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        try {
            // Page id passed to every article parser; stays null when absent.
            String idChapo = null;
            if (hasValidString(jsonObject, "id")) {
                idChapo = jsonObject.getString("id");
            }

            // "/" is the context given to articles when there is no section or no context field.
            String sectionContext = "/";
            if ((mSection != null) && hasValidString(jsonObject, "context")) {
                sectionContext = jsonObject.getString("context");

                // An empty context falls back to "/" as well.
                if (TextUtils.isEmpty(sectionContext)) {
                    // On initialise une valeur par défaut
                    sectionContext = "/";
                }

                // Only written when a section exists, so a null section never stores the page
                // context.
                mSection.setWallyTagsContext(sectionContext);
            }

            // On initialise la description du menu
            if ((mSection != null) && (mSection.getDescription() == null) && hasValidString(jsonObject, "description")) {
                // Description is only filled when the section has none yet.
                mSection.setDescription(jsonObject.getString("description"));
            }

            // On initialise le titre de la section à partir du titre fourni si elle
            // n'est pas initialisée
            if ((mSection != null) && hasValidString(jsonObject, "title") && TextUtils.isEmpty(mSection.getTitle())) {
                // Title is only taken from the page when the section's title is empty.
                mSection.setTitle(jsonObject.getString("title"));
            }

            // On initialise le sous-titre du menu
            if ((mSection != null) && hasValidString(jsonObject, "libelle_description")) {
                mSection.setSubtitle(jsonObject.getString("libelle_description"));
            }

            // On initialise l'image du menu
            if ((mSection != null) && hasValidString(jsonObject, "illustration")) {
                mSection.setImageUrl(jsonObject.getString("illustration"));
            }

            if (hasValidObject(jsonObject, "pager")) {
                JSONObject objPager = jsonObject.getJSONObject("pager");
                if (hasValidObject(objPager, "totalResults")) {
                    // The article count is only set when the pager holds totalResults; otherwise
                    // it keeps its default.
                    mResult.setCountArticles(objPager.getInt("totalResults"));
                }
            }

            // Clé de la liste des articles selon le format du flux
            String tmpReference = "packages";
            // Uses has rather than hasValidString, so a related_articles key with any value wins
            // over packages; if neither key exists getJSONArray throws and no article is added.
            if (jsonObject.has("related_articles")) {
                tmpReference = "related_articles";
            }

            // Parcours des articles contenus dans le menu et récupération de tous
            // les packages référencés
            JSONArray resultset = jsonObject.getJSONArray(tmpReference);
            for (int i = 0; i < resultset.length(); i++) {
                // Null entries are skipped and the others keep their array order.
                if (!resultset.isNull(i)) {
                    JSONObject packageNode = resultset.getJSONObject(i);

                    if (packageNode != null) {
                        // A new parser per article carries the page id and context into each one.
                        DPIArticleParser articleParser = new DPIArticleParser(mContext,
                                DPIArticleParser.ParserContext.DPI, mSection, idChapo, sectionContext);

                        // On parse les informations de l'article
                        articleParser.parseJson(packageNode);
                        DPIArticle dpiArticle = articleParser.getResult();

                        // Initialisation du wally context de l'article
                        dpiArticle.setSectionContext(sectionContext);

                        mResult.getArticles().add(dpiArticle);
                    }
                }
            }

        } catch (Exception e) {
            // Any failure, including one inside an article parser, ends the loop; articles already
            // added stay in the result.
            ExceptionHelper.handleException(TAG, e, true);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see com.telritec.mobile.common.parser.AbstractJsonParser#getResult()
     */
    @Override
    public ArticlesResult getResult() {
        // Same instance that parseJson appends to.
        return mResult;
    }
}
