package com.telritec.mobile.news.adapter.section;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.telritec.mobile.news.entity.BookmarkEventSource;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.entity.viewholder.ViewHolderArticle;
import com.telritec.mobile.news.helper.ui.LayoutHelper;

/**
 * The favourite articles, each with its favourite button.
 */
public class DefaultFavoritesAdapter extends AbstractSectionAdapter {

    private final boolean mShowFavoriteButton;

    /**
     * @param showFavoriteButton true to show the favourite button of each row
     */
    public DefaultFavoritesAdapter(Activity activity, boolean showFavoriteButton, RecyclerView recyclerView) {
        super(activity, recyclerView, null);
        mShowFavoriteButton = showFavoriteButton;
    }

    /**
     * @return the source of the favourite changes made from this list
     */
    public static BookmarkEventSource getBookmarkEventSource() {
        return BookmarkEventSource.FAVORITES;
    }

    @Override
    protected void bindFavorite(ViewHolderArticle holder, DPIArticle article) {
        if (mShowFavoriteButton) {
            LayoutHelper.displayFavoriteIcon(mActivity, article, holder, getBookmarkEventSource());
        } else {
            super.bindFavorite(holder, article);
        }
    }
}
