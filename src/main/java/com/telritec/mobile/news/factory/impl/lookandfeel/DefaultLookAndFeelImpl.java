/*
 * Supplies the default look and feel: menu and section adapters, the article detail fragment, date
 * formats and the article meta line. The class keeps no state, and each factory call builds a new
 * object. setArticleDetailMeta puts together authors, section name and publication date with a "
 * |  " separator, trims the trailing separator and writes the result in upper case.
 */
package com.telritec.mobile.news.factory.impl.lookandfeel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telritec.mobile.common.helper.AppHelper;
import com.telritec.mobile.common.widget.TabBar;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.adapter.menu.AbstractMenuNewsAdapter;
import com.telritec.mobile.news.adapter.menu.DefaultMenuNewsAdapter;
import com.telritec.mobile.news.adapter.section.AbstractSectionAdapter;
import com.telritec.mobile.news.adapter.section.DefaultBaseAdapter;
import com.telritec.mobile.news.adapter.section.DefaultCommuneDetailAdapter;
import com.telritec.mobile.news.adapter.section.DefaultFolderDetailAdapter;
import com.telritec.mobile.news.adapter.section.DefaultFoldersAdapter;
import com.telritec.mobile.news.adapter.section.DefaultLiveAdapter;
import com.telritec.mobile.news.adapter.section.DefaultPlaylistAdapter;
import com.telritec.mobile.news.adapter.section.DefaultPlaylistSportAdapter;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.entity.advertising.AdEntry;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.entity.dpi.DPIWidget;
import com.telritec.mobile.news.factory.interfaces.ILookAndFeelFactory;
import com.telritec.mobile.news.fragment.AbstractArticleDetailFragment;
import com.telritec.mobile.news.fragment.AbstractSectionFragment;
import com.telritec.mobile.news.fragment.DefaultArticleDetailTemplateNewsFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DefaultLookAndFeelImpl implements ILookAndFeelFactory {

    /**
     * {@inheritDoc}
     */
    @Override
    public AbstractMenuNewsAdapter getMenuNewsAdapter(Context context, ExpandableListView list, TabBar tabBar) {
        // A new menu adapter is built on every call, so callers should keep the one they get.
        return new DefaultMenuNewsAdapter(context, list, tabBar);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSectionTemplateBaseAdapter(Context context) {
        // Returns the adapter's fully qualified class name, not an instance.
        return DefaultBaseAdapter.class.getName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AbstractSectionAdapter getSectionTemplateFoldersAdapter(Activity activity, RecyclerView rv, DPISection section) {
        return new DefaultFoldersAdapter(activity, rv, section);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AbstractSectionAdapter getSectionTemplateFolderDetailAdapter(Activity activity, DPISection section) {
        return new DefaultFolderDetailAdapter(activity, section);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AbstractSectionAdapter getSectionTemplatePlaylistAdapter(Activity activity, RecyclerView rv, boolean follow2ndary, DPISection section) {
        // The constructor takes the follow flag before the RecyclerView, which is the reverse of
        // this method's parameter order.
        return new DefaultPlaylistAdapter(activity, follow2ndary, rv, section);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AbstractSectionAdapter getSectionTemplatePlaylistSportAdapter(Activity activity, RecyclerView rv, DPISection section) {
        return new DefaultPlaylistSportAdapter(activity, rv, section);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AbstractSectionAdapter getSectionTemplateLiveAdapter(Activity context, RecyclerView rv, boolean follow, DPISection section) {
        // As with the playlist adapter, the follow flag moves ahead of the RecyclerView.
        return new DefaultLiveAdapter(context, follow, rv, section);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AbstractSectionAdapter getSectionTemplateCommuneDetailAdapter(Activity activity, DPISection section) {
        return new DefaultCommuneDetailAdapter(activity, section);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AbstractSectionFragment getSectionTemplateSportsFragment(DPISection section) {
        // No sports fragment exists in the default look, so callers must handle null.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSectionMetaLabel(DPIArticle article) {
        // The meta label is the article's main destination name. It is also the middle segment of
        // setArticleDetailMeta.
        return article.getMainDestinationName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DateFormat getWidgetNewspaperDateFormat(Context context) {
        // On a tablet in portrait the weekday and date share one line. Phones, and tablets in
        // landscape, get a quoted newline between the weekday and the day. Both patterns use the
        // app's configured locale.
        if (AppHelper.isTablet(context) && !AppHelper.isLandscape(context))
            return new SimpleDateFormat("EEEE dd MMMM", AppConfigurator.getLocale());
        return new SimpleDateFormat("EEEE'\n'dd MMMM", AppConfigurator.getLocale());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AbstractArticleDetailFragment getArticleDetailTemplateNewsFragment(DPISection section, DPIWidget widget, DPIArticle article, boolean fromSearch) {
        // The widget argument is not passed on; only section, article and the search flag reach
        // the fragment.
        return DefaultArticleDetailTemplateNewsFragment.newInstance(section, article, fromSearch);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setArticleDetailMeta(Context context, TextView metaView, DPIArticle article, boolean isHome) {
        // Segments are added in a fixed order (authors, destination, date), and each one ends with
        // a separator that is trimmed afterwards.
        StringBuilder buffer = new StringBuilder();

        // The pen icon is found in metaView's parent view, so the meta TextView must sit in the
        // same layout as imageView_pen.
        if (!TextUtils.isEmpty(article.getAuthors())) {
            buffer.append(String.format("%s  |  ", article.getAuthors()));
            ((ViewGroup) metaView.getParent()).findViewById(R.id.imageView_pen).setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(article.getMainDestinationName()))
            buffer.append(String.format("%s  |  ", article.getMainDestinationName()));
        // On the home screen the date is left out, even when the article has one.
        if (article.getPublicationDate() != null && !isHome) {

            Calendar now = new GregorianCalendar();
            Calendar cal = new GregorianCalendar();
            now.setTime(new Date());
            cal.setTime(article.getPublicationDate());

            // Only the time is shown for articles published today
            String format = "HH:mm";
            // Both calendars use the device's default time zone. A date counts as today only when
            // both year and day of year match; otherwise, even yesterday, it gets the full
            // dd/MM/yyyy pattern.
            if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)
                    || now.get(Calendar.DAY_OF_YEAR) != cal.get(Calendar.DAY_OF_YEAR))
                format = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(format, AppConfigurator.getLocale());
            buffer.append(String.format("%s  |", sdf.format(article.getPublicationDate())));
        }

        String meta = buffer.toString();
        // Without a date the last segment ends in "  |  ", so its extra spacing is dropped first.
        if (meta.endsWith("  |  "))
            meta = meta.substring(0, meta.length() - 3);
        // Example without a date: "Ann  |  Sport  |  " loses 3 chars to "Ann  |  Sport  ", then 2
        // more to "Ann  |  Sport", shown as "ANN  |  SPORT". When nothing was appended the text is
        // left unchanged.
        if (!TextUtils.isEmpty(meta))
            metaView.setText(meta.substring(0, meta.length() - 2).toUpperCase());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<AdEntry> getAdvertisingHomePagePlacementCycle() {
        // No ad placements by default; a new empty list is returned on each call.
        return new ArrayList<>();
    }
}
