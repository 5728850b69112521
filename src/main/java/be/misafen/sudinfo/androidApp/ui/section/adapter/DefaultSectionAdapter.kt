/*
 * Turns a section's mixed list of articles, ads and widgets into RecyclerView cells.
 * getItemViewType reduces each item to a CellType ordinal, and onCreateViewHolder maps that
 * ordinal back to a CellType to inflate a layout and build the holder, so both sides depend on the
 * same enum order. Native ad cells choose their holder from whichever ad manager is current when
 * the cell is created. Binding adds click forwarding for articles, and recycling notifies ad
 * holders when the refresh build flag is on. A string-to-boolean map is exposed through a getter
 * and a setter, and several ad holders receive the adapter itself.
 */
package be.misafen.sudinfo.androidApp.ui.section.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import be.misafen.library.editorial.ads.SectionAd
import be.misafen.library.editorial.entity.Article
import be.misafen.library.editorial.entity.Options
import be.misafen.library.editorial.entity.Section
import be.misafen.library.editorial.entity.Widget
import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.BuildConfig
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.logic.ad.AdType
import be.misafen.sudinfo.androidApp.logic.ad.smartAd.SmartAdManager
import be.misafen.sudinfo.androidApp.logic.didomi.sdk.AdsDidomiImpl
import be.misafen.sudinfo.androidApp.ui.section.viewholder.ad.AdViewHolder
import be.misafen.sudinfo.androidApp.ui.section.viewholder.ad.GoogleNativeAdItem
import be.misafen.sudinfo.androidApp.ui.section.viewholder.ad.SmartAdNativeAdItem
import be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.AbstractSectionItemViewHolder
import be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.compose.ArticleComposeViewHolder
import be.misafen.sudinfo.androidApp.ui.section.viewholder.editorial.compose.LiveArticleComposeViewHolder
import be.misafen.sudinfo.androidApp.ui.section.viewholder.widget.WidgetArticleViewHolder
import be.misafen.sudinfo.androidApp.ui.section.viewholder.widget.WidgetCarouselVideoFeedViewHolder
import be.misafen.sudinfo.androidApp.ui.section.viewholder.widget.WidgetClubsViewHolder
import be.misafen.sudinfo.androidApp.ui.section.viewholder.widget.WidgetEventViewHolder
import be.misafen.sudinfo.androidApp.ui.section.viewholder.widget.WidgetFavoritesViewHolder
import be.misafen.sudinfo.androidApp.ui.section.viewholder.widget.WidgetImageViewHolder
import be.misafen.sudinfo.androidApp.ui.section.viewholder.widget.WidgetMarketingViewHolder
import be.misafen.sudinfo.androidApp.ui.section.viewholder.widget.WidgetNewspaperComposeViewHolder
import be.misafen.sudinfo.androidApp.ui.section.viewholder.widget.WidgetSportsClubsViewHolder
import be.misafen.sudinfo.androidApp.ui.section.viewholder.widget.WidgetVideoLargeViewHolder
import be.misafen.sudinfo.androidApp.ui.section.viewholder.widget.WidgetVideoNormalViewHolder
import be.misafen.sudinfo.androidApp.ui.section.viewholder.widget.WidgetViewHolder
import be.misafen.sudinfo.androidApp.ui.section.viewholder.widget.WidgetWebViewViewHolder
import be.misafen.sudinfo.databinding.AdItemBinding
import be.misafen.sudinfo.databinding.AdNativeItemBinding
import be.misafen.sudinfo.databinding.SmartAdNativeItemBinding

/**
 * Only the section's option type affects layout choice (live or not). The facet's name tags ad
 * holders, and "default" is used when the facet is null.
 */
