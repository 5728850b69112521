/*
 * Shows a single section as one pull-to-refresh list inside the AbstractSectionFragment lifecycle.
 * The view is built in code and registered under child key 0 in the superclass's container,
 * loading, no-content and refresh maps. The adapter is chosen once the view exists, and a scroll
 * listener requests the next page near the end of the list. Loaded articles come back through
 * loadTemplateElements, which replaces the list for page 0 and appends later pages. Meanwhile
 * mIsLoadingMore blocks a second request until that page, or its failure, arrives.
 */
package com.telritec.mobile.news.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telritec.mobile.news.R;
import com.telritec.mobile.news.adapter.section.AbstractSectionAdapter;
import com.telritec.mobile.news.adapter.section.DefaultBaseAdapter;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.factory.builder.LookAndFeelFactory;
import com.telritec.mobile.news.helper.util.ExceptionHelper;
import com.telritec.mobile.news.interfaces.ITemplateCustomAdapter;
import com.telritec.mobile.news.manager.dpi.ArticlesManager;

import java.util.ArrayList;

/**
 * A section's articles as a list, loaded page by page (the next page when the end of the list is
 * reached), refreshed by pulling it down. The list adapter comes from the screen when it supplies
 * one (ITemplateCustomAdapter), otherwise from the look and feel for the section's template.
 */
public class SectionTemplateCustomAdapterFragment extends AbstractSectionFragment {

    /**
     * This is the single child key used in the superclass's per-section maps and load calls; it is
     * unrelated to the position argument.
     */
    private static final int POSITION = 0;

    /**
     * Holds the source of a screen-supplied adapter, set by newInstance or else from the host in
     * onAttach. Being a field rather than an argument, it is not kept across recreation, and only
     * the onAttach path sets it again.
     */
    private ITemplateCustomAdapter mTemplateCustomAdapter;
    protected RecyclerView mRecyclerView;
    protected AbstractSectionAdapter mAdapter;
    /**
     * Stays true from a next-page request until loadTemplateElements or onLoadMoreArticlesFailed
     * clears it.
     */
    private boolean mIsLoadingMore;

    public static SectionTemplateCustomAdapterFragment newInstance(DPISection section, ITemplateCustomAdapter templateCustomAdapter) {
        return newInstance(section, templateCustomAdapter, 1);
    }

    /**
     * @param position the section's position in its screen
     */
    public static SectionTemplateCustomAdapterFragment newInstance(DPISection section, ITemplateCustomAdapter templateCustomAdapter, int position) {
        SectionTemplateCustomAdapterFragment fragment = new SectionTemplateCustomAdapterFragment();
        fragment.setArguments(arguments(section, position));
        fragment.mTemplateCustomAdapter = templateCustomAdapter;
        return fragment;
    }

