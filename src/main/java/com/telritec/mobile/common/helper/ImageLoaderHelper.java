package com.telritec.mobile.common.helper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options shared by the screens that load pictures with Universal Image Loader.
 */
public class ImageLoaderHelper {

    private static DisplayImageOptions sBaseDisplayImageOptions;

    /**
     * @return options that keep pictures in the memory and disk caches and follow EXIF orientation
     */
    public static synchronized DisplayImageOptions getBaseDisplayImageOptions() {
        if (sBaseDisplayImageOptions == null) {
            sBaseDisplayImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }
        return sBaseDisplayImageOptions;
    }
}
