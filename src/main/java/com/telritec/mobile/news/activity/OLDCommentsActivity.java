/*
 * Shows an article's comments in one of two modes, chosen by the AppConfigurator Facebook-comments
 * flag that also picks the layout. With the flag on, it loads the article's Facebook comments URL
 * into a WebView and keeps a loading view up until a page finishes. With the flag off, it lists
 * the parcelable comments passed in the intent through a CommentsAdapter in a RecyclerView. On
 * smartphones that branch also fills in the article's date and title and wires an add-comment
 * button. Each onStart reports a comments screen view to Firebase, Google Analytics and a custom
 * tracker.
 */
package com.telritec.mobile.news.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.common.helper.android.APIUpgradeHelper;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.adapter.CommentsAdapter;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.manager.PreferencesManager;
import com.telritec.mobile.news.manager.SSOManager;
import com.telritec.mobile.news.webservice.urlbuilder.ArticlesUrlBuilder;

import java.util.ArrayList;

public class OLDCommentsActivity extends OLDAbstractAdaptivePopupActivity {

    public static String TAG = "OLDCommentsActivity";

    // User-Agent pour le WebView Facebook
    public final static String FACEBOOK_USER_AGENT = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2272.94 Safari/537.36";

    // Action
    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PUSH;
    /**
     * Intent extra keys: the article is read in both modes, while EXTRA__COMMENTS is read only
     * when Facebook comments are disabled; EXTRA__SECTION is not read in this class.
     */
    public static final String EXTRA__ARTICLE = "extra.article";
    public static final String EXTRA__SECTION = "extra.section";

    public static final String EXTRA__COMMENTS = "extra.comments";

    // Data
    private DPIArticle mArticle;

    // Components
    private WebView webViewFacebook;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent must carry extras; a missing article only leaves mArticle null,
        // which the native branch handles by hiding the date and title.
        final Bundle extras = getIntent().getExtras();
        mArticle = extras.getParcelable(EXTRA__ARTICLE);

