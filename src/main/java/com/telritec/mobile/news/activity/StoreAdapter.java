/*
 * Binds REPNewspaper issues to store rows whose layout, thumbnail width, thumbnail kind and date
 * format come from the store factory singleton. Each row's state is worked out on every bind. A
 * queued or running download comes first. An issue counts as on disk only when it is not
 * downloading. The mask shows when the user has no access and the file is not on disk. The setters
 * do not notify the list, so the caller has to trigger a refresh. bindHeader applies the same
 * state rules to the header holder.
 */
package com.telritec.mobile.news.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telritec.mobile.common.helper.ImageLoaderHelper;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.entity.HeaderViewHolder;
import com.telritec.mobile.news.entity.replica.REPNewspaper;
import com.telritec.mobile.news.factory.builder.StoreFactory;
import com.telritec.mobile.news.factory.interfaces.IStoreFactory;
import com.telritec.mobile.news.helper.replica.ReplicaFilesHelper;
import com.telritec.mobile.news.manager.replica.NewspaperDownloadManager;

import be.misafen.library.core.network.Backend;
import be.misafen.sudinfo.androidApp.extensions.ContextExtKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the newspaper store (issues or supplements), in the store factory's row layout: the
 * thumbnail, date, edition (only when the list mixes editions, if the factory asks so), number of
 * supplements, and the state of the issue: not bought (mask), downloading (with a cancel button),
 * on the device (with a delete button in delete mode).
 */
public class StoreAdapter extends BaseAdapter {

    /**
     * Told when the user deletes an issue or cancels its download from its row.
     */
    public interface OnNewspaperActionListener {
        void onNewspaperDelete(REPNewspaper newspaper);

        void onNewspaperCancel(REPNewspaper newspaper);
    }

    /**
     * This field is never null, because setItems replaces a null argument with an empty list, so
     * getCount and getItem can use it directly.
     */
    private List<REPNewspaper> mItems = new ArrayList<>();
    /**
     * A value of 0 means no background is set, and a recycled row then keeps whatever background
     * it already had.
     */
    private int mLineBackgroundResId;
    /**
     * True until checkAreDifferentEditions decides otherwise.
     */
    private boolean mShowEdition = true;
    private boolean mDeleteMode;
    private OnNewspaperActionListener mListener;

    public StoreAdapter() {
    }

    /**
     * Shows these issues (the list is kept, not copied).
     */
    public void setItems(List<REPNewspaper> items) {
        mItems = items != null ? items : new ArrayList<>();
    }

    /**
     * Draws the rows over this background (the shelf).
     */
    public void setLineBackground(int drawableResId) {
        mLineBackgroundResId = drawableResId;
    }

    /**
     * Shows the edition of each row only when the issues belong to several editions (or always,
     * when the store factory keeps the edition of a single one).
     */
    public void checkAreDifferentEditions() {
        // The first non-null edition id becomes the reference, and the loop stops at the first
        // non-null id that differs from it. For example, ids [null, A, A, B] take A as the
        // reference and stop at B, while ids [A, null, A] find no difference.
        String edition = null;
        boolean different = false;
        for (REPNewspaper newspaper : mItems) {
            String id = newspaper.getEditionId();
            if (edition == null) {
                edition = id;
            } else if (id != null && !id.equals(edition)) {
                different = true;
                break;
            }
        }
        // Mixed editions always show the edition. A single edition shows it only when the factory
        // does not ask to hide it.
        mShowEdition = different || !StoreFactory.getInstance().hideEditionIfOnlyOne();
    }

    public void setDeleteMode(boolean deleteMode) {
        mDeleteMode = deleteMode;
    }

