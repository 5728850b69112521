package com.telritec.mobile.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.entity.HeaderViewHolder;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.entity.enums.MenuContext;
import com.telritec.mobile.news.entity.enums.NewspaperStatus;
import com.telritec.mobile.news.entity.enums.StoreSource;
import com.telritec.mobile.news.entity.replica.REPNewspaper;
import com.telritec.mobile.news.factory.builder.BridgeKioskFactory;
import com.telritec.mobile.news.factory.builder.StoreFactory;
import com.telritec.mobile.news.factory.impl.accessmanager.DefaultAccessManagerImpl;
import com.telritec.mobile.news.helper.replica.ReplicaFilesHelper;
import com.telritec.mobile.news.interfaces.manager.IBridgeKiosk;
import com.telritec.mobile.news.interfaces.manager.IReaderManager;
import com.telritec.mobile.news.manager.PreferencesManager;
import com.telritec.mobile.news.manager.SSOManager;
import com.telritec.mobile.news.manager.replica.NewspaperDownloadManager;
import com.telritec.mobile.news.manager.replica.ReaderManager;
import com.telritec.mobile.news.receiver.DownloadBroadcastReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the newspaper store screens (purchases, supplements): a list of issues under a header
 * that shows the issue of the day. Tapping an issue opens it when it is on the device, or
 * downloads it when the user may (the download then goes through the download workflow, whose end
 * opens the reader). In delete mode the issues on the device can be removed.
 */