        // This flag must give the same answer as in getSmartphoneLayoutResId and
        // getPopupLayoutResId, which choose the Facebook or native layout from it, because each
        // branch looks up the views of its own layout.
        if (AppConfigurator.isNewsArticleFacebookCommentsEnabled(this)) {
            displayLoadingView();

            webViewFacebook = (WebView) getMainView().findViewById(R.id.webView);

            // Obtient l'url des commentaires Facebook (fonction de l'app)
            final String commentsUrl = ArticlesUrlBuilder.getFacebookCommentsUrl(this, mArticle, -1);

            // If the layout has no R.id.webView, nothing is loaded and the loading view shown
            // above is never replaced by the content view.
            if (webViewFacebook != null) {
                webViewFacebook.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        displayContentView();
                        webViewFacebook.setVisibility(View.VISIBLE);
                        if (url.contains("connect/window_comm.php")) {
                            view.loadUrl(commentsUrl);
                        }
                    }
                });

                webViewFacebook.getSettings().setJavaScriptEnabled(true);
                webViewFacebook.getSettings().setSupportZoom(false);
                webViewFacebook.getSettings().setBuiltInZoomControls(true);

                // A desktop browser user agent replaces the WebView default, so the comments page
                // is requested as if from that desktop browser.
                webViewFacebook.getSettings().setUserAgentString(FACEBOOK_USER_AGENT);

                webViewFacebook.loadUrl(commentsUrl);
            }
        }
        else {
            // On récupère les commentaires
            ArrayList comments = extras.getParcelableArrayList(EXTRA__COMMENTS);

            RecyclerView recyclerView = (RecyclerView) getMainView().findViewById(R.id.recyclerView);

            // Création de l'adapter
            CommentsAdapter.CommentsAdapterContext context = CommentsAdapter.CommentsAdapterContext.SMARTPHONE;

            // Smartphone
            if (isSmartphone()) {
                // Ajout d'un commentaire
                final Button button = findViewById(R.id.button);
                button.setOnClickListener(new OnAddCommentClickListener(mArticle));

                // Shows text of the form "<formatted publication date>, <app name>" in the
                // configured locale; the line is hidden when there is no article or no publication
                // date.
                if (mArticle != null && mArticle.getPublicationDate() != null) {
                    final TextView textViewDate = findViewById(R.id.textView_date);
                    textViewDate.setText(String.format(AppConfigurator.getLocale(), "%s, %s", mArticle.getPublicationDateFormatted(), getString(R.string.app_name)));
                } else {
                    findViewById(R.id.textView_date).setVisibility(View.GONE);
                }

                // The title may hold HTML, so it goes through APIUpgradeHelper.fromHtml; an absent
                // article or empty title hides the view instead.
                if (mArticle != null && !TextUtils.isEmpty(mArticle.getTitle())) {
                    ((TextView) findViewById(R.id.textView_title)).setText(APIUpgradeHelper.fromHtml(mArticle.getTitle()));
                } else {
                    findViewById(R.id.textView_title).setVisibility(View.GONE);
                }
            } else { // Tablette
                context = CommentsAdapter.CommentsAdapterContext.TABLET;
            }

            // Tells RecyclerView that adapter content changes do not alter its own size, so it can
            // skip relayout of itself on updates.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            CommentsAdapter adapter = new CommentsAdapter(this, context);
            adapter.setComments(comments);
            recyclerView.setAdapter(adapter);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Firebase
        Bundle bundle = new Bundle();
        // Parameter keys come from string resources, while the title "Comments" and url
        // "/comments" are fixed values.
        bundle.putString(getString(R.string.analytics__events__screen_class), getString(R.string.analytics__comments__view));
        bundle.putString(getString(R.string.analytics__notifications__param__title), "Comments");
        bundle.putString(getString(R.string.analytics__notifications__param__url), "/comments");
        bundle.putString(getString(R.string.analytics__section__param__hostname), PreferencesManager.getAnalyticsHostname(this));
        trackFirebaseEvent(R.string.analytics__events__misafen_screen_view, bundle);

        // Google Analytics
        trackGAView(R.string.analytics__comments__view);

        // Uses the same "/comments" path that was sent as the Firebase url parameter above.
        trackCustom("/comments");
    }

    // ************************** Abstract **************************
    @Override
    protected NavigationActivityType getNavigationActivityType() {
        return NAVIGATION_TYPE;
    }

    @Override
    public ActivityTheme getActivityTheme() {
        return ActivityTheme.DEFAULT;
    }

    @Override
    public int getSmartphoneLayoutResId() {
        // Picks the layout from the same flag that onCreate branches on, so the views each branch
        // looks up are present.
        return AppConfigurator.isNewsArticleFacebookCommentsEnabled(this) ? R.layout.activity_comments_facebook : R.layout.activity_comments_native;
    }

    @Override
    public int getPopupLayoutResId() {
        return AppConfigurator.isNewsArticleFacebookCommentsEnabled(this) ? R.layout.include_popup_comments_facebook : R.layout.include_popup_comments_native;
    }

    @Override
    public int getBackgroundColorResId() {
        return R.color.screen__bgColor;
    }

    @Override
    public int getActivityTitleResId() {
        return 0;
    }

    @Override
    public boolean hasPopupDefaultPadding() {
        return true;
    }

    @Override
    public boolean hasPopupContentScrollView() {
        return true;
    }

    // ******************** MEMBER CLASSES ********************
    private class OnAddCommentClickListener implements View.OnClickListener {
        OnAddCommentClickListener(DPIArticle article) {
        }

        @Override
        public void onClick(View v) {
            // With a connection it calls SSOManager.isAuthenticated with the clicked view's
            // context; without one it shows the network error from the base class.
            if (isNetworkConnection()) {
                SSOManager.isAuthenticated(v.getContext());
            } else {
                showUserNetworkError();
            }
        }
    }
}
