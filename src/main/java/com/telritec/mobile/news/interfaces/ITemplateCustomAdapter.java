package com.telritec.mobile.news.interfaces;

import com.telritec.mobile.news.adapter.section.AbstractSectionAdapter;

/**
 * A screen that supplies the list adapter of its section template.
 */
public interface ITemplateCustomAdapter {

    AbstractSectionAdapter getAdapter();
}
