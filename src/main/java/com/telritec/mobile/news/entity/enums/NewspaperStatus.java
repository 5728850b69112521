package com.telritec.mobile.news.entity.enums;

/**
 * Steps of the download workflow of a newspaper issue, recorded per issue.
 */
public enum NewspaperStatus {
    /** Not downloaded. */
    NO,
    /** The archive is downloaded. */
    DOWNLOADED,
    /** The archive is extracted. */
    UNZIP,
    /** The pages are read and the issue is stored. */
    SERIALIZED,
    /** Ready to read (the archive is removed). */
    OK,
    /** The files were removed or the workflow was cancelled. */
    DELETED
}
