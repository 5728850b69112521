/*
 * Shows an article's title, chapo and a swipeable picture gallery with a circle page indicator, by
 * filling in the template hooks of AbstractArticleDetailFragment. The fragment is built through
 * newInstance, which packs the section, widget, article and selected picture position into the
 * arguments bundle, and onPrepare reads the position back. initRequiredViews and initTemplateViews
 * look up the views that displayTitle, displayChapo and displayPictures later fill. The bottom
 * bar, the wall and every ad hook are turned off or left empty.
 */
package com.telritec.mobile.news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telritec.mobile.common.animation.AlphaPageTransformer;
import com.telritec.mobile.common.widget.InsideViewPager;
import com.telritec.mobile.common.widget.StateScrollView;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.entity.dpi.DPIPicture;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.entity.dpi.DPIWidget;
import com.telritec.mobile.news.helper.ui.LayoutHelper;

import org.apache.commons.collections4.CollectionUtils;

import com.viewpagerindicator.CirclePageIndicator;

public class ArticleDetailTemplateGalleryFragment extends AbstractArticleDetailFragment implements
        InsideViewPager.InterfaceItemClick {

    public static String TAG = "ArticleDetailTemplateGalleryFragment";

    private CirclePageIndicator mCirclePageIndicatorPicture;
    private InsideViewPager mViewPagerPictures;
    /* Arguments Bundle Keys */
    private static final String ARG__PICTURE_POSITION = "arg.picture_position";

    /** Creates a new instance of {@link ArticleDetailTemplateGalleryFragment}. */
    public static ArticleDetailTemplateGalleryFragment newInstance(DPISection section,
                                                                   DPIWidget widget, DPIArticle article, int selectedPicturePosition) {
        // The section, widget and article go in as parcelables under literal keys, and the picture
        // position goes in as an int under ARG__PICTURE_POSITION, which onPrepare reads.
        ArticleDetailTemplateGalleryFragment articleFragment = new ArticleDetailTemplateGalleryFragment();
        Bundle args = new Bundle();
        args.putParcelable("arg.section", section);
        args.putParcelable("arg.widget", widget);
        args.putParcelable("arg.article", article);
        args.putInt(ARG__PICTURE_POSITION, selectedPicturePosition);
        articleFragment.setArguments(args);
        return articleFragment;
    }

    @Override
    boolean isReplica() {return false;}

    @Override
    void onPrepare() {
        // Bundle.getInt returns 0 when the key is absent, so a fragment whose arguments lack the
        // position starts on the first picture.
        mSelectedPicturePosition = getArguments().getInt(ARG__PICTURE_POSITION);
    }

    @Override
    protected boolean useBottomBar() {
        return false;
    }

    @Override
    boolean useWall() {
        return false;
    }

    @Override
    void loadTemplateElements() {}

    @Override
    int getBackgroundColorResId() {
        return R.color.articleDetailTemplateGalleryFragment__bgColor;
    }

    @Override
    int getContentViewResId() {
        return R.layout.include_article_detail_content_gallery;
    }

    @Override
    void initRequiredViews() {
        // display view
        mStateScrollView = (StateScrollView) mMainView.findViewById(R.id.scrollView);
        // These are the views that displayTitle and displayChapo write into.
        mTextViewTitle = (TextView) mMainView.findViewById(R.id.textView_title);
        mTextViewChapo = (TextView) mMainView.findViewById(R.id.textView_chapo);
    }

    @Override
    void initTemplateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // displayPictures uses both fields without null checks, so they must be looked up here
        // before displayTemplateView runs.
        this.mCirclePageIndicatorPicture = (CirclePageIndicator) mMainView.findViewById(R.id.circlePageIndicator_pictures);
        this.mViewPagerPictures = (InsideViewPager) mMainView.findViewById(R.id.insideViewPager_pictures);
    }

    @Override
    void configureTemplateView() {
        // do nothing
    }

    @Override
    void displayTemplateView() {
        displayPictures();
    }

    @Override
    void onResumeTemplateAds() {}

    @Override
    void onPauseTemplateAds() {}

    @Override
    void onDestroyTemplateAds() {}

    @Override
    void startLoadingTemplateAds() {}

    @Override
    protected void displayTitle() {
        // isReplica() is false for this template, so LayoutHelper always gets false here.
        LayoutHelper.displayTitle(getActivity(), mArticle, mTextViewTitle, isReplica());
    }

    @Override
    protected void displayChapo() {
        LayoutHelper.displayChapo(mArticle, mTextViewChapo, true, isReplica());
    }

    @Override
    void displayWallArticleContent(boolean forceOpen) {
        // not implemented
    }

    @Override
    public void OnItemClick() {
        // Delegate callback from InsideViewPager, registered by setDelegate(this) in
        // displayPictures; it and OnPictureClickListener both lead to startSlideshowActivity.
        startSlideshowActivity();
    }

    private class OnPictureClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            startSlideshowActivity();
        }
    }

    private void startSlideshowActivity() {
    }

    protected void displayPictures() {
        // When the gallery is disabled in the app configuration, only the pager is hidden and the
        // indicator keeps the visibility it has in the layout.
        if (!AppConfigurator.isNewsArticlePicturesGalleryDisplayed(getActivity())) {
            mViewPagerPictures.setVisibility(View.GONE);
            return;
        }

        // A null list hides both the indicator and the pager, and no adapter is attached.
        if (mArticle.getPictures() == null) {
            mCirclePageIndicatorPicture.setVisibility(View.GONE);
            mViewPagerPictures.setVisibility(View.GONE);
            return;
        }

        // The adapter receives both the picture list and the pager itself, and setNbrItems gives
        // the pager the same count that the adapter holds.
        this.mViewPagerPictures.setAdapter(new PicturesAdapter(getChildFragmentManager(), mArticle.getPictures(), mViewPagerPictures));
        this.mViewPagerPictures.setDelegate(this);
        this.mViewPagerPictures.setNbrItems(mArticle.getPictures().size());
        this.mViewPagerPictures.setOnClickListener(new OnPictureClickListener());
        this.mViewPagerPictures.setPageTransformer(true, new AlphaPageTransformer());

        // The indicator is bound to the pager and then hidden, so it stays hidden unless
        // LayoutHelper.displayPicturesIndicator shows it.
        mCirclePageIndicatorPicture.setViewPager(mViewPagerPictures);
        mCirclePageIndicatorPicture.setVisibility(View.GONE);

        // Only the first picture's MEDIUM preset is checked. Example: with three pictures whose
        // first has a MEDIUM preset, the helper sets up layout_indicator. With an empty list, or a
        // first picture lacking that preset, the pager is hidden even though its adapter is
        // already attached.
        if (CollectionUtils.isNotEmpty(mArticle.getPictures()) &&
                !TextUtils.isEmpty(mArticle.getPictures().get(0).getPreset(
                        DPIPicture.PicturePreset.MEDIUM))) {
            LayoutHelper.displayPicturesIndicator(mMainView.findViewById(R.id.layout_indicator),
                    mCirclePageIndicatorPicture, mArticle.getPictures(), mViewPagerPictures);
        } else {
            mViewPagerPictures.setVisibility(View.GONE);
        }
    }
}
