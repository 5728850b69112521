/*
 * Opens a downloaded replica issue looked up by id, sorts its pages by absolute index and shows
 * them in a ViewPager whose items are Compose views bound to a shared view model. Each time a page
 * becomes current, showPage rebuilds the article zone maps and the static ReaderReplicaSDK.sdk
 * reader for that page's PDF, then hands the position to the view model. A click on a zone
 * resolves to an article key, first by exact string and then by comparing parsed numbers. The
 * article then opens in an overlay container above the pager.
 */
package com.telritec.mobile.news.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.compose.PDFViewJavaApiHelper;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.entity.replica.FacilitatorReplicaSDK;
import com.telritec.mobile.news.entity.replica.REPArticle;
import com.telritec.mobile.news.entity.replica.REPCoordinate;
import com.telritec.mobile.news.entity.replica.REPNewspaper;
import com.telritec.mobile.news.entity.replica.REPPage;
import com.telritec.mobile.news.factory.builder.BridgeKioskFactory;
import com.telritec.mobile.news.fragment.ArticleDetailTemplateReplicaFragment;
import com.telritec.mobile.news.helper.util.ExceptionHelper;
import com.telritec.mobile.news.interfaces.manager.IBridgeKiosk;
import com.telritec.mobile.news.manager.replica.ReaderManager;
import com.telritec.mobile.news.newspaper.ReaderReplicaSDK;
import com.telritec.mobile.news.viewmodels.SharedChildFragViewModel;

import be.com.misafen.sdk.reader.replica.data.ReaderReplica;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The replica reader: the pages of a downloaded issue ("extra.newspaper_id"), one PDF page at a
 * time, swiped in print order, from the page given in "extra.newspaper_page" (1 for the first).
 * A tap on an article zone opens the article's text over the page; back closes it.
 */
public class OLDReaderActivity extends OLDAbstractBaseActivity {

    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PUSH;

    public static final String EXTRA__NEWSPAPER_ID = "extra.newspaper_id";
    public static final String EXTRA__NEWSPAPER_PAGE = "extra.newspaper_page";

    private static final String TAG = OLDReaderActivity.class.getSimpleName();
    private static final String FRAGMENT__ARTICLE = "fragment.article";

    private REPNewspaper mNewspaper;
    /**
     * The pager's count and positions index into this list, which is sorted once in onCreate.
     */
    private final List<REPPage> mPages = new ArrayList<>();
    private SharedChildFragViewModel mViewModel;
    private ViewPager mViewPager;
    private FrameLayout mContainerArticle;
    /**
     * Holds the zone maps of the current page only. It is replaced on each page change, so clicks
     * resolve against the page shown.
     */
    private FacilitatorReplicaSDK mFacilitator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so each page composable receives this same instance and sees the
        // page set by showPage.
        mViewModel = new ViewModelProvider(this).get(SharedChildFragViewModel.class);

        String newspaperId = getIntent().getStringExtra(EXTRA__NEWSPAPER_ID);
        mNewspaper = newspaperId != null ? ReaderManager.getNewspaperToRead(newspaperId) : null;
        // With no issue or no pages, an error view is shown and no pager or overlay is built, so
        // mViewPager and mContainerArticle stay null.
        if (mNewspaper == null || mNewspaper.getPages().isEmpty()) {
            drawToolbar(true, true, null);
            displayInfoView(R.string.message__error__unknown);
            return;
        }
        mPages.addAll(mNewspaper.getPages());
        // Sorts by ascending absolute index; indexes 3, 1, 2 become 1, 2, 3. Only this list is
        // reordered, not the issue's own list.
        Collections.sort(mPages, (a, b) -> Integer.compare(a.getAbsoluteIndex(), b.getAbsoluteIndex()));
        drawToolbar(false, true, title(mNewspaper));

