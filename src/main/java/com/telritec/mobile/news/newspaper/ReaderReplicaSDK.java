package com.telritec.mobile.news.newspaper;

import be.com.misafen.sdk.reader.replica.data.ReaderReplica;

/**
 * The replica reader set up for the page shown (its PDF file, article zones and click listener);
 * the reader screen replaces it when the page changes, and the page view draws it.
 */
public class ReaderReplicaSDK {

    public static ReaderReplica sdk;
}
