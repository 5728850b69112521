package com.telritec.mobile.news.viewmodels;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * State shared by the reader screen and its page views: the index of the page shown (0 for the
 * first page). A page view draws the PDF only while it is the page shown.
 */
public class SharedChildFragViewModel extends ViewModel {

    private final MutableStateFlow<Integer> mPage = StateFlowKt.MutableStateFlow(0);

    /**
     * @return the index of the page shown
     */
    public StateFlow<Integer> getPage() {
        return mPage;
    }

    public void setPage(int page) {
        mPage.setValue(page);
    }
}
