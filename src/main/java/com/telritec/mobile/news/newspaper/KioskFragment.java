package com.telritec.mobile.news.newspaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telritec.mobile.common.helper.ui.MaterialDialogHelper;
import com.telritec.mobile.news.activity.OLDNewspaperDetailActivity;
import com.telritec.mobile.news.activity.StoreAdapter;
import com.telritec.mobile.news.entity.HeaderViewHolder;
import com.telritec.mobile.news.entity.NewspaperIdLabel;
import com.telritec.mobile.news.entity.replica.REPNewspaper;
import com.telritec.mobile.news.eventbus.NewspapersUpdatedMessageEvent;
import com.telritec.mobile.news.eventbus.ToolbarButtonEditionsClickEvent;
import com.telritec.mobile.news.eventbus.UserInfoUpdatedMessageEvent;
import com.telritec.mobile.news.factory.builder.BridgeKioskFactory;
import com.telritec.mobile.news.factory.builder.StoreFactory;
import com.telritec.mobile.news.helper.replica.ReplicaEditionsHelper;
import com.telritec.mobile.news.interfaces.manager.IBridgeKiosk;
import com.telritec.mobile.news.interfaces.manager.IReplicaManager;
import com.telritec.mobile.news.manager.PreferencesManager;
import com.telritec.mobile.news.manager.replica.ReplicaManager;

import be.misafen.sudinfo.databinding.TempKioskFragmentBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The kiosk tab: the issues of the user's edition, most recent first; the issue of the day in the
 * header, the earlier ones in the list. A tap opens the page (its supplements, download
 * and reading). Pulling the list down reloads the issues; the toolbar's editions button lets the
 * user pick another edition.
 */
public class KioskFragment extends Fragment implements IReplicaManager {

    private static final String EDITIONS_TITLE = "\u00c9ditions";

    private TempKioskFragmentBinding mBinding;
    private StoreAdapter mAdapter;
    private View mViewHeader;
    private HeaderViewHolder mHeaderViewHolder;
    private REPNewspaper mNewspaperDaily;
    private final List<REPNewspaper> mNewspapers = new ArrayList<>();

    public KioskFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = TempKioskFragmentBinding.inflate(inflater, container, false);
        mBinding.containerAdvertisingBanner.setVisibility(View.GONE);

        mViewHeader = StoreFactory.getInstance().inflateHeaderView(inflater);
        mHeaderViewHolder = StoreFactory.getInstance().getHeaderViewHolder(requireContext());
        mViewHeader.setOnClickListener(v -> openNewspaper(mNewspaperDaily));
        if (mHeaderViewHolder.buttonHeader != null) {
            mHeaderViewHolder.buttonHeader.setOnClickListener(v -> openNewspaper(mNewspaperDaily));
        }
        mBinding.listView.addHeaderView(mViewHeader, null, true);

        mAdapter = new StoreAdapter();
        if (StoreFactory.getInstance().hasListItemLineBackground()) {
            mAdapter.setLineBackground(com.telritec.mobile.news.R.drawable.shelf);
        }
        mAdapter.setItems(mNewspapers);
        mBinding.listView.setAdapter(mAdapter);
        mBinding.listView.setOnItemClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof REPNewspaper) {
                openNewspaper((REPNewspaper) item);
            }
        });
        mBinding.swipeRefreshLayout.setOnRefreshListener(() -> {
            ReplicaManager.setForceRefreshCache();
            loadNewspapers();
        });
        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadNewspapers();
    }

    @Override
    public void onResume() {
        super.onResume();
        IBridgeKiosk bridge = BridgeKioskFactory.getInstance();
        if (bridge != null) {
            bridge.trackKioskEvent();
            bridge.trackScreenKiosk();
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mBinding = null;
        super.onDestroyView();
    }

    private void loadNewspapers() {
        Activity activity = getActivity();
        if (activity == null || mBinding == null) {
            return;
        }
        mBinding.swipeRefreshLayout.setRefreshing(true);
        // The list is downloaded when none is known yet (or a refresh is pending), else served
        // from the memory cache.
        boolean useCache = !ReplicaManager.getNewspapers().isEmpty();
        ReplicaManager.getNewspapers(activity, this, null, useCache);
    }

    /**
     * The issues are known: those of the user's edition are shown.
     */
    @Override
    public void onGetNewspapers(Activity activity, Map<String, List<REPNewspaper>> newspapers, Bundle args) {
        if (mBinding == null) {
            return;
        }
        mBinding.swipeRefreshLayout.setRefreshing(false);
        List<REPNewspaper> edition = ReplicaEditionsHelper.getNewspapersForEditionId(PreferencesManager.getPrefSSOEditionId(activity));
        mNewspaperDaily = edition.isEmpty() ? null : edition.get(0);
        mNewspapers.clear();
        if (edition.size() > 1) {
            mNewspapers.addAll(edition.subList(1, edition.size()));
        }
        mViewHeader.setVisibility(mNewspaperDaily != null ? View.VISIBLE : View.GONE);
        StoreAdapter.bindHeader(activity, mHeaderViewHolder, mNewspaperDaily, false);
        mAdapter.checkAreDifferentEditions();
        mAdapter.notifyDataSetChanged();
    }

    private void openNewspaper(REPNewspaper newspaper) {
        if (newspaper == null || getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), OLDNewspaperDetailActivity.class);
        intent.putExtra(OLDNewspaperDetailActivity.EXTRA__NEWSPAPER, newspaper);
        startActivity(intent);
        IBridgeKiosk bridge = BridgeKioskFactory.getInstance();
        if (bridge != null && newspaper.getSupplements() != null && !newspaper.getSupplements().isEmpty()) {
            bridge.trackSupplementEvent(newspaper);
        }
    }

    // ------------------------------------------------------------------ Events

    /**
     * The toolbar's editions button: the user picks the edition the kiosk shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ToolbarButtonEditionsClickEvent event) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        final List<NewspaperIdLabel> editions = ReplicaEditionsHelper.getEditions();
        if (editions.isEmpty()) {
            return;
        }
        String[] labels = new String[editions.size()];
        int selected = -1;
        String current = PreferencesManager.getPrefSSOEditionId(activity);
        for (int i = 0; i < editions.size(); i++) {
            labels[i] = editions.get(i).getLabel();
            if (editions.get(i).getId() != null && editions.get(i).getId().equals(current)) {
                selected = i;
            }
        }
        MaterialDialogHelper.showChoiceDialog(activity, EDITIONS_TITLE, null, labels, selected,
                (dialog, itemView, which, text) -> {
                    if (which >= 0 && which < editions.size()) {
                        PreferencesManager.setPrefSSOEditionId(activity, editions.get(which).getId());
                        ReplicaManager.updateDailyNewspaperInfoCache(activity);
                        onGetNewspapers(activity, ReplicaManager.getNewspapers(), null);
                    }
                    return true;
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewspapersUpdatedMessageEvent event) {
        if (mAdapter != null && getActivity() != null) {
            StoreAdapter.bindHeader(getActivity(), mHeaderViewHolder, mNewspaperDaily, false);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The user (or the rights) changed: the issues and their access are loaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoUpdatedMessageEvent event) {
        ReplicaManager.setForceRefreshCache();
        loadNewspapers();
    }
}
