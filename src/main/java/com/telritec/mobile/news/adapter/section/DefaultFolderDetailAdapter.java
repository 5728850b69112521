package com.telritec.mobile.news.adapter.section;

import android.app.Activity;

import com.telritec.mobile.news.entity.dpi.DPISection;

/**
 * Articles of a folder (dossier) page.
 */
public class DefaultFolderDetailAdapter extends AbstractSectionAdapter {

    public DefaultFolderDetailAdapter(Activity activity, DPISection section) {
        super(activity, null, section);
    }
}
