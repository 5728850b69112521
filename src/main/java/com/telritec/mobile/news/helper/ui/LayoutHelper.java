package com.telritec.mobile.news.helper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telritec.mobile.common.helper.android.APIUpgradeHelper;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.activity.OLDAbstractBaseActivity;
import com.telritec.mobile.news.activity.OLDSingleArticleActivity;
import com.telritec.mobile.news.entity.BookmarkEventSource;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.entity.dpi.DPIPicture;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.entity.dpi.DPIWidget;
import com.telritec.mobile.news.entity.viewholder.ViewHolderArticle;
import com.telritec.mobile.news.factory.builder.LookAndFeelFactory;
import com.telritec.mobile.news.manager.SSOManager;
import com.telritec.mobile.news.manager.dpi.ArticlesManager;
import com.telritec.mobile.news.manager.dpi.FavoritesManager;

import java.util.List;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * How the parts of an article are shown in lists and in the article detail.
 */
public class LayoutHelper {

    private static final String TAG_LISERET = "liseret_section";

    /**
     * Shows the title (HTML), or hides the view when the article has none. A replica article's
     * title is larger.
     */
    public static void displayTitle(Context context, DPIArticle article, TextView textView, boolean isReplica) {
        if (textView == null) {
            return;
        }
        if (article == null || TextUtils.isEmpty(article.getTitle())) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(APIUpgradeHelper.fromHtml(article.getTitle()));
        if (isReplica) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }
    }

    /**
     * Shows the chapo, or hides the view when the article has none.
     *
     * @param asHtml    true when the chapo is HTML
     * @param isReplica true for a replica article (italic)
     */
    public static void displayChapo(DPIArticle article, TextView textView, boolean asHtml, boolean isReplica) {
        if (textView == null) {
            return;
        }
        if (article == null || TextUtils.isEmpty(article.getChapo())) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(asHtml ? APIUpgradeHelper.fromHtml(article.getChapo()) : article.getChapo());
        if (isReplica) {
            textView.setTypeface(textView.getTypeface(), android.graphics.Typeface.ITALIC);
        }
    }

    /**
     * Shows the favourite button of the row: on when the article is a favourite; a tap adds or
     * removes it.
     */
    public static void displayFavoriteIcon(Context context, final DPIArticle article, final ViewHolderArticle holder,
                                           final BookmarkEventSource source) {
        if (holder.imageViewFavorite == null || article == null) {
            return;
        }
        holder.imageViewFavorite.setVisibility(View.VISIBLE);
        holder.imageViewFavorite.setImageResource(R.drawable.ic_menu_favorites);
        boolean favorite = FavoritesManager.contains(article.getArticleId());
        holder.imageViewFavorite.setSelected(favorite);
        holder.imageViewFavorite.setAlpha(favorite ? 1f : 0.4f);
        holder.imageViewFavorite.setOnClickListener(v -> {
            FavoritesManager.toggle(article, source);
            boolean now = FavoritesManager.contains(article.getArticleId());
            holder.imageViewFavorite.setSelected(now);
            holder.imageViewFavorite.setAlpha(now ? 1f : 0.4f);
        });
    }

    /**
     * Shows the meta line (authors, section, time) of the row.
     */
    public static void displayMeta(DPIArticle article, ViewHolderArticle holder, boolean isHome) {
        if (holder.textViewMeta == null || article == null) {
            return;
        }
        TextView metaView = holder.textViewMeta;
        if (metaView.getParent() instanceof ViewGroup && ((ViewGroup) metaView.getParent()).findViewById(R.id.imageView_pen) != null) {
            LookAndFeelFactory.getInstance().setArticleDetailMeta(metaView.getContext(), metaView, article, isHome);
        } else {
            String label = LookAndFeelFactory.getInstance().getSectionMetaLabel(article);
            metaView.setText(label != null ? label.toUpperCase() : "");
        }
    }

    /**
     * Shows the article's rating, or hides the bar when it has none.
     */
    public static void displayRating(DPIArticle article, RatingBar ratingBar) {
        if (ratingBar == null) {
            return;
        }
        if (article != null && article.getRating() > 0) {
            ratingBar.setRating(article.getRating());
            ratingBar.setVisibility(View.VISIBLE);
        } else {
            ratingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the play icon of an article with a video.
     */
    public static void displayPlayIcon(Context context, DPIArticle article, ViewHolderArticle holder) {
        if (holder.imageViewPlay != null) {
            holder.imageViewPlay.setVisibility(article != null && article.getVideo() != null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the "subscribers" mark of a paid article to a user without the news access.
     */
    public static void displaySubscriberOnly(Context context, DPIArticle article, ViewHolderArticle holder) {
        if (holder.textViewSubscriberOnly != null) {
            boolean paid = article != null && !article.isFreeAccess() && !SSOManager.hasNewsAccess(context);
            holder.textViewSubscriberOnly.setVisibility(paid ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * @return true when the article's first picture has this size
     */
    public static boolean isValidPicture(DPIArticle article, DPIPicture.PicturePreset preset) {
        return article != null && article.getPictures() != null && !article.getPictures().isEmpty()
                && article.getPictures().get(0) != null
                && !TextUtils.isEmpty(article.getPictures().get(0).getPreset(preset));
    }

    /**
     * Shows the pictures indicator when there are several pictures.
     */
    public static void displayPicturesIndicator(View layoutIndicator, CirclePageIndicator indicator,
                                                List<DPIPicture> pictures, ViewPager viewPager) {
        boolean several = pictures != null && pictures.size() > 1;
        if (layoutIndicator != null) {
            layoutIndicator.setVisibility(several ? View.VISIBLE : View.GONE);
        }
        if (indicator != null) {
            if (several) {
                indicator.setViewPager(viewPager);
            }
            indicator.setVisibility(several ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A picture could not be loaded: it is hidden (with its container when it has one) or left
     * empty, and its title is hidden.
     */
    public static void onPictureLoadingFailed(ImageView imageView, TextView titleView, boolean hidePicture, boolean hasContainerPicture) {
        if (imageView != null) {
            if (hidePicture) {
                imageView.setVisibility(View.GONE);
                if (hasContainerPicture && imageView.getParent() instanceof View) {
                    ((View) imageView.getParent()).setVisibility(View.GONE);
                }
            } else {
                imageView.setImageDrawable(null);
                imageView.setVisibility(View.VISIBLE);
            }
        }
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the section's name in a coloured strip at the top of the screen.
     */
    public static void displayLiseretSection(Activity activity, ViewGroup rootView, String title) {
        if (rootView == null || TextUtils.isEmpty(title)) {
            return;
        }
        TextView liseret = rootView.findViewWithTag(TAG_LISERET);
        if (liseret == null) {
            liseret = new TextView(activity);
            liseret.setTag(TAG_LISERET);
            liseret.setTextColor(Color.WHITE);
            liseret.setBackgroundResource(R.color.app_color);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, activity.getResources().getDisplayMetrics());
            liseret.setPadding(padding * 2, padding, padding * 2, padding);
            ViewGroup.LayoutParams params = rootView instanceof FrameLayout
                    ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootView.addView(liseret, params);
        }
        liseret.setText(title.toUpperCase());
    }

    /**
     * Opens the article chosen in a section (or a widget) and counts it as read.
     *
     * @param position        its position in the list
     * @param picturePosition the picture to show first
     */
    public static void onArticleTemplateSectionClicked(Activity activity, DPISection section, DPIWidget widget,
                                                       DPIArticle article, int position, int picturePosition) {
        if (activity == null || article == null) {
            return;
        }
        ArticlesManager.getInstance().addReadArticle(activity, article);
        Intent intent = new Intent(activity, OLDSingleArticleActivity.class);
        intent.putExtra(OLDSingleArticleActivity.EXTRA__ARTICLE, article);
        if (activity instanceof OLDAbstractBaseActivity) {
            ((OLDAbstractBaseActivity) activity).startActivity(intent, OLDSingleArticleActivity.NAVIGATION_TYPE);
        } else {
            activity.startActivity(intent);
        }
    }
}