    public void setOnNewspaperActionListener(OnNewspaperActionListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public REPNewspaper getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever the items are reordered or replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        IStoreFactory factory = StoreFactory.getInstance();
        // A recycled row is reused as it is, so each optional view below is set for both outcomes.
        // Otherwise the row would keep the previous issue's state.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(factory.getListItemResId(), parent, false);
        final REPNewspaper newspaper = getItem(position);

        if (mLineBackgroundResId != 0) {
            view.setBackgroundResource(mLineBackgroundResId);
        }

        ImageView thumbnail = view.findViewById(R.id.imageView_thumbnail);
        // Each view is looked up by id and skipped when the factory's layout does not contain it.
        if (thumbnail != null) {
            setThumbnailWidth(thumbnail, factory.getListItemThumbnailWidth(context));
            String url = factory.isListItemThumbnailFull() ? newspaper.getThumbnailFullUrl() : newspaper.getThumbnailHalfUrl();
            // The image is loaded only when a URL is present and the image loader is initialised.
            // Otherwise the image is cleared, so a recycled row does not show another issue's
            // cover.
            if (url != null && !url.isEmpty() && ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().displayImage(Backend.url(url), thumbnail, ImageLoaderHelper.getBaseDisplayImageOptions());
            } else {
                thumbnail.setImageDrawable(null);
            }
        }

        TextView date = view.findViewById(R.id.textView_date);
        if (date != null) {
            date.setText(newspaper.getDate() != null ? factory.getListItemDateFormatted(newspaper.getDate()) : "");
        }

        TextView edition = view.findViewById(R.id.textView_newspaper_edition);
        if (edition != null) {
            String name = newspaper.isSupplement() ? newspaper.getSupplementName() : factory.getNewspaperEdition(context, newspaper);
            edition.setText(name);
            // A supplement always shows its name. A regular issue shows its edition only when
            // mShowEdition is true.
            edition.setVisibility(mShowEdition || newspaper.isSupplement() ? View.VISIBLE : View.GONE);
        }

        TextView supplements = view.findViewById(R.id.textView_nbr_supplements);
        if (supplements != null) {
            int count = newspaper.getSupplements() != null ? newspaper.getSupplements().size() : 0;
            // Two supplements give "+2", and a count of 0 hides the label.
            supplements.setText(count > 0 ? "+" + count : "");
            supplements.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }

        // "Downloading" covers both a queued request and a running one.
        boolean downloading = NewspaperDownloadManager.isPending(newspaper) || NewspaperDownloadManager.isDownloading(context, newspaper);
        // An issue counts as on disk only when it is not downloading and has a zip path, and the
        // path is checked before the file lookup.
        boolean onDisk = !downloading && newspaper.getZipAbsolutePath() != null && ReplicaFilesHelper.isOnDisk(context, newspaper);

        // A copy already on disk stays unmasked even without access, and an issue with access is
        // never masked.
        setVisible(view.findViewById(R.id.view_mask), !newspaper.hasAccess() && !onDisk);
        // The pending marker shows only while the issue is queued and not yet running.
        setVisible(view.findViewById(R.id.view_pending), NewspaperDownloadManager.isPending(newspaper) && !NewspaperDownloadManager.isDownloading(context, newspaper));
        setVisible(view.findViewById(R.id.view_downloading), downloading);

        View cancel = view.findViewById(R.id.button_cancel);
        if (cancel != null) {
            cancel.setVisibility(downloading ? View.VISIBLE : View.GONE);
            // The click listener is set again on every bind, so it targets the issue now in the
            // row. mListener is checked when the click happens, not when the row is bound.
            cancel.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onNewspaperCancel(newspaper);
                }
            });
        }
        View delete = view.findViewById(R.id.button_delete);
        if (delete != null) {
            // The delete button shows only in delete mode and only for an issue that is on disk
            // and not downloading.
            delete.setVisibility(mDeleteMode && onDisk ? View.VISIBLE : View.GONE);
            delete.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onNewspaperDelete(newspaper);
                }
            });
        }
        return view;
    }

    /**
     * Fills the store header with the issue of the day: title, edition, date, thumbnail, number of
     * supplements and its state (same rules as the rows).
     */
    public static void bindHeader(Context context, HeaderViewHolder holder, REPNewspaper newspaper, boolean deleteMode) {
        // When either argument is null the header is left untouched.
        if (holder == null || newspaper == null) {
            return;
        }
        IStoreFactory factory = StoreFactory.getInstance();
        if (holder.textViewNewspaperTitle != null) {
            holder.textViewNewspaperTitle.setText(factory.getNewspaperTitle(context, newspaper));
        }
        if (holder.textViewNewspaperEdition != null) {
            holder.textViewNewspaperEdition.setText(factory.getNewspaperEdition(context, newspaper));
        }
        if (holder.textViewDate != null) {
            holder.textViewDate.setText(newspaper.getDate() != null ? factory.getHeaderViewDateFormatted(newspaper.getDate()) : "");
        }
        if (holder.imageViewItemThumbnail != null) {
            setThumbnailWidth(holder.imageViewItemThumbnail, factory.getHeaderItemThumbnailWidth(context));
            String url = factory.isHeaderItemThumbnailFull() ? newspaper.getThumbnailFullUrl() : newspaper.getThumbnailHalfUrl();
            // Unlike the rows, nothing is cleared when there is no URL, so the header keeps its
            // current image.
            if (url != null && !url.isEmpty() && ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().displayImage(Backend.url(url), holder.imageViewItemThumbnail, ImageLoaderHelper.getBaseDisplayImageOptions());
            }
        }
        int count = newspaper.getSupplements() != null ? newspaper.getSupplements().size() : 0;
        if (holder.textViewItemNbrSupplements != null) {
            holder.textViewItemNbrSupplements.setText(count > 0 ? "+" + count : "");
            holder.textViewItemNbrSupplements.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
        if (holder.textViewListTitle != null) {
            // The list title and the separator show only when the issue has supplements, so a
            // count of 0 hides both.
            holder.textViewListTitle.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
        setVisible(holder.viewSeparatorHeader, count > 0);

        // Each download state is asked for once and reused, and the rules match those in getView.
        boolean pending = NewspaperDownloadManager.isPending(newspaper);
        boolean running = NewspaperDownloadManager.isDownloading(context, newspaper);
        boolean downloading = pending || running;
        boolean onDisk = !downloading && newspaper.getZipAbsolutePath() != null && ReplicaFilesHelper.isOnDisk(context, newspaper);
        setVisible(holder.viewItemMask, !newspaper.hasAccess() && !onDisk);
        setVisible(holder.viewItemPending, pending && !running);
        setVisible(holder.viewItemDownloading, downloading);
        setVisible(holder.buttonItemCancel, downloading);
        setVisible(holder.buttonItemDelete, deleteMode && onDisk);
    }

    /**
     * Gives the cover the store factory's width (in dp); its height follows the cover's proportions.
     */
    private static void setThumbnailWidth(ImageView thumbnail, int widthDp) {
        // This expects the view to already have layout params, as an inflated view does. The width
        // is converted from dp to pixels.
        thumbnail.getLayoutParams().width = ContextExtKt.dpToPx(thumbnail.getContext(), widthDp);
        thumbnail.setAdjustViewBounds(true);
    }

    /**
     * Shared by the rows and the header so that optional views that are null are simply skipped.
     */
    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
