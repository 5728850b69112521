package com.telritec.mobile.news.adapter.section;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.telritec.mobile.news.entity.dpi.DPISection;

/**
 * The sports playlist: videos of the sports section.
 */
public class DefaultPlaylistSportAdapter extends DefaultPlaylistAdapter {

    public DefaultPlaylistSportAdapter(Activity activity, RecyclerView recyclerView, DPISection section) {
        super(activity, false, recyclerView, section);
    }
}
