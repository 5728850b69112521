/*
 * Shows a section's videos with the list behaviour of SectionTemplateCustomAdapterFragment,
 * changing only the adapter choice. A SPORT section gets the look and feel's sports playlist
 * adapter, and any other section gets the plain playlist adapter.
 */
package com.telritec.mobile.news.fragment;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.telritec.mobile.news.adapter.section.AbstractSectionAdapter;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.factory.builder.LookAndFeelFactory;

/**
 * A section's videos as a playlist (the sports playlist for a sports section); a tap plays the
 * video.
 */
public class SectionTemplatePlaylistFragment extends SectionTemplateCustomAdapterFragment {

    public static SectionTemplatePlaylistFragment newInstance(DPISection section) {
        SectionTemplatePlaylistFragment fragment = new SectionTemplatePlaylistFragment();
        // Always created at position 1.
        fragment.setArguments(arguments(section, 1));
        return fragment;
    }

    @Override
    protected AbstractSectionAdapter createAdapter(Activity activity, RecyclerView recyclerView, DPISection section) {
        // This override never consults a screen-supplied adapter, so one picked up in onAttach
        // goes unused.
        if (section != null && DPISection.Template.SPORT == section.getTemplate()) {
            return LookAndFeelFactory.getInstance().getSectionTemplatePlaylistSportAdapter(activity, recyclerView, section);
        }
        return LookAndFeelFactory.getInstance().getSectionTemplatePlaylistAdapter(activity, recyclerView, false, section);
    }
}
