/*
 * Shows one article, picking its source from the launching intent. A parcelled article is shown at
 * once. Otherwise onCreate stores exactly one key (a node id, a dam id or a dam URL) taken from
 * extras or the intent data, and loadArticle fetches it through ArticlesManager, which answers
 * through onGetArticle. onNetworkAvailable repeats that load unless the article came parcelled. A
 * URL from which no id can be drawn is handed to OLDWebViewActivity, and this activity finishes.
 */
package com.telritec.mobile.news.activity;

import android.content.Intent;
import android.os.Bundle;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.factory.builder.LookAndFeelFactory;
import com.telritec.mobile.news.fragment.AbstractVisibleFragment;
import com.telritec.mobile.news.helper.dpi.DPIHelper;
import com.telritec.mobile.news.interfaces.manager.IArticleSingleManager;
import com.telritec.mobile.news.manager.dpi.ArticlesManager;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import org.apache.commons.lang3.StringUtils;

/**
 * This class is used to display only one article
 */
public class OLDSingleArticleActivity extends OLDAbstractBaseActivity implements IArticleSingleManager {

    public static String                      TAG             = "OLDSingleArticleActivity";

    /**
     * Extras are read in a set order: a parcelled article first, then a node id, then the intent
     * data URI, and only after those a push flag and a URL.
     */
    public static final String                EXTRA__ARTICLE     = "extra.article";
    public static final String                EXTRA__ID          = "extra.id";
    public static final String                EXTRA__IS_PUSH     = "extra.is_push";
    public static final String                EXTRA__ARTICLE_URL = "extra.article_url";

    /**
     * Only one of these three keys is normally set; loadArticle tries them in the order node id,
     * dam id, dam URL.
     */
    private String                            mNodeId;
    private String                            mDamId;
    private String                            mDamUrl;
    /**
     * Read only on the URL-extra branch and passed on to the web view fallback.
     */
    private boolean                           mIsPush         = false;

    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PUSH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainView(R.layout.activity_single_article);
        Bundle bundle = this.getIntent().getExtras();
        // Non-null when the activity is opened with a data URI, such as a link; it takes priority
        // over EXTRA__ARTICLE_URL.
        String data = this.getIntent().getDataString();
        this.drawToolbar(true, true, null);
        // The loading view stays up until displayArticle, cannotLoadArticle or the network error
        // view replaces it.
        displayLoadingView();

