package com.telritec.mobile.news.adapter.section;

import android.app.Activity;

import com.telritec.mobile.news.entity.dpi.DPISection;

/**
 * Articles of a municipality (commune) page.
 */
public class DefaultCommuneDetailAdapter extends AbstractSectionAdapter {

    public DefaultCommuneDetailAdapter(Activity activity, DPISection section) {
        super(activity, null, section);
    }
}
