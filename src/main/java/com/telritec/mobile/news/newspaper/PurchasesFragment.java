/*
 * Lists the light copies in DBNewspapersManager's PURCHASES_EMPTY_NEWSPAPERS table, which getAll
 * already orders newest first. The list reloads on start, on pull-to-refresh, after a deletion and
 * on each NewspapersUpdatedMessageEvent. Reading the store is synchronous, so each load replaces
 * the whole list and stops the refresh spinner in the same call. A tap opens the issue's detail
 * screen; a long press asks for confirmation, then deletes the issue through ReaderManager.
 */
package com.telritec.mobile.news.newspaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telritec.mobile.common.helper.ui.MaterialDialogHelper;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.activity.OLDNewspaperDetailActivity;
import com.telritec.mobile.news.activity.StoreAdapter;
import com.telritec.mobile.news.entity.replica.REPNewspaper;
import com.telritec.mobile.news.eventbus.NewspapersUpdatedMessageEvent;
import com.telritec.mobile.news.factory.builder.BridgeKioskFactory;
import com.telritec.mobile.news.factory.builder.StoreFactory;
import com.telritec.mobile.news.interfaces.manager.IBridgeKiosk;
import com.telritec.mobile.news.manager.replica.DBNewspapersManager;
import com.telritec.mobile.news.manager.replica.ReaderManager;

import be.misafen.sudinfo.databinding.TempKioskFragmentBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloads tab: the issues stored on the device, most recent first. A tap opens the issue's
 * page (to read it); a long press offers to delete it. Pulling the list down reads the store again.
 */
public class PurchasesFragment extends Fragment {

    /**
     * Title of the delete confirmation; the issue's edition name is the dialog's text.
     */
    private static final String DELETE_TITLE = "Supprimer ce journal ?";

    private TempKioskFragmentBinding mBinding;
    private StoreAdapter mAdapter;
    /**
     * Given to the adapter once and refilled in place by each load.
     */
    private final List<REPNewspaper> mNewspapers = new ArrayList<>();

    public PurchasesFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = TempKioskFragmentBinding.inflate(inflater, container, false);
        mBinding.containerAdvertisingBanner.setVisibility(View.GONE);

        mAdapter = new StoreAdapter();
        if (StoreFactory.getInstance().hasListItemLineBackground()) {
            mAdapter.setLineBackground(R.drawable.shelf);
        }
        mAdapter.setItems(mNewspapers);
        mBinding.listView.setAdapter(mAdapter);
        mBinding.listView.setOnItemClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof REPNewspaper) {
                openNewspaper((REPNewspaper) item);
            }
        });
        // Returning true consumes the long press, so no click follows it; anything that is not an
        // issue returns false.
        mBinding.listView.setOnItemLongClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof REPNewspaper) {
                confirmDelete((REPNewspaper) item);
                return true;
            }
            return false;
        });
        // There is no cache to invalidate here, because a refresh just reads the files again.
        mBinding.swipeRefreshLayout.setOnRefreshListener(this::loadNewspapers);
        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reloads on each start, so issues downloaded or deleted while the tab was away show up.
        loadNewspapers();
    }

    @Override
    public void onResume() {
        super.onResume();
        IBridgeKiosk bridge = BridgeKioskFactory.getInstance();
        if (bridge != null) {
            bridge.trackPurchasesEvent();
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Cleared so that loads arriving after the view is gone return early.
        mBinding = null;
        super.onDestroyView();
    }

    private void loadNewspapers() {
        // Skips loads once the view has been destroyed.
        if (mBinding == null) {
            return;
        }
        mNewspapers.clear();
        // The files are read on the calling thread, which is the main thread here, since events
        // arrive on MAIN and the other callers are UI callbacks.
        mNewspapers.addAll(DBNewspapersManager.getAll(DBNewspapersManager.DB.PURCHASES_EMPTY_NEWSPAPERS));
        mAdapter.checkAreDifferentEditions();
        mAdapter.notifyDataSetChanged();
        // Also runs for loads that no pull started.
        mBinding.swipeRefreshLayout.setRefreshing(false);
    }

    private void openNewspaper(REPNewspaper newspaper) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), OLDNewspaperDetailActivity.class);
        intent.putExtra(OLDNewspaperDetailActivity.EXTRA__NEWSPAPER, newspaper);
        startActivity(intent);
    }

    private void confirmDelete(final REPNewspaper newspaper) {
        if (getActivity() == null) {
            return;
        }
        MaterialDialogHelper.showAcceptDialog(getActivity(), DELETE_TITLE, newspaper.getEditionName(), (dialog, which) -> {
            // Checked again because the user may confirm after the fragment has left its activity.
            if (getActivity() == null) {
                return;
            }
            // The list reloads after the deletion and its tracking, so it shows the store as it
            // now is.
            ReaderManager.deleteNewspaper(getActivity(), newspaper);
            IBridgeKiosk bridge = BridgeKioskFactory.getInstance();
            if (bridge != null) {
                bridge.trackNewspaperDeleteEvent();
            }
            loadNewspapers();
        }, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewspapersUpdatedMessageEvent event) {
        loadNewspapers();
    }
}
