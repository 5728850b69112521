package com.telritec.mobile.news.interfaces;

import com.telritec.mobile.common.parser.AbstractJsonParser;
import com.telritec.mobile.news.entity.dpi.DPISection;

import java.util.List;

/**
 * A caller of the NewsMenuManager: it supplies the menu parser and receives the menu.
 */
public interface INewsMenuManager {

    /**
     * @param requestId   the id the menu was requested with
     * @param sections    the first-level sections, null or empty when the menu could not be had
     * @param isFromCache true when the menu comes from the memory cache
     */
    void onGetMenu(int requestId, List<DPISection> sections, boolean isFromCache);

    /**
     * @return the parser that reads the menu of this request
     */
    AbstractJsonParser getMenuParser(int requestId);
}