        FrameLayout root = new FrameLayout(this);
        mViewPager = new ViewPager(this);
        mViewPager.setId(View.generateViewId());
        root.addView(mViewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContainerArticle = new FrameLayout(this);
        // Sits above the pager and stays hidden until an article opens; back checks its visibility
        // to decide whether to close the article.
        mContainerArticle.setId(R.id.container_fragment);
        mContainerArticle.setVisibility(View.GONE);
        root.addView(mContainerArticle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setMainView(root);

        mViewPager.setAdapter(new PagesAdapter());

        // The extra counts from 1. It is clamped to a valid position: page 0 gives position 0, and
        // page 40 of a 32-page issue gives 31.
        int page = getIntent().getIntExtra(EXTRA__NEWSPAPER_PAGE, 1);
        int start = Math.max(0, Math.min(mPages.size() - 1, page - 1));
        mViewPager.setCurrentItem(start, false);
        // Called directly because no listener is attached yet; without this call the first page
        // would have no reader or zones.
        showPage(start);
        // Listened to only once the first page is shown, which the jump to it would report again.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the static reader so it is not kept after this activity.
        ReaderReplicaSDK.sdk = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // An open article takes the back press first; back leaves the reader only when the overlay
        // is hidden.
        if (mContainerArticle != null && mContainerArticle.getVisibility() == View.VISIBLE) {
            closeArticle();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected NavigationActivityType getNavigationActivityType() {
        return NAVIGATION_TYPE;
    }

    // ------------------------------------------------------------------ Pages

    /**
     * Sets up the reader for the page (its PDF and article zones), then makes it the page shown.
     */
    private void showPage(int position) {
        // The position comes from the pager or from the clamped start, so it always lies within
        // mPages.
        REPPage page = mPages.get(position);
        mFacilitator = new FacilitatorReplicaSDK();
        List<REPArticle> articles = page.getArticles();
        for (int i = 0; i < articles.size(); i++) {
            REPArticle article = articles.get(i);
            DPIArticle text = article.getArticle();
            if (text == null) {
                continue;
            }
            // Articles without an id are keyed by their index on the page, e.g. "2". The key ties
            // the article, its position and its zone strings together.
            String key = text.getArticleId() != null ? text.getArticleId() : String.valueOf(i);
            mFacilitator.addArticle(key, text);
            mFacilitator.addPosition(key, i);
            for (REPCoordinate coordinate : article.getCoordinates()) {
                // Maps each zone's normalised coordinate string to the article key, and
                // onZoneClicked looks up clicks in this map.
                mFacilitator.addCoordinate(coordinate.toNormalisedString(), key);
            }
        }

        File pdf = new File(mNewspaper.getUnzippedFilesFolderAbsolutePath(), page.getPdfFileName());
        try {
            // Builds a new reader for each page shown, with this page's zones. A click reports the
            // normalised coordinates of the zone it hit.
            ReaderReplicaSDK.sdk = new ReaderReplica.Builder()
                    .setFile(pdf)
                    .setCoordinates(mFacilitator.getMapCoordinates())
                    .addOnPDFClickListener((width, height, x, y, scale, normalisedCoordinates) -> onZoneClicked(normalisedCoordinates))
                    .build();
        } catch (Exception e) {
            // an invalid or missing PDF file (the reader's ReplicaException)
            ExceptionHelper.handleException(TAG, e, true, "Cannot open page " + page.getPdfFileName());
            // Set to null so the previous page's reader is not kept once this page's PDF fails to
            // open.
            ReaderReplicaSDK.sdk = null;
        }
        mViewModel.setPage(position);

        IBridgeKiosk bridge = BridgeKioskFactory.getInstance();
        if (bridge != null) {
            // Tracking counts pages from 1, so position 0 is reported as page 1.
            bridge.trackReaderEvent(mNewspaper, position + 1);
            bridge.trackReaderEventOnlyPiano(mNewspaper, position + 1);
        }
    }

    private void onZoneClicked(String normalisedCoordinates) {
        // Clicks before any page is prepared, or with no zone string, are ignored.
        if (mFacilitator == null || normalisedCoordinates == null || normalisedCoordinates.isEmpty()) {
            return;
        }
        Map<String, String> coordinates = mFacilitator.getMapCoordinates();
        String key = coordinates.get(normalisedCoordinates);
        if (key == null) {
            // When the exact string is not stored, the values are compared as numbers. This way
            // "0.1,0.2,0.3,0.4" still matches a zone stored as "0.10, 0.20, 0.30, 0.40".
            key = nearestZone(coordinates, normalisedCoordinates);
        }
        DPIArticle article = key != null ? mFacilitator.getMapArticles().get(key) : null;
        if (article != null) {
            openArticle(article);
        }
    }

    /**
     * @return the article of the zone whose coordinates are equal (to rounding) to these
     */
    private static String nearestZone(Map<String, String> coordinates, String normalisedCoordinates) {
        // A click string that cannot be parsed matches nothing.
        float[] wanted = parse(normalisedCoordinates);
        if (wanted == null) {
            return null;
        }
        for (Map.Entry<String, String> entry : coordinates.entrySet()) {
            float[] zone = parse(entry.getKey());
            if (zone == null) {
                continue;
            }
            boolean same = true;
            // All four values must lie within 0.0001 of the clicked ones. The first matching entry
            // in map iteration order wins.
            for (int i = 0; i < 4; i++) {
                same &= Math.abs(zone[i] - wanted[i]) < 0.0001f;
            }
            if (same) {
                return entry.getValue();
            }
        }
        return null;
    }

    private static float[] parse(String coordinates) {
        // Needs exactly four comma-separated numbers, with spaces around each allowed; any other
        // count, or a non-numeric part, gives null.
        String[] parts = coordinates.split(",");
        if (parts.length != 4) {
            return null;
        }
        float[] values = new float[4];
        try {
            for (int i = 0; i < 4; i++) {
                values[i] = Float.parseFloat(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return values;
    }

    // ------------------------------------------------------------------ Article

    private void openArticle(DPIArticle article) {
        // The overlay is shown before the commit. commitAllowingStateLoss still opens the article
        // after state has been saved, but that transaction may be lost on restore.
        mContainerArticle.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_fragment, ArticleDetailTemplateReplicaFragment.newInstance(article), FRAGMENT__ARTICLE)
                .commitAllowingStateLoss();
        IBridgeKiosk bridge = BridgeKioskFactory.getInstance();
        if (bridge != null) {
            bridge.trackReaderArticleEvent(mNewspaper, article.getArticleId(), article.getTitle());
        }
    }

    private void closeArticle() {
        androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT__ARTICLE);
        if (fragment != null) {
            // The fragment can be missing if its commit was lost; the overlay is hidden either
            // way.
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        mContainerArticle.setVisibility(View.GONE);
    }

    private static String title(REPNewspaper newspaper) {
        // Supplements take their supplement name and other issues their edition name. With a date
        // the title reads "name - dd/MM/yyyy", or just the date when there is no name.
        String name = newspaper.isSupplement() ? newspaper.getSupplementName() : newspaper.getEditionName();
        if (newspaper.getDate() == null) {
            return name;
        }
        String date = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(newspaper.getDate());
        return name != null ? name + " - " + date : date;
    }

    /**
     * One page view per page: it draws the reader while its page is the one shown.
     */
    private class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPages.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ComposeView view = new ComposeView(OLDReaderActivity.this);
            // Binds the view to its position and to the shared view model, which carries the page
            // that showPage set.
            PDFViewJavaApiHelper.setReaderComposable(view, mViewModel, position);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Each item is its own view, so removing it is the only cleanup, and isViewFromObject
            // is a plain identity check.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
