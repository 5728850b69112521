package com.telritec.mobile.news.adapter.section;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.telritec.mobile.news.entity.dpi.DPISection;

/**
 * Default articles list of a section.
 */
public class DefaultBaseAdapter extends AbstractSectionAdapter {

    public DefaultBaseAdapter(Activity activity, RecyclerView recyclerView, DPISection section) {
        super(activity, recyclerView, section);
    }
}
