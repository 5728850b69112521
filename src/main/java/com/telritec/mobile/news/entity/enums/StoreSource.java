package com.telritec.mobile.news.entity.enums;

/**
 * Which list a store screen shows.
 */
public enum StoreSource {
    /** The issues on sale. */
    KIOSK,
    /** The issues bought or downloaded. */
    PURCHASES,
    /** The supplements of an issue. */
    SUPPLEMENTS
}
