/*
 * Shows the full article through the superclass and, for a primary article, a block of linked
 * articles below it. loadTemplateElements builds a temporary DPISection whose feed URL asks for up
 * to MAX_LINKED_ARTICLES linked articles and passes this fragment to ArticlesManager as the
 * listener. The results come back in onGetArticles, which hands them to displayLinkedArticles.
 * That method drops the current article, trims the list, and fills mContainerLinkedArticles with a
 * header and one row per article built by LinkedArticlesAdapter.getView. The adapter and the
 * fragment share the mArticles list, which the adapter's rows and click listeners read.
 */
package com.telritec.mobile.news.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telritec.mobile.common.helper.ImageLoaderHelper;
import com.telritec.mobile.common.helper.android.APIUpgradeHelper;
import com.telritec.mobile.common.util.StringUtils;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.adapter.section.DefaultFavoritesAdapter;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.entity.dpi.DPIPicture;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.entity.viewholder.ViewHolderArticle;
import com.telritec.mobile.news.helper.ui.LayoutHelper;
import com.telritec.mobile.news.interfaces.ISectionTemplateAdapter;
import com.telritec.mobile.news.interfaces.manager.IArticlesSectionManager;
import com.telritec.mobile.news.listener.OnArticleTemplateClickListener;
import com.telritec.mobile.news.manager.dpi.ArticlesManager;
import com.telritec.mobile.news.webservice.urlbuilder.ArticlesUrlBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Displays the article detail content and the linked articles (if any).
 */
public class DefaultArticleDetailTemplateNewsFragment extends AbstractArticleDetailTemplateNewsFragment implements IArticlesSectionManager {
    /**
     * Used both as the limit in the linked-articles feed URL and as the trim threshold in
     * displayLinkedArticles, so at most MAX_LINKED_ARTICLES - 1 (4) rows are shown.
     */
    private static int MAX_LINKED_ARTICLES = 5;

    /**
     * Set by the LinkedArticlesAdapter constructor, not by the fragment itself; each new adapter
     * replaces it, and row clicks look up positions in it.
     */
    public ArrayList<DPIArticle> mArticles;

    /**
     * Found in initTemplateViews; hidden when there is nothing to show, otherwise it holds exactly
     * one inflated linked-articles list after removeAllViews.
     */
    private ViewGroup mContainerLinkedArticles;

    /**
     * Values travel only through the arguments Bundle, so they are restored when the system
     * recreates the fragment.
     */
    public static DefaultArticleDetailTemplateNewsFragment newInstance(DPISection section, DPIArticle article, boolean isSecondaryArticle) {
        DefaultArticleDetailTemplateNewsFragment fragment = new DefaultArticleDetailTemplateNewsFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("arg.section", section);
        bundle.putParcelable("arg.article", article);
        bundle.putBoolean("arg.is_secondary_article", isSecondaryArticle);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.include_article_detail_content_news;
    }

    /**
     * Status changes of the linked-articles section are ignored; only onGetArticles changes the
     * view.
     */
    @Override
    public void statusUpdated(DPISection section, ArticlesManager.SectionStatus sectionStatus) {

    }

    @Override
    public void onGetArticles(int requestId, DPISection section, int page, boolean hasNextPage, ArrayList<DPIArticle> articles, int totalCount) {
        displayLinkedArticles(section, articles);
    }

