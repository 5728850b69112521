/*
 * Fills the base article page for news articles: it adds a body TextView and a links column to the
 * content layout right after the chapo, and fills both from the article's HTML body. The base
 * class calls initRequiredViews and initTemplateViews while it builds the views, displayChapo and
 * displayTemplateView while it shows the article, and displayWallArticleContent once the access
 * check decides. That last call runs after displayLinkLists, so its choice of visibility for the
 * links wins. Walls and the bottom bar are always on, and the ad hooks do nothing.
 */
package com.telritec.mobile.news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telritec.mobile.common.helper.ImageLoaderHelper;
import com.telritec.mobile.common.helper.android.APIUpgradeHelper;
import com.telritec.mobile.common.widget.StateScrollView;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.entity.dpi.DPIPicture;
import com.telritec.mobile.news.helper.communication.UriHelper;
import com.telritec.mobile.news.helper.ui.LayoutHelper;
import com.telritec.mobile.news.manager.PreferencesManager;

import be.misafen.library.core.network.Backend;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Article detail of a news article: its first picture, title, chapo and body (at the user's text
 * size), and the links of the body listed below it. Behind a wall only the first paragraph of
 * the body is shown. The content layout gives the scroll view, title and chapo (ids scrollView,
 * textView_title, textView_chapo) and may give the picture (imageView_picture); the body follows
 * the chapo.
 */
public abstract class AbstractArticleDetailTemplateNewsFragment extends AbstractArticleDetailFragment {

    /**
     * Lines of the body shown behind a wall.
     */
    private static final int WALL_MAX_LINES = 4;

    protected ImageView mImageViewPicture;
    protected TextView mTextViewBody;
    protected LinearLayout mContainerLinks;

    @Override
    protected boolean isReplica() {
        return false;
    }

    @Override
    protected void onPrepare() {
    }

    @Override
    protected boolean useBottomBar() {
        return true;
    }

    @Override
    protected boolean useWall() {
        return true;
    }

    @Override
    protected void loadTemplateElements() {
    }

    @Override
    int getBackgroundColorResId() {
        return R.color.screen__bgColor;
    }

    @Override
    protected abstract int getContentViewResId();

    @Override
    void initRequiredViews() {
        View scrollView = mMainView.findViewById(R.id.scrollView);
        // A missing view, or one of another type, leaves the field null instead of failing on the
        // cast.
        mStateScrollView = scrollView instanceof StateScrollView ? (StateScrollView) scrollView : null;
        mTextViewTitle = mMainView.findViewById(R.id.textView_title);
        mTextViewChapo = mMainView.findViewById(R.id.textView_chapo);
    }

    @Override
    protected void initTemplateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View picture = mMainView.findViewById(R.id.imageView_picture);
        // The same goes for the picture: layouts without one get null, and displayPictures then
        // does nothing.
        mImageViewPicture = picture instanceof ImageView ? (ImageView) picture : null;