class DefaultSectionAdapter(
    fragment: Fragment,
    val section: Section?,
    val facet: Facet?
) : AbstractSectionAdapter(fragment) {

    /**
     * Belongs to the adapter rather than to any holder, so entries outlive view recycling; a
     * repeated key overwrites the earlier state.
     */
    private val nativeStatesMap = HashMap<String, Boolean>()

    /**
     * Items are checked in this order: articles, then ads, then widgets. Any other item type
     * throws.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        return if (item is Article) {
            // In a LIVE section every article becomes a live cell whatever its layout. Elsewhere
            // only Layout.LARGE gives ARTICLE_LARGE, and any other layout gives ARTICLE_NORMAL.
            when (section?.options?.type) {
                Options.Type.LIVE -> CellType.LIVE_ARTICLE.ordinal
                else -> if (item.layout == Article.Layout.LARGE) {
                    CellType.ARTICLE_LARGE.ordinal
                } else {
                    CellType.ARTICLE_NORMAL.ordinal
                }
            }


        } else if (item is SectionAd) {
            // Substring checks run in order, so a position containing both "imu" and "native"
            // becomes AD_IMU. Anything matching neither, including an empty position, becomes a
            // banner.
            when {
                item.position.contains("imu") -> CellType.AD_IMU.ordinal
                item.position.contains("native") -> CellType.AD_NATIVE.ordinal
                else -> CellType.AD_BANNER.ordinal
            }
        } else if (item is Widget) {
            // Widget cell types come only from the inherited displayedWidgets lookup. A widget
            // type missing there throws instead of falling back to a generic cell.
            displayedWidgets[item.options.type] ?: throw IllegalArgumentException("Unknown type")
        } else {
            throw IllegalArgumentException("Unknown type")
        }
    }

    /**
     * viewType is the ordinal from getItemViewType, and an out-of-range value throws inside
     * CellType.entries. The when covers every CellType, so adding an enum constant requires a new
     * branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractSectionItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val type = CellType.entries[viewType]
        return when (type) {
            // All article cells share one layout, and the CellType passed in tells the holder
            // which variant to render.
            CellType.ARTICLE_NORMAL -> {
                val view = inflater.inflate(R.layout.article_item, parent, false)
                ArticleComposeViewHolder(view, CellType.ARTICLE_NORMAL, facet)
            }
            CellType.ARTICLE_LARGE -> {
                val view = inflater.inflate(R.layout.article_item, parent, false)
                ArticleComposeViewHolder(view, CellType.ARTICLE_LARGE, facet)
            }
            CellType.ARTICLE_CIBLE_TOP -> {
                val view = inflater.inflate(R.layout.article_item, parent, false)
                ArticleComposeViewHolder(view, CellType.ARTICLE_CIBLE_TOP, facet)
            }
            CellType.LIVE_ARTICLE -> {
                val view = inflater.inflate(R.layout.article_item, parent, false)
                LiveArticleComposeViewHolder(view)
            }
            // Banner and IMU cells share AdItemBinding and differ only by AdType. The adapter
            // itself is handed to the holder.
            CellType.AD_BANNER -> {
                val binding = AdItemBinding.inflate(inflater, parent, false)
                val context = parent.context

                AdViewHolder(binding, context, AdType.BANNER, facet?.name ?: "default", this)
            }
            CellType.AD_IMU -> {
                val binding = AdItemBinding.inflate(inflater, parent, false)
                val context = parent.context

                AdViewHolder(binding, context, AdType.IMU, facet?.name ?: "default", this)
            }
            CellType.AD_NATIVE -> getNativeItem(parent)

            // Every widget cell inflates widget_item, and only the holder class changes. Image and
            // linked-image cells share WidgetImageViewHolder, which is told apart by CellType.
            CellType.WIDGET_ARTICLE -> {
                val view = inflater.inflate(R.layout.widget_item, parent, false)
                WidgetArticleViewHolder(view)
            }
            CellType.WIDGET_EVENT -> {
                val view = inflater.inflate(R.layout.widget_item, parent, false)
                WidgetEventViewHolder(view, facet)
            }
            CellType.WIDGET_FAVORITES -> {
                val view = inflater.inflate(R.layout.widget_item, parent, false)
                WidgetFavoritesViewHolder(view)
            }
            CellType.WIDGET_IMAGE -> {
                val view = inflater.inflate(R.layout.widget_item, parent, false)
                WidgetImageViewHolder(view, CellType.WIDGET_IMAGE)
            }
            CellType.WIDGET_LINKED_IMAGE -> {
                val view = inflater.inflate(R.layout.widget_item, parent, false)
                WidgetImageViewHolder(view, CellType.WIDGET_LINKED_IMAGE)
            }
            CellType.WIDGET_MARKETING -> {
                val view = inflater.inflate(R.layout.widget_item, parent, false)
                WidgetMarketingViewHolder(view)
            }
            CellType.WIDGET_NEWSPAPER -> {
                val view = inflater.inflate(R.layout.widget_item, parent, false)
                WidgetNewspaperComposeViewHolder(view)
            }
            CellType.WIDGET_PLAYLIST -> {
                val view = inflater.inflate(R.layout.widget_item, parent, false)
                WidgetViewHolder(view)
            }
            CellType.WIDGET_SPORTS_CLUBS -> {
                val view = inflater.inflate(R.layout.widget_item, parent, false)
                WidgetSportsClubsViewHolder(view)
            }
            CellType.WIDGET_VIDEOS_LARGE -> {
                val view = inflater.inflate(R.layout.widget_item, parent, false)
                WidgetVideoLargeViewHolder(view)
            }
            CellType.WIDGET_VIDEOS_NORMAL -> {
                val view = inflater.inflate(R.layout.widget_item, parent, false)
                WidgetVideoNormalViewHolder(view)
            }
            CellType.WIDGET_CLUBS -> {
                val view = inflater.inflate(R.layout.widget_item, parent, false)
                WidgetClubsViewHolder(view)
            }
            CellType.WIDGET_WEBVIEW -> {
                val view = inflater.inflate(R.layout.widget_item, parent, false)
                WidgetWebViewViewHolder(view)
            }
            CellType.WIDGET_VIDEO_FEED -> {
                val view = inflater.inflate(R.layout.widget_item, parent, false)
                WidgetCarouselVideoFeedViewHolder(view)
            }
        }
    }

    /**
     * The manager is read when the holder is created, so holders made earlier keep their kind if
     * the manager later changes. Only the Google holder receives this adapter.
     */
    private fun getNativeItem(parent: ViewGroup): AbstractSectionItemViewHolder {
        val context = parent.context

        return if (AdsDidomiImpl.manager.value is SmartAdManager) {
            val view = SmartAdNativeItemBinding.inflate(LayoutInflater.from(context), parent, false)
            SmartAdNativeAdItem(context, view, facet?.name ?: "default")
        } else {
            val view = AdNativeItemBinding.inflate(LayoutInflater.from(context), parent, false)
            GoogleNativeAdItem(context, view, this, facet?.name ?: "default")
        }
    }

    /**
     * The base class binds first. Then only article items get a click listener, which captures
     * this article and this position.
     */
    override fun onBindViewHolder(holder: AbstractSectionItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        (items[position] as? Article)?.let { article ->
            holder.itemView.setOnClickListener {
                // The position reported is the one from this bind, not a fresh lookup at click
                // time.
                articleClickCallback?.invoke(article, position)
            }
        }
    }

    /**
     * Google native holders and banner/IMU holders are told they were recycled only in builds
     * where FEATURE_FLAG_REFRESH is true. SmartAd native holders get no call here.
     */
    override fun onViewRecycled(holder: AbstractSectionItemViewHolder) {
        super.onViewRecycled(holder)

        if (holder is GoogleNativeAdItem) {
            if (BuildConfig.FEATURE_FLAG_REFRESH) {
                holder.viewIsRecycled()
            }
        }

        if (holder is AdViewHolder) {
            if (BuildConfig.FEATURE_FLAG_REFRESH) {
                holder.viewIsRecycled()
            }
        }
    }

    /**
     * Returns the same map object under a read-only type, not a copy, so callers see later
     * saveInMap writes.
     */
    fun giveMeNativeStatesMap(): Map<String, Boolean> {
        return nativeStatesMap
    }

    /**
     * A second call with the same key replaces the stored state.
     */
    fun saveInMap(native: String, state: Boolean) {
        nativeStatesMap[native] = state
    }
}