        // Check for deferred dynamic link
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent());

        // If we have received a DPIArticle, we directly display it
        if (bundle != null && bundle.containsKey(OLDSingleArticleActivity.EXTRA__ARTICLE)) {
            // No load is started on this branch, and onNetworkAvailable will not start one either.
            this.displayArticle((DPIArticle) bundle.getParcelable(OLDSingleArticleActivity.EXTRA__ARTICLE));
        } else {
            // We use the node id of the DPIArticle and load it
            if (bundle != null && bundle.containsKey(OLDSingleArticleActivity.EXTRA__ID)) {
                this.mNodeId = bundle.getString(OLDSingleArticleActivity.EXTRA__ID);
            } else {
                String url = null;
                // We use the url of the DPIArticle and load it
                if (data != null) {
                    url = data;

                    // Falls back to the reversed extraction when the normal one finds nothing; if
                    // both give null, loadArticle ends in the error view.
                    String token = DPIHelper.extractNodeId(url);
                    if (token != null) {
                        this.mNodeId = token;
                    } else {
                        this.mNodeId = DPIHelper.extractNodeIdReversed(url);
                    }
                } else {
                    if (bundle != null) {
                        // Bundle.getBoolean gives false when the key is absent.
                        this.mIsPush = bundle.getBoolean(OLDSingleArticleActivity.EXTRA__IS_PUSH);
                        url = bundle.getString(OLDSingleArticleActivity.EXTRA__ARTICLE_URL);
                    }

                    // A URL containing "/art/" is kept whole for getArticleFromDam, with no id
                    // extraction.
                    if (url != null && url.contains("/art/")) {
                        this.mDamUrl = url;
                    } else if (url != null) {
                        // Get unique id (node_id) on /art page
                        this.mNodeId = DPIHelper.extractNodeId(url);
                        // Else get dam_id
                        if (this.mNodeId == null) {
                            // The dam id is tried only when no node id was found.
                            this.mDamId = DPIHelper.extractDamId(url);
                        }

                        // If we could not find any id, we open the url in a web view
                        if (this.mNodeId == null && this.mDamId == null && StringUtils.isNotEmpty(url)) {
                            Intent intent = new Intent(OLDSingleArticleActivity.this, OLDWebViewActivity.class);
                            Bundle b = new Bundle();
                            b.putString(OLDWebViewActivity.EXTRA__URL, url);
                            b.putBoolean(OLDWebViewActivity.EXTRA__IS_PUSH, this.mIsPush);
                            // OLDWebViewActivity reads this key back through
                            // NavigationActivityType.values()[ordinal]; valueOf(PUSH.name()) is
                            // PUSH itself, so the ordinal of PUSH is stored.
                            b.putInt("extra.navigation_activity_type",
                                    NavigationActivityType.valueOf(NavigationActivityType.PUSH.name()).ordinal());
                            intent.putExtras(b);
                            startActivity(intent, NavigationActivityType.PUSH);
                            this.finish();
                            // Returning here skips loadArticle, because this activity is already
                            // finishing.
                            return;
                        }
                    }
                }
            }
            // Reached on every path except the parcelled article and the web view hand-off; with
            // no bundle and no data, every key is null and the error view is shown.
            loadArticle();
        }
    }

    @Override
    public void onGetArticle(DPIArticle article) {
        // A null article is taken to mean the load failed.
        if (article != null) {
            displayArticle(article);
        } else {
            cannotLoadArticle();
        }
    }

    @Override
    protected NavigationActivityType getNavigationActivityType() {
        return NAVIGATION_TYPE;
    }

    @Override
    protected void onNetworkAvailable() {
        Bundle extras = this.getIntent().getExtras();
        // A parcelled article needs no network, so reconnecting must not reload over it.
        if (extras != null && extras.containsKey(OLDSingleArticleActivity.EXTRA__ARTICLE)) {
            return;
        }
        loadArticle();

    }

    private void loadArticle() {
        // If we have a network connection
        if (super.isNetworkConnection()) {
            // The discriminant in this case is node id and not dam id
            if (this.mNodeId != null) {
                // The boolean tells ArticlesManager which kind of id it receives: false for a node
                // id, true for a dam id.
                ArticlesManager.getInstance().getArticle(this, this, this.mNodeId, false);
            } else if (mDamId != null) {
                ArticlesManager.getInstance().getArticle(this, this, this.mDamId, true);
            } else if (mDamUrl != null) {
                ArticlesManager.getInstance().getArticleFromDam(this, this, this.mDamUrl);
            } else {
                // We display an help message, we cannot load the article (id not found in the bundle)
                cannotLoadArticle();
            }
        } else {
            // We have no network connection, we display a network connection error message
            displayNetworkErrorView();
        }
    }

    @Override
    protected boolean canHideToolbar() {
        return true;
    }

    private void displayArticle(DPIArticle article) {
        AbstractVisibleFragment fragment = LookAndFeelFactory.getInstance().getArticleDetailTemplateNewsFragment(null, null, article, false);
        fragment.setForceCallVisibleUserMethod(true);
        // commitAllowingStateLoss keeps the replace from throwing when the article callback
        // arrives after the activity state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_fragment, fragment).commitAllowingStateLoss();
        displayContentView();
    }

    private void cannotLoadArticle() {
        displayInfoView(R.string.singleArticleActivity_loading_error);
    }
}