        mTextViewBody = new TextView(requireContext());
        // The body's text size comes from the user's typography preference, in sp.
        mTextViewBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, PreferencesManager.getPrefUserTypographySize(requireContext()));
        // Makes the links inside the HTML body tappable.
        mTextViewBody.setMovementMethod(LinkMovementMethod.getInstance());
        mContainerLinks = new LinearLayout(requireContext());
        mContainerLinks.setOrientation(LinearLayout.VERTICAL);

        // The body goes after the chapo, or after the title when the layout has no chapo. If
        // neither sits in a ViewGroup, both views are made but never attached.
        View anchor = mTextViewChapo != null ? mTextViewChapo : mTextViewTitle;
        if (anchor != null && anchor.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) anchor.getParent();
            // For example, with the chapo at index 2 in its parent, the body goes to 3 and the
            // links to 4, and both push later children down.
            int index = parent.indexOfChild(anchor) + 1;
            parent.addView(mTextViewBody, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            parent.addView(mContainerLinks, index + 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    void configureTemplateView() {
    }

    @Override
    protected void displayTemplateView() {
        displayPictures();
        displayLinkLists();
    }

    @Override
    protected void onResumeTemplateAds() {
    }

    @Override
    protected void onPauseTemplateAds() {
    }

    @Override
    protected void onDestroyTemplateAds() {
    }

    @Override
    protected void startLoadingTemplateAds() {
    }

    @Override
    protected void displayTitle() {
        LayoutHelper.displayTitle(getActivity(), mArticle, mTextViewTitle, isReplica());
    }

    /**
     * Shows the chapo, then the body.
     */
    @Override
    protected void displayChapo() {
        LayoutHelper.displayChapo(mArticle, mTextViewChapo, true, isReplica());
        if (mTextViewBody != null) {
            // A null article or body gives an empty, hidden body view.
            String body = mArticle != null ? mArticle.getBody() : null;
            mTextViewBody.setText(APIUpgradeHelper.fromHtml(body));
            mTextViewBody.setVisibility(TextUtils.isEmpty(body) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    void displayWallArticleContent(boolean forceOpen) {
        if (mTextViewBody != null) {
            // Closed, the body shows at most WALL_MAX_LINES lines with an ellipsis at the end;
            // open, it has no line limit and no ellipsis.
            mTextViewBody.setMaxLines(forceOpen ? Integer.MAX_VALUE : WALL_MAX_LINES);
            mTextViewBody.setEllipsize(forceOpen ? null : TextUtils.TruncateAt.END);
        }
        if (mContainerLinks != null) {
            // The links show only when the article is open and at least one link was found.
            mContainerLinks.setVisibility(forceOpen && mContainerLinks.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the article's first picture (large on a tablet).
     */
    protected void displayPictures() {
        if (mImageViewPicture == null) {
            return;
        }
        // Tablets ask for the large picture preset, other devices for the medium one.
        DPIPicture.PicturePreset preset = isTablet() ? DPIPicture.PicturePreset.LARGE : DPIPicture.PicturePreset.MEDIUM;
        // The picture shows only when LayoutHelper accepts the article's picture for this preset
        // and the image loader has been set up; otherwise the view is hidden.
        if (LayoutHelper.isValidPicture(mArticle, preset) && ImageLoader.getInstance().isInited()) {
            mImageViewPicture.setVisibility(View.VISIBLE);
            // Only the first picture is used.
            String url = mArticle.getPictures().get(0).getPreset(preset);
            // Local file URLs are loaded as they are; others go through Backend.url first.
            ImageLoader.getInstance().displayImage(url.startsWith("file:") ? url : Backend.url(url), mImageViewPicture,
                    ImageLoaderHelper.getBaseDisplayImageOptions());
        } else {
            mImageViewPicture.setVisibility(View.GONE);
        }
    }

    /**
     * Lists the links of the body below it; a tap follows the link in the app.
     */
    protected void displayLinkLists() {
        if (mContainerLinks == null) {
            return;
        }
        // Clears earlier rows, so calling this again does not repeat links.
        mContainerLinks.removeAllViews();
        if (mArticle == null || TextUtils.isEmpty(mArticle.getBody())) {
            mContainerLinks.setVisibility(View.GONE);
            return;
        }
        // Parses the body as an HTML fragment and walks every anchor that has an href, in document
        // order.
        Document document = Jsoup.parseBodyFragment(mArticle.getBody());
        for (Element link : document.select("a[href]")) {
            final String href = link.attr("href");
            String label = link.text();
            // An anchor with an empty href or no text gets no row; a link that wraps only an
            // image, for example, has empty text.
            if (TextUtils.isEmpty(href) || TextUtils.isEmpty(label)) {
                continue;
            }
            TextView linkView = new TextView(requireContext());
            linkView.setText(label);
            int padding = dp(6);
            linkView.setPadding(0, padding, 0, padding);
            // A tap hands the href to UriHelper.redirect with the current activity.
            linkView.setOnClickListener(v -> UriHelper.redirect(requireActivity(), href, true));
            mContainerLinks.addView(linkView);
        }
        // Hidden when no anchor qualified; displayWallArticleContent may hide it again behind a
        // wall.
        mContainerLinks.setVisibility(mContainerLinks.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
