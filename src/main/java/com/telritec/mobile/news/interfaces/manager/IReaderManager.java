package com.telritec.mobile.news.interfaces.manager;

import com.telritec.mobile.news.entity.enums.NewspaperStatus;
import com.telritec.mobile.news.entity.replica.REPNewspaper;

/**
 * Told how the download workflow of an issue ended.
 */
public interface IReaderManager {

    /**
     * The issue is ready to read.
     *
     * @param newspaperStep OK when it already was, SERIALIZED when the workflow just completed
     */
    void onWorkflowSuccess(REPNewspaper newspaper, NewspaperStatus newspaperStep);

    /**
     * The workflow failed; its files were removed.
     */
    void onWorkflowError();
}