    /**
     * Shared with subclasses: stores the section, its position and the lonely-section flag, which
     * is always true here.
     */
    static Bundle arguments(DPISection section, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG__SECTION, section);
        bundle.putInt(ARG__POSITION, position);
        bundle.putBoolean(ARG__IS_LONELY_SECTION, true);
        return bundle;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An adapter given to newInstance wins; the host activity is used only when nothing was
        // given and it implements the interface.
        if (mTemplateCustomAdapter == null && context instanceof ITemplateCustomAdapter) {
            mTemplateCustomAdapter = (ITemplateCustomAdapter) context;
        }
    }

    /**
     * @return the list adapter of the section
     */
    protected AbstractSectionAdapter createAdapter(Activity activity, RecyclerView recyclerView, DPISection section) {
        // Precedence is a non-null adapter from the supplied source, then the FOLDERS and LIVE
        // template adapters, then the look and feel's base adapter class built by reflection.
        if (mTemplateCustomAdapter != null) {
            AbstractSectionAdapter adapter = mTemplateCustomAdapter.getAdapter();
            if (adapter != null) {
                return adapter;
            }
        }
        if (section != null && DPISection.Template.FOLDERS == section.getTemplate()) {
            return LookAndFeelFactory.getInstance().getSectionTemplateFoldersAdapter(activity, recyclerView, section);
        }
        if (section != null && DPISection.Template.LIVE == section.getTemplate()) {
            return LookAndFeelFactory.getInstance().getSectionTemplateLiveAdapter(activity, recyclerView, true, section);
        }
        String className = LookAndFeelFactory.getInstance().getSectionTemplateBaseAdapter(activity);
        try {
            // The named class needs a public constructor taking (Activity, RecyclerView,
            // DPISection) and must extend AbstractSectionAdapter.
            return (AbstractSectionAdapter) Class.forName(className)
                    .getConstructor(Activity.class, RecyclerView.class, DPISection.class)
                    .newInstance(activity, recyclerView, section);
        } catch (ReflectiveOperationException | ClassCastException e) {
            ExceptionHelper.handleException(TAG, e, true);
            return new DefaultBaseAdapter(activity, recyclerView, section);
        }
    }

    // ------------------------------------------------------------------ AbstractSectionFragment

    @Override
    protected void onPrepare() {
        // Empties the per-section maps before the view is rebuilt, so only the views created by
        // the next inflateMainView stay registered.
        mViewsArticlesContainer.clear();
        mViewsArticlesLoading.clear();
        mViewsArticlesNoContent.clear();
        mSwipeRefreshLayouts.clear();
    }

    @Override
    protected void inflateMainView(ViewGroup container) {
        Context context = requireContext();
        // The three layers overlap in one FrameLayout: the list, a centred progress bar, and the
        // no-connection message, which starts hidden.
        FrameLayout root = new FrameLayout(context);

        SwipeRefreshLayout swipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(swipeRefreshLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout loading = new FrameLayout(context);
        loading.addView(new ProgressBar(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout noContent = new FrameLayout(context);
        TextView error = new TextView(context);
        error.setId(R.id.textView_error);
        error.setGravity(Gravity.CENTER);
        error.setText(R.string.abstractSection__no_connection);
        noContent.addView(error, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A tap on the no-connection message is handled by the superclass's OnNetworkAvailable
        // listener.
        noContent.setOnClickListener(new OnNetworkAvailable());
        noContent.setVisibility(View.GONE);
        root.addView(noContent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The same SwipeRefreshLayout is registered both as the article container and as the
        // refresh layout, all under key 0.
        mViewsArticlesContainer.put(POSITION, swipeRefreshLayout);
        mViewsArticlesLoading.put(POSITION, loading);
        mViewsArticlesNoContent.put(POSITION, noContent);
        mSwipeRefreshLayouts.put(POSITION, swipeRefreshLayout);
        mMainView = root;
    }

    @Override
    protected void initRequiredViews() {
    }

    @Override
    protected void initTemplateViews(ViewGroup container, Bundle savedInstanceState) {
        // Needs the mRecyclerView created by inflateMainView; the adapter is built for the section
        // already held in mMainSection.
        mAdapter = createAdapter(requireActivity(), mRecyclerView, mMainSection);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void configureTemplateView() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Ignores upward and zero-distance scrolls, and requests nothing while a page is
                // pending or when there is no section.
                if (dy <= 0 || mIsLoadingMore || mMainSection == null) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Triggers when the last visible row is one of the last two: with 20 items,
                // positions 18 and 19 qualify. The manager must also report the section as IDLE.
                if (layoutManager != null && layoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 2
                        && ArticlesManager.SectionStatus.IDLE == ArticlesManager.getInstance().getStatus(mMainSection)) {
                    mIsLoadingMore = true;
                    // Requests the page after the highest one downloaded: with pages up to 1
                    // downloaded, page 2 is requested.
                    int nextPage = ArticlesManager.getInstance().getLatestDownloadedPage(mMainSection) + 1;
                    loadArticles(POSITION, nextPage, false);
                }
            }
        });
    }

    @Override
    protected void loadView() {
        // Without a section, the no-content view is shown and nothing is requested.
        if (mMainSection == null) {
            displayNoArticlesView(POSITION);
            return;
        }
        // The first load asks for page 0, from cache when canGetFromCache allows it.
        loadArticles(POSITION, 0, canGetFromCache(mMainSection));
    }

    @Override
    protected void loadTemplateElements(ArrayList<DPIArticle> articles, int position, int pageNumber, boolean loadFromNetwork) {
        // Any delivered page ends the pending request, so further scrolling can trigger the next
        // one.
        mIsLoadingMore = false;
        // Page 0 replaces the whole list; every later page is appended to it.
        if (pageNumber == 0) {
            mAdapter.setArticles(articles);
        } else {
            mAdapter.addArticles(articles);
        }
    }

    @Override
    protected int getChildSectionPosition() {
        return POSITION;
    }

    @Override
    protected void startLoadingTemplateAds() {
        // no ad slot in this list
    }

    @Override
    protected void onLoadMoreArticlesFailed(int sectionPosition) {
        // Clears the flag so that a later scroll can retry the next page.
        mIsLoadingMore = false;
    }

    @Override
    protected void refreshDailyNewspaperView() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getCountItems(int position) {
        // The position is ignored because there is only one list; the count is 0 before the
        // adapter exists.
        return mAdapter != null ? mAdapter.getItemCount() : 0;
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
}