    @Override
    protected void initTemplateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initTemplateViews(inflater, container, savedInstanceState);
        // Looked up after the super call has set up mMainView; both loadTemplateElements and
        // displayLinkedArticles dereference this field, so this must run first.
        mContainerLinkedArticles = (ViewGroup) mMainView.findViewById(R.id.container_linked_articles);
    }

    @Override
    protected void loadTemplateElements() {
        super.loadTemplateElements();

        // Secondary articles never load linked articles. The section title becomes the header
        // text, and this fragment is the listener, so results arrive in onGetArticles.
        if (mArticle != null && !mIsSecondaryArticle) {
            DPISection section = new DPISection();
            section.setTitle(mArticle.getMainDestinationName());
            section.setFeed(ArticlesUrlBuilder.getLinkedArticlesUrl(getActivity(), mArticle, MAX_LINKED_ARTICLES));
            ArticlesManager.getInstance().getArticles(getActivity(), this, 0, section, 0, false);
        } else {
            mContainerLinkedArticles.setVisibility(View.GONE);
        }
    }

    private class LinkedArticlesAdapter extends BaseAdapter {
        private DPISection mSection;

        /**
         * Assigns the outer fragment's mArticles rather than a field of its own, so constructing
         * an adapter changes what the fragment holds.
         */
        LinkedArticlesAdapter(final DPISection section, final ArrayList<DPIArticle> articles) {
            this.mSection = section;
            mArticles = articles;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the build loop in displayLinkedArticles adds
            // nothing.
            return mArticles != null ? mArticles.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mArticles != null ? mArticles.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final DPIArticle article = mArticles.get(position);
            ViewHolderArticle viewHolderArticle = null;

            // displayLinkedArticles always passes null here, so every row is inflated fresh and
            // its holder is stored as the view tag.
            if (convertView == null) {
                convertView = APIUpgradeHelper.inflate(getLayoutInflater(), R.layout.item_article_detail_linked_articles_link, parent);
                // Selection is handled by the item's own click listener below
                viewHolderArticle = new ViewHolderArticle(convertView, new OnArticleTemplateClickListener(new ISectionTemplateAdapter() {
                    @Override
                    public void onArticleSelected(DPIArticle selectedArticle, int selectedPosition) {
                    }

                    @Override
                    public void onWidgetSelected(DPIArticle selectedArticle) {
                    }
                }));
                viewHolderArticle.imageViewPicture = (ImageView) convertView.findViewById(R.id.imageView_picture);
                viewHolderArticle.textViewTitle = (TextView) convertView.findViewById(R.id.textView_title);
                viewHolderArticle.textViewMeta = (TextView) convertView.findViewById(R.id.textView_meta);
                viewHolderArticle.imageViewFavorite = (ImageView) convertView.findViewById(R.id.imageView_favorite);

                convertView.setTag(viewHolderArticle);
            } else {
                viewHolderArticle = (ViewHolderArticle) convertView.getTag();
            }

            viewHolderArticle.textViewTitle.setTag(article);
            LayoutHelper.displayTitle(getActivity(), article, viewHolderArticle.textViewTitle, false);
            LayoutHelper.displayFavoriteIcon(getActivity(), article, viewHolderArticle, DefaultFavoritesAdapter.getBookmarkEventSource());
            LayoutHelper.displayMeta(article, viewHolderArticle, true);
            LayoutHelper.displayRating(article, viewHolderArticle.ratingBar);

            // The position is found with indexOf at click time, so it is the index of the first
            // equal article in the current mArticles.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutHelper.onArticleTemplateSectionClicked(getActivity(), mSection, mWidget, article, mArticles.indexOf(article), 0);
                }
            });

            // Validity is checked for the MEDIUM preset, but tablets load the LARGE preset of the
            // first picture; if the check fails, no image is requested for the row.
            if (LayoutHelper.isValidPicture(article, DPIPicture.PicturePreset.MEDIUM)) {
                ImageLoader.getInstance().displayImage(article.getPictures().get(0).getPreset(isTablet() ? DPIPicture.PicturePreset.LARGE : DPIPicture.PicturePreset.MEDIUM), viewHolderArticle.imageViewPicture, ImageLoaderHelper.getBaseDisplayImageOptions());
            }

            LayoutHelper.displaySubscriberOnly(getActivity(), article, viewHolderArticle);

            LayoutHelper.displayPlayIcon(getActivity(), article, viewHolderArticle);

            return convertView;
        }
    }

    /**
     * Mutates the passed list in place: it removes the current article and may drop the last
     * element before the list becomes the adapter's data.
     */
    protected void displayLinkedArticles(final DPISection section, final ArrayList<DPIArticle> articles) {
        // A null or empty result, or a detached fragment (getActivity() null), hides the block
        // instead.
        if (CollectionUtils.isNotEmpty(articles) && getActivity() != null) {
            // Removes the first element equal to mArticle according to DPIArticle.equals; if that
            // leaves nothing, the block is hidden.
            articles.remove(mArticle);
            if (articles.isEmpty()) {
                mContainerLinkedArticles.setVisibility(View.GONE);
                return;
            }

            // Example: the feed returns 5 articles and none equals mArticle, so index 4 is dropped
            // and 4 remain; if one was the current article, 4 remain and no trim happens.
            if (articles.size() == MAX_LINKED_ARTICLES) {
                articles.remove(MAX_LINKED_ARTICLES - 1);
            }

            View view = APIUpgradeHelper.inflate(getActivity().getLayoutInflater(), R.layout.item_article_detail_linked_articles_list, mContainerLinkedArticles);
            TextView textViewTitle = (TextView) view.findViewById(R.id.textView);
            // The format resource takes the section title, which is the article's main destination
            // name, and the whole result is upper-cased.
            textViewTitle.setText(StringUtils.capitalize(String.format(getString(R.string.articleDetailFragment_title_linkedArticles), section.getTitle()).toUpperCase()));

            LinkedArticlesAdapter adapter = new LinkedArticlesAdapter(section, articles);
            // Clearing first keeps repeated callbacks from stacking several lists in the
            // container.
            mContainerLinkedArticles.removeAllViews();
            mContainerLinkedArticles.setVisibility(View.VISIBLE);
            mContainerLinkedArticles.addView(view);

            ViewGroup containerArticles = (ViewGroup) view.findViewById(R.id.container);

            // Rows are added directly to a ViewGroup, with no recycling, one per remaining
            // article.
            for (int i = 0; i < adapter.getCount(); i++) {
                containerArticles.addView(adapter.getView(i, null, containerArticles));
            }
        } else {
            mContainerLinkedArticles.setVisibility(View.GONE);
        }
    }
}