public abstract class OLDAbstractStoreActivity extends OLDAbstractMenuActivity
        implements IReaderManager, StoreAdapter.OnNewspaperActionListener {

    /**
     * True while a supplements screen is open.
     */
    protected static boolean mIsSupplementsOpen = false;

    protected REPNewspaper mNewspaperDaily;
    protected List<REPNewspaper> mNewspapers = new ArrayList<>();
    protected StoreAdapter mStoreAdapter;
    protected ListView mListView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected View mViewHeader;
    protected boolean mIsStoreCreated = false;
    protected boolean mIsDeleteModeEnabled = false;

    private HeaderViewHolder mHeaderViewHolder;
    private DownloadBroadcastReceiver mDownloadBroadcastReceiver;

    /**
     * @return which list the screen shows
     */
    public abstract StoreSource getStoreSource();

    /**
     * @return the layout of the screen; it holds a ListView inside a SwipeRefreshLayout
     */
    abstract int getLayoutResId();

    /**
     * Shows the current data again.
     */
    abstract void refreshView();

    /**
     * Loads the data again.
     */
    abstract void refreshData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainView(getLayoutResId());
        if (StoreSource.SUPPLEMENTS == getStoreSource()) {
            mIsSupplementsOpen = true;
        }

        mListView = findFirst(getMainView(), ListView.class);
        mSwipeRefreshLayout = findFirst(getMainView(), SwipeRefreshLayout.class);
        if (mListView == null || mSwipeRefreshLayout == null) {
            mSwipeRefreshLayout = new SwipeRefreshLayout(this);
            mListView = new ListView(this);
            mSwipeRefreshLayout.addView(mListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setMainView(mSwipeRefreshLayout);
        }
        mSwipeRefreshLayout.setOnRefreshListener(this::refreshData);

        mViewHeader = StoreFactory.getInstance().inflateHeaderView(getLayoutInflater());
        mHeaderViewHolder = StoreFactory.getInstance().getHeaderViewHolder(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof REPNewspaper) {
                    onNewspaperClicked((REPNewspaper) item);
                }
            }
        });

        mDownloadBroadcastReceiver = new DownloadBroadcastReceiver(this, this, getSupportLoaderManager());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mStoreAdapter != null) {
            mStoreAdapter.setOnNewspaperActionListener(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mDownloadBroadcastReceiver.registerDownloadEndedBroadcastReceiver();
        ensureValidToken();
    }

    @Override
    protected void onStop() {
        mDownloadBroadcastReceiver.unregisterDownloadEndedBroadcastReceiver();
        super.onStop();
    }

    /**
     * Makes sure the login token is valid, then loads the data again.
     */
    protected void ensureValidToken() {
        SSOManager.ensureValidToken(this, (activity, args) -> refreshData(), null);
    }

    // ------------------------------------------------------------------ Issues

    /**
     * @return true when the files are on the device
     */
    protected boolean isOnDisk(REPNewspaper newspaper) {
        return newspaper != null && newspaper.getZipAbsolutePath() != null && ReplicaFilesHelper.isOnDisk(this, newspaper);
    }

    /**
     * Fills the header with the issue of the day; tapping it opens or downloads the issue.
     */
    protected void createMainNewspaperView() {
        refreshMainNewspaperView();
        if (mViewHeader != null) {
            mViewHeader.setOnClickListener(v -> onNewspaperClicked(mNewspaperDaily));
        }
        if (mHeaderViewHolder != null && mHeaderViewHolder.buttonHeader != null) {
            mHeaderViewHolder.buttonHeader.setOnClickListener(v -> onNewspaperClicked(mNewspaperDaily));
        }
        if (mHeaderViewHolder != null && mHeaderViewHolder.buttonItemCancel != null) {
            mHeaderViewHolder.buttonItemCancel.setOnClickListener(v -> onNewspaperCancel(mNewspaperDaily));
        }
        if (mHeaderViewHolder != null && mHeaderViewHolder.buttonItemDelete != null) {
            mHeaderViewHolder.buttonItemDelete.setOnClickListener(v -> onNewspaperDelete(mNewspaperDaily));
        }
    }

    /**
     * Shows the current state of the issue of the day in the header.
     */
    protected void refreshMainNewspaperView() {
        StoreAdapter.bindHeader(this, mHeaderViewHolder, mNewspaperDaily, mIsDeleteModeEnabled);
    }

    /**
     * Opens the issue when it is on the device, downloads it when the user may.
     */
    protected void onNewspaperClicked(REPNewspaper newspaper) {
        if (newspaper == null) {
            return;
        }
        if (NewspaperDownloadManager.isPending(newspaper) || NewspaperDownloadManager.isDownloading(this, newspaper)) {
            return;
        }
        if (isOnDisk(newspaper) && NewspaperStatus.OK == PreferencesManager.getPrefWorkflowNewspaperStatus(this, newspaper)) {
            ReaderManager.startNewspaperWorkflow(this, this, getSupportLoaderManager(), newspaper);
        } else if (new DefaultAccessManagerImpl().canDownloadNewspaper(this, newspaper)) {
            NewspaperDownloadManager.download(this, mDownloadBroadcastReceiver, newspaper);
            IBridgeKiosk bridge = BridgeKioskFactory.getInstance();
            if (bridge != null) {
                bridge.trackNewspaperDownloadEvent(newspaper);
            }
            refreshView();
        }
    }

    /**
     * Shows or hides the delete buttons of the issues on the device.
     */
    protected void enableDeleteMode(boolean enable) {
        mIsDeleteModeEnabled = enable;
        if (mStoreAdapter != null) {
            mStoreAdapter.setDeleteMode(enable);
            mStoreAdapter.notifyDataSetChanged();
        }
        refreshMainNewspaperView();
    }

    /**
     * An issue was deleted.
     */
    protected void onNewspaperDeleted(REPNewspaper newspaper) {
        refreshView();
    }

    @Override
    public void onNewspaperDelete(REPNewspaper newspaper) {
        if (newspaper == null) {
            return;
        }
        ReaderManager.deleteNewspaper(this, newspaper);
        IBridgeKiosk bridge = BridgeKioskFactory.getInstance();
        if (bridge != null) {
            bridge.trackNewspaperDeleteEvent();
        }
        onNewspaperDeleted(newspaper);
    }

    @Override
    public void onNewspaperCancel(REPNewspaper newspaper) {
        if (newspaper != null) {
            NewspaperDownloadManager.cancel(this, mDownloadBroadcastReceiver, newspaper);
            refreshView();
        }
    }

    // ------------------------------------------------------------------ Reader workflow

    /**
     * The issue is ready: the reader opens it.
     */
    @Override
    public void onWorkflowSuccess(REPNewspaper newspaper, NewspaperStatus status) {
        refreshView();
        Intent intent = new Intent(this, OLDReaderActivity.class);
        intent.putExtra(OLDReaderActivity.EXTRA__NEWSPAPER_ID, newspaper.getId());
        startActivity(intent, OLDReaderActivity.NAVIGATION_TYPE);
    }

    @Override
    public void onWorkflowError() {
        refreshView();
    }

    // ------------------------------------------------------------------ Analytics

    /**
     * @return the screen-view parameters of the store (of this issue when given): screen class,
     * title, "url" ("/journal/&lt;edition&gt;/&lt;date&gt;") and host name
     */
    protected Bundle getAnalyticsProperties(REPNewspaper newspaper) {
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.analytics__events__screen_class), getString(R.string.analytics__kiosk__view));
        String url = "/journal";
        String title = String.format("Journal %s", getString(R.string.app_name));
        if (newspaper != null) {
            String name = newspaper.isSupplement() ? newspaper.getSupplementName() : newspaper.getEditionName();
            title = String.format("%s %s", title, name != null ? name : "");
            url = String.format("%s/%s", url, newspaper.getEditionId() != null ? newspaper.getEditionId() : "");
            if (newspaper.getDate() != null) {
                url = String.format("%s/%s", url, new SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(newspaper.getDate()));
            }
        }
        bundle.putString(getString(R.string.analytics__section__param__title), title.trim());
        bundle.putString("url", url);
        bundle.putString(getString(R.string.analytics__section__param__url), url);
        bundle.putString(getString(R.string.analytics__section__param__hostname), PreferencesManager.getAnalyticsHostname(this));
        return bundle;
    }

    // ------------------------------------------------------------------ Menu

    @Override
    protected void onPrepare() {
    }

    @Override
    protected void onCreateForNewsChild() {
    }

    @Override
    protected boolean hasMenuDrawer() {
        return NavigationActivityType.MENU == getNavigationActivityType();
    }

    @Override
    protected boolean hasKioskMenuItem() {
        return false;
    }

    @Override
    protected boolean hasTabBar() {
        return false;
    }

    @Override
    protected MenuContext getMenuContext() {
        switch (getStoreSource()) {
            case PURCHASES:
                return MenuContext.PURCHASES;
            case KIOSK:
                return MenuContext.KIOSK;
            default:
                return MenuContext.NONE;
        }
    }

    @Override
    protected void onWillLoadMenuNews() {
    }

    @Override
    protected void onDidLoadMenuNews(int requestId, List<DPISection> sections) {
    }

    /**
     * @return the first view of this class in the tree, null when none
     */
    static <T extends View> T findFirst(View root, Class<T> type) {
        if (root == null) {
            return null;
        }
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
