/*
 * Declares the hooks screens call to get their look: which adapter fills the news menu and each
 * section template, which fragment shows an article or the sports sections, how dates and meta
 * lines are formatted, and the home page ad placements. Callers get an implementation through
 * LookAndFeelFactory.
 */
package com.telritec.mobile.news.factory.interfaces;

import android.app.Activity;
import android.content.Context;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telritec.mobile.common.widget.TabBar;
import com.telritec.mobile.news.adapter.menu.AbstractMenuNewsAdapter;
import com.telritec.mobile.news.adapter.section.AbstractSectionAdapter;
import com.telritec.mobile.news.entity.advertising.AdEntry;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.entity.dpi.DPIWidget;
import com.telritec.mobile.news.fragment.AbstractArticleDetailFragment;
import com.telritec.mobile.news.fragment.AbstractSectionFragment;

import java.text.DateFormat;
import java.util.List;

/**
 * Look and feel of the app: the adapters, fragments and formats its screens are built with.
 */
public interface ILookAndFeelFactory {

    AbstractMenuNewsAdapter getMenuNewsAdapter(Context context, ExpandableListView list, TabBar tabBar);

    /**
     * @return the class name of the default section adapter
     */
    String getSectionTemplateBaseAdapter(Context context);

    /**
     * The folders, playlist, playlist sport and live adapters receive the RecyclerView they fill,
     * while the folder-detail and commune-detail adapters get only the activity and section.
     */
    AbstractSectionAdapter getSectionTemplateFoldersAdapter(Activity activity, RecyclerView rv, DPISection section);

    AbstractSectionAdapter getSectionTemplateFolderDetailAdapter(Activity activity, DPISection section);

    AbstractSectionAdapter getSectionTemplatePlaylistAdapter(Activity activity, RecyclerView rv, boolean follow2ndary, DPISection section);

    AbstractSectionAdapter getSectionTemplatePlaylistSportAdapter(Activity activity, RecyclerView rv, DPISection section);

    AbstractSectionAdapter getSectionTemplateLiveAdapter(Activity context, RecyclerView rv, boolean follow, DPISection section);

    AbstractSectionAdapter getSectionTemplateCommuneDetailAdapter(Activity activity, DPISection section);

    /**
     * @return the fragment of the sports sections, null when the app has none
     */
    AbstractSectionFragment getSectionTemplateSportsFragment(DPISection section);

    String getSectionMetaLabel(DPIArticle article);

    /**
     * Returns a DateFormat, which callers should not share across threads because the standard
     * DateFormat is not thread-safe.
     */
    DateFormat getWidgetNewspaperDateFormat(Context context);

    AbstractArticleDetailFragment getArticleDetailTemplateNewsFragment(DPISection section, DPIWidget widget, DPIArticle article, boolean fromSearch);

    /**
     * Writes into metaView instead of returning text, unlike getSectionMetaLabel, which returns a
     * String.
     */
    void setArticleDetailMeta(Context context, TextView metaView, DPIArticle article, boolean isHome);

    /**
     * Returns the ad entries used to place advertising on the home page.
     */
    List<AdEntry> getAdvertisingHomePagePlacementCycle();
}
